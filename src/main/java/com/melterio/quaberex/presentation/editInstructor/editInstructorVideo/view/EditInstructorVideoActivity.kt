/*
 * Lets a user manage a horizontal list of up to 10 instructor videos, adding them from the
 * gallery, deleting them and saving, with the view model holding the list and doing the work.
 * Tapping the add tile asks for video permission, then opens a video picker, checks the clip's
 * duration and hands accepted clips to the view model. The view model's subjects and list updates
 * flow back into the UI. Success on save sets RESULT_OK and closes the screen. All subscriptions
 * share one CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorVideo.view

import app.quaberex.util.plusAssign
import app.ui.instructor.InstructorVideoAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import com.gun0912.tedpermission.rx2.TedRx2Permission
import com.melterio.quaberex.data.entity.InstructorVideoData
import com.melterio.quaberex.presentation.editInstructor.editInstructorVideo.viewModel.EditInstructorVideoViewModel
import app.binding.ActivityEditInstructorVideoBinding
import gun0912.tedbottompicker.TedRxBottomPicker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.getMediaDuration
import app.quaberex.util.toVisible

class EditInstructorVideoActivity : BaseActivity() {
    companion object {
        /**
         * Launches through the caller's ActivityResultLauncher, so the caller receives the
         * RESULT_OK this screen sets after a successful save.
         */
        fun startActivity(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>) {
            val intent = activity.intentFor<EditInstructorVideoActivity>()
            launcher.launch(intent)
        }
    }

    val viewModel: EditInstructorVideoViewModel by viewModel()
    /**
     * Collects every subscription made here, including a new one on each add-tile tap and each
     * picker opening, so that all of them are disposed together in onDestroy.
     */
    private val disposables = CompositeDisposable()

    lateinit var binding: ActivityEditInstructorVideoBinding

    /**
     * The add tile starts the permission-then-picker flow, delete passes the tapped item to the
     * view model, and detail taps do nothing.
     */
    private val videoAdapter = InstructorVideoAdapter(
        onAddButtonClicked = {
            requestVideoPermission()
        },
        onVideoDetailClicked = {
        },
        onDeleteButtonClicked = {
            viewModel.onDeleteButtonClicked(it)
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initViews and observeViewModel run, because both
        // read views from it.
        binding = ActivityEditInstructorVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A false emission leaves the screen open; only true ends it with RESULT_OK.
                if (it) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }, { it.printStackTrace() })

        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast(it)
            }, { it.printStackTrace() })

        disposables += viewModel.loadingSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Shows or hides the loading overlay according to the view model's loading flag.
                binding.loadingContainer.visibility = toVisible(it)
            }, { it.printStackTrace() })

        // Each emitted list fully replaces the adapter's contents. For example, 3 videos give a
        // subtitle ending in (3/10) and 4 adapter entries, with the add tile last. At 10 videos
        // the tile is left out, so no further video can be added.
        disposables += ClickThrottle.toObservable(this, viewModel.videoListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->

                binding.subTitleTextView.text = "30초 이내의 세로 영상을 올려주세요. (${items.size}/10)"
                // Below the limit of 10 videos, an "add" tile follows the list
                if (items.size < 10) {
                    videoAdapter.submitList(items + InstructorVideoData.createAdd())
                } else {
                    videoAdapter.submitList(items)
                }

            }, { it.printStackTrace() })
    }

    private fun initViews() {
        binding.videoRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.videoRecyclerView.adapter = videoAdapter


        // Swallows clicks on the loading overlay
        disposables += ClickThrottle.throttleClick(binding.loadingContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, { it.printStackTrace() })

        // Saving only asks the view model to act; the screen closes later, when resultSubject
        // emits true.
        disposables += ClickThrottle.throttleClick(binding.saveTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onSaveButtonClicked()
            }, { it.printStackTrace() })
    }

    private fun requestVideoPermission() {
        disposables += TedRx2Permission.with(this)
            .setPermissions(*AppUtils.videoPermission)
            .setRationaleTitle("앨범 접근 권한이 필요해요")
            .setRationaleMessage("스윙영상을 등록하기 위해 앨범 접근 권한이 필요해요.")
            .setDeniedTitle("앨범 접근 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 저장공간 접근을 허용해주세요.")
            .request()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // When permission is not granted, nothing further happens here and the picker
                // stays closed.
                if (it.isGranted) {
                    openVideoPicker()
                }
            }, Throwable::printStackTrace)
    }

    private fun openVideoPicker() {
        disposables += TedRxBottomPicker.with(this)
            .showVideoMedia()
            .setPreviewMaxCount(500)
            .showGalleryTile(true)
            .setTitle("스윙 비디오 선택")
            .showCameraTile(false)
            .show()
            .subscribe({
                // The duration is compared against 30 * 1000, so it is expected in milliseconds.
                val duration = it.getMediaDuration(this)
                // Only videos up to 30 seconds are accepted
                if (duration > 30 * 1000) {
                    toast("30초 이내의 영상을 선택해 주세요.")
                } else {
                    viewModel.uploadVideo(it)
                }
            }, { it.printStackTrace() })
    }

    override fun onDestroy() {
        // Disposing here stops callbacks from touching the binding or calling finish after the
        // activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
