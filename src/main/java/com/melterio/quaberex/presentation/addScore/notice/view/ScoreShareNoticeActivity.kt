/*
 * Shows a dimmed, dialog-sized notice with the member's profile image and nickname, plus a styled
 * score message. A static starter opens it without animation, and the finish override closes it
 * without animation too. onCreate sets up the window, inflates the binding, then styles the dialog
 * and subscribes to the view model's member data and exit-button clicks, so the binding must exist
 * before either helper runs. All subscriptions go into one CompositeDisposable, which is cleared
 * in onDestroy.
 */
package com.melterio.quaberex.presentation.addScore.notice.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.Window
import android.view.WindowManager

import app.quaberex.util.ClickThrottle
import app.quaberex.util.AppUtils

import app.quaberex.util.plusAssign
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.presentation.addScore.notice.viewModel.ScoreShareViewModel

import app.binding.ScoreShareNoticeBinding

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import app.base2.BaseActivity

import org.jetbrains.anko.internals.AnkoInternals

import org.koin.androidx.viewmodel.ext.android.viewModel

class ScoreShareNoticeActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context,
                    ScoreShareNoticeActivity::class.java,
                    arrayOf()
                ).apply {
                    // NEW_TASK allows starting this from a Context that is not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
            )
        }
    }

    val viewModel: ScoreShareViewModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding: ScoreShareNoticeBinding
    /**
     * Passing zero for both transitions removes the exit animation, matching the NO_ANIMATION flag
     * used at start.
     */
    override fun finish() {

        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView, because window features
        // cannot change once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val windowManagerParams = android.view.WindowManager.LayoutParams()
        windowManagerParams.flags = android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
        windowManagerParams.dimAmount = 0.7f
        // This replaces the window attributes with fresh params whose only flag dims what lies
        // behind, at 70% strength.
        window.attributes = windowManagerParams

        binding = ScoreShareNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureDialog()
        bindObservers()
    }

    private fun bindObservers() {
        // Each member emission sets the image and name on the main thread; if the thumbnail is
        // null, Glide loads the logo id that AppUtils picks from mem_id.
        disposables += ClickThrottle.toObservable(this, viewModel.memberLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { member ->
                    Glide.with(this)
                        .load(
                            member.profile_image_thumbnail
                                ?: AppUtils.getQuaberexLogoIdByUserId(this, member.mem_id)
                        )
                        .apply(RequestOptions.centerCropTransform())

                        .into(binding.userProfileImageView)
                    // A null nickname shows as empty text rather than "null".
                    binding.userNameTextView.text = member.mem_nickname ?: ""
                },
                Throwable::printStackTrace
            )

        // Throttled exit clicks close the screen through the finish override, so it closes without
        // animation.
        disposables += ClickThrottle.throttleClick(binding.exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    finish()
                },
                Throwable::printStackTrace
            )
    }

    private fun configureDialog() {
        val lp: WindowManager.LayoutParams = window.attributes
        // Sizes are given in dp and converted to pixels so the dialog keeps the same physical size
        // on any screen density.
        lp.width = AppUtils.convertDpToPixel(312F, this)
        window.attributes.height = AppUtils.convertDpToPixel(265F, this)
        // Clipping to the outline keeps child views inside the content layout's outline shape.
        binding.contentLayout.clipToOutline = true
        setFinishOnTouchOutside(true)


        var s = "80" + "\ud0c0\ub97c \uae30\ub85d\ud588\uc2b5\ub2c8\ub2e4 \ud83d\udc4d\n\ub0b4\uac00 \ubc14\ub85c \uc2f1\uae00 \uace8\ud37c!"
        // The string starts with "80", so startIndex is 0 and every span below covers indices 0 to
        // 3.
        var startIndex = s.indexOf("80", 0, true).let {
            it
        }
        // Highlight the score together with the character that follows it
        var spannableStringBuilder = SpannableStringBuilder(s)
        var span: CharacterStyle = ForegroundColorSpan(Color.parseColor("#415fce"))
        spannableStringBuilder.setSpan(span, startIndex, startIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // AbsoluteSizeSpan(17, true) sets the size in dp rather than raw pixels.
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(17, true),
            startIndex,
            startIndex + 3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            CalligraphyTypefaceSpan(AppUtils.getSpoqaBoldTypeFace(this)),
            startIndex,
            startIndex + 3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.contextTextView.append(spannableStringBuilder)
    }

    override fun onDestroy() {
        // Clearing disposables first stops callbacks from touching the binding after the activity
        // is torn down.
        disposables.clear()
        super.onDestroy()
    }
}
