/*
 * Loads the instructor's profile images, splits them into one main image and the remaining images,
 * lets the screen add, replace and delete them, then patches both back. The init block fetches on
 * the io scheduler and posts the instructor and both lists. The handlers change the lists with
 * value, so they must run on the main thread. Saving needs a main image. It turns loadingSubject
 * on, and success ends with resultSubject emitting true. A rejected message or an error instead
 * sends a toast and turns loading off.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorImage.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.LessonUseCase
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.InstructorImage
import com.melterio.quaberex.data.entity.V2LessonInstructor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class EditInstructorImageListViewModel (
    private val lessonUseCase: LessonUseCase
) : BaseViewModel() {

    internal val instructorLiveData = MutableLiveData<V2LessonInstructor>()
    internal val resultSubject =
        PublishSubject.create<Boolean>()
    internal val toastSubject = PublishSubject.create<String>()
    internal val mainImageListLiveData = MutableLiveData<List<InstructorImage>>()
    internal val imageListLiveData = MutableLiveData<List<InstructorImage>>()
    internal val loadingSubject = PublishSubject.create<Boolean>()

    init {
        val getInstructorDisposable = lessonUseCase.getInstructorSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ instructorResponse ->
                instructorResponse.data?.let { instructorInfo ->
                    instructorLiveData.postValue(instructorInfo)
                    // The first URL becomes the main image and the rest the other list, e.g. [a,
                    // b, c] gives main [a] and others [b, c]; an empty list gives two empty lists.
                    mainImageListLiveData.postValue(
                        instructorInfo.profileImages.take(1).map { InstructorImage(url = it) }
                    )
                    imageListLiveData.postValue(
                        instructorInfo.profileImages.drop(1).map { InstructorImage(url = it) }
                    )
                }
            },{ it.printStackTrace() })

        compositeDisposable += getInstructorDisposable
    }

    fun onMainImageSelected(
        url: String,
        id: Int
    ) {
        // Replaces any current main image, so this list holds at most one entry.
        mainImageListLiveData.value = listOf(InstructorImage(id, url))
    }

    fun onMainImageDeleteClicked() {
        mainImageListLiveData.value = listOf()
    }

    fun onImageSelected(url: String, id: Int) {
        // Appends without checking for duplicates; if the list is still null a new one is started.
        imageListLiveData.value =
            imageListLiveData.value?.plus(InstructorImage(id, url)) ?: listOf(InstructorImage(id, url))
    }

    fun onImageDeleteClicked(image: String) {
        // Removes every image with that url, so duplicates are removed together.
        imageListLiveData.value =  imageListLiveData.value?.filter{ it.url != image } ?: listOf()
    }

    fun onImageSaveButtonClicked() {
        val mainImage = mainImageListLiveData.value?.firstOrNull()
        val imageList = imageListLiveData.value ?: listOf()
        // With no main image nothing happens: no loading, no request and no toast.
        mainImage?.let {
            loadingSubject.onNext(true)
            val patchInstructorImageListDisposable = lessonUseCase.patchInstructorImageListSingle(it, imageList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ instructorInfoResponse ->
                    Log.d("PATCH_IMAGE_DEBUG", instructorInfoResponse.toString())
                    if (instructorInfoResponse.message == "ok" || instructorInfoResponse.message == "OK") {
                        // Loading is not turned off here; only the failure paths send false to
                        // loadingSubject.
                        resultSubject.onNext(true)
                    } else {
                        toastSubject.onNext("이미지 업로드 실패")
                        loadingSubject.onNext(false)
                    }
                }, {
                    // Errors are not printed; the toast and loading reset are their only effect.
                    toastSubject.onNext("이미지 업로드 실패")
                    loadingSubject.onNext(false)
                })

            compositeDisposable += patchInstructorImageListDisposable
        }
    }
}
