/*
 * Edits an instructor's career text or curriculum text on one screen, with the mode chosen by a
 * string extra. Callers start it through startActivity with a result launcher. onCreate inflates
 * the binding, then setUpViews passes the view type to the view model and wires throttled clicks,
 * and bindViewModelStreams shows the view model's title type, text and save result. The isSaving
 * flag is shared by the save click and the result stream to block repeat saves. All subscriptions
 * live in one CompositeDisposable that is cleared in onDestroy.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.editInstructor.editInstructorCareer.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.binding.InstructorCareerEditBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.hideKeyboard
import app.quaberex.util.isKeyboardShowing
import app.quaberex.util.plusAssign
import com.melterio.quaberex.presentation.editInstructor.editInstructorCareer.viewModel.EditInstructorCareerAndCurriculumViewModel
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.toast
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class EditInstructorCareerAndCurriculumActivity : BaseActivity() {

	companion object {

		const val EDATA_VIEW_TYPE: String = "EDATA_VIEW_TYPE"
		const val VIEW_TYPE_CAREER: String = "VIEW_TYPE_CAREER"
		const val VIEW_TYPE_CURRICULUM: String = "VIEW_TYPE_CURRICULUM"

		/**
		 * Puts viewType under EDATA_VIEW_TYPE so setUpViews can read it back, and the launcher's
		 * callback sees RESULT_OK only after resultSubject emits true.
		 */
		fun startActivity(
			activity: AppCompatActivity,
			launcher: ActivityResultLauncher<Intent>,
			viewType: String
		) {
			launcher.launch(
				AnkoInternals.createIntent(
					activity,
					EditInstructorCareerAndCurriculumActivity::class.java,
					arrayOf(EDATA_VIEW_TYPE to viewType)
				)
			)
		}
	}

	// Resolved lazily from this activity's view model store and default creation extras
	val viewModel: EditInstructorCareerAndCurriculumViewModel by lazy(LazyThreadSafetyMode.NONE) {
		resolveViewModel(
			EditInstructorCareerAndCurriculumViewModel::class,
			viewModelStore,
			null,
			defaultViewModelCreationExtras,
			null,
			getKoinScope(),
			null
		)
	}
	private val disposables = CompositeDisposable()
	lateinit var binding: InstructorCareerEditBinding
	private var isSaving: Boolean = false


	private fun setUpViews() {

		// A missing extra falls back to the career view type.
		val viewType = intent.getStringExtra(EDATA_VIEW_TYPE) ?: VIEW_TYPE_CAREER
		viewModel.initViewType(viewType)

		disposables += ClickThrottle.throttleClick(binding.exitButton).observeOn(AndroidSchedulers.mainThread())
			.subscribe({ this.closeActivity(it) }) { it.printStackTrace() }

		disposables += ClickThrottle.throttleClick(binding.container).observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				if (isKeyboardShowing) {
					hideKeyboard()
				}
			}) { it.printStackTrace() }

		disposables += ClickThrottle.throttleClick(binding.saveTextView).observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				// The flag stays set until resultSubject emits false or this click stream errors,
				// so taps made while a save is pending only show a toast.
				if (isSaving) {
					toast("저장 중입니다.")
					return@subscribe
				}
				isSaving = true
				// Trims the text before sending, so "  abc " is saved as "abc".
				viewModel.saveButtonClicked(binding.careerEditText.text.toString().trim())
			}) {
				isSaving = false
				toast("저장에 실패했습니다.")
			}
	}

	private fun bindViewModelStreams() {

		disposables += ClickThrottle.toObservable(this, viewModel.viewTypeLiveData)
			.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				// Any value other than VIEW_TYPE_CAREER, including the curriculum type, gets the
				// curriculum title.
				if (it == VIEW_TYPE_CAREER) {
					binding.titleTextView.text = "자격 및 경력"
				} else {
					binding.titleTextView.text = "커리큘럼"
				}
			}, { it.printStackTrace() })

		disposables += ClickThrottle.toObservable(this, viewModel.textLiveData)
			.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				binding.careerEditText.setText(it)
			}, { it.printStackTrace() })


		disposables += viewModel.resultSubject.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				if (it) {
					setResult(RESULT_OK)
					finish()
				} else {
					// Clearing the flag on failure lets the user tap save again.
					isSaving = false
					toast("저장에 실패했습니다.")
				}
			}, { it.printStackTrace() })

	}

	private fun closeActivity(aVoid: Any) {
		finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// binding must be assigned before setUpViews and bindViewModelStreams run, because both
		// read it.
		binding = InstructorCareerEditBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setUpViews()
		bindViewModelStreams()
	}

	override fun onDestroy() {
		// Clearing here stops the subscriptions, so their callbacks no longer touch the binding or
		// call finish after the activity is destroyed.
		disposables.clear()
		super.onDestroy()
	}
}
