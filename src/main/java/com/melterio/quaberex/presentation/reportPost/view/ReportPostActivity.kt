/*
 * Collects a report against a post, a comment or a member and passes it to ReportPostViewModel.
 * One of the two companion starters fills the intent extras. setupViews reads them once, choosing
 * member mode when a user id is present and post/comment mode otherwise. Clicks and text changes
 * flow through Rx subscriptions that toggle the two reason flags and recompute whether the report
 * button is selected, and that selected flag alone gates submitReport. The view model answers
 * through its progress, toast and result subjects, and a true result closes the screen; all
 * subscriptions share one CompositeDisposable cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.reportPost.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base2.BaseActivity
import app.binding.ReportPostBinding
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.quaberex.util.toVisibleObservable
import com.melterio.quaberex.presentation.reportPost.viewModel.ReportPostViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.jakewharton.rxbinding3.widget.textChangeEvents

class ReportPostActivity : BaseActivity() {

    private lateinit var binding: ReportPostBinding

    val viewModel: ReportPostViewModel by viewModel()
    private val disposables = CompositeDisposable()

    /**
     * Stays 0 when the extra is absent, which is the case whenever the member-mode starter was
     * used.
     */
    private var postId: Int = 0
    private var commentId: Int = 0
    /**
     * Empty means post/comment mode; any non-empty value switches submitReport to the member
     * report call.
     */
    private var userId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ReportPostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    private fun setupViews() = with(binding) {
        // The member-mode starter sets none of these extras, so the writer and content stay unset
        // there and both IDs fall back to 0.
        writerTextView.text = intent.getStringExtra(IntentExtras.EDATA_POST_USER_NAME)
        contentEditText.setText(intent.getStringExtra(IntentExtras.EDATA_POST_CONTENT))
        postId = intent.getIntExtra(IntentExtras.EDATA_POST_ID, 0)
        commentId = intent.getIntExtra(IntentExtras.EDATA_COMMENT_ID, 0)
        userId = intent.getStringExtra(IntentExtras.EDATA_USER_ID) ?: ""

        // A member report (by user id) hides the post preview
        topContainer.visibility = if (userId.isNotEmpty()) View.GONE else View.VISIBLE

        // Each click stream goes through ClickThrottler and is handled on the main thread, where
        // the binding's views are read and changed.
        disposables += ClickThrottler.throttleClick(backButtonOnReportPost)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, { it.printStackTrace() })

        disposables += ClickThrottler.throttleClick(r1Container)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toggleR1Selection() }, { it.printStackTrace() })

        disposables += ClickThrottler.throttleClick(r2Container)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toggleR2Selection() }, { it.printStackTrace() })

        disposables += ClickThrottler.throttleClick(reportButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ submitReport() }, { it.printStackTrace() })

        // Swallows clicks while the progress overlay is shown
        disposables += ClickThrottler.throttleClick(progressContainer)
            .subscribe({ }, { it.printStackTrace() })

        // Typing recomputes the button state, so readiness follows the content as well as the
        // chosen reasons.
        disposables += reportContentEditText.textChangeEvents()
            .subscribe({ updateReportButtonState() }, { it.printStackTrace() })

        // Progress values become a visibility for the overlay, which also takes the clicks meant
        // for views under it while shown.
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ progressContainer.visibility = it }, { it.printStackTrace() })

        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ this@ReportPostActivity.toast(it) }, { it.printStackTrace() })

        // Only a true result closes the screen; a false one is dropped, leaving the form filled in
        // for another attempt.
        disposables += viewModel.resultSubject
            .filter { it }
            .subscribe({ finish() }, { it.printStackTrace() })
    }

    private fun toggleR1Selection() = with(binding) {
        // The image view's selected flag is the reason's state read by submitReport and
        // updateReportButtonState; the text flag is flipped alongside so both show the same
        // selection.
        r1CheckImageView.isSelected = !r1CheckImageView.isSelected
        r1TextView.isSelected = !r1TextView.isSelected
        updateReportButtonState()
    }

    private fun toggleR2Selection() = with(binding) {
        r2CheckImageView.isSelected = !r2CheckImageView.isSelected
        r2TextView.isSelected = !r2TextView.isSelected
        updateReportButtonState()
    }

    private fun submitReport() = with(binding) {
        // A selected report button means a reason is chosen and the content is not blank;
        // otherwise a toast is shown and nothing reaches the view model.
        if (reportButton.isSelected) {
            if (userId.isNotEmpty()) {
                // Both calls send the content trimmed, the same form updateReportButtonState
                // checked when it enabled the button.
                viewModel.onMemberReportButtonClicked(
                    userId,
                    r1CheckImageView.isSelected,
                    r2CheckImageView.isSelected,
                    reportContentEditText.text.toString().trim()
                )
            } else {
                viewModel.onReportButtonClicked(
                    postId,
                    commentId,
                    r1CheckImageView.isSelected,
                    r2CheckImageView.isSelected,
                    reportContentEditText.text.toString().trim()
                )
            }
        } else {
            toast("사유 및 내용 작성 후 신고해주세요!")
        }
    }

    // The report button is enabled only with a reason chosen and non-blank content
    private fun updateReportButtonState(): Unit = with(binding) {
        // Example: r1 on, r2 off and content "  spam " trims to "spam", so the button is selected;
        // with content "   " it trims to empty and the button is deselected.
        if (!r1CheckImageView.isSelected && !r2CheckImageView.isSelected) {
            reportButton.isSelected = false
            return
        }
        val content = reportContentEditText.text.toString().trim()
        reportButton.isSelected = content.isNotEmpty()
    }

    companion object {
        fun startActivity(
            context: Context,
            postId: Int? = 0,
            commentId: Int? = 0,
            userName: String,
            content: String
        ) {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
            val intent = AnkoInternals.createIntent(
                context,
                ReportPostActivity::class.java,
                arrayOf(
                    IntentExtras.EDATA_POST_ID to postId,
                    IntentExtras.EDATA_COMMENT_ID to commentId,
                    IntentExtras.EDATA_POST_USER_NAME to userName,
                    IntentExtras.EDATA_POST_CONTENT to content
                )
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Member-mode starter: only the user id is passed, so setupViews hides the post preview
         * and submitReport sends a member report.
         */
        fun startActivity(
            context: Context,
            userId: String
        ) {
            val intent = AnkoInternals.createIntent(
                context,
                ReportPostActivity::class.java,
                arrayOf(IntentExtras.EDATA_USER_ID to userId)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Clearing disposes every subscription, so no callback can touch the binding or call
        // finish after the activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
