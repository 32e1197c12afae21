/*
 * Keeps a paged list of the member's custom lessons in LiveData and keeps it current after state
 * changes and deletions. The init block starts with a refresh. Later calls append further pages,
 * using a nextOffset taken from the server's "next" URL and guarded by isLoading. A state change
 * refetches one lesson and swaps it into the list in place, while a successful delete pushes a
 * message to toastSubject and reloads from the first page. A separate check combines a server-side
 * notification setting with the system notification switch to decide whether a notification prompt
 * is shown. Results arrive on the io scheduler, so LiveData is updated with postValue.
 */
package com.melterio.quaberex.presentation.myCustomLessonList.viewModel

import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CustomLesson
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.repository.LessonUseCase
import app.repository.MemberRepository
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign

class MyCustomLessonListViewModel(private val context: Context, private val lessonUseCase: LessonUseCase, private val memberUseCase: MemberRepository) : BaseViewModel() {

    /**
     * Set on the calling thread and cleared on an io thread, so it is volatile; it stops page
     * requests from overlapping.
     */
    @Volatile
    private var isLoading: Boolean = false
    /**
     * INIT_ITEMS restarts paging from the first page and NO_MORE_ITEMS marks that the last page
     * was reached.
     */
    @Volatile
    private var nextOffset: Int = IntentExtras.INIT_ITEMS

    internal val myCustomLessonListLiveData: MutableLiveData<List<CustomLesson>> = MutableLiveData()
    internal val toastSubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val showNotificationSettingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        loadMyCustomLessonList(true)
    }

    /**
     * The reset runs before the guard, so a refresh still works after the last page was reached,
     * but it is ignored while another load is in flight.
     */
    fun loadMyCustomLessonList(refresh: Boolean) {
        if (refresh) {
            nextOffset = IntentExtras.INIT_ITEMS
        }
        if (isLoading || nextOffset == IntentExtras.NO_MORE_ITEMS) {
            return
        }
        isLoading = true
        compositeDisposable += lessonUseCase.getMyCustomLessonListSingle(nextOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ response ->
                    // The next page offset is read from the "offset" query parameter of the "next" URL
                    nextOffset = if (response.next.isNullOrEmpty())
                        IntentExtras.NO_MORE_ITEMS
                    else
                        response.next.toHttpUrlOrNull()?.queryParameter("offset")?.toInt() ?: IntentExtras.NO_MORE_ITEMS

                    if (refresh) {
                        myCustomLessonListLiveData.postValue(response.results.orEmpty())
                    } else {
                        // Builds a new list from the current value plus the new page rather than
                        // mutating the list observers already hold.
                        myCustomLessonListLiveData.postValue(myCustomLessonListLiveData.value?.toMutableList()?.apply {
                            addAll(response.results.orEmpty())
                        }.orEmpty())
                    }

                    // Cleared only after the value is posted, so the next page request starts
                    // after this page is queued.
                    isLoading = false
                }, { it.printStackTrace(); isLoading = false })
    }

    fun onCustomLessonStateChanged(id: Int, state: Boolean) {
        AnalyticsTracker.logEvent(context, "lesson_custom_detail_change_state_complete", if (state) "state" to "제안 받는 중" else "state" to "제안 그만 받기")
        compositeDisposable += lessonUseCase.patchCustomLessonSingle(id, state)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ updateCustomLesson(id) }, {
                    it.printStackTrace()
                })
    }

    fun onDeleteClicked(id: Int) {
        AnalyticsTracker.logEvent(context, "lesson_custom_detail_delete", "custom_inquiry_id" to id.toString())
        compositeDisposable += lessonUseCase.deleteCustomLessonSingle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // Only a response message of "ok" counts as a deletion; any other reply leaves
                    // the list and toast untouched.
                    if (it.message == "ok") {
                        toastSubject.onNext("요청서가 삭제되었습니다.")
                        loadMyCustomLessonList(true)
                    }
                }, {
                    it.printStackTrace()
                })
    }

    internal fun updateCustomLesson(id: Int) {
        compositeDisposable += lessonUseCase.getCustomLessonByIdSingle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ detail ->
                    val targetCustomLesson = myCustomLessonListLiveData.value?.find { it.id == id }
                    targetCustomLesson?.let { target ->
                        val currentIndex = myCustomLessonListLiveData.value?.indexOf(target) ?: -1
                        // indexOf returns the first equal element, and that slot is replaced with
                        // the freshly converted lesson.
                        if (currentIndex > -1) {
                            val data = myCustomLessonListLiveData.value?.toMutableList()?.apply {
                                Log.d("OPEN_STATE_DEBUG", detail.toCustomLesson().is_opened.toString())
                                set(currentIndex, detail.toCustomLesson())
                            }
                            myCustomLessonListLiveData.postValue(data)
                        }
                    }
                }, {
                    it.printStackTrace()
                })
    }

    internal fun updateNotificationSetting() {
        // An explicit false stops further checks, while null (no value yet) lets the first check
        // run.
        if (showNotificationSettingLiveData.value == false) {
            return
        }

        compositeDisposable += Singles.zip(
                memberUseCase.getNotificationSettingListSingle()
                        .subscribeOn(Schedulers.io())
                        .map {
                            // A missing "lesson_alarm" entry counts as disabled.
                            it.filter {
                                it.name == "lesson_alarm"
                            }.firstOrNull()?.config_value ?: false
                        },
                Single.fromCallable { NotificationManagerCompat.from(context).areNotificationsEnabled() })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ pair ->
                    showNotificationSettingLiveData.postValue(!pair.first || !pair.second)
                }, {
                    it.printStackTrace()
                })
    }
}
