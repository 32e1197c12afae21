/*
 * Keeps an editable list of the instructor's videos and saves it back. The list is fetched in
 * init. onDeleteButtonClicked removes entries by fileId, and uploadVideo appends the entry
 * returned for each upload. onSaveButtonClicked sends the whole current list. loadingSubject turns
 * true before each upload or save. It turns false when an upload ends or a save fails, while a
 * successful save emits resultSubject instead. Deletion uses setValue and needs the main thread,
 * but network callbacks post from io threads.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorVideo.viewModel

import android.net.Uri
import android.util.Log

import androidx.lifecycle.MutableLiveData

import app.quaberex.util.plusAssign

import app.repository.LessonUseCase

import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.InstructorVideoData
import com.melterio.quaberex.data.entity.V2LessonInstructor

import io.reactivex.schedulers.Schedulers

import io.reactivex.subjects.BehaviorSubject

class EditInstructorVideoViewModel(
    private val lessonUseCase: LessonUseCase
) : BaseViewModel() {

    internal val instructorLiveData = MutableLiveData<V2LessonInstructor>()
    internal val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    internal val toastSubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val videoListLiveData = MutableLiveData<List<InstructorVideoData>>()
    internal val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        compositeDisposable += lessonUseCase.getInstructorVideoListSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ getInstructorVideoListResponse ->
                videoListLiveData.postValue(getInstructorVideoListResponse.data ?: emptyList())
            }, {
                // A failed fetch leaves videoListLiveData unset, so a later save does nothing.
                toastSubject.onNext("영상을 불러오지 못했습니다.")
                it.printStackTrace()
            })
    }

    fun onDeleteButtonClicked(video: InstructorVideoData) {
        // Every entry sharing the clicked video's fileId is removed, so two entries with fileId 5
        // both go.
        videoListLiveData.value =
            videoListLiveData.value?.filterNot { it.fileId == video.fileId } ?: emptyList()
    }

    fun onSaveButtonClicked() {
        val videoList = videoListLiveData.value

        // If the list was never loaded, save sends nothing and loading is not shown.
        videoList?.let { videoListValue ->

            loadingSubject.onNext(true)
            compositeDisposable += lessonUseCase.patchInstructorVideoListSingle(videoListValue)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    if (it.message == "OK" || it.message == "ok") {
                        resultSubject.onNext(true)
                    } else {
                        // A reply other than "OK" or "ok" only clears loading, with no toast.
                        loadingSubject.onNext(false)
                    }
                }, {
                    loadingSubject.onNext(false)
                    toastSubject.onNext("영상 업로드에 실패했습니다.")
                    it.printStackTrace()
                })
        }

    }

    /**
     * Uploads one file and appends the returned entry, keeping loading shown until the call ends.
     */
    internal fun uploadVideo(uri: Uri) {
        loadingSubject.onNext(true)
        compositeDisposable += lessonUseCase.uploadInstructorVideoSingle(uri)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ data ->
                Log.d("UPLOAD_VIDEO_DEBUG", data.toString())
                // If no list has been loaded yet, the upload starts a new one-item list.
                val newVideoList = videoListLiveData.value?.plus(data) ?: listOf(data)
                // postValue is used because this runs on an io thread.
                videoListLiveData.postValue(newVideoList)
                loadingSubject.onNext(false)
            }, {
                loadingSubject.onNext(false)
                toastSubject.onNext("영상 업로드에 실패했습니다.")
                it.printStackTrace()
            })
    }
}
