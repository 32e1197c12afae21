/*
 * Drives a screen that edits an existing chat and its optional join date. initJoin loads the chat
 * on an io thread and publishes it through chatLiveData and selectedAreaSubject. It turns the
 * calendar on only when the stored date falls on or after today; onDateSelected then lets the
 * screen change that state. onEditNearJoinClicked saves the chat fields first and, on success,
 * chains zero, one or two calendar calls (delete, post, or delete then post) to match the
 * selection before notifyJoinSuccess. Success and failure alike end with resultSubject emitting
 * true plus a toast text.
 */
package com.melterio.quaberex.presentation.editJoin.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.calendarDay
import app.quaberex.util.plusAssign
import app.quaberex.util.toTimeText
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.repository.AppConfigRepository
import app.repository.ChatRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.GetChatResponse
import com.melterio.quaberex.data.entity.PostChatResponse
import com.melterio.quaberex.data.entity.UserArea
import java.util.Date
import io.reactivex.subjects.BehaviorSubject

/**
 * Every Rx chain here observes on Schedulers.io, so LiveData written from those callbacks uses
 * postValue, while onDateSelected and init use setValue directly.
 */
class EditJoinViewModel(
    private val context: Context,
    private val rxSharedPreferences: RxSharedPreferences,
    private val settingUseCase: AppConfigRepository,
    private val chatUseCase: ChatRepository
) : BaseViewModel() {

    /**
     * Emits true when a save starts; nothing here emits false, and the end of a save is signalled
     * only through resultSubject.
     */
    internal val progressSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Emits true on every terminal outcome, whether the chat load or a save step succeeded or
     * failed, so it marks completion rather than success.
     */
    internal val resultSubject: PublishSubject<Boolean> = PublishSubject.create()
    internal val toastSubject: PublishSubject<String> = PublishSubject.create()

    internal val chatLiveData: MutableLiveData<Chat> = MutableLiveData()
    // Keeps the latest value for the screen's subscription, made on an io thread after initJoin may
    // have emitted.
    internal val selectedAreaSubject: BehaviorSubject<UserArea> = BehaviorSubject.create()
    /**
     * Reference date from the config repository, or the device date if that request fails; it is
     * posted asynchronously, so it can still be null when applyJoinDate runs, which then falls
     * back to the device date.
     */
    internal val todayCalendarDayLiveData: MutableLiveData<CalendarDay> = MutableLiveData()
    internal val selectedCalendarDayLiveData: MutableLiveData<CalendarDay> = MutableLiveData()
    /**
     * Starts false and is never set to null, so the == true and == false checks in the save path
     * cover every case.
     */
    internal val useCalendarDayLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set by the first onEditNearJoinClicked call and never cleared in this class.
     */
    private var joinSubmitted: Boolean = false

    /**
     * The calendar state is set synchronously so readers never see null before the reference date
     * arrives.
     */
    init {
        useCalendarDayLiveData.value = false
        selectedCalendarDayLiveData.value = CalendarDay.today()

        compositeDisposable +=
                settingUseCase
                    .getDateSingle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { it.calendarDay() }
                    .subscribe(
                        { todayCalendarDayLiveData.postValue(it) },
                        { todayCalendarDayLiveData.postValue(CalendarDay.today()) }
                    )
    }

    /**
     * Deletes the stored join date only when both the chat idx and its last promise idx are known;
     * the "" and 0 fallbacks apply only if those values change between the check and the call.
     * After a successful delete it posts the selected day if the calendar is on, so a changed date
     * becomes delete then post; with nothing stored it reports success at once.
     */
    private fun deleteNearJoinCalendar() {
        Log.d("CALENDAR_DEBUG", "selected : " + selectedCalendarDayLiveData.value?.toTimeText())
        Log.d("CALENDAR_DEBUG", "selected : " + chatLiveData.value?.lastPromise?.date)
        if(chatLiveData.value?.idx != null && chatLiveData.value?.lastPromise?.idx != null) {
            compositeDisposable +=
                    chatUseCase
                        .deleteNearChatCalendar(chatLiveData.value?.idx ?: "",
                            chatLiveData.value?.lastPromise?.idx ?: 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                            {
                                if (useCalendarDayLiveData.value == true) {
                                    postNearJoinCalendar()
                                } else {
                                    notifyJoinSuccess()
                                }
                            },
                            { throwable: Throwable ->
                                throwable.printStackTrace()
                                // A failed delete still emits true so the screen leaves its
                                // waiting state, then shows the error text.
                                resultSubject.onNext(true)
                                toastSubject.onNext("일시적인 오류입니다. 잠시 후 재시도 해주세요!")
                            }
                        )

        }
        else {
            notifyJoinSuccess()
        }
    }

    /**
     * Loads the chat by idx; a response whose data is null posts nothing, leaving the defaults
     * from init in place.
     */
    fun initJoin(chatIdx: String) {

        compositeDisposable +=
                chatUseCase
                    .getChatByIdxSingle(chatIdx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        { getChatResponse: GetChatResponse ->
                            Log.d("NEAR_CHAT_DEBUG", getChatResponse.toString())
                            getChatResponse.data?.let { chat:Chat ->
                                chatLiveData.postValue(chat)
                                selectedAreaSubject.onNext(
                                    UserArea(
                                        lat = chat.lat,
                                        lng = chat.lng,
                                        name = chat.locationName
                                    )
                                )
                                // A missing stored date keeps the calendar off; a present one is
                                // checked against today in applyJoinDate.
                                chat.lastPromise?.lastPromiseDate?.let { calendarDay: Date ->
                                    applyJoinDate(calendarDay)
                                } ?: run {
                                    useCalendarDayLiveData.postValue(false)
                                }
                            }

                        },
                        { throwable: Throwable ->
                            throwable.printStackTrace()
                            resultSubject.onNext(true)
                            toastSubject.onNext("일시적인 오류입니다. 잠시 후 재시도 해주세요!")
                        }
                    )
    }

    /**
     * isInRange with today as the minimum and null as the maximum accepts any day from today
     * onward. For example, with today the 10th, a stored 9th posts false, while a stored 12th
     * posts the 12th as the selection and true.
     */
    private fun applyJoinDate(date: Date) {
        val calendarDay = date.calendarDay()
        Log.d("JOIN_DATE_DEBUG", calendarDay.toString())
        Log.d(
            "JOIN_DATE_DEBUG",
            calendarDay.isInRange(todayCalendarDayLiveData.value ?: CalendarDay.today(), null)
                .toString()
        )
        if (calendarDay.isInRange(todayCalendarDayLiveData.value ?: CalendarDay.today(), null)) {
            this.selectedCalendarDayLiveData.postValue(calendarDay)
            this.useCalendarDayLiveData.postValue(true)
        } else {
            this.useCalendarDayLiveData.postValue(false)
        }
    }

    /**
     * Uses setValue, so it must run on the main thread; a null selection switches the date off but
     * keeps the previous day in selectedCalendarDayLiveData.
     */
    fun onDateSelected(selectedDate: CalendarDay?) {
        if (selectedDate == null) {
            useCalendarDayLiveData.value = false
        } else {
            selectedCalendarDayLiveData.value = selectedDate
            useCalendarDayLiveData.value = true
        }
    }



    /**
     * Posts the selected day for the chat; if no day is selected it skips the request and reports
     * success directly.
     */
    private fun postNearJoinCalendar() {
        selectedCalendarDayLiveData.value?.let { date:CalendarDay ->
            compositeDisposable +=
                    chatUseCase
                        .postNearChatCalendar(
                            chatLiveData.value?.idx ?: "",
                            date
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                            {   notifyJoinSuccess() },
                            { throwable: Throwable ->
                                throwable.printStackTrace()
                                resultSubject.onNext(true)
                                toastSubject.onNext("일시적인 오류입니다. 잠시 후 재시도 해주세요!")
                            }
                        )
        }?: run { notifyJoinSuccess() }
    }

    /**
     * Ends every successful path, including those that made no calendar call.
     */
    private fun notifyJoinSuccess() {
        resultSubject.onNext(true)
        toastSubject.onNext("성공적으로 변경되었습니다!")
    }

    fun onEditNearJoinClicked(
        source: String,
        maxMember: Int,
        title: String,
        isOpen: Boolean,
        description: String? = null,
    ) {
        // Because the flag is never reset, only the first call per view model proceeds, even if
        // that save fails.
        if (joinSubmitted) {
            return
        }
        joinSubmitted = true
        // The analytics join_date is the selected day's text only while the calendar is on;
        // otherwise it is empty.
        val joinTime = if (useCalendarDayLiveData.value == true) {
            selectedCalendarDayLiveData.value?.toTimeText() ?: ""
        } else {
            ""
        }
        AnalyticsTracker.logEvent(
            context,
            "join_chat_detail_edit_complete",
            * AnalyticsTracker.makeChatProperty(
                chat = chatLiveData.value,
                "join_date" to joinTime,
                "source" to source
            )
        )
        progressSubject.onNext(true)
        compositeDisposable +=
                chatUseCase
                    .postChatSingle(
                        chatLiveData.value?.idx ?: "",
                        maxMember,
                        title,
                        description,
                        isOpen
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        { postChatResponse: PostChatResponse ->
                            // Bring the stored join date in line with the calendar selection
                            if (useCalendarDayLiveData.value == true && chatLiveData.value?.lastPromise == null) {
                                // Calendar on with no stored date: only a post is needed.
                                postNearJoinCalendar()
                            } else if (useCalendarDayLiveData.value == true &&
                                selectedCalendarDayLiveData.value?.toTimeText() != chatLiveData.value?.lastPromise?.date
                            ) {
                                // Calendar on and the selected day's text differs from the stored
                                // date: delete first, and deleteNearJoinCalendar then posts the
                                // new day, giving save, delete, post, success.
                                deleteNearJoinCalendar()
                            } else if (useCalendarDayLiveData.value == false) {
                                // Calendar off: delete any stored date, or finish at once when
                                // there is none to delete.
                                deleteNearJoinCalendar()
                            } else {
                                // Calendar on with the same date already stored, so no calendar
                                // call is made.
                                notifyJoinSuccess()
                            }
                        },
                        { throwable: Throwable? ->
                            resultSubject.onNext(true)
                            // A failed chat save skips every calendar step.
                            toastSubject.onNext("일시적인 오류입니다. 잠시 후 재시도 해주세요!")
                        }
                    )

    }
}
