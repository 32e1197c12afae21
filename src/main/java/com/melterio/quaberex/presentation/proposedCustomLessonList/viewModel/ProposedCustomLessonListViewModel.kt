/*
 * Pages through the proposed custom lessons and decides whether to prompt for notification
 * settings. loadProposedCustomLessonList fetches the page at nextOffset. It reads the following
 * offset from the response's next URL, then replaces or extends proposedCustomLessonListLiveData.
 * The loading flag blocks overlapping requests, and the first page is requested on construction.
 * updateNotificationSetting combines the server's custom lesson alarm setting with the device's
 * notification permission.
 */
package com.melterio.quaberex.presentation.proposedCustomLessonList.viewModel

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import app.repository.LessonUseCase
import app.repository.MemberRepository
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CustomLesson
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class ProposedCustomLessonListViewModel(
    private val context: Context,
    private val lessonUseCase: LessonUseCase,
    private val memberUseCase: MemberRepository,
) : BaseViewModel() {

    /**
     * Set before a request starts and cleared in both the success and error callbacks.
     */
    private var loading = false

    /**
     * Offset of the next page. NO_MORE_ITEMS marks the end and blocks further loads until a
     * refresh resets it.
     */
    private var nextOffset = IntentExtras.INIT_ITEMS

    internal val proposedCustomLessonListLiveData = MutableLiveData<List<CustomLesson>>()

    internal val showNotificationSettingLiveData = MutableLiveData<Boolean>()

    init {
        loadProposedCustomLessonList(true)
    }


    fun loadProposedCustomLessonList(refresh: Boolean) {
        if (refresh)
            // A refresh restarts from the first page even after the end was reached. It still
            // returns early if a request is already running.
            nextOffset = IntentExtras.INIT_ITEMS

        if (loading || nextOffset == IntentExtras.NO_MORE_ITEMS)
            return
        loading = true

        compositeDisposable +=
            lessonUseCase.getProposedCustomLessonListSigle(nextOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // A next URL with "?offset=20" sets 20. A null or empty URL, or one without an
                    // offset parameter, ends paging.
                    nextOffset = it.next.let {
                        if (it.isNullOrEmpty())
                            IntentExtras.NO_MORE_ITEMS
                        else
                            it.toHttpUrlOrNull()?.queryParameter("offset")?.toInt()
                                ?: IntentExtras.NO_MORE_ITEMS
                    }

                    // A refresh replaces the list. Otherwise the page is appended to a copy of the
                    // current list, so a new list object is posted.
                    if (refresh)
                        proposedCustomLessonListLiveData.postValue(it.results ?: emptyList())
                    else
                        proposedCustomLessonListLiveData.postValue(
                            proposedCustomLessonListLiveData.value?.toMutableList()?.apply { it.results?.let { addAll(it) } }
                            ?: emptyList()
                        )

                    // A finished request clears loading, whether it succeeded or failed.
                    loading = false
                }, {
                    it.printStackTrace()
                    loading = false
                    // The list is posted again so the screen lets the next scroll request a page.
                    proposedCustomLessonListLiveData.value?.let(proposedCustomLessonListLiveData::postValue)
                })
    }

    /**
     * -true : custom 알림 미설정 정상 표시 or 모바일 알림 미설정 정상표시
     * - false : 둘다 설정되어있음
     *
     */
    internal fun updateNotificationSetting() {
        // Once the prompt is known to be unneeded (false), the check is skipped. Null or true runs
        // it again.
        if (showNotificationSettingLiveData.value == false) {
            return
        }
        // If the setting list has no "customlesson_alarm" entry, the alarm counts as off.
        compositeDisposable +=
            Singles.zip(
                memberUseCase.getNotificationSettingListSingle().subscribeOn(Schedulers.io())
                    .map { it.firstOrNull { it.name == "customlesson_alarm" }?.config_value ?: false },
                Single.fromCallable { NotificationManagerCompat.from(context).areNotificationsEnabled() }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // The prompt is shown if either side is off. For example, the alarm on but
                    // device notifications off gives true.
                    showNotificationSettingLiveData.postValue(!it.first || it.second.not())
                }, {
                    // On error the previous value is kept.
                    it.printStackTrace()
                })
    }
}
