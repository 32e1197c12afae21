/*
 * Loads one custom lesson and sends the user's edits back as a patch request, compressing and
 * attaching a newly picked local video when there is one. initCustomLessonid must finish first: it
 * fills customLesson, saveLiveData and selectedImageLiveData, and patchCustomLesson sends nothing
 * while customLesson is unset. onEditButtonClicked sets isLoading and emits progress true, then
 * either compresses the video or goes straight to patchCustomLesson. Every path that ends an edit
 * emits progress false and clears isLoading, and resultSubject emits true only after a successful
 * patch.
 */
package com.melterio.quaberex.presentation.editCustomLesson.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.plusAssign
import app.repository.LessonUseCase
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CustomLessonDetail
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.MultipartBody

class EditCustomLessonViewModel (
    private val context : Context,
    private val lessonUseCase : LessonUseCase
): BaseViewModel() {

    internal val resultSubject = PublishSubject.create<Boolean>()
    /**
     * Nullable so that "not loaded yet" differs from "not saved"; wherever it is read, null counts
     * as false.
     */
    internal val saveLiveData = MutableLiveData<Boolean?>()
    internal val progressSubject = PublishSubject.create<Boolean>()
    internal val selectedImageLiveData = MutableLiveData<List<IMediaItem>>()
    internal val customLesson = MutableLiveData<CustomLessonDetail?>()
    /**
     * Blocks a second edit while one is in flight; only the failure and completion paths below
     * reset it.
     */
    internal var isLoading = false

    fun initCustomLessonid(id: Int){
        // The subscription runs on an io thread, so every update here uses postValue rather than
        // setting value.
        compositeDisposable += lessonUseCase.getCustomLessonByIdSingle(id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // A remote media item is posted only when both the thumbnail and the original
                // video are present; otherwise the selection keeps its current value.
                if(!it.video_thumbnail.isNullOrEmpty() && !it.original_video.isNullOrEmpty()){
                    selectedImageLiveData.postValue(mutableListOf(
                        RemotePostMediaItem(
                            Type.VIDEO,
                            it.video_thumbnail,
                            video = it.original_video
                        )
                    ))
                }
                // A null is_saved becomes false.
                saveLiveData.postValue(it.is_saved == true)
                customLesson.postValue(it)
            }, {
                // Load errors are only printed, so customLesson stays null and later edits end
                // early in patchCustomLesson.
                it.printStackTrace()
            })
    }

    fun onImageSelected(list: List<IMediaItem>) {
        // Setting value directly means this must be called on the main thread.
        selectedImageLiveData.value = list
    }

    fun onSaveButtonClicked() {
        // A missing value counts as false, so the first click stores true.
        saveLiveData.value = !(saveLiveData.value ?: false)
    }

    fun onEditButtonClicked(
        name : String,
        title : String,
        time : String,
        weekDay : String,
        ageRange : String,
        score : String,
        content : String,
    ) {

        if (isLoading) {
            return
        } else {
            isLoading = true
        }

        // Every early exit after this point must emit false again to clear the progress state.
        progressSubject.onNext(true)
        val parts = mutableListOf<MultipartBody.Part>()
        Log.d("WEEK_DAY_DEBUG", weekDay)
        // Holds the existing video URL only when the first item is a remote one; a newly picked
        // local video sends an empty path and goes as file parts instead.
        var videoPath : String = (selectedImageLiveData.value?.getOrNull(0) as? RemotePostMediaItem)?.video ?: ""

        // Only the first selected item is looked at; any later items are ignored.
        val item = (selectedImageLiveData.value?.getOrNull(0) as? LocalPostMediaItem)
        item?.let {
            if(item.video != null) {
                // Compress the picked local video and upload it as multipart parts
                compositeDisposable += Single.just(item!!.video!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map {
                        // Inside the chain, so a compression failure reaches the error handler.
                        AppUtils.convertLocalMediaItemToVideoMultipartBody(
                            context,
                            item,
                            AppUtils.getCompressVideoFileByUri(context, it)
                        )
                    }
                    .subscribe({ pair ->
                        parts.add(pair.first)
                        // The second part is optional and is added only when the conversion
                        // returns one.
                        pair.second?.let {
                            parts.add(it)
                        }
                        patchCustomLesson(
                            name,
                            title,
                            time,
                            weekDay,
                            ageRange,
                            score,
                            content,
                            videoPath,
                            parts
                        )

                    }, {
                        // A compression or conversion failure ends the edit without sending a
                        // patch.
                        it.printStackTrace()
                        progressSubject.onNext(false)
                        isLoading = false
                    })
            } else
                patchCustomLesson(
                    name,
                    title,
                    time,
                    weekDay,
                    ageRange,
                    score,
                    content,
                    videoPath,
                    null
                )
        } ?: run {
            // Reached when nothing is selected or the first item is not local, so no file parts
            // are sent.
            patchCustomLesson(
                name,
                title,
                time,
                weekDay,
                ageRange,
                score,
                content,
                videoPath,
                null
            )
        }
    }

    private fun patchCustomLesson(
        name : String,
        title : String,
        time : String,
        weekDay : String,
        ageRange : String,
        score : String,
        content : String,
        video : String,
        list: MutableList<MultipartBody.Part>?
        ){

        // Sends nothing when the lesson has not been loaded yet.
        val id = customLesson.value?.id ?: run {
            // Resetting here keeps the edit button usable after an attempt made before the lesson
            // has loaded.
            progressSubject.onNext(false)
            isLoading = false
            return
        }

        // The saved flag is read when the request is built, so a toggle made during compression is
        // still included.
        compositeDisposable += lessonUseCase.patchCustomLessonSingle(
            id,
            name = name,
            title = title,
            time =  time,
            weekDay = weekDay,
            ageRange = ageRange,
            score = score,
            content = content,
            isSaved = saveLiveData.value ?: false,
            video = video,
            videoFileList = list
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // The id is read again here and falls back to 0 if the lesson has been cleared
                // since the request was sent.
                val doc = customLesson.value?.id?: 0
                AnalyticsTracker.logEvent(
                    context,
                    "lesson_custom_detail_edit",
                    "custom_inquiry_id" to doc.toString()
                )
                // Callers are told of success before the progress indicator is cleared.
                resultSubject.onNext(true)
                progressSubject.onNext(false)
                isLoading = false
            }, {
                // Patch errors are dropped without notice, so resultSubject emits nothing on
                // failure.
                progressSubject.onNext(false)
                isLoading = false
            })
    }
}
