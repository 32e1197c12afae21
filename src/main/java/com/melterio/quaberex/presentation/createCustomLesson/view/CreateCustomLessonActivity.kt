/*
 * Shows a form for requesting a custom lesson and sends the filled-in values to
 * CreateCustomLessonViewModel. onCreate wires throttled clicks, text changes and the option lists
 * of five selection adapters. It then subscribes to the view model's streams, which drive
 * progress, saved-draft restore, area list, chosen video and submit result. Every adapter callback
 * and text edit funnels into updateCreateButtonState, whose selected flag decides whether a create
 * click submits or only shows a toast. All subscriptions share one CompositeDisposable that is
 * cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.createCustomLesson.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import app.zenterel.ui.UserAreaAdapter
import app.base2.BaseActivity
import app.binding.CreateCustomLessonBinding
import app.inquiry2.InquiryAdapter
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.hideKeyboard
import app.quaberex.util.lessonTimeComparator
import app.quaberex.util.toVisibleObservable
import app.quaberex.util.weekDayComparator

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.melterio.quaberex.data.entity.CustomLessonDetail
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.presentation.addJoinArea.view.AddJoinAreaActivity
import com.melterio.quaberex.presentation.createCustomLesson.viewModel.CreateCustomLessonViewModel
import com.melterio.quaberex.presentation.joinAreaList.view.JoinAreaListActivity
import com.melterio.quaberex.presentation.myCustomLessonList.view.MyCustomLessonListActivity

import org.jetbrains.anko.toast
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign
import androidx.activity.result.ActivityResultLauncher
import com.tedpark.tedpermission.rx2.TedRx2Permission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class CreateCustomLessonActivity : BaseActivity() {

    companion object {
        /**
         * Launches through the caller's ActivityResultLauncher so the caller receives the
         * RESULT_OK set on a successful submit; the source string is stored as an extra and read
         * back only for the analytics event in onCreateClicked.
         */
        fun startActivity(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            source: String
        ) {
            launcher.launch(
                AnkoInternals.createIntent(
                    activity,
                    CreateCustomLessonActivity::class.java,
                    arrayOf(IntentExtras.EDATA_SOURCE to source)
                )
            )
        }
    }

    /**
     * Assigned in onCreate before any other method runs; every listener and subscription reads
     * views through it.
     */
    private lateinit var binding: CreateCustomLessonBinding

    // Resolved lazily from the activity's view model store and scope
    val viewModel: CreateCustomLessonViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            CreateCustomLessonViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }
    /**
     * Holds every Rx subscription made by this screen, including the permission and picker chain,
     * so one clear() in onDestroy releases them all.
     */
    private val disposables = CompositeDisposable()
    /**
     * Age and score adapters are built with true, day-of-week and time with false;
     * bindLessonDetail matches this by restoring age and score with onItemSelected and the other
     * two with onMultiItemSelected.
     */
    private val ageRangeAdapter = InquiryAdapter(true) {updateCreateButtonState()}
    /**
     * The add callback opens the same add-area screen as tapping addAreaContainer.
     */
    private val areaAdapter = UserAreaAdapter(
        callBack = {
            updateCreateButtonState()
        },
        addCallback = {
            AddJoinAreaActivity.startActivity(this, "create_custom_lesson")
        },
        multiSelect = true
    )
    private val scoreAdapter = InquiryAdapter(true) {updateCreateButtonState()}
    private val dayOfWeekAdapter = InquiryAdapter(false) {updateCreateButtonState()}
    private val timeAdapter = InquiryAdapter(false) {updateCreateButtonState()}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come first because both following calls reach views through binding.
        binding = CreateCustomLessonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before observeViewModel, so the adapters already hold their option lists when a
        // saved draft arrives and is re-applied by bindLessonDetail.
        bindClickListeners()
        observeViewModel()
    }

    private fun bindClickListeners() {

        // Every subscription goes to the activity's disposables, cleared in onDestroy.
        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finishOnBackClick()
            }, { it.printStackTrace() })
        disposables += ClickThrottle.throttleClick(binding.saveContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSaveClicked()
            }, { it.printStackTrace() })
        disposables += ClickThrottle.throttleClick(binding.createCustomLessonButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onCreateClicked()
            }, { it.printStackTrace() })
        disposables += binding.background.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideKeyboardOnBackgroundClick()
            }, { it.printStackTrace() })

        // Name and purpose edits re-check whether the form is complete.
        for (editText in listOf(binding.nameEditText, binding.purposeEditText)) {
            disposables += editText.textChanges()
                .skipInitialValue()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateCreateButtonState()
                }, { it.printStackTrace() })
        }

        disposables += ClickThrottle.throttleClick(binding.addAreaContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openAddAreaOnClick()
            }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.areaSettingContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openAreaListOnClick()
            }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.deleteVideoButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                clearVideoOnDeleteClick()
            }, { it.printStackTrace() })
        disposables += ClickThrottle.throttleClick(binding.addVideoButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                pickVideoOnAddClick()
            }, { it.printStackTrace() })

        // Areas show in two columns; the option groups below use wrapping flexbox rows so labels
        // of any width flow onto new lines.
        binding.areaRecyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.areaRecyclerView.adapter = areaAdapter

        binding.ageRangeRecyclerView.layoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
        }
        // Option labels are fixed here; the strings selected from them are what onCreateClicked
        // passes to the view model.
        ageRangeAdapter.submitList(listOf("10대", "20대", "30대", "40대", "50대", "60대 이상"))
        binding.ageRangeRecyclerView.adapter = ageRangeAdapter

        binding.scoreRecyclerView.layoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
        }
        scoreAdapter.submitList(listOf("아예 처음", "1년 미만", "1-3년", "3년 이상"))
        binding.scoreRecyclerView.adapter = scoreAdapter

        binding.dayOfWeekRecyclerView.layoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
        }
        dayOfWeekAdapter.submitList(listOf("월", "화", "수", "목", "금", "토", "일", "프로님과 상담 후 결정"))
        binding.dayOfWeekRecyclerView.adapter = dayOfWeekAdapter

        binding.timeRecyclerView.layoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
        }
        timeAdapter.submitList(listOf("9시 이전", "9-12시", "12-15시", "15-18시", "18시 이후", "프로님과 상담 후 결정"))
        binding.timeRecyclerView.adapter = timeAdapter
    }

    private fun finishOnBackClick() {
        finish()
    }

    /**
     * Saving is left to the view model; the result comes back through saveLiveData as the save
     * icon's selected state.
     */
    private fun onSaveClicked() {
        viewModel.onSaveButtonClicked()
    }

    private fun onCreateClicked() {
        // The button is always clickable; its selected flag, kept by updateCreateButtonState,
        // marks the form complete, and otherwise only a toast appears.
        if (binding.createCustomLessonButton.isSelected) {
            val name = binding.nameEditText.text.toString().trim()
            val purpose = binding.purposeEditText.text.toString().trim()

            // Day and time selections are read with comparators, so their order comes from those
            // comparators rather than from tap order.
            val possible_time =
                timeAdapter.getSelectedItem(lessonTimeComparator)
            val possible_day =
                dayOfWeekAdapter.getSelectedItem(weekDayComparator)
            val age = ageRangeAdapter.getSelectedItem()
            val score = scoreAdapter.getSelectedItem()
            val location = areaAdapter.getSelectedArea()
            // The first area is required by the button check, yet falls back to an empty name and
            // 0.0 coordinates when missing.
            val location_name1 = location.getOrNull(0)?.name ?: ""
            val location_lat1 = location.getOrNull(0)?.lat ?: 0.0
            val location_lng1 = location.getOrNull(0)?.lng ?: 0.0
            val content = binding.contentEditText.text.toString().trim()
            // The second area stays null when absent: with one area selected, name2, lat2 and lng2
            // are all null while the first-area fields hold real values.
            val location_name2 = location.getOrNull(1)?.name
            val location_lat2 = location.getOrNull(1)?.lat
            val location_lng2 = location.getOrNull(1)?.lng

            // Positional: the view model's parameters carry the same order under other names.
            viewModel.onCreateButtonClicked(
                name,
                purpose,
                possible_time,
                possible_day,
                age,
                score,
                location_name1,
                location_lat1,
                location_lng1,
                content,
                location_name2,
                location_lat2,
                location_lng2,
            )
        } else {
            toast(
                "지역, 요일 등 모든 항목을 입력해주세요."
            )
        }

        // Logged after both branches, so an incomplete-form tap is recorded the same as a submit;
        // the source defaults to an empty string when the extra is absent.
        AnalyticsTracker.logEvent(
            this,
            "lesson_custom_submit_click",
            "source" to (intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: "")
        )

    }

    private fun hideKeyboardOnBackgroundClick() {
        hideKeyboard()
    }

    private fun openAddAreaOnClick() {
        AddJoinAreaActivity.startActivity(this, "create_custom_lesson")
    }

    private fun openAreaListOnClick() {
        JoinAreaListActivity.startActivity(this, "create_custom_lesson")
    }

    private fun clearVideoOnDeleteClick() {
        // An empty list is how a cleared video is expressed; the selectedImageLiveData observer
        // then hides the preview and shows the add button again.
        viewModel.onImageSelected(mutableListOf())
    }

    private fun pickVideoOnAddClick() {
        requestMediaPermissionAndPickVideo()
    }

    /**
     * Permission is asked first; only a granted result opens the bottom picker, which is limited
     * to one video.
     */
    private fun requestMediaPermissionAndPickVideo() {
        TedRx2Permission.with(this)
            .setPermissions(*AppUtils.getMediaPermission())
            .setRationaleTitle("앨범 접근 권한이 필요해요")
            .setRationaleMessage("프로님에게 스윙 영상과 함께\n레슨 신청하는 데만 사용돼요.")
            .setDeniedTitle("앨범 접근 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 저장공간 접근을 허용해주세요.")
            .request().toObservable().flatMap {
                if (it.isGranted) {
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
                    // A denied permission emits an empty list, which flows on to onImageSelected
                    // exactly like deleting the current video.
                    io.reactivex.Observable.just(listOf<Uri>())
                }
            }
            .map { uris ->
                val mediaItems = mutableListOf<IMediaItem>()
                // Each picked Uri is converted through AppUtils.toPostMedia so the view model
                // receives IMediaItem values rather than raw Uris.
                mediaItems.addAll(uris.map { uri -> AppUtils.toPostMedia(this, uri) })
                mediaItems
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The chosen media does not update views here; the preview changes only when
                // selectedImageLiveData emits.
                viewModel.onImageSelected (it)
            }, { it.printStackTrace() })
            .also { disposables += it }
    }

    /**
     * Called from every adapter callback, text edit, restored draft and area list change, so the
     * flag always reflects the current form.
     */
    private fun updateCreateButtonState() {
        val name = binding.nameEditText.text.trim()
        val purpose = binding.purposeEditText.text.trim()
        // All seven must hold; trimming means a whitespace-only name such as "  " counts as empty
        // and leaves the button unselected.
        val enabled = name.isNotEmpty() &&
                purpose.isNotEmpty() &&
                ageRangeAdapter.getSelectedItem().isNotEmpty() &&
                scoreAdapter.getSelectedItem().isNotEmpty() &&
                dayOfWeekAdapter.getSelectedItem().isNotEmpty() &&
                timeAdapter.getSelectedItem().isNotEmpty() &&
                areaAdapter.getSelectedArea().isNotEmpty()

        binding.createCustomLessonButton.isSelected = enabled
    }

    /**
     * Restores a previously saved draft into the text fields and option adapters; areas are not
     * restored here and come through areaListLiveData.
     */
    private fun bindLessonDetail(detail: CustomLessonDetail) {
        binding.nameEditText.setText(detail.name ?: "")
        binding.purposeEditText.setText(detail.title ?: "")

        binding.contentEditText.setText(detail.content ?: "")

        detail.age?.let { ageRangeAdapter.onItemSelected(it) }
        detail.score?.let { scoreAdapter.onItemSelected(it) }
        detail.possible_day?.let { dayOfWeekAdapter.onMultiItemSelected(it) }
        detail.possible_time?.let { timeAdapter.onMultiItemSelected(it) }
        // Re-checks completeness once every field has been filled from the draft.
        updateCreateButtonState()


    }

    private fun observeViewModel() {

        // Progress values are mapped to a View visibility before being applied to the overlay.
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visibility ->
                binding.progressContainer.visibility = visibility
            }, { it.printStackTrace() })

        // Each emission of savedCustomLesson re-applies the draft, overwriting what the user has
        // typed.
        disposables += ClickThrottle.toObservable(this, viewModel.savedCustomLesson)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ detail ->
                bindLessonDetail(detail)
            }, { it.printStackTrace() })

        disposables += ClickThrottle.toObservable(this, viewModel.saveLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isSelected ->
                binding.saveImageView.isSelected = isSelected
            }, { it.printStackTrace() })

        // true sets RESULT_OK for the launcher's caller, opens the user's lesson list and closes
        // this screen; false keeps the form open with a failure toast.
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result) {
                    this@CreateCustomLessonActivity.setResult(
                            Activity.RESULT_OK
                    )
                    // Started before finish so the list screen replaces this one in the back
                    // stack.
                    MyCustomLessonListActivity.startActivity(
                            this@CreateCustomLessonActivity,
                            "create_custom_lesson",
                            true
                    )
                    finish()
                } else {
                    toast(
                            "맞춤 레슨 작성 실패하였습니다!\n고객센터로 문의 해주세요." )
                }
            }, { it.printStackTrace() })

        disposables += ClickThrottle.toObservable(this, viewModel.selectedImageLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ selectedMedia ->
                Log.d("SELECTED_VIDEO_DEBUG", selectedMedia.toString())
                if (selectedMedia.isNotEmpty()) {
                    // Only the first item is previewed; an item that is not a LocalPostMediaItem
                    // loads a null video into Glide.
                    selectedMedia.getOrNull(0)?.let { mediaItem  ->
                        Glide.with(this)
                            .load((mediaItem as? LocalPostMediaItem)?.video)
                            .centerCrop()
                            .into(binding.currentVideoImageView)
                        binding.currentVideoImageView.visibility = View.VISIBLE
                        binding.addVideoButton.visibility = View.GONE
                        binding.deleteVideoButton.visibility = View.VISIBLE
                    }
                } else {
                    // An empty selection restores the add button and hides the preview and delete
                    // button.
                    binding.currentVideoImageView.visibility = View.GONE
                    binding.addVideoButton.visibility = View.VISIBLE
                    binding.deleteVideoButton.visibility = View.GONE
                }
            }, { it.printStackTrace() })

        // Each emitted area is added to the adapter's current selection.
        disposables += viewModel.selectedAreaSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userArea ->
                areaAdapter.addSelected(userArea)
            }, { it.printStackTrace() })

        disposables += ClickThrottle.toObservable(this, viewModel.areaListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // With no areas the list is hidden and only the add-area container is shown.
                if (it.isEmpty()) {
                    binding.areaRecyclerView.visibility = View.GONE
                    binding.addAreaContainer.visibility = View.VISIBLE
                } else {
                    binding.areaRecyclerView.visibility = View.VISIBLE
                    binding.addAreaContainer.visibility = View.GONE
                }
                // Shown only when exactly two real areas (not the add button) exist
                binding.areaSettingContainer.visibility =
                    if (it.filter { !it.isAddUserAreaButton() }.size != 2) View.GONE else View.VISIBLE
                // Items are submitted first so clearSelectedArea works against the new list.
                areaAdapter.submitList(it)
                // The selection may change here, so the button state is recomputed right after.
                areaAdapter.clearSelectedArea(it)
                updateCreateButtonState()
            }, { throwable ->
                throwable.printStackTrace()
            })
    }


    override fun onDestroy() {
        // Cleared before super.onDestroy so no subscriber touches views of a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
