/*
 * Holds the instructor video list for a screen and whether it is a fixed list or a paged list
 * fetched by location. setFixedListMode or setPagingListMode picks the mode, and paging then calls
 * loadInstructorVideoList. That method feeds the current location into a lesson request on the io
 * scheduler and appends each page to the LiveData. isLoading and nextOffset keep one request in
 * flight and stop loading after the last page. logInstructorVideo sends an analytics event and a
 * view hit independently, and two preference methods read and clear a walkthrough flag.
 */
package com.melterio.quaberex.presentation.instructorVideo.viewModel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.repository.AppConfigRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository

import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.InstructorVideo

import app.quaberex.util.plusAssign

import io.reactivex.schedulers.Schedulers

import com.f2prateek.rx.preferences2.RxSharedPreferences

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class InstructorVideoViewModel(private val context: Context,
                               private val rxSharedPreferences: RxSharedPreferences,
                               private val settingUseCase: AppConfigRepository,
                               private val lessonUseCase: LessonUseCase,
                               private val locationUseCase: LocationRepository
) : BaseViewModel() {

    /**
     * These are the values posted to listModeLiveData by setFixedListMode and setPagingListMode.
     */
    companion object {
        val MODE_FIXED_LIST: Int = 0
        val MODE_PAGING_LIST: Int = 1
    }

    internal val listModeLiveData: MutableLiveData<Int> = MutableLiveData()
    internal val instructorVideoListLiveData: MutableLiveData<List<InstructorVideo>> = MutableLiveData()
    /**
     * Set before a request is subscribed and cleared in both callbacks, so repeated calls while a
     * page is loading do nothing.
     */
    private var isLoading = false
    /**
     * Becomes NO_MORE_ITEMS when a response has no usable next URL, which makes every later
     * non-reload call a no-op.
     */
    private var nextOffset = IntentExtras.INIT_ITEMS
    /**
     * Stays null until initDistance is called and is passed through unchanged as the distance
     * argument.
     */
    private var useDistance: Boolean? = null

    fun initDistance(useDistance: Boolean) {
        this.useDistance = useDistance
    }

    internal fun loadInstructorVideoList(reload: Boolean = false) {
        // A reload clears isLoading even if a request is still running, so a second request can
        // start alongside it.
        if (reload) {
            isLoading = false
            nextOffset = IntentExtras.INIT_ITEMS
        }
        if (!isLoading && nextOffset != IntentExtras.NO_MORE_ITEMS) {
            isLoading = true
            compositeDisposable += locationUseCase.rxLocation
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap {
                        // nextOffset is read when the location emits, not when
                        // loadInstructorVideoList was called.
                        lessonUseCase.getInstructorVideoListByLocationSingle(it.first, it.second, offset = nextOffset, distance = useDistance)
                    }
                    .subscribe(
                            {
                                // The next page offset is taken from the "offset" query parameter of the "next" URL
                                nextOffset = it.next?.takeIf { it.isNotEmpty() }?.toHttpUrlOrNull()?.queryParameter("offset")?.toInt() ?: IntentExtras.NO_MORE_ITEMS
                                // A reload replaces the list. Otherwise the page is appended to
                                // the current value, so 20 shown videos plus a page of 20 gives
                                // 40.
                                if (reload) {
                                    instructorVideoListLiveData.postValue(it.results ?: listOf())
                                } else {
                                    // This reads value on the io thread while writes go through
                                    // postValue, so a page posted just before may not be visible
                                    // here yet.
                                    val videos = instructorVideoListLiveData.value?.toMutableList() ?: mutableListOf()
                                    videos.addAll(it.results ?: listOf())
                                    instructorVideoListLiveData.postValue(videos)
                                }
                                isLoading = false
                            },
                            {
                                // Cleared on error too, so a later scroll asks for the same page
                                // again.
                                isLoading = false
                                it.printStackTrace()
                            }
                    )
        }
    }

    fun logInstructorVideo(instructorVideo: InstructorVideo, source: String) {
        // The analytics event is sent only when the video has an instructor id, which is converted
        // to Int for the property lookup.
        instructorVideo.instructor?.id?.let { instructorId ->
            compositeDisposable += settingUseCase.getAmplitudeInstructorPropertySingle(instructorId.toInt())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            {
                                AnalyticsTracker.logEvent(context,
                                        "lesson_video_view",
                                        *AnalyticsTracker.makeInstructorProperty(it),
                                        "video_type" to "${instructorVideo.category}",
                                        "video_id" to "${instructorVideo.id}",
                                        "video_name" to "${instructorVideo.title}",
                                        "source" to source
                                )
                            },
                            Throwable::printStackTrace
                    )
        }
        // The view hit is sent independently of the analytics call, and only when the video has an
        // id.
        instructorVideo.id?.let { videoId ->
            compositeDisposable += lessonUseCase.hitInstructorVideoSingle(videoId.toInt())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            {
                                Log.d("VIDEO_DEBUG", it.toString())
                            },
                            Throwable::printStackTrace
                    )
        }
    }

    fun needShowInstructorVideoWalkThrough(): Boolean {
        // This defaults to true, so the walkthrough shows until setInstructorWalkThrough stores
        // false.
        return rxSharedPreferences.getBoolean(IntentExtras.PREF_INSTRUCTOR_VIDEO_WALKTHROUGH, true).get()
    }

    fun setFixedListMode(videoList: List<InstructorVideo>) {
        // Uses setValue, so this must run on the main thread, unlike the postValue calls in the
        // load callbacks.
        instructorVideoListLiveData.value = videoList
        listModeLiveData.value = MODE_FIXED_LIST
    }

    fun setInstructorWalkThrough() {
        rxSharedPreferences.getBoolean(IntentExtras.PREF_INSTRUCTOR_VIDEO_WALKTHROUGH).set(false)
    }

    fun setPagingListMode(video: InstructorVideo? = null) {
        video?.let {
            // The given video becomes the first item, and the non-reload load below appends
            // fetched pages after it.
            instructorVideoListLiveData.value = mutableListOf(it)
        }
        listModeLiveData.value = MODE_PAGING_LIST
        loadInstructorVideoList()
    }
}
