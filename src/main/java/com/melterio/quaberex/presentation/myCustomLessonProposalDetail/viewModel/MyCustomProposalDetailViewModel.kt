/*
 * Loads two instructor lists for one custom lesson into LiveData: a proposed-instructor list
 * fetched in one request, and a view-instructor list fetched page by page. initCustomLessonId must
 * be called first, because both loaders do nothing while the lesson id is unset. The paged loader
 * keeps nextOffset and loading between calls. It takes each next offset from the response's next
 * URL, and it either appends the page to the list already posted or replaces that list when
 * newLoad is true. Both loaders work on the io scheduler and publish with postValue. On failure
 * they re-post the current list, or an empty one, so observers still receive a value.
 */
package com.melterio.quaberex.presentation.myCustomLessonProposalDetail.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.LessonUseCase
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CustomLessonInstructor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import io.reactivex.schedulers.Schedulers

class MyCustomProposalDetailViewModel(
        private val lessonUseCase : LessonUseCase
):BaseViewModel() {

    internal val proposedInstructorListLiveData = MutableLiveData<List<CustomLessonInstructor>>()
    internal val viewInstructorListLiveData = MutableLiveData<List<CustomLessonInstructor>>()

    private val customLessonIdLiveData = MutableLiveData<Int>()

    /**
     * Offset sent with the next page request. It is reset to IntentExtras.INIT_ITEMS on a new load
     * and set to IntentExtras.NO_MORE_ITEMS when there is no usable next URL, and that value stops
     * further page loads.
     */
    private var nextOffset = 0
    /**
     * True while a page request is in flight, so a second call cannot fetch the same offset twice.
     * Both the success and error callbacks clear it.
     */
    private var loading = false

    fun initCustomLessonId(customLessonId:Int){
        customLessonIdLiveData.value = customLessonId
    }

    internal fun loadProposedInstructorList(){

        customLessonIdLiveData.value?.let { customLessonId ->
            compositeDisposable += lessonUseCase.getProposedInstructorListSingle(customLessonId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            {
                                proposedInstructorListLiveData.postValue(it)
                            }, {
                                it.printStackTrace()
                                // The screen shows its lists only once both have a value, so a failure
                                // still posts one.
                                proposedInstructorListLiveData.postValue(proposedInstructorListLiveData.value ?: listOf())
                            }
                    )
        }
    }

    internal fun loadViewInstructorList(newLoad:Boolean = false){

        Log.d("CUSTOM_LESSON_DEBUG","newLoad : $newLoad")

        customLessonIdLiveData.value?.let { customLessonId ->

            if(newLoad){
                // A new load restarts paging from the first page even if an earlier load reached
                // NO_MORE_ITEMS.
                nextOffset = IntentExtras.INIT_ITEMS
            }

            // Calls made while a page is loading, or after the last page, are dropped silently
            // rather than queued.
            if(!loading && nextOffset != IntentExtras.NO_MORE_ITEMS){

                loading = true

                Log.d("CUSTOM_LESSON_DEBUG","newLoad : ${loading}")

                compositeDisposable += lessonUseCase.getViewInstructorListSingle(customLessonId,nextOffset)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                                {

                                    Log.d("CUSTOM_LESSON_DEBUG","newLoad : ${it.results?.size}")

                                    // Every result is tagged with VIEW_TYPE_VIEW_INSTRUCTOR so the
                                    // list can tell these rows apart. A null results field becomes
                                    // an empty page.
                                    val items = it.results?.map { customLessonInstructor ->
                                        customLessonInstructor.copy(
                                            type = CustomLessonInstructor.VIEW_TYPE_VIEW_INSTRUCTOR
                                        )
                                    }?.toMutableList() ?: mutableListOf()

                                    //다음 페이지 offset은 next URL의 offset 파라미터에서 가져온다
                                    nextOffset = if(!it.next.isNullOrEmpty()){
                                        // For example, a next URL ending in "?offset=20&limit=10"
                                        // gives 20. A next value that does not parse as a URL, or
                                        // has no offset parameter, ends paging.
                                        it.next?.toHttpUrlOrNull()?.queryParameter("offset")?.toInt() ?: IntentExtras.NO_MORE_ITEMS
                                    }else{
                                        IntentExtras.NO_MORE_ITEMS
                                    }

                                    // A new load replaces the list, so earlier pages are dropped.
                                    if(newLoad){
                                        viewInstructorListLiveData.postValue(items)
                                    }else{
                                        // With 10 items already posted and a page of 10, this
                                        // posts 20. If nothing was posted yet, the page alone is
                                        // posted.
                                        val updateItems = viewInstructorListLiveData.value?.toMutableList()?.apply {
                                            addAll(items)
                                        } ?: items

                                        viewInstructorListLiveData.postValue(updateItems)
                                    }

                                    loading = false

                                }, {
                                    it.printStackTrace()
                                    loading = false
                                    // Re-posts the existing list unchanged so observers waiting
                                    // for a value are not left without one.
                                    viewInstructorListLiveData.postValue(viewInstructorListLiveData.value ?: listOf())
                                }
                        )
            }

        }
    }

}
