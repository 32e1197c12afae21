/*
 * Shows an appointment's date and its existing feedback text, and lets the user save new feedback
 * or delete it. onCreate inflates the views, subscribes the screen to view model streams and
 * button clicks, and then passes the appointment and instructor IDs from the launching intent to
 * the view model. Save and delete requests go to the view model. When its result or delete-result
 * stream emits true, the activity sets RESULT_OK and finishes, so the caller learns of the change.
 * All subscriptions share one CompositeDisposable, which is cleared when the activity is
 * destroyed.
 */
package com.melterio.quaberex.presentation.createInquiryAppointmentFeedback.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.jakewharton.rxbinding3.widget.textChanges
import com.melterio.quaberex.presentation.createInquiryAppointmentFeedback.viewModel.CreateInquiryAppointmentFeedbackViewModel
import app.binding.InquiryAppointmentFeedbackBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.hideKeyboard

class CreateInquiryAppointmentFeedbackActivity : BaseActivity() {

    private lateinit var binding: InquiryAppointmentFeedbackBinding
    val viewModel: CreateInquiryAppointmentFeedbackViewModel by viewModel<CreateInquiryAppointmentFeedbackViewModel>()
    /**
     * Collects every subscription made in bindObservers so that onDestroy can release them all at
     * once.
     */
    private val disposables = CompositeDisposable()


    private fun bindObservers() {

        // 결과가 true 일 경우 종료
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A false emission is ignored and the screen stays open; only true reports
                    // success and closes with RESULT_OK.
                    if (it) {
                        toast("골퍼님에게 피드백이 전달됐어요!")
                        setResult(Activity.RESULT_OK)
                        this.finish()
                    }
                },
                {
                    it.printStackTrace()
                }
            )

        // Appointment 삭제 성공 시
        disposables += viewModel.deleteResultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it) {
                        toast("피드백이 삭제됐어요!")
                        setResult(Activity.RESULT_OK)
                        this.finish()
                    }
                },
                {
                    it.printStackTrace()
                }
            )

        // 레슨 정보가 담겨진 liveData.
        disposables += RxUtils.toObservable(this, viewModel.appointmentLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The view model's LiveData is bridged into Rx here, so each emitted
                    // appointment refills the date and overwrites whatever text is already in the
                    // editor.
                    binding.dateTextView.setText("${AppUtils.changeDateToAppointmentDate(it.date)}")
                    binding.feedbackEditText.setText(it.feedback_content ?: "")
                    // Feedback that is empty after trimming, such as "   ", hides the delete
                    // button, while null content makes this check false and leaves the button
                    // visible.
                    if (it.feedback_content?.trim()?.isEmpty() == true) {
                        binding.deleteButton.visibility = View.GONE
                    } else {
                        binding.deleteButton.visibility = View.VISIBLE
                    }
                },
                {
                    it.printStackTrace()
                }
            )

        // 피드백 입력시 saveButton 활성화
        disposables += binding.feedbackEditText.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val contentLength = it.toString().trim().length
                    // Selection only styles the button, and taps still reach the save handler,
                    // which repeats the trimmed-empty check; input of "  " gives length 0 and
                    // unselects it.
                    binding.saveButton.isSelected = contentLength > 0
                },
                {
                    it.printStackTrace()
                }
            )

        // 삭제 버튼 클릭 시
        disposables += RxUtils.throttleClick(binding.deleteButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModel.onDeleteButtonClicked()
                },
                {
                    it.printStackTrace()
                }
            )

        // 저장 버튼 클릭 시
        disposables += RxUtils.throttleClick(binding.saveButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                    // Text is trimmed before sending, so surrounding whitespace is never saved,
                    // and input that is only whitespace shows a prompt toast instead.
                    val content = binding.feedbackEditText.text.trim().toString()
                    if (content.isNotEmpty()) {
                        hideKeyboard()
                        viewModel.onSaveButtonClicked(content)
                    } else {
                        toast("피드백을 입력 해주세요!")
                    }
                },
                {
                    it.printStackTrace()
                }
            )
    }

    private fun loadAppointmentFromIntent() {
        // A missing extra reads as 0, which is treated as an invalid launch.
        val appointmentId = intent.getIntExtra(IntentExtras.EDATA_APPOINTMENT_ID, 0)
        if (appointmentId == 0) {
            toast("잘못된 접근입니다!")
            finish()
        }

        viewModel.initAppointment(
            appointmentId,
            intent.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflation must come before bindObservers, which reads views through binding.
        binding = InquiryAppointmentFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindObservers()
        loadAppointmentFromIntent()
    }

    companion object {
        /**
         * Builds an intent that carries both IDs and launches it through the caller's launcher,
         * whose callback receives RESULT_OK after a successful save or delete.
         */
        fun startActivityForResult(
            activity: BaseActivity,
            launcher: ActivityResultLauncher<Intent>,
            appointmentId: Int,
            instructorId: Int
        ) = launcher.launch(
            AnkoInternals.createIntent(
                activity,
                CreateInquiryAppointmentFeedbackActivity::class.java,
                arrayOf(
                    IntentExtras.EDATA_APPOINTMENT_ID to appointmentId,
                    IntentExtras.EDATA_INSTRUCTOR_ID to instructorId
                )
            )
        )
    }

    override fun onDestroy() {
        // Clearing disposes the subscriptions, so no callback touches views after the activity is
        // destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
