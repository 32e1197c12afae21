/*
 * Loads one of the user's own custom-lesson requests, by the id in the intent, into an editable
 * form: its text fields, single-choice age and score, multi-choice days and times, and at most one
 * video. The activity only renders and forwards. It pushes the fetched lesson into the four choice
 * adapters, mirrors the view model's media list, save flag and progress, and sends each click to a
 * view-model method. The result subject either returns the id to the caller or shows a failure
 * toast. setupChoices runs before the id reaches the view model, so the lists are in place before
 * saved selections are applied. Every subscription sits in one CompositeDisposable that onDestroy
 * clears.
 */
package com.melterio.quaberex.presentation.editCustomLesson.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.base2.BaseActivity
import app.binding.EditCustomLessonBinding
import app.inquiry2.InquiryAdapter
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.lessonTimeComparator
import app.quaberex.util.plusAssign
import app.quaberex.util.weekDayComparator
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.presentation.editCustomLesson.viewModel.EditCustomLessonViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.tedpark.tedpermission.rx2.TedRx2Permission

/**
 * Edits my custom-lesson request: the form of the create screen, filled from the saved request.
 * A saved edit returns RESULT_OK with the request's id.
 */
class EditCustomLessonActivity : BaseActivity() {

    /**
     * Resolved through Koin's viewModel() delegate, so it belongs to this activity's
     * ViewModelStore and outlives recreation, while the binding and the disposables are rebuilt
     * each time.
     */
    val viewModel: EditCustomLessonViewModel by viewModel()
    /**
     * Holds every subscription of this screen, including the permission-and-picker chain that each
     * pickVideo call adds.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: EditCustomLessonBinding
    /**
     * Read once from the intent. Zero ends the screen, and a successful save sends this same id
     * back in the result intent.
     */
    private var customLessonId = 0

    // As on the create screen: InquiryAdapter(true) keeps one choice (age, score), (false) several (days, times).
    private val ageRangeAdapter = InquiryAdapter(true) {}
    private val scoreAdapter = InquiryAdapter(true) {}
    private val dayOfWeekAdapter = InquiryAdapter(false) {}
    private val timeAdapter = InquiryAdapter(false) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditCustomLessonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra also yields 0 and is rejected the same way.
        customLessonId = intent.getIntExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, 0)
        if (customLessonId == 0) {
            toast("잘못된 접근입니다.")
            finish()
            return
        }
        setupChoices()
        // A screen made again while an edit is being saved (the view model kept) shows it still saving.
        binding.progressContainer.visibility = if (viewModel.isLoading) View.VISIBLE else View.GONE
        // From here the form is filled only by the customLesson observer below, not by anything
        // this call returns.
        viewModel.initCustomLessonid(customLessonId)

        disposables += ClickThrottle.throttleClick(binding.backButton).subscribe({ finish() }, Throwable::printStackTrace)
        // The save control's selected look comes back through saveLiveData below rather than from
        // this click.
        disposables += ClickThrottle.throttleClick(binding.saveContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onSaveButtonClicked() }, Throwable::printStackTrace)
        // Removing the video means handing the view model an empty media list.
        // selectedImageLiveData then hides the preview and shows the add button again.
        disposables += ClickThrottle.throttleClick(binding.deleteVideoButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onImageSelected(emptyList()) }, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(binding.addVideoButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pickVideo() }, Throwable::printStackTrace)
        // Submits the whole form, but only after onEditClicked has checked the required fields.
        disposables += ClickThrottle.throttleClick(binding.editCustomLessonButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onEditClicked() }, Throwable::printStackTrace)

        // A null lesson is skipped. Null text fields become empty text, and a null age, score, day
        // list or time list leaves that adapter's selection as it was.
        disposables += ClickThrottle.toObservable(this, viewModel.customLesson)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lesson ->
                if (lesson == null) return@subscribe
                binding.nameEditText.setText(lesson.name ?: "")
                binding.purposeEditText.setText(lesson.title ?: "")
                binding.contentEditText.setText(lesson.content ?: "")
                lesson.age?.let { ageRangeAdapter.onItemSelected(it) }
                lesson.score?.let { scoreAdapter.onItemSelected(it) }
                lesson.possible_day?.let { dayOfWeekAdapter.onMultiItemSelected(it) }
                lesson.possible_time?.let { timeAdapter.onMultiItemSelected(it) }
            }, Throwable::printStackTrace)
        // Only an exact true selects the save image, so null and false both show it unselected.
        disposables += ClickThrottle.toObservable(this, viewModel.saveLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.saveImageView.isSelected = it == true }, Throwable::printStackTrace)
        disposables += ClickThrottle.toObservable(this, viewModel.selectedImageLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The saved video shows its thumbnail, a picked one the video itself.
                it.firstOrNull()?.let { item ->
                    Glide.with(this).load((item as? RemotePostMediaItem)?.thumbnail ?: (item as? LocalPostMediaItem)?.video)
                        .centerCrop().into(binding.currentVideoImageView)
                }
                // These three views depend only on whether the list is empty. For example, after a
                // delete the preview and delete button are gone and the add button is back.
                binding.currentVideoImageView.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                binding.addVideoButton.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                binding.deleteVideoButton.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            }, Throwable::printStackTrace)
        disposables += viewModel.progressSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.progressContainer.visibility = if (it) View.VISIBLE else View.GONE }, Throwable::printStackTrace)
        // True returns RESULT_OK with the id and closes the screen. False keeps the form open with
        // the user's input, so the save can be tried again.
        disposables += viewModel.resultSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    setResult(Activity.RESULT_OK, Intent().putExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, customLessonId))
                    finish()
                } else {
                    toast("맞춤 레슨 수정에 실패하였습니다.")
                }
            }, Throwable::printStackTrace)
    }

    /**
     * Each choice list gets a wrapping flexbox layout, so the options flow onto new rows instead
     * of scrolling sideways.
     */
    private fun setupChoices() {
        listOf(
            binding.ageRangeRecyclerView to ageRangeAdapter,
            binding.scoreRecyclerView to scoreAdapter,
            binding.dayOfWeekRecyclerView to dayOfWeekAdapter,
            binding.timeRecyclerView to timeAdapter
        ).forEach { (view, adapter) ->
            view.layoutManager = FlexboxLayoutManager(this).apply { flexWrap = FlexWrap.WRAP }
            view.adapter = adapter
        }
        // The same choices as the create screen.
        ageRangeAdapter.submitList(listOf("10대", "20대", "30대", "40대", "50대", "60대 이상"))
        scoreAdapter.submitList(listOf("아예 처음", "1년 미만", "1-3년", "3년 이상"))
        // The last option of the days list and of the times list is not a slot; it sits in the
        // same multi-choice list as the others.
        dayOfWeekAdapter.submitList(listOf("월", "화", "수", "목", "금", "토", "일", "프로님과 상담 후 결정"))
        timeAdapter.submitList(listOf("9시 이전", "9-12시", "12-15시", "15-18시", "18시 이후", "프로님과 상담 후 결정"))
    }

    /** One video from the album, as on the create screen; a denied permission clears the video. */
    private fun pickVideo() {
        // Asks for media permission, then maps the granted or denied result to a list of picked
        // URIs, converts each into a media item and passes the list to the view model on the main
        // thread.
        disposables += TedRx2Permission.with(this)
            .setPermissions(*AppUtils.getMediaPermission())
            .setRationaleTitle("앨범 접근 권한이 필요해요")
            .setRationaleMessage("프로님에게 스윙 영상과 함께\n레슨 신청하는 데만 사용돼요.")
            .setDeniedTitle("앨범 접근 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 저장공간 접근을 허용해주세요.")
            .request().toObservable().flatMap {
                if (it.isGranted) {
                    // The picker allows one selection and shows video only, with no camera tile.
                    gun0912.tedbottompicker.TedRxBottomPicker.with(this)
                        .setSelectMaxCount(1)
                        .setTitle("비디오선택")
                        .setSelectMaxCountErrorText("최대 1개 까지 선택 가능합니다!")
                        .setCompleteButtonText("완료")
                        .setEmptySelectionText("미선택")
                        .showGalleryTile(true)
                        .setPreviewMaxCount(500)
                        .showVideoMedia()
                        .showCameraTile(false)
                        .showMultiImage()
                        .toObservable()
                } else {
                    // A denied permission becomes an empty list, which reaches onImageSelected and
                    // clears any current video.
                    io.reactivex.Observable.just(listOf<Uri>())
                }
            }
            .map { uris -> uris.map { uri -> AppUtils.toPostMedia(this, uri) as IMediaItem } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onImageSelected(it) }, Throwable::printStackTrace)
    }

    /** Every item is required, as on the create screen. */
    private fun onEditClicked() {
        // Name and title are trimmed, so text made only of spaces counts as missing.
        val name = binding.nameEditText.text.toString().trim()
        val title = binding.purposeEditText.text.toString().trim()
        // Days and times are read with comparators, while age and score are not, because only the
        // multi-choice lists can hold more than one pick.
        val time = timeAdapter.getSelectedItem(lessonTimeComparator)
        val weekDay = dayOfWeekAdapter.getSelectedItem(weekDayComparator)
        val ageRange = ageRangeAdapter.getSelectedItem()
        val score = scoreAdapter.getSelectedItem()
        // The content field is not checked, so it may be empty.
        if (name.isEmpty() || title.isEmpty() || time.isEmpty() || weekDay.isEmpty() || ageRange.isEmpty() || score.isEmpty()) {
            toast("지역, 요일 등 모든 항목을 입력해주세요.")
            return
        }
        // Content is trimmed and passed even when empty.
        viewModel.onEditButtonClicked(name, title, time, weekDay, ageRange, score, binding.contentEditText.text.toString().trim())
    }

    companion object {
        /**
         * Starts the screen through the caller's launcher, so the RESULT_OK intent with the id
         * reaches that launcher's callback.
         */
        fun startActivity(activity: Activity, launcher: ActivityResultLauncher<Intent>, customLessonId: Int) {
            launcher.launch(activity.intentFor<EditCustomLessonActivity>(IntentExtras.EDATA_CUSTOM_LESSON_ID to customLessonId))
        }
    }

    /**
     * Subscriptions are dropped before super.onDestroy, so no callback touches the binding after
     * the screen is gone.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
