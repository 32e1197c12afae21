/*
 * Collects a lesson inquiry for one instructor from five chip lists (score, age range, weekday,
 * time, contact type) plus a name field and a free-text field. Selections reach the adapters both
 * from user taps and from the view model's form subjects, and both paths re-evaluate the inquiry
 * button's selected state. Tapping the button while it is selected logs tracking events and hands
 * the form to the view model, whose inquiryIdSubject then opens the inquiry detail screen and
 * closes this one. Every subscription lives in one CompositeDisposable that is cleared in
 * onDestroy.
 */
package com.melterio.quaberex.presentation.lessonInquiryCreate.view

import android.os.Bundle
import android.util.Log
import app.base2.BaseActivity
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.lessonInquiryCreate.viewModel.LessonInquiryCreateViewModel
import app.binding.LessonInquiryCreateBinding
import app.inquiry2.InquiryAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.FacebookEventTracker
import app.quaberex.util.AppsFlyerTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import java.util.concurrent.TimeUnit

class LessonInquiryCreateActivity : BaseActivity() {
    /**
     * Assigned in onCreate before either setup method runs; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LessonInquiryCreateBinding

    /**
     * Holds every Rx subscription made in this activity so that a single clear in onDestroy stops
     * all callbacks that would otherwise touch the binding after the screen is gone.
     */
    private val activityDisposables = CompositeDisposable()

    val viewModel: LessonInquiryCreateViewModel by viewModel()

    /**
     * Each adapter calls back into updateInquiryButtonState after a selection change. The true
     * flag goes only to the score and age-range adapters, which are also the only two that receive
     * view-model values through onItemSelected rather than onMultiItemSelected.
     */
    private val scoreAdapter = InquiryAdapter(true) {
        updateInquiryButtonState()
    }

    private val ageRangeAdapter = InquiryAdapter(true) {
        updateInquiryButtonState()
    }

    private val weekdayAdapter = InquiryAdapter(false) {
        updateInquiryButtonState()
    }

    private val timeAdapter = InquiryAdapter(false) {
        updateInquiryButtonState()
    }

    private val contactTypeAdapter = InquiryAdapter(false) {
        updateInquiryButtonState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LessonInquiryCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // bindViewModel runs first, so every view-model stream is subscribed before
        // initInstructorId is called and before any adapter has received its list.
        bindViewModel()
        setupRecyclerViews()
    }

    override fun onDestroy() {
        // clear disposes the current subscriptions but leaves the container usable; it runs before
        // super so no callback fires during teardown.
        activityDisposables.clear()
        super.onDestroy()
    }

    private fun setupRecyclerViews() {
        // Falls back to 0 when the extra is missing; the same extra is read again for each
        // tracking call and for the inquiry itself.
        viewModel.initInstructorId(intent.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0))

        // Each RecyclerView gets its own FlexboxLayoutManager, because a layout manager can be
        // attached to only one RecyclerView. WRAP lets the chips flow onto extra rows instead of
        // scrolling sideways.
        val weekdayManager = FlexboxLayoutManager(this)
        weekdayManager.flexWrap = FlexWrap.WRAP
        binding.weekdayRecyclerView.adapter = weekdayAdapter
        binding.weekdayRecyclerView.layoutManager = weekdayManager

        weekdayAdapter.submitList(
            listOf("월", "화", "수", "목", "금", "토", "일", "프로님과 상담 후 결정")
        )

        val ageRangeManager = FlexboxLayoutManager(this)
        ageRangeManager.flexWrap = FlexWrap.WRAP
        binding.ageRangeRecyclerView.adapter = ageRangeAdapter
        binding.ageRangeRecyclerView.layoutManager = ageRangeManager
        ageRangeAdapter.submitList(
            listOf("10대", "20대", "30대", "40대", "50대", "60대 이상")
        )

        val scoreManager = FlexboxLayoutManager(this)
        scoreManager.flexWrap = FlexWrap.WRAP
        binding.scoreRecyclerView.adapter = scoreAdapter
        binding.scoreRecyclerView.layoutManager = scoreManager
        scoreAdapter.submitList(
            listOf("아예 처음", "1년 미만", "1-3년", "3년 이상")
        )

        val timeManager = FlexboxLayoutManager(this)
        timeManager.flexWrap = FlexWrap.WRAP
        binding.timeRecyclerView.adapter = timeAdapter
        binding.timeRecyclerView.layoutManager = timeManager
        timeAdapter.submitList(
            listOf("9시 이전", "9-12시", "12-15시", "15-18시", "18시 이후", "프로님과 상담 후 결정")
        )

        val contactTypeManager = FlexboxLayoutManager(this)
        contactTypeManager.flexWrap = FlexWrap.WRAP
        binding.contactTypeRecyclerView.adapter = contactTypeAdapter
        binding.contactTypeRecyclerView.layoutManager = contactTypeManager
        contactTypeAdapter.submitList(listOf("채팅", "전화"))

        // A tap asks the view model to save the form; the visual result comes back through
        // saveFormLiveData, which sets failFilterImageView's selected state.
        activityDisposables += ClickThrottle.throttleClick(binding.failFilterContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onSaveFormClicked()
            }, Throwable::printStackTrace)

        activityDisposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, Throwable::printStackTrace)

        activityDisposables += ClickThrottle.throttleClick(binding.inquiryButton)
            .filter {
                binding.inquiryButton.isSelected
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Sends the string form of four selections; contact type is not logged here but is
                // passed to the view model. If instructor properties have not arrived yet, an
                // empty map is used, so the event carries no instructor properties.
                AnalyticsTracker.logEvent(
                    this,
                    "lesson_inquiry_complete_click",
                    "inquiry_score" to scoreAdapter.getSelectedItem().toString(),
                    "inquiry_age" to ageRangeAdapter.getSelectedItem().toString(),
                    "inquiry_day" to weekdayAdapter.getSelectedItem().toString(),
                    "inquiry_time" to timeAdapter.getSelectedItem().toString(),
                    *AnalyticsTracker.makeInstructorProperty(
                        viewModel.instructorEventPropertyLiveData.value ?: mapOf()
                    )
                )
                AppsFlyerTracker.trackEvent(
                    this,
                    "af_lessonpro_request",
                    "lessonpro_id" to intent.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0).toString()
                )
                FacebookEventTracker.trackEvent(
                    this,
                    "fb_mobile_lessonpro_request",
                    "lessonpro_id" to intent.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0).toString()
                )
                // The name is trimmed before sending, while the free-text field is sent exactly as
                // typed.
                viewModel.onInquiryClicked(
                    intent.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0),
                    binding.nameEditText.text.trim().toString(),
                    ageRangeAdapter.getSelectedItem(),
                    scoreAdapter.getSelectedItem(),
                    weekdayAdapter.getSelectedItem(),
                    timeAdapter.getSelectedItem(),
                    contactTypeAdapter.getSelectedItem(),
                    binding.etcEditText.text.toString(),
                )
            }, Throwable::printStackTrace)
    }

    private fun updateInquiryButtonState() {
        // All five selections must be non-empty. For example, with score, age, day and time chosen
        // but no contact type, the button stays unselected and taps on it are filtered out.
        binding.inquiryButton.isSelected = scoreAdapter.getSelectedItem().isNotEmpty() &&
                ageRangeAdapter.getSelectedItem().isNotEmpty() &&
                weekdayAdapter.getSelectedItem().isNotEmpty() &&
                timeAdapter.getSelectedItem().isNotEmpty() &&
                contactTypeAdapter.getSelectedItem().isNotEmpty()
    }

    private fun bindViewModel() {
        // take(1) logs lesson_inquiry_click only for the first instructor property value and then
        // completes, so later updates to the LiveData log nothing more.
        activityDisposables += ClickThrottle.toObservable(this, viewModel.instructorEventPropertyLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .take(1)
            .subscribe({
                AnalyticsTracker.logEvent(
                    this,
                    "lesson_inquiry_click",
                    *AnalyticsTracker.makeInstructorProperty(it),
                )
            }, Throwable::printStackTrace)

        activityDisposables += viewModel.inquiryIdSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each emitted inquiry id opens the detail screen with "inquiry_complete" as its
                // source, then closes this form so that back navigation skips it.
                InquiryDetailActivity.startActivity(
                    this,
                    it,
                    "inquiry_complete"
                )
                finish()
            }, Throwable::printStackTrace)

        activityDisposables += ClickThrottle.toObservable(this, viewModel.saveFormLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Mirrors the save-form flag from the view model onto the image's selected state.
                binding.failFilterImageView.isSelected = it
            }, Throwable::printStackTrace)

        // Re-evaluate the inquiry button whenever any form field changes
        activityDisposables += Observables.combineLatest(
            viewModel.formNameSubject,
            viewModel.formAgeRangeSubject,
            viewModel.formScoreSubject,
            viewModel.formWeekDaySubject,
            viewModel.formTimeSubject,
            viewModel.formContactTypeSubject,
            viewModel.formETCSubject,
        ) { _, _, _, _, _, _, _ ->
            true
        }.subscribeOn(Schedulers.io())
            .throttleLast(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs at most once per 200 ms window, because throttleLast keeps only the last
                // value in each window. It never runs until every one of the seven subjects has
                // emitted at least once, because combineLatest waits for all of its sources.
                updateInquiryButtonState()
            }, Throwable::printStackTrace)

        activityDisposables += viewModel.formNameSubject.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            Log.d("CREATE_INQUIRY_DEBUG", it)
            // Replaces whatever the name field currently holds with the view model's value.
            binding.nameEditText.setText(it)
        }, Throwable::printStackTrace)

        activityDisposables += viewModel.formAgeRangeSubject.subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                // Age range and score take one value through onItemSelected, while weekday,
                // contact type and time below go through onMultiItemSelected.
                ageRangeAdapter.onItemSelected(it)
            }, Throwable::printStackTrace)
        activityDisposables += viewModel.formScoreSubject.subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                scoreAdapter.onItemSelected(it)
            }, Throwable::printStackTrace)
        activityDisposables += viewModel.formWeekDaySubject.subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                weekdayAdapter.onMultiItemSelected(it)
            }, Throwable::printStackTrace)
        activityDisposables += viewModel.formContactTypeSubject.subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                contactTypeAdapter.onMultiItemSelected(it)
            }, Throwable::printStackTrace)
        activityDisposables += viewModel.formTimeSubject.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            timeAdapter.onMultiItemSelected(it)
        }, Throwable::printStackTrace)

        activityDisposables += viewModel.formETCSubject.subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                // Replaces the free-text field's content with the view model's value, just as the
                // name stream does.
                binding.etcEditText.setText(it)
            }, Throwable::printStackTrace)
    }

    companion object {
        /**
         * Packs the instructor extras into the launch intent. This activity reads only the
         * instructor id; the name, price and photo flags are put into the intent but not read
         * here.
         */
        fun startActivity(
            activity: BaseActivity,
            id: Int,
            instructorName: String,
            hasPrice: Boolean,
            hasPhoto: Boolean,
        ) {
            AnkoInternals.internalStartActivity(
                activity,
                LessonInquiryCreateActivity::class.java,
                arrayOf(
                    IntentExtras.EDATA_INSTRUCTOR_ID to id,
                    IntentExtras.EDATA_INSTRUCTOR_NAME to instructorName,
                    IntentExtras.EDATA_HAS_PRICE to hasPrice,
                    IntentExtras.EDATA_HAS_PHOTO to hasPhoto,
                )
            )
        }
    }
}
