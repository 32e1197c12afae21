/*
 * Collects the lesson form, the selected media and a save flag, and sends a create-custom-lesson
 * request through the use case, reporting the outcome on subjects. At construction it subscribes
 * to the latest custom lesson and to the stored member-area preference, keeping the area list and
 * the selected area current. onCreateButtonClicked shows progress and may compress the first
 * selected video into multipart parts on the io scheduler before calling submitCustomLesson. That
 * call then clears progress and the loading flag. Every subscription is added to
 * compositeDisposable.
 */
package com.melterio.quaberex.presentation.createCustomLesson.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import com.google.gson.Gson
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CustomLessonDetail
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.data.entity.UserInfo
import io.reactivex.Single
import app.repository.LessonUseCase
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.subjects.BehaviorSubject
import okhttp3.MultipartBody

class CreateCustomLessonViewModel(
    private val context: Context,
    private val lessonUseCase: LessonUseCase,
    private val rxSharedPreferences: RxSharedPreferences,
) : BaseViewModel() {

    /**
     * Set true when a submission starts and reset to false on every end path: the submit result,
     * the submit error, and the video-preparation error.
     */
    internal var isLoading = false

    /**
     * Get user selected image and video
     */
    internal val selectedImageLiveData = MutableLiveData<List<IMediaItem>>()

    /**
     * Get user area list
     */
    internal val areaListLiveData = MutableLiveData<List<UserArea>>()

    /**
     * Get user selected area subject
     */
    internal val selectedAreaSubject = BehaviorSubject.create<UserArea>()

    /**
     * Emits whether the custom lesson was created
     */
    internal val resultSubject = BehaviorSubject.create<Boolean>()

    /**
     * Save option sent with the created lesson
     */
    internal val saveLiveData = MutableLiveData<Boolean>()

    /**
     * Latest saved custom lesson
     */
    internal val savedCustomLesson = MutableLiveData<CustomLessonDetail>()

    /**
     * To set progress visibility
     */
    internal val progressSubject = BehaviorSubject.create<Boolean>()

    init {
        // Defaults to saving, so a lesson is sent as saved unless the user toggles it off.
        saveLiveData.value = true

        // The filter turns the single into a maybe, so a latest lesson whose is_saved is not true
        // emits nothing and leaves both live data values untouched.
        compositeDisposable += lessonUseCase.latestCustomLessonSingle
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { lessonDetail -> lessonDetail.is_saved == true }
            .subscribe({
                // postValue is used because this callback runs on the io scheduler, not the main
                // thread.
                savedCustomLesson.postValue(it)
                saveLiveData.postValue(true)
            }, {
                it.printStackTrace()
            })

        /**
         * Load user areas from preferences
         */
        compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_AREA)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                // When Gson returns null, a default UserInfo is used, so the subscriber below
                // always gets an object.
                Gson().fromJson<UserInfo>(it, UserInfo::class.java) ?: UserInfo()
            }
            .subscribe({
                val userAreaList = it.area?.toMutableList() ?: mutableListOf()

                // Only a one-area list gets the add-area button appended: [A] becomes [A, button],
                // while [A, B] stays unchanged.
                if (userAreaList.size == 1) {
                    userAreaList.add(UserArea.buildAddUserAreaButtonType())
                }

                // Button entries are excluded so they are never treated as newly selectable areas.
                val unSelectedAddUserAreaButton = userAreaList.filterNot {
                    it.isAddUserAreaButton()
                }

                // Areas that were not in the previously posted list
                val newAreaList = unSelectedAddUserAreaButton.filter {
                    // On the first emission the live data value is null, so null == false is false
                    // and no area counts as new. Later, if the previous list was [A, button] and
                    // the preference now holds [A, B], the result is [B].
                    areaListLiveData.value?.contains(it) == false
                }

                // The full list, including any button entry, is posted before the new areas are
                // pushed to the subject.
                areaListLiveData.postValue(userAreaList)

                // New areas are pushed in list order, and the subject keeps only the last one for
                // late subscribers.
                newAreaList.forEach { userArea ->
                    selectedAreaSubject.onNext(userArea)
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * The caller passes its arguments by position, so name goes to drivingRangeName, title to
     * courseName, time to clubName, weekDay to date, ageRange to time, score to holeCount and
     * address1 to drivingRangeAddress.
     */
    private fun submitCustomLesson(
        drivingRangeName: String,
        courseName: String,
        clubName: String,
        date: String,
        time: String,
        holeCount: String,
        drivingRangeAddress: String,
        drivingRangeLatitude: Double,
        drivingRangeLongitude: Double,
        courseAddress: String? = null,
        holeAddress: String? = null,
        holeLatitude: Double? = null,
        holeLongitude: Double? = null,
        multipartList: List<MultipartBody.Part>? = null,
    ) {
        // The save flag is read at submit time, so a toggle made during video compression still
        // applies. It falls back to true if unset.
        compositeDisposable += lessonUseCase.createCustomLessonSingle(
            drivingRangeName,
            courseName,
            clubName,
            date,
            time,
            holeCount,
            drivingRangeAddress,
            drivingRangeLatitude,
            drivingRangeLongitude,
            courseAddress,
            holeAddress,
            holeLatitude,
            holeLongitude,
            saveLiveData.value ?: true,
            multipartList,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Success is reported only when the response message equals "ok"; any other
                // message emits false.
                resultSubject.onNext(it.message == "ok")
                progressSubject.onNext(false)
                isLoading = false
            }, {
                // The request failure is reported as false, and progress and loading are cleared
                // so another tap can retry.
                it.printStackTrace()
                resultSubject.onNext(false)
                progressSubject.onNext(false)
                isLoading = false
            })
    }

    internal fun onCreateButtonClicked(
        name: String,
        title: String,
        time: String,
        weekDay: String,
        ageRange: String,
        score: String,
        address1: String,
        drivingRangeLatitude: Double,
        drivingRangeLongitude: Double,
        courseAddress: String? = null,
        holeAddress: String? = null,
        holeLatitude: Double? = null,
        holeLongitude: Double? = null,
    ) {
        // Ignores repeat taps while a submission is running; the flag is cleared only when the
        // submission ends, in the result and error handlers.
        if (isLoading) return
        isLoading = true

        // Progress is shown before any asynchronous work, so it covers both video preparation and
        // the request.
        progressSubject.onNext(true)

        // Parts are added only in the video callback below; the other paths submit without media.
        val multipartList = mutableListOf<MultipartBody.Part>()

        // Only the first selected item is considered; getOrNull yields null for an empty or unset
        // list.
        val firstItem = selectedImageLiveData.value?.getOrNull(0)

        // Any other item type, or no selection, takes the else branch and submits without media.
        if (firstItem is LocalPostMediaItem) {
            firstItem.video?.let { uri ->
                compositeDisposable += Single.just(uri)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map {
                        // Compression and multipart building run on the io scheduler, inside the
                        // chain, so a failure reaches the error handler below.
                        val compressedUri = AppUtils.getCompressVideoFileByUri(context, it)

                        // Returns a pair whose first part is the video and whose second part is an
                        // optional thumbnail.
                        AppUtils.convertLocalMediaItemToVideoMultipartBody(
                            context,
                            firstItem,
                            compressedUri,
                        )
                    }
                    .subscribe({ multipartPair ->
                        // The lesson is submitted from inside this callback so the upload carries
                        // the compressed video.
                        multipartList += multipartPair.first

                        // The thumbnail part is added only when one was built.
                        multipartPair.second?.let { thumbnailPart ->
                            multipartList += thumbnailPart
                        }

                        submitCustomLesson(
                            name,
                            title,
                            time,
                            weekDay,
                            ageRange,
                            score,
                            address1,
                            drivingRangeLatitude,
                            drivingRangeLongitude,
                            courseAddress,
                            holeAddress,
                            holeLatitude,
                            holeLongitude,
                            multipartList,
                        )
                    }, {
                        // If compression or part building fails, the lesson is not submitted; the
                        // failure is reported and the flags are cleared.
                        it.printStackTrace()
                        resultSubject.onNext(false)
                        progressSubject.onNext(false)
                        isLoading = false
                    })
            } ?: run {
                // A local item with no video submits without any media parts.
                submitCustomLesson(
                    name,
                    title,
                    time,
                    weekDay,
                    ageRange,
                    score,
                    address1,
                    drivingRangeLatitude,
                    drivingRangeLongitude,
                    courseAddress,
                    holeAddress,
                    holeLatitude,
                    holeLongitude,
                )
            }
        } else {
            submitCustomLesson(
                name,
                title,
                time,
                weekDay,
                ageRange,
                score,
                address1,
                drivingRangeLatitude,
                drivingRangeLongitude,
                courseAddress,
                holeAddress,
                holeLatitude,
                holeLongitude,
            )
        }
    }

    /**
     * Execute when images or videos are selected
     * @param it selected media items
     */
    fun onImageSelected(it: List<IMediaItem>) {
        // Assigning value directly requires the main thread, unlike the postValue calls used in
        // the background callbacks.
        selectedImageLiveData.value = it
    }

    fun onSaveButtonClicked() {
        // An unset flag counts as false, so it becomes true. From the initial true, taps go true
        // to false to true.
        saveLiveData.value = !(saveLiveData.value ?: false)
    }
}
