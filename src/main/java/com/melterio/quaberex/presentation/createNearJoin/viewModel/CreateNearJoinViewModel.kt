/*
 * Backs a screen that creates a location-based group chat. The init block subscribes to the server
 * date, the device location, the stored member areas and the selected area, and pushes each into
 * LiveData or a subject from io threads. A create click logs an analytics event, shows progress
 * and sends the creation request. On success control passes to postCalendarForChat when a date is
 * in use, then to emitChatUrl, and to postInviteChat when a member was added, normally ending with
 * the chat URL on channelUrlSubject. onDateSelected and onMemberAdded only set state that this
 * chain reads when it reaches it. Every subscription is added to compositeDisposable.
 */
package com.melterio.quaberex.presentation.createNearJoin.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CreateGroupChatResponse
import com.melterio.quaberex.data.entity.QuaberexLocation
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.data.entity.UserInfo
import app.repository.AppConfigRepository
import app.repository.ChatRepository
import app.repository.LocationRepository
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras as PreferenceKeys
import app.quaberex.util.calendarDay
import app.quaberex.util.plusAssign
import app.quaberex.util.toTimeText
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.prolificinteractive.materialcalendarview.CalendarDay
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class CreateNearJoinViewModel(
    private val context: Context,
    private val rxSharedPreferences: RxSharedPreferences,
        private val chatUseCase: ChatRepository,
    private val settingUseCase: AppConfigRepository,
    private val locationUseCase: LocationRepository
) : BaseViewModel() {
    /**
     * Set to true on an accepted click and cleared only if the creation request fails, so
     * otherwise every later call to onCreateNearJoinClicked on this view model returns early.
     */
    private var isCreating = false
    /**
     * Receives true on each accepted click and false only when the creation request fails; nothing
     * here emits false after a success.
     */
    internal val progressSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Carries the created chat's URL at the end of the create chain; as a PublishSubject it does
     * not replay, so an observer must subscribe before the chain finishes.
     */
    internal val channelUrlSubject: PublishSubject<String> = PublishSubject.create<String>()

    internal val areaListLiveData: MutableLiveData<List<UserArea>> = MutableLiveData<List<UserArea>>()
    /**
     * An empty value means no member was added, so emitChatUrl skips the invite step.
     */
    private var memberId: String = ""

    /**
     * As a BehaviorSubject it replays the latest area to each new subscriber.
     */
    internal val selectedAreaSubject: BehaviorSubject<UserArea> = BehaviorSubject.create()

    /**
     * Read synchronously on click, so before the first location fix the name falls back to "" and
     * lat, lng and name passed to UserArea are null.
     */
    private val locationLiveData = MutableLiveData<QuaberexLocation>()

    internal val todayCalendarDayLiveData: MutableLiveData<CalendarDay> = MutableLiveData<CalendarDay>()
    internal val selectedCalendarDayLiveData: MutableLiveData<CalendarDay> = MutableLiveData<CalendarDay>()
    internal val useCalendarDayLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * The selected day starts at today with the date switched off, so a plain create sends no
     * calendar request.
     */
    init {
        selectedCalendarDayLiveData.value = CalendarDay.today()
        useCalendarDayLiveData.value = false

        compositeDisposable += settingUseCase.getDateSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { it.calendarDay() }
                .subscribe({ calendarDay ->
                    todayCalendarDayLiveData.postValue(calendarDay)
                }, {
                    // If the date request fails, the device's own today is used instead.
                    todayCalendarDayLiveData.postValue(CalendarDay.today())
                })

        // Each fix is given the same literal name that onCreateNearJoinClicked tests the chosen
        // area's name against. An error ends this stream, so no later fixes arrive.
        compositeDisposable += locationUseCase.rxLocation
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { QuaberexLocation("현재위치", it.first, it.second) }
                .subscribe({
                    locationLiveData.postValue(it)
                }, { error ->
                    error.printStackTrace()
                })

        // The preference observable emits the stored JSON and then each change. A null parse
        // result becomes UserInfo(), and a null area becomes an empty list.
        compositeDisposable += rxSharedPreferences.getString(PreferenceKeys.PREF_QUABEREX_MEMBER_AREA)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { Gson().fromJson(it, UserInfo::class.java) ?: UserInfo() }
                .subscribe({ data ->
                    areaListLiveData.postValue(data.area ?: emptyList())
                }, { t -> t.printStackTrace() })

        compositeDisposable += settingUseCase.getUserAreaObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ userArea ->
                    selectedAreaSubject.onNext(userArea)
                }, { t ->
                    t.printStackTrace()
                })
    }

    /**
     * Runs the create chain once per view model. It reads the date, location and member state at
     * click time or when the responses arrive.
     */
    fun onCreateNearJoinClicked(
            memberLimit: Int,
            title: String,
            isOpen: Boolean,
            isPublic: Boolean,
            introduction: String? = null,
            userArea: UserArea,
            useRealName: Boolean
    ) {
        // Ignore repeated clicks once a creation has started
        if (isCreating) return
        isCreating = true

        // The value is "" when the date is off, and null when it is on but no day is set; it only
        // feeds the analytics events, where null becomes "".
        val calendarDay = if (useCalendarDayLiveData.value == true)
            selectedCalendarDayLiveData.value?.toTimeText() else ""


        // Public and hidden chats log the same parameters under different event names and
        // join_type values.
        if (isPublic) {
            val locationName = locationLiveData.value?.locationName ?: ""

            AnalyticsTracker.logEvent(
                context,
                "join_chat_create_public",
                "join_type" to "public",
                "member_limit" to memberLimit.toString(),
                "join_title" to title,
                "join_profile" to (if (useRealName) "name" else "nickname"),
                "join_location" to locationName,
                "join_date" to (calendarDay ?: "")
            )
        } else {
            val locationName = locationLiveData.value?.locationName ?: ""
            AnalyticsTracker.logEvent(
                context,
                "join_chat_create_public_hidden",
                "join_type" to "public_hidden",
                "member_limit" to memberLimit.toString(),
                "join_title" to title,
                "join_profile" to (if (useRealName) "name" else "nickname"),
                "join_location" to locationName,
                "join_date" to (calendarDay ?: "")
            )
        }


        progressSubject.onNext(true)

        // The default area and "current location" are replaced by the last known location
        val area = if (userArea.isDefault() || userArea.name == "현재위치") {
            // For example, picking the current-location entry with a fix present sends that fix's
            // lat, lng and name instead of the area's own.
            UserArea(
                locationLiveData.value?.lat,
                locationLiveData.value?.lng,
                locationLiveData.value?.locationName
            )
        } else userArea

        // Missing coordinates are sent as 0.0 and a missing name as "", so the request always gets
        // non-null values.
        compositeDisposable +=
                chatUseCase.createGroupChatSingle(
                        memberLimit,
                        title,
                        introduction ?: "",
                        isOpen,
                        isPublic,
                        area.lat ?: 0.0,
                        area.lng ?: 0.0,
                        area.name ?: "",
                        useRealName
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({
                            // With a date chosen, the chat URL is emitted only after the calendar
                            // post completes, whether or not it succeeds.
                            if (useCalendarDayLiveData.value == true) {
                                // The return skips the direct emitChatUrl call below, so the URL
                                // is not emitted twice.
                                postCalendarForChat(it)
                                return@subscribe
                            }

                            emitChatUrl(it)
                        }, { t ->
                            t.printStackTrace()
                            // On failure progress is hidden and isCreating is cleared, so the user
                            // can press create again.
                            progressSubject.onNext(false)
                            isCreating = false
                        })
    }

    /**
     * Attaches the chosen day to the new chat, then continues the chain through emitChatUrl.
     */
    private fun postCalendarForChat(createGroupChatResponse: CreateGroupChatResponse) {
        // If no day is stored, the calendar step is skipped and the chain continues directly.
        val date = selectedCalendarDayLiveData.value
            ?: return emitChatUrl(createGroupChatResponse)

        Log.d("CALENDAR_UPDATE_DEBUG", "create : $date")
        // A response without data sends an empty chat id.
        val chatId = createGroupChatResponse.data?.idx ?: ""
        compositeDisposable += this.chatUseCase.postNearChatCalendar(chatId, date)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                emitChatUrl(createGroupChatResponse)
            }, { t ->
                t.printStackTrace()
                emitChatUrl(createGroupChatResponse)
            })
    }

    private fun emitChatUrl(createGroupChatResponse: CreateGroupChatResponse) {
        // With an added member, the URL is emitted only after the invite completes. An absent
        // chatUrl is still emitted, as an empty string.
        if (memberId.isNotEmpty()) {
            // If the response has no data, neither branch emits, and progress stays shown.
            createGroupChatResponse.data?.let {
                val chatId = it.idx ?: ""
                postInviteChat(chatId, it.chatUrl ?: "")
            }
        }else{
            createGroupChatResponse.data?.let {
                it.chatUrl?.let { chatUrl -> channelUrlSubject.onNext(chatUrl) }
            }
        }
    }

    /**
     * Invites the single added member. The URL is emitted whether the invite succeeds or fails, so
     * a failed invite still opens the chat.
     */
    private fun postInviteChat(chatId: String, chatUrl: String) {
        compositeDisposable += chatUseCase.postInviteChatSingle(chatId, listOf(memberId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    channelUrlSubject.onNext(chatUrl)
                }, { t ->
                    t.printStackTrace()
                    channelUrlSubject.onNext(chatUrl)
                })
    }


    /**
     * Passing null turns the date off and resets the selection to today, which undoes an earlier
     * pick.
     */
    fun onDateSelected(date: CalendarDay?) {
        if (date == null) {
            useCalendarDayLiveData.value = false
            selectedCalendarDayLiveData.value = CalendarDay.today()
            return
        }

        selectedCalendarDayLiveData.value = date
        useCalendarDayLiveData.value = true
    }

    /**
     * This takes effect only if it runs before the creation response arrives; a later call
     * replaces the earlier id, so at most one member is invited.
     */
    fun onMemberAdded(memberId: String) {
        this.memberId = memberId
    }
}
