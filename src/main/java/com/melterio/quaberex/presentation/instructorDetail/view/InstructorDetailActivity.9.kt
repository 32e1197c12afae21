package com.melterio.quaberex.presentation.instructorDetail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.base2.BaseActivity
import app.quaberex.util.IntentExtras
import app.binding.InstructorDetailBinding
import navigation.IntentFactory
import util.ToastUtils

class InstructorDetailActivity : BaseActivity() {
    private lateinit var binding: InstructorDetailBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reviews are reloaded only when the write screen returns RESULT_OK; a cancelled write
        // leaves them unchanged.
        if (requestCode == IntentExtras.REQUEST_CODE_POST_WRITE && resultCode == Activity.RESULT_OK) {
            viewModel.updateInstructorReview()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InstructorDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()

        // A missing extra reads as the default 0, so 0 is treated as "no instructor id".
        val lessonProId = intent.getIntExtra(
            IntentExtras.EDATA_LESSON_PRO_ID,
            0
        )
        if (lessonProId == 0) {
            ToastUtils.toast(this, "잘못된 접근입니다.")
            finish()
        }

        viewModel.initInstructor(lessonProId)
    }

    override fun onDestroy() {
        // The WebView is emptied and destroyed before super.onDestroy() so it is released while
        // the binding is still usable.
        binding.instructorInfoLayout.instructorPriceWebView.removeAllViews()
        binding.instructorInfoLayout.instructorPriceWebView.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        viewModel.updateInstructorReview()
    }

    override fun onStart() {
        super.onStart()

        // Screen-capture callbacks exist only from API 34; registering here and unregistering in
        // onStop keeps them active only while the screen is visible.
        if (Build.VERSION.SDK_INT >= 34) registerScreenCaptureCallback(
            ContextCompat.getMainExecutor(this),
            getScreenCaptureCallback()
        )
    }

    override fun onStop() {
        super.onStop()

        // Unregistering must be given the same callback object that onStart registered, or the
        // registration stays active.
        if (Build.VERSION.SDK_INT >= 34) unregisterScreenCaptureCallback(
            getScreenCaptureCallback()
        )
    }

    companion object {
        fun startActivity(
            context: Context,
            lessonProId: Int,
            shopId: String,
            shopName: String,
            source: String
        ) {
            context.startActivity(
                IntentFactory.createIntent(
                    context,
                    InstructorDetailActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_LESSON_PRO_ID to lessonProId,
                        IntentExtras.EDATA_SHOP_ID to shopId,
                        IntentExtras.EDATA_SHOP_NAME to shopName,
                        IntentExtras.EDATA_SOURCE to source
                    )
                ).apply {
                    // Starting an activity from a plain Context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, so only this overload adds it.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        }

        /**
         * Launched from an Activity, so no NEW_TASK flag is set and the screen opens in the
         * caller's task.
         */
        fun startActivity(
            activity: Activity,
            lessonProId: Int,
            shopId: String,
            shopName: String,
            source: String
        ) {
            activity.startActivity(
                IntentFactory.createIntent(
                    activity,
                    InstructorDetailActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_LESSON_PRO_ID to lessonProId,
                        IntentExtras.EDATA_SHOP_ID to shopId,
                        IntentExtras.EDATA_SHOP_NAME to shopName,
                        IntentExtras.EDATA_SOURCE to source
                    )
                )
            )
        }

        /**
         * The result is delivered to the caller's launcher callback, not to this class's
         * onActivityResult.
         */
        fun startActivityForResult(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            lessonProId: Int,
            shopId: String,
            shopName: String,
            source: String
        ) {
            launcher.launch(
                IntentFactory.createIntent(
                    activity,
                    InstructorDetailActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_LESSON_PRO_ID to lessonProId,
                        IntentExtras.EDATA_SHOP_ID to shopId,
                        IntentExtras.EDATA_SHOP_NAME to shopName,
                        IntentExtras.EDATA_SOURCE to source
                    )
                )
            )
        }
    }
}
