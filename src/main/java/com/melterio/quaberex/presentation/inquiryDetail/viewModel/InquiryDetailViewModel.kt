/*
 * Drives the chat screen for one lesson inquiry. It loads the inquiry, its chat messages,
 * appointments, instructor data and app settings from the repositories, and exposes them through
 * LiveData fields and Rx subjects. setInquiryId must come first, since almost every loader and
 * action reads the id from inquiryIdLiveData and does nothing while it is empty. Once the view
 * model is registered as a lifecycle observer, a 3-second poll reloads the inquiry while the
 * screen is resumed. Network work runs on io threads and publishes with postValue, while the
 * handlers that assign values directly must run on the main thread, as LiveData requires.
 */
package com.melterio.quaberex.presentation.inquiryDetail.viewModel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.InquiryChatMapper
import app.quaberex.util.dayOfMonth
import app.quaberex.util.month
import app.quaberex.util.plusAssign
import app.quaberex.util.year
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Appointment
import com.melterio.quaberex.data.entity.ChatDetailMenu
import com.melterio.quaberex.data.entity.Inquiry
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.LessonInquiryChat
import com.f2prateek.rx.preferences2.RxSharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class InquiryDetailViewModel(
        private val context: Context,
        private val inquiryUseCase: InquiryRepository,
        private val settingUseCase: AppConfigRepository,
        private val lessonUseCase: LessonUseCase,
        private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel(), LifecycleEventObserver {

    /**
     * Set while a purchase request is in flight, so repeated confirm taps are ignored; it is
     * cleared on both success and failure.
     */
    private var purchasing = false
    /**
     * Keeps loadInquiry calls from overlapping, whether they come from the poll or from an action;
     * reset in both callbacks of the request.
     */
    private var loadingInquiry = false
    /**
     * Same guard for loadInquiryAppointmentList, reset in both of its callbacks.
     */
    private var loadingAppointments = false

    /**
     * Tab shown on the screen; init starts it at CHAT and onViewTypeClicked changes it.
     */
    enum class ViewType {
        CHAT, APPOINTMENT
    }

    internal val inquiryLiveData = MutableLiveData<Inquiry>()
    internal val inquiryIdLiveData = MutableLiveData<Int>()
    /**
     * Emits true when a payment or an image upload starts and false when it ends, for a progress
     * indicator.
     */
    internal val progressSubject = PublishSubject.create<Boolean>()
    /**
     * Posted from the stored preference; 0 selects the member menu and any other value selects the
     * instructor menu.
     */
    internal val myInstructorIdLiveData = MutableLiveData<Int>()
    internal val inquiryAppointmentListLiveData = MutableLiveData<List<Appointment>>()
    /**
     * Holds the appointment picked by loadInquiryAppointmentList, or a default Appointment() when
     * no appointment has date_2 in the future.
     */
    internal val fastestAppointmentLiveData = MutableLiveData<Appointment>()
    // Keeps the latest value for the screen's subscription, made on an io thread after
    // setInquiryId's load may have emitted.
    internal val inquiryChatListSubject = BehaviorSubject.create<List<LessonInquiryChat>>()
    /**
     * Both snackbar subjects carry a message plus a success flag; the long one is used for payment
     * failures.
     */
    internal val sneakerSubject = PublishSubject.create<Pair<String, Boolean>>()
    internal val longSneakerSubject = PublishSubject.create<Pair<String, Boolean>>()
    internal val toastSubject = PublishSubject.create<String>()
    /**
     * Today's call window as start and end Dates, built in init from the call-time statement;
     * empty until that request succeeds.
     */
    internal val callTimeLiveData = MutableLiveData<Pair<Date, Date>>()
    /**
     * Emits the answer of checkCallTime: true when a call may start now.
     */
    internal val callSubject = PublishSubject.create<Boolean>()
    internal val couponStatementLiveData = MutableLiveData<String>()
    internal val instructorReviewPointLiveData = MutableLiveData<String>()
    internal val instructorLiveData = MutableLiveData<Instructor>()
    /**
     * Instructor analytics properties from loadInstructor, passed along when
     * addFrequentlyUsedPhrases logs its event.
     */
    internal val instructorEventPropertyLiveData = MutableLiveData<Map<String, Any>>()
    internal val viewTypeLiveData = MutableLiveData<ViewType>()
    internal val inquiryDetailMenuOpenLiveData = MutableLiveData<Boolean>()
    internal val chatDetailMenuListLiveData = MutableLiveData<List<ChatDetailMenu>>()
    internal val frequentlyUsedPhrasesLiveData = MutableLiveData<List<String>>()
    internal val showPhrasesLiveData = MutableLiveData<Boolean>()

    /**
     * Last lifecycle event recorded by onStateChanged; the poll only reloads while this is
     * ON_RESUME.
     */
    private var lifecycleEvent: Lifecycle.Event? = null

    init {
        viewTypeLiveData.value = ViewType.CHAT
        inquiryDetailMenuOpenLiveData.value = false

        // Ticks every 3 s on an io thread; ticks are dropped unless the screen is resumed, and
        // loadInquiry also skips a tick while an earlier load is still running.
        val disposable = io.reactivex.Observable.interval(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { lifecycleEvent == Lifecycle.Event.ON_RESUME }
                .subscribe({ loadInquiry() }, { it.printStackTrace() })

        compositeDisposable += disposable

        val disposable0 = settingUseCase.getInstructorReviewPointConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // Falls back to "1000" when the config carries no value.
                    instructorReviewPointLiveData.postValue(it.value ?: "1000")
                }, { it.printStackTrace() })

        compositeDisposable += disposable0

        // asObservable emits the stored value (0 when unset) and then emits again on each change,
        // so the menu and phrases follow the current instructor id.
        val disposable1 = rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ instructorId ->
                    if (instructorId == null || instructorId != 0) {
                        // A non-zero id gets the instructor menu and loads that instructor's saved
                        // phrases; 0 gets the member menu with no phrase load.
                        chatDetailMenuListLiveData.postValue(listOf(ChatDetailMenu.PAYMENT_LIST_INSTRUCTOR, ChatDetailMenu.APPOINTMENT, ChatDetailMenu.FREQUENTLY_USED_PHRASES, ChatDetailMenu.PHOTO, ChatDetailMenu.LOCATION))
                        loadFrequentlyUsedPhrases(instructorId!!)
                    } else {
                        chatDetailMenuListLiveData.postValue(listOf(ChatDetailMenu.PAYMENT, ChatDetailMenu.PAYMENT_LIST_GOLFER, ChatDetailMenu.REVIEW, ChatDetailMenu.APPOINTMENT, ChatDetailMenu.PHOTO))
                    }
                    // Posted in both branches, after the menu is chosen.
                    myInstructorIdLiveData.postValue(instructorId)
                }, { it.printStackTrace() })

        compositeDisposable += disposable1

        val disposable2 = settingUseCase.getLessonProReplyCouponNoticeConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // A null text leaves couponStatementLiveData unset.
                    it.value?.let { couponText ->
                        couponStatementLiveData.postValue(couponText)
                    }
                }, { it.printStackTrace() })

        compositeDisposable += disposable2

        val disposable3 = settingUseCase.getInAppInstructorCallTimeStatement()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ statement ->
                    // Statement content has the form "HH:mm~HH:mm"
                    val callTimeList = statement.content?.split("~")?.firstOrNull()
                            ?.split(":")?.map { it.toInt() } ?: listOf(0, 0)

                    // Example: "09:00~18:00" gives [9, 0] for the start and [18, 0] for the end.
                    // With no content the window is 0:00 to 23:59, and with no "~" the end falls
                    // back to 23:59. A part that is not a number makes toInt throw, so the error
                    // handler runs and callTimeLiveData stays empty.
                    val paymentTimeList = statement.content?.split("~")?.getOrNull(1)
                            ?.split(":")?.map { it.toInt() } ?: listOf(23, 59)

                    // Both ends take today's date from the device clock through the year, month
                    // and dayOfMonth extensions; only the hour and minute differ.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
                    val start = simpleDateFormat.parse("${Date().year()}-${Date().month()}-${Date().dayOfMonth()}T${callTimeList.getOrNull(0)}:${callTimeList.getOrNull(1)}:00")
                    val end = simpleDateFormat.parse("${Date().year()}-${Date().month()}-${Date().dayOfMonth()}T${paymentTimeList.getOrNull(0)}:${paymentTimeList.getOrNull(1)}:00")

                    callTimeLiveData.postValue(start to end)
                }, { it.printStackTrace() })

        compositeDisposable += disposable3
    }

    /**
     * Subscribes to the chat list stream for the current inquiry id and forwards each emitted list
     * to inquiryChatListSubject; does nothing when no id is set.
     */
    private fun loadInquiryChats() {
        inquiryIdLiveData.value?.let {
            val disposable = inquiryUseCase.getLessonInquiryChatListFlowable(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            { chatList ->
                                inquiryChatListSubject.onNext(chatList)
                            },
                            { error -> error.printStackTrace() }
                    )

            compositeDisposable += disposable
        }
    }

    /**
     * Rejects an exact duplicate with a toast, logs an analytics event, then sends the whole list
     * with the new phrase appended. The local list is replaced only by what the server returns.
     */
    internal fun addFrequentlyUsedPhrases(text: String) {
        val hasSameText = frequentlyUsedPhrasesLiveData.value?.contains(text) ?: false
        if (hasSameText) {
            toastSubject.onNext("이미 존재하는 문구입니다!")
            return
        }

        // The event is logged before the list check below, so it fires even when no phrase list
        // has loaded and nothing is sent.
        val params = instructorEventPropertyLiveData.value ?: emptyMap()
        val instructorParams = AnalyticsTracker.makeInstructorProperty(params)
        AnalyticsTracker.logEvent(context, "lesson_inquiry_frequent_message_add", *instructorParams)

        frequentlyUsedPhrasesLiveData.value?.let {
            // Works on a copy, so the LiveData list keeps its old content until the server
            // answers.
            val copyList = it.toMutableList()
            copyList.add(text)

            // Uses the member's stored instructor id, or 0 when it hasn't loaded.
            val instructorId = myInstructorIdLiveData.value ?: 0
            val disposable = lessonUseCase.postFrequentlyUsedPhrasesSingle(instructorId, copyList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            {
                                // Example: ["a", "b"] plus "c" sends ["a", "b", "c"], and the
                                // screen then shows whatever phrase list the response holds.
                                frequentlyUsedPhrasesLiveData.postValue(it.phrases)
                                toastSubject.onNext("문구가 추가되었습니다!")
                            },
                            { error -> error.printStackTrace() }
                    )

            compositeDisposable += disposable
        }
    }

    /**
     * Reports through callSubject whether a call may start now. When instructorLiveData has a
     * non-null academyinfo_set, the answer is true at once. Otherwise the server's Korea time is
     * compared with callTimeLiveData. A failed time request also yields true.
     */
    fun checkCallTime() {
        if (instructorLiveData.value?.academyinfo_set == null) {
            val disposable = settingUseCase.getKoreaTime()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map {
                        // Server time (yyyy-MM-dd'T'HH:mm:ss, as KoreaTime reads it) is parsed
                        // in the same Korea locale as the window. after/before are strict, so
                        // exactly the start or end time counts as outside.
                        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA).parse(it)
                        // With no window loaded yet, the call is allowed.
                        val (start, end) = callTimeLiveData.value ?: return@map true
                        // Example: a window of 09:00 to 18:00 today gives true at 12:30 server
                        // time and false at 20:00.
                        return@map date.after(start) && date.before(end)
                    }
                    .subscribe(
                            {
                                callSubject.onNext(it)
                            },
                            { error ->
                                callSubject.onNext(true)
                            }
                    )

            compositeDisposable += disposable
        } else {
            callSubject.onNext(true)
        }
    }

    /**
     * Removes every phrase equal to text, not just the first one. It posts the rest with the same
     * instructor-id fallback as addFrequentlyUsedPhrases and shows what the server returns. There
     * is no toast and no analytics event here, and nothing happens while no list is loaded.
     */
    internal fun deleteFrequentlyUsedPhrases(text: String) {
        frequentlyUsedPhrasesLiveData.value?.let {
            val resultList = it.filter { phrase ->
                phrase != text
            }

            val instructorId = myInstructorIdLiveData.value ?: 0
            val disposable = lessonUseCase.postFrequentlyUsedPhrasesSingle(instructorId, resultList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            {
                                frequentlyUsedPhrasesLiveData.postValue(it.phrases)
                            },
                            { error -> error.printStackTrace() }
                    )

            compositeDisposable += disposable
        }
    }

    /**
     * Fetches the saved phrases for instructorId; init calls it whenever the stored id is
     * non-zero.
     */
    internal fun loadFrequentlyUsedPhrases(instructorId: Int) {
        val disposable = lessonUseCase.getFrequentlyUsedPhrasesSingle(instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        {
                            frequentlyUsedPhrasesLiveData.postValue(it.phrases)
                        },
                        { error -> error.printStackTrace() }
                )

        compositeDisposable += disposable
    }

    /**
     * Fetches the inquiry detail, maps its chats to LessonInquiryChat and passes them to
     * insertLessonInquiryChat, then posts the inquiry. A call made while a load is running returns
     * at once, and its loadAppointments request is dropped with it.
     */
    internal fun loadInquiry(loadAppointments: Boolean = false) {
        if (loadingInquiry) {
            return
        }

        // The flag is only set when an id exists, so without an id it stays false.
        inquiryIdLiveData.value?.let { inquiryId ->
            loadingInquiry = true

            val disposable = inquiryUseCase.getInquiryDetailSingle(inquiryId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            { inquiry ->
                                val locations = inquiry.inquirychat_set
                                        ?.filter { it.latitude != null && it.longitude != null }
                                        ?.map { "${it.latitude} : ${it.longitude}" }
                                // Debug log of the chats that carry coordinates, each as "latitude
                                // : longitude".
                                Log.d("INQUIRY_CHAT_DEBUG", locations.toString())

                                // A null chat set becomes an empty list, so the insert still runs.
                                val lessonInquiryChatList = inquiry.inquirychat_set
                                        ?.map { inquiryChat ->
                                            InquiryChatMapper.toLessonInquiryChat(inquiryChat)
                                        } ?: emptyList()

                                inquiryUseCase.insertLessonInquiryChat(lessonInquiryChatList)
                                inquiryLiveData.postValue(inquiry)

                                // Cleared before the optional appointment load, so the next poll
                                // tick may load again.
                                loadingInquiry = false

                                // Only callers that pass true chain into the appointment load; the
                                // poll and the action reloads do not.
                                if (loadAppointments) {
                                    loadInquiryAppointmentList()
                                }
                            },
                            { error -> loadingInquiry = false }
                    )

            compositeDisposable += disposable
        }
    }

    /**
     * Loads the appointments for the current inquiry after a 200 ms delay. It skips when no id is
     * set or an earlier load is still running.
     */
    internal fun loadInquiryAppointmentList() {
        inquiryIdLiveData.value?.let { inquiryId ->
            if (loadingAppointments) return

            loadingAppointments = true

            val disposable = io.reactivex.Single.just(inquiryId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .delay(200, TimeUnit.MILLISECONDS)
                    .flatMap {
                        inquiryUseCase.getInquiryAppointmentList(it)
                    }
                    .subscribe(
                            { appointmentList ->
                                inquiryAppointmentListLiveData.postValue(appointmentList)

                                // findLast returns the last entry whose date_2 is still after now.
                                // Example: with date_2 values [yesterday, tomorrow, next week] in
                                // that order, it picks next week. The choice therefore depends on
                                // the order the repository returns.
                                val fastest = appointmentList.findLast { Date().before(it.date_2) }
                                // A default Appointment() is posted instead of null, so observers
                                // always receive a value.
                                fastestAppointmentLiveData.postValue(fastest ?: Appointment())
                                loadingAppointments = false
                            },
                            { error ->
                                error.printStackTrace()
                                loadingAppointments = false
                            }
                    )

            compositeDisposable += disposable
        }
    }

    /**
     * Two independent requests: either may finish first, and a failure of one does not stop the
     * other.
     */
    internal fun loadInstructor(instructorId: Int) {
        val disposable = lessonUseCase.getInstructorByInstructorId(instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { instructor ->
                            instructorLiveData.postValue(instructor)
                        },
                        { error ->
                            error.printStackTrace()
                        }
                )

        compositeDisposable += disposable

        val disposable2 = settingUseCase.getAmplitudeInstructorPropertySingle(instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { property ->
                            instructorEventPropertyLiveData.postValue(property)
                        },
                        { error -> error.printStackTrace() }
                )

        compositeDisposable += disposable2
    }

    /**
     * Sends a text message; only a response whose Message is true triggers a reload, and errors
     * are only logged.
     */
    fun onAddInquiryClicked(inquiryText: String) {
        inquiryIdLiveData.value?.let {
            val disposable = inquiryUseCase.createInquiryChatSingle(it, inquiryText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            { response ->
                                if (response.Message) {
                                    loadInquiry()
                                }
                            },
                            { error -> error.printStackTrace() }
                    )

            compositeDisposable += disposable
        }
    }

    /**
     * Calls postPurchaseReply for the loaded inquiry. It does nothing while a purchase is running
     * or before any inquiry has loaded.
     */
    fun onConfirmToUseCouponOrPay() {
        if (purchasing) {
            return
        }

        inquiryLiveData.value?.let { inquiry ->
            val inquiryId = inquiry.id
            purchasing = true
            progressSubject.onNext(true)

            val disposable = inquiryUseCase.postPurchaseReply(inquiryId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            { response ->
                                loadInquiry()

                                // The inquiry is reloaded before the result is checked, so the
                                // screen refreshes whether the payment succeeded or not.
                                if (response.Message) {
                                    sneakerSubject.onNext("지금부터 채팅 가능해요!" to true)
                                } else {
                                    longSneakerSubject.onNext("결제가 실패되었습니다.\n결제카드를 확인해주세요." to false)
                                }

                                // The flag and the progress are reset after the message, in both
                                // outcomes.
                                purchasing = false
                                progressSubject.onNext(false)
                            },
                            {
                                // A request error shows the same failure message but, unlike a
                                // failed response, does not reload the inquiry.
                                longSneakerSubject.onNext("결제가 실패되었습니다.\n결제카드를 확인해주세요." to false)
                                purchasing = false
                                progressSubject.onNext(false)
                            }
                    )

            compositeDisposable += disposable
        }
    }

    /**
     * Deletes the appointment held in fastestAppointmentLiveData and then reloads the list so a
     * new one is picked. No request is made without an inquiry id or when that appointment's id is
     * null or 0.
     */
    fun onDeleteAppointmentClicked() {
        inquiryIdLiveData.value?.let { inquiryId ->
            if (fastestAppointmentLiveData.value?.id == null) {
                return@let
            }

            if (fastestAppointmentLiveData.value?.id == 0) {
                return@let
            }

            val appointmentId = fastestAppointmentLiveData.value?.id ?: 0

            val disposable = inquiryUseCase.deleteInquiryAppointment(inquiryId, appointmentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            { message ->
                                loadInquiryAppointmentList()
                            },
                            { error -> error.printStackTrace() }
                    )

            compositeDisposable += disposable
        }
    }

    /**
     * Sends each picked Uri as its own media chat message. Each Uri is turned into post media, any
     * video is compressed, and the result is built into a multipart pair for
     * createMediaInquiryChatSingle. An empty list returns before any progress is shown.
     */
    fun onImageSelected(imageList: List<Uri>) {
        if (imageList.isEmpty()) {
            return
        }

        progressSubject.onNext(true)

        inquiryIdLiveData.value?.let { inquiryId ->
            val disposable = io.reactivex.Observable.fromIterable(imageList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { uri ->
                        AppUtils.toPostMedia(context, uri)
                    }
                    .map { postMedia ->
                        val videoFile = postMedia.video?.let {
                            // Only items with a video get a compressed file; for others videoFile
                            // is null.
                            AppUtils.getCompressVideoFileByUri(context, it)
                        }
                        // Produces a pair whose first and second become the two upload arguments
                        // below.
                        AppUtils.convertLocalMediaItemToMultipartBody(context, postMedia, videoFile)
                    }
                    .flatMapSingle { messageAndFile ->
                        inquiryUseCase.createMediaInquiryChatSingle(inquiryId, messageAndFile.first, messageAndFile.second)
                    }
                    .throttleWithTimeout(300, TimeUnit.MILLISECONDS)
                    .subscribe(
                            { response ->
                                if (response.Message) {
                                    Log.d("INQUIRY_CHAT_DEBUG", "SUCCESS")
                                    loadInquiry()
                                }
                                // throttleWithTimeout passes a response only after 300 ms with no
                                // newer one. For a burst of uploads, only the last response
                                // arrives here, giving one reload if it succeeded and one
                                // progress-off. flatMapSingle starts uploads without waiting for
                                // earlier ones, so this may not be the last Uri picked.
                                progressSubject.onNext(false)
                            },
                            { error ->
                                error.printStackTrace()
                                progressSubject.onNext(false)
                            }
                    )

            compositeDisposable += disposable
        }
    }

    fun onMoreButtonClicked() {
        // A null value counts as open, so a toggle from null sets false; init already sets false.
        val isOpen = inquiryDetailMenuOpenLiveData.value ?: true
        inquiryDetailMenuOpenLiveData.value = !isOpen
    }

    /**
     * Records every event. The view model must be added as an observer of the screen's lifecycle,
     * or the poll never sees ON_RESUME.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleEvent = event
    }

    fun onViewTypeClicked(viewType: ViewType) {
        // Assigns only on a change, so observers are not notified twice with the same tab.
        if (viewTypeLiveData.value != viewType) {
            viewTypeLiveData.value = viewType
        }
    }

    /**
     * Sets the id on the main thread and starts the chat stream. The inquiry detail itself is
     * first loaded by the next poll tick or by an action.
     */
    fun setInquiryId(inquiryId: Int) {
        inquiryIdLiveData.value = inquiryId
        loadInquiryChats()
    }

    internal fun setShowPhrases(show: Boolean) {
        // Same change-only assignment as onViewTypeClicked.
        if (showPhrasesLiveData.value != show) {
            showPhrasesLiveData.value = show
        }
    }
}
