/*
 * Shows one notice: onCreate inflates the binding, subscribes the back button and the view model's
 * notice stream, then reads the notice id from the intent and asks the view model to load it. Each
 * emitted notice fills the title, a reformatted date and the HTML body. All subscriptions share
 * one CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.notice.detail.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.melterio.quaberex.presentation.notice.detail.viewModel.NoticeDetailViewModel
import app.binding.NoticeDetailBinding
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class NoticeDetailActivity : BaseActivity() {

    private lateinit var binding: NoticeDetailBinding
    val viewModel by viewModel<NoticeDetailViewModel>()

    private val disposables = CompositeDisposable()

    private fun subscribeToUi() {
        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    finish()
                },
                {
                    it.printStackTrace()
                }
            )
        disposables += viewModel.noticeSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { notice ->
                    binding.noticeTitleTextView.text = notice.title
                    // reg_date must match this pattern exactly; a parse error thrown here goes to
                    // the error handler below, which ends this subscription.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
                    val sdf2 = SimpleDateFormat("yyyy.MM.dd", Locale.KOREA)
                    val date = sdf.parse(notice.reg_date)
                    binding.noticeDateTextView.text = sdf2.format(date)
                    // The content is loaded as UTF-8 HTML with no base URL.
                    binding.noticeWebView.loadDataWithBaseURL(null, notice.content, "text/html", "UTF-8", null)
                }, {
                    it.printStackTrace()
                }
            )
    }

    private fun loadNoticeFromIntent() {
        binding.noticeWebView.settings.useWideViewPort = true
        // Without the extra nothing is requested and the screen keeps its empty views.
        intent.getStringExtra(IntentExtras.EDATA_NOTICE_ID)?.let {
            viewModel.initItem(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before subscribeToUi or loadNoticeFromIntent, since both
        // read the lateinit field.
        binding = NoticeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        subscribeToUi()
        loadNoticeFromIntent()
    }

    override fun onDestroy() {
        // Clearing disposes every subscription, so no callback touches the views after
        // destruction.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        fun startActivity(context: Context, noticeId: String) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context,
                    NoticeDetailActivity::class.java,
                    arrayOf<Pair<String, Any?>>(IntentExtras.EDATA_NOTICE_ID to noticeId)
                ).apply {
                    // This flag lets a context that is not an Activity start the screen.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        }
    }
}
