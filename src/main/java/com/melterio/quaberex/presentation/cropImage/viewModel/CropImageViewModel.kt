/*
 * Uploads a cropped bitmap through the lesson use case and reports the outcome on two subjects:
 * the uploaded image's URL and id on success, or a fixed failure message on the toast subject. The
 * request and its callbacks both run on the io scheduler, so subscribers get events off the main
 * thread.
 */
package com.melterio.quaberex.presentation.cropImage.viewModel

import android.graphics.Bitmap
import app.quaberex.util.plusAssign
import app.repository.LessonUseCase
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers

class CropImageViewModel(
    private val lessonUseCase: LessonUseCase
): BaseViewModel() {

    /**
     * Missing response fields fall back to defaults, with 0 for the id, so the second value is
     * never null from onFileCropped.
     */
    internal val imageUrlSubject: PublishSubject<Pair<String, Int?>> = PublishSubject.create()
    internal val toastSubject: PublishSubject<String> = PublishSubject.create()

    fun onFileCropped(bitmap: Bitmap) {
        compositeDisposable += lessonUseCase.uploadInstructorImageSingle(bitmap)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                // Handle success response
                imageUrlSubject.onNext(Pair(response.data?.url ?: "", response.data?.id ?: 0))
            }, { error ->
                // Handle error response
                toastSubject.onNext("이미지 업로드 실패")
                error.printStackTrace()
            })
    }
}
