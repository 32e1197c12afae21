/*
 * Holds the state of a screen that builds a profile picture from an icon and a background colour,
 * and uploads the result. At construction it fetches two JSON lists of strings, one for icons and
 * one for backgrounds, and publishes them through LiveData. The two selection handlers keep the
 * chosen icon and background in step. Saving turns the bitmap into a file, uploads it, and reports
 * success or failure on resultSubject.
 */
package com.melterio.quaberex.presentation.createSimpleProfile.viewModel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import app.repository.AppConfigRepository
import app.repository.MemberRepository
import app.quaberex.util.AppUtils
import app.quaberex.util.plusAssign
import io.reactivex.schedulers.Schedulers

class CreateSimpleProfileViewModel(
    private val context: Context,
    private val settingUseCase: AppConfigRepository,
    private val memberUseCase: MemberRepository
): BaseViewModel() {

    internal val prevProfileLiveData = MutableLiveData<String>()
    internal val iconListLiveData = MutableLiveData<MutableList<String>>()
    internal val backgroundListLiveData = MutableLiveData<MutableList<String>>()
    internal val selectedIconLiveData = MutableLiveData<String>()
    internal val selectedBackgroundLiveData = MutableLiveData<String>()
    internal val resultSubject = PublishSubject.create<Boolean>()
    /**
     * Set and cleared by onSaveImageClicked so that only one upload runs at a time.
     */
    private var saveInProgress: Boolean = false

    init {

        // The content is parsed as a JSON array of strings. postValue is used because the result
        // arrives on an io thread. If the fetch or the parse fails, the trace is printed and the
        // list stays null.
        compositeDisposable += settingUseCase.getDefaultProfileIconStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { Gson().fromJson(it.content, Array<String>::class.java).toMutableList() }
            .subscribe({
                iconListLiveData.postValue(it)
            }) {
                it.printStackTrace()
            }

        compositeDisposable += settingUseCase.getDefaultProfileBackgroundStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { Gson().fromJson(it.content, Array<String>::class.java).toMutableList() }
            .subscribe({
                backgroundListLiveData.postValue(it)
            }) {
                it.printStackTrace()
            }
    }


    fun initPrevProfile(image: String) {
        // An empty string leaves any earlier value in place.
        if (image.isNotEmpty()) {
            prevProfileLiveData.value = image
        }
    }

    fun onBackgroundSelected(color: String) {
        // The equality check stops observers from being notified again with the same value.
        if (selectedBackgroundLiveData.value != color) {
            selectedBackgroundLiveData.value = color
        }
        // If no icon has been picked yet, the first loaded icon is chosen so that both parts of
        // the picture are set. If the list is null or empty, the icon stays null.
        if (selectedIconLiveData.value == null) {
            iconListLiveData.value?.getOrNull(0)?.let {
                selectedIconLiveData.value = it
            }
        }
    }

    fun onIconSelected(url: String) {
        if (selectedIconLiveData.value != url) {
            selectedIconLiveData.value = url
        }
        // This mirrors onBackgroundSelected: the first loaded background is used when none has
        // been chosen yet.
        if (selectedBackgroundLiveData.value == null) {
            backgroundListLiveData.value?.getOrNull(0)?.let {
                selectedBackgroundLiveData.value = it
            }
        }
    }

    fun onSaveImageClicked(bitmap: Bitmap) {
        // Taps are dropped while an upload is pending. The flag is cleared on both success and
        // error, so saving can be retried.
        if (saveInProgress) {
            return
        }
        saveInProgress = true
        // The bitmap is written to a file, wrapped as a Uri, and turned into a multipart part. The
        // first element of that pair is then uploaded.
        compositeDisposable += Single.fromCallable { createImageUri(bitmap) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { AppUtils.getMultiPartByFile(context, it) }
            .flatMap { memberUseCase.uploadUserProfilePhoto(it.first) }
            .subscribe({
                // A successful upload emits true; a failure emits false.
                resultSubject.onNext(true)
                saveInProgress = false
            }, {
                it.printStackTrace()
                saveInProgress = false
                resultSubject.onNext(false)
            })
    }

    /**
     * This writes to storage, so it is only called on the io scheduler.
     */
    private fun createImageUri(bitmap: Bitmap): Uri {
        val imageFile = AppUtils.getImageFileByBitmap(context, bitmap)
        return Uri.fromFile(imageFile)
    }



}
