package com.melterio.quaberex.presentation.cropImage.viewModel

import android.graphics.Bitmap
import app.quaberex.util.plusAssign
import app.repository.LessonUseCase
import com.melterio.quaberex.common.BaseViewModel
import kz.b_2

class CropImageViewModel(
    private val lessonUseCase: LessonUseCase
): BaseViewModel() {

    /**
     * A missing url arrives as an empty string and a missing id as 0, so the nullable id is never
     * null on this path.
     */
    internal val imageUrlSubject: b_2<Pair<String, Int?>> = b_2.create()
    internal val toastSubject: b_2<String> = b_2.create()

    /**
     * A failed upload only emits a toast message, so imageUrlSubject never receives an error.
     */
    fun onFileCropped(bitmap: Bitmap) {
        compositeDisposable += lessonUseCase.uploadInstructorImageSingle(bitmap)
            .subscribeOn(jz.b_2.io())
            .observeOn(jz.b_2.io())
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
