/*
 * Backs the booking detail screen by holding the current booking id and loading the booking and
 * what is tied to it: shop, payment, instructors, content posts, banners, nearby shops and map
 * positions. Results reach the screen through LiveData and Rx subjects. The screen calls
 * initBookId first, because the booking loaders read bookIdLiveData. loadBookItem then stores the
 * booking in bookLiveData, which loadShopProperties, loadLocationDate, getReBookTimeList and the
 * payment and popup checks all read. Button handlers send repository requests and report through
 * progressSubject, toastSubject and the result subjects. Every Rx subscription is added to
 * compositeDisposable from BaseViewModel, and io-thread results use postValue or subjects.
 */
package com.melterio.quaberex.presentation.book.bookDetail.viewModel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.naver.maps.geometry.LatLng
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.Book
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.ContactRoundingMember
import com.melterio.quaberex.data.entity.ContentsPost
import com.melterio.quaberex.data.entity.HideBookResponse
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.KakaoRoundingMember
import com.melterio.quaberex.data.entity.PaymentDetail
import com.melterio.quaberex.data.entity.PostReBookingResponse
import com.melterio.quaberex.data.entity.SelfRoundMemberInvitationResponse
import com.melterio.quaberex.data.entity.Shop
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.ContentRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository
import app.repository.MemberRepository
import app.repository.PaymentRepository
import repository.ShopRepository
import app.quaberex.util.AppUtils
import app.quaberex.util.dayOfMonth
import app.quaberex.util.month
import app.quaberex.util.year
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class BookDetailViewModel(
    private val context: Context,
    private val bookUseCase: BookRepository,
    private val shopUseCase: ShopRepository,
    private val settingUseCase: AppConfigRepository,
    private val lessonUseCase: LessonUseCase,
    private val locationUseCase: LocationRepository,
    private val paymentUseCase: PaymentRepository,
    private val contentUseCase: ContentRepository,
    private val memberUseCase: MemberRepository,
) : BaseViewModel() {

    // book
    internal val bookIdLiveData = MutableLiveData<String>()
    /**
     * Filled by loadBookItem from the booking's shop_id and kept when a later booking has none;
     * onReBookingClicked emits nothing until it is set.
     */
    internal val shopIdLiveData = MutableLiveData<String>()
    /**
     * Set on the main thread by loadShop, which then requests instructors around that shop.
     */
    internal var shop = MutableLiveData<Shop>()

    /**
     * Emits true before, and false after success or failure of, the round-member delete, self-add
     * and self-delete requests.
     */
    internal val progressSubject = PublishSubject.create<Boolean>()

    // ViewModel -> Activity
    private val shareLinkSubject = PublishSubject.create<String>()
    // Keeps the type for the screen's subscription, made on an io thread after initBookId may have emitted.
    internal val bookTypeSubject = BehaviorSubject.create<Pair<String, String>>()
    internal val routeLiveData = MutableLiveData<List<LatLng>>()
    internal val durationSubject = PublishSubject.create<String>()
    // These keep the latest value for the screen's subscriptions, made on an io thread after
    // loadDrivingData or loadLocationDate may have emitted.
    internal val startPositionSubject = BehaviorSubject.create<LatLng>()
    internal val locationSubject = BehaviorSubject.create<LatLng>()
    internal val goalPositionSubject = BehaviorSubject.create<LatLng>()
    internal val routeProgressSubject = PublishSubject.create<Double>()
    /**
     * Latest booking shown. loadBookItem compares its state with each fetched booking to decide
     * whether to publish, and the 5-second poll in init reads it to decide whether to run.
     */
    internal val bookLiveData = MutableLiveData<Book>()
    /**
     * Written only by updateCancellableTime.
     */
    internal val isCancellableLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the up-to-four content posts that updateContentPosts loads at construction.
     */
    internal val contentSubject = BehaviorSubject.create<List<ContentsPost>>()
    internal val bannerLiveData = MutableLiveData<List<Banner>>()
    internal val recommendedShopSubject = BehaviorSubject.create<List<Shop>>()
    internal val kakaoShareSubject = PublishSubject.create<String>()
    internal val toastSubject = PublishSubject.create<String>()
    internal val adBannerLiveData = MutableLiveData<MutableList<Banner>>()
    /**
     * Carries the shop id and the new booking id after a successful re-booking.
     */
    internal val reBookSubject = PublishSubject.create<Pair<String, String>>()
    /**
     * True when the server time is before the booking's fail_time on its booking date, as worked
     * out in loadBookItem; false when any of those values fail to parse.
     */
    internal val reBookableLiveData = MutableLiveData<Boolean>()
    internal val hideResultSubject = PublishSubject.create<Boolean>()
    internal val shopPropertyLiveData = MutableLiveData<Map<String, Any>>()
    internal val paymentLiveData = MutableLiveData<PaymentDetail>()
    /**
     * True when the loaded payment's pay_info has an entry named hole-in-one.
     */
    internal val isHoleInOnePaidLiveData = MutableLiveData<Boolean>()
    internal val isOpenScreenLoginButtonLiveData = MutableLiveData<Boolean>()
    internal val instructorListLiveData = MutableLiveData<List<Instructor>>()
    // Keeps the latest value for the screen's subscription, made on an io thread after loadBookItem
    // may have emitted.
    internal val showInvitationPopupSubject = BehaviorSubject.create<Boolean>()
    /**
     * Emitted by checkRoundMemberPopup; as a PublishSubject it reaches only subscribers attached
     * at that moment.
     */
    internal val showShareBookInfoSubject = PublishSubject.create<Boolean>()

    init {
        compositeDisposable += shareLinkSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The clipboard service is looked up from the injected context on the main thread,
                // and the copied text is the invite link built by sendInviteLink.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = android.content.ClipData.newPlainText("링크복사", it)
                clipboard.setPrimaryClip(clip)
                toastSubject.onNext("클립보드에 복사되었습니다.")
            }, { it.printStackTrace() })

        // Receives the invite link from onKakaoLinkClicked and emits a toast when the package
        // checked below is not installed.
        compositeDisposable += kakaoShareSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!AppUtils.isPackageInstalled(context, "com.kakao.talk")) {
                    toastSubject.onNext("카카오톡 설치 후 이용해 주세요!")
                }
            }, { it.printStackTrace() })

        // reload the book every 5 seconds while it is confirmed
        compositeDisposable += io.reactivex.Observable.interval(5000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter {
                // The poll only reloads while the loaded booking is confirmed, and it does nothing
                // before the first booking is loaded. loadBookItem then publishes only when the
                // fetched state differs. So the first change of state updates bookLiveData, and
                // later ticks are filtered out because the state is no longer confirmed.
                bookLiveData.value?.state == "confirmed"
            }
            .subscribe({
                loadBookItem()
            }, { it.printStackTrace() })

        // Banners of type book-detail, copied into a mutable list and posted from the io thread.
        compositeDisposable += settingUseCase.getBannerSingleByType("book-detail")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                adBannerLiveData.postValue(it.toMutableList())
            }, { it.printStackTrace() })

        // Posted from the io thread, so observers receive it later on the main thread.
        compositeDisposable += settingUseCase.getInAppOpenScreenLoginButton()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                isOpenScreenLoginButtonLiveData.postValue(it)
            }, { it.printStackTrace() })
        // Content posts and the my-point-log banners load once at construction, whether or not a
        // booking id is set.
        updateContentPosts()
    }

    /**
     * Runs only for a successful U-type booking with more than one person whose booker id equals
     * the current user's id. It zips today's date with the stored popup time and continues only
     * when getDayGap between them is non-zero. It then passes the current time to
     * setBookRoundMemberPopupTimeToPrefSingle and emits showShareBookInfoSubject. When getDayGap
     * returns 0, nothing is emitted.
     */
    private fun checkRoundMemberPopup(book: Book) {
        if (book.book_type == "U" && book.person != null && book.person!! > 1 && book.user?.mem_id == AgmGlobal.getKakaoId(context) && book.state == "success") {
            val todaySingle = settingUseCase.getDateSingle()
                .subscribeOn(Schedulers.io())

            val timeFromPrefSingle = settingUseCase.getBookRoundMemberPopupTimeFromPrefSingle()
                .subscribeOn(Schedulers.io())

            compositeDisposable += Singles.zip(todaySingle, timeFromPrefSingle)
                .map {
                    AppUtils.getDayGap(it.first, Date(it.second)) != 0L
                }
                .filter { it }
                .observeOn(Schedulers.io())
                .subscribe({
                    if (it) {
                        settingUseCase.setBookRoundMemberPopupTimeToPrefSingle(Date().time)
                        showShareBookInfoSubject.onNext(true)
                    }
                }, { it.printStackTrace() })
        }
    }

    /**
     * Fetches the member's invitation code, using an empty string when it is null. When a booking
     * id is set, it asks the share helper for an invite link on the share-booking channel carrying
     * bookId and invitationCode. The link goes to linkSubject, whose subscriber in init decides
     * what happens with it. If link generation reports an error, a fixed URL with the same channel
     * and parameters is emitted instead. Nothing is emitted when no booking id is set or the
     * member request fails.
     */
    private fun sendInviteLink(linkSubject: PublishSubject<String>) {
        val memberInfoSingle =
            memberUseCase.getMemberInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { it.invitation_code ?: "" }

        compositeDisposable += memberInfoSingle.subscribe({ invitationCode ->
            (bookIdLiveData.value)?.let {
                ShareInviteHelper.generateInviteUrl(context)
                    .setChannel("share-booking")
                    .addParameter("bookId", it)
                    .addParameter("invitationCode", invitationCode)
                    .generateLink(context, object : CreateOneLinkHttpTask.ResponseListener {
                        override fun onResponse(url: String) {
                            linkSubject.onNext(url)
                        }

                        override fun onResponseError(error: String) {
                            val urlEncoded =
                                "https://invite.example/share?pid=share-booking&c=p-invite&bookId=$it&invitationCode=$invitationCode"
                            linkSubject.onNext(urlEncoded)
                        }
                    })

            }
        }, { it.printStackTrace() })
    }

    /**
     * Loads up to 4 content posts into contentSubject and the my-point-log banners into
     * bannerLiveData. A response without items leaves contentSubject unchanged.
     */
    private fun updateContentPosts() {
        compositeDisposable += contentUseCase.getContentPostListSingle(
            limit = 4
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    it.data?.items?.let {
                        contentSubject.onNext(it)
                    }
                }, { it.printStackTrace() }
            )

        compositeDisposable += settingUseCase.getBannerSingleByType("my-point-log")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Set with .value because this chain observes on the main thread.
                bannerLiveData.value = it

            }, { it.printStackTrace() })
    }

    /**
     * Requests up to 3 instructors within distance 7.0 of the shop's coordinates, ordered by
     * price. Null results post an empty list.
     */
    private fun loadInstructors(shop: Shop) {
        compositeDisposable += lessonUseCase.getInstructorListV3Single(
            latitude = shop.shop_latitude,
            longitude = shop.shop_longitude,
            distance = 7.0,
            ordering = "price",
            size = 3,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ instructorListResponse ->
                instructorListLiveData.postValue((instructorListResponse.results ?: emptyList()))
            }, { it.printStackTrace() })
    }

    /**
     * Loads the payment for merchantUid and derives isHoleInOnePaidLiveData on the main thread; a
     * null pay_info counts as not paid.
     */
    private fun loadPaymentDetail(merchantUid: String) {
        compositeDisposable += paymentUseCase.getPaymentSingle(merchantUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                paymentLiveData.value = it
                isHoleInOnePaidLiveData.value = it.pay_info?.any { it.name == "hole-in-one" } ?: false
            }, { it.printStackTrace() })
    }

    private fun loadShopProperties() {
        // Needs bookLiveData to be set, which loadBookItem does just before calling this. With no
        // booking or no shop_id, nothing is requested.
        bookLiveData.value?.shop_id?.let { shopId ->
            compositeDisposable += settingUseCase.getAmplitudeShopProperty(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    shopPropertyLiveData.value = it
                }, { it.printStackTrace() })
        }
    }

    /**
     * Builds re-booking slots for the loaded booking, from its fail_time up to the closing part of
     * its shop_time. A missing booking or fail_time gives an empty list. A missing shop_time
     * becomes an empty string, which has no part after "~", so getReBookableTime ends the slots at
     * 23:59.
     */
    @Throws(ParseException::class)
    fun getReBookTimeList(): List<String> {
        return bookLiveData.value?.let {
            val reBookingStartTime = it.fail_time ?: ""
            val shopTime = it.shop_time ?: ""
            getReBookableTime(reBookingStartTime, shopTime)
        } ?: emptyList()
    }

    /**
     * Builds half-hour slots as HH:mm strings. The start must be HH:mm:ss, or ParseException
     * reaches the caller. The end is the second part of shopTime split on "~", trimmed and parsed
     * as HH:mm. It becomes 23:59 when that part is missing or unparseable, not after the start, or
     * not before 23:59. Both values carry no date, so they compare as times of one day. Example:
     * start 21:00:00 with "06:00 ~ 22:00" gives 21:00 and 21:30. With "06:00 ~ 05:00" the end
     * becomes 23:59, giving 21:00 through 23:30.
     */
    @Throws(ParseException::class)
    fun getReBookableTime(
        reBookingStartTime: String,
        shopTime: String,
    ): List<String> {
        if (reBookingStartTime.isEmpty()) {
            return emptyList()
        }

        val reBookableHour = ArrayList<String>()

        val dateFormatSrc: DateFormat = SimpleDateFormat("HH:mm:ss")
        val dateFormatDest: DateFormat = SimpleDateFormat("HH:mm")

        val startTime: Date = dateFormatSrc.parse(reBookingStartTime)
        var endTime: Date

        try {
            shopTime.split("~")[1].trim().also { shopEndTime ->
                endTime = dateFormatDest.parse(shopEndTime)
                if (endTime.after(startTime).not() || endTime.before(dateFormatDest.parse("23:59"))
                        .not()
                ) {
                    endTime = dateFormatDest.parse("23:59")
                }
            }
        } catch (e: ParseException) {
            endTime = dateFormatDest.parse("23:59")
        } catch (e: IndexOutOfBoundsException) {
            endTime = dateFormatDest.parse("23:59")
        }

        // Thirty minutes in milliseconds, the step between slots.
        val durationsInMilliSeconds = (1800 * 1000).toLong()

        // half-hour slots from the start time up to, but not including, the end time
        var time = startTime.time
        while (time < endTime.time) {
            reBookableHour.add(dateFormatDest.format(Date(time)).toString())
            time += durationsInMilliSeconds
        }

        return reBookableHour
    }

    /**
     * Sets the booking id with .value, so it must run on the main thread and before the loaders
     * that read bookIdLiveData. It then fetches the booking only to emit its type, or an empty
     * string when null, paired with the id.
     */
    fun initBookId(bookId: String) {
        bookIdLiveData.value = bookId
        compositeDisposable += bookUseCase.getBookDetailSingle(bookId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ book ->
                bookTypeSubject.onNext((book.book_type ?: "") to bookId)
            }, { it.printStackTrace() })
    }

    /**
     * Emits the results list to recommendedShopSubject from the io thread.
     */
    internal fun loadAroundShop(shopId: String?, latitude: Double?, longitude: Double?) {
        // Up to 5 shops, ordered by booking success rate (the shop list takes no rating filter).
        compositeDisposable += shopUseCase.getShopList(latitude, longitude, limit = 5, ordering = "book_success_rate")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                it.results
            }
            .subscribe({
                recommendedShopSubject.onNext(it)
            }, { it.printStackTrace() })
    }

    /**
     * Fetches the booking together with the server's Korea time. It publishes only when no booking
     * is loaded yet, the state has changed, or force is true. The 5-second poll calls it without
     * force; the self add and delete handlers force it so an unchanged state still refreshes. On
     * publish it sets reBookable and stores the booking and its shop id. It then runs the popup
     * check, shop properties, payment handling and the invitation-popup decision in that order.
     * With no booking id set, nothing happens.
     */
    fun loadBookItem(force: Boolean = false) {
        bookIdLiveData.value?.let { bookId ->
            compositeDisposable += Singles.zip(
                bookUseCase.getBookDetailSingle(bookId),
                settingUseCase.getKoreaTime()
            )
                .subscribeOn(Schedulers.io())
                .filter {
                    if (bookLiveData.value != null) {
                        bookLiveData.value?.state != it.first.state || force
                    } else {
                        true
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    Log.d("BOOK_DETAIL_DEBUG", it.toString())
                    try {
                        // The server time is parsed as yyyy-MM-dd'T'HH:mm:ss. The deadline is
                        // built with the second pattern from the year part of start_datetime,
                        // book_date and fail_time. A ParseException from either parse sets
                        // reBookable to false.
                        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it.second)
                        val sFormat = SimpleDateFormat("yyyy년 MM월 dd일 HH:mm:ss")
                        val year = (it.first.start_datetime?.split("-")?.get(0) ?: "2020")
                        val date = (it.first.book_date ?: "01월 01일")
                        val time = (it.first.fail_time ?: "00:00:00")
                        val dDay = sFormat.parse("${year}년 $date ${time}")
                        reBookableLiveData.value = now.before(dDay)
                    } catch (e: ParseException) {
                        reBookableLiveData.value = false
                    }

                    // Stored before loadShopProperties, which reads shop_id from bookLiveData
                    // rather than from this booking.
                    bookLiveData.value = it.first
                    it.first.shop_id?.let { shopId ->
                        shopIdLiveData.value = shopId
                    }
                    checkRoundMemberPopup(it.first)
                    loadShopProperties()
                    // True while the device's current time is before 23:59:59 on end_datetime's
                    // year, month and day, parsed in the Korean locale. False when end_datetime is
                    // null.
                    val isTimeOut = it.first.end_datetime?.let { datetime ->
                        val today = Date()
                        val format =
                            SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.KOREA
                            )
                        val dest = format.parse(
                            "${datetime.year()}-${
                                datetime.month()
                            }-${datetime.dayOfMonth()} 23:59:59"
                        )
                        today.before(
                            dest
                        )
                    } ?: false

                    // A successful booking whose end day is not over gets a PaymentDetail with id
                    // -1 set directly, without a fetch. It also needs pay_info entries, no
                    // merchant_uid and is_paid not true. In every other case, including a null
                    // pay_info, the payment is fetched only when merchant_uid exists.
                    it.first.pay_info?.let { payInfo ->

                        if (it.first.state == "success" && payInfo.isNotEmpty() && it.first.merchant_uid == null && it.first.is_paid != true && isTimeOut) {
                            paymentLiveData.value = PaymentDetail(id = -1)
                        } else {
                            it.first.merchant_uid?.let { merchantUid ->
                                loadPaymentDetail(merchantUid)
                            }
                        }
                    } ?: kotlin.run {
                        it.first.merchant_uid?.let { merchantUid ->
                            loadPaymentDetail(merchantUid)
                        }
                    }

                    val user = it.first.user
                    val type = it.first.book_type
                    // The invitation popup is false for ids containing RESIGN and for types other
                    // than U and IM. For those two types it is true only when the current user is
                    // not the booker and rounding_members exists without the user's id. A null
                    // list makes the == false check fail, so it stays false.
                    val show = if (user?.mem_id?.contains("RESIGN") == true) {
                        false
                    } else if (type == "U" || type == "IM") {
                        user?.mem_id != AgmGlobal.getKakaoId(context) && (it.first.rounding_members?.map { it.mem_id }?.contains(
                            AgmGlobal.getKakaoId(context)
                        ) == false)
                    } else {
                        false
                    }
                    showInvitationPopupSubject.onNext(show)
                }, { it.printStackTrace() })
        }
    }

    /**
     * Zips the current location with the shop's coordinates and emits the start position, then the
     * goal. If either request fails, neither is emitted.
     */
    internal fun loadDrivingData(shopId: String) {
        val shopLatLngSingle = shopUseCase.getShopDetail(
            shopId,
            AgmGlobal.getKakaoId(context)
        )
            .subscribeOn(Schedulers.io())
            .map {
                it.shop_latitude to it.shop_longitude
            }

        val positionSingle = locationUseCase.getRxLocation()
            .subscribeOn(Schedulers.io())

        compositeDisposable += Singles.zip(positionSingle, shopLatLngSingle)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                startPositionSubject.onNext(LatLng(it.first.first, it.first.second))
                goalPositionSubject.onNext(LatLng(it.second.first, it.second.second))
            }, { it.printStackTrace() })
    }

    /**
     * Emits the loaded booking's shop coordinates; nothing when no booking is loaded.
     */
    internal fun loadLocationDate() {
        bookLiveData.value?.let {
            locationSubject.onNext(
                LatLng(
                    it.shop_latitude,
                    it.shop_longitude
                )
            )
        }
    }

    /**
     * Sets shop on the main thread and then requests instructors around it.
     */
    internal fun loadShop(shopId: String) {
        compositeDisposable += shopUseCase.getShopDetail(
            shopId,
            AgmGlobal.getKakaoId(context)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                shop.value = (it)
                loadInstructors(it)
            }, { it.printStackTrace() })
    }

    /**
     * Sends the loaded rounding members minus the chosen contact as the booking's new
     * rounding_members list. A ContactRoundingMember is matched by phone and a KakaoRoundingMember
     * by mem_id; any other ContactItem type throws from the filter before the request. Members
     * whose mem_id starts with temp are sent as phone and name, the others as mem_id. Example:
     * removing member B from [temp member A, member B] sends only A's phone and name. With no
     * booking or no members loaded, an empty array is sent.
     */
    fun onDeleteClicked(contactItem: ContactItem) {
        val bookId = bookIdLiveData.value ?: return

        progressSubject.onNext(true)

        val jsonObject = JsonObject()
        val jsonArray = JsonArray()

        bookLiveData.value?.rounding_members?.filter {
            when (contactItem) {
                is ContactRoundingMember -> {
                    it.mem_phone != contactItem.phone
                }
                is KakaoRoundingMember -> {
                    it.mem_id != contactItem.id
                }
                else -> {
                    throw ClassNotFoundException("not rounding member")
                }
            }
        }?.forEach {
            if (it.mem_id?.startsWith("temp") == true) {
                jsonArray.add(JsonObject().apply {
                    this.addProperty("phone", it.mem_phone)
                    this.addProperty("name", it.mem_name)
                })
            } else {
                jsonArray.add(JsonObject().apply {
                    this.addProperty("mem_id", "${it.mem_id}")
                })
            }
        }

        jsonObject.add("rounding_members", jsonArray)

        compositeDisposable += bookUseCase.putBookDetailSingle(bookId, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ book ->
                bookLiveData.value = book
                progressSubject.onNext(false)
            }, {
                progressSubject.onNext(false)
                toastSubject.onNext("일시적인 오류로 삭제에 실패하였습니다.")
            })
    }

    /**
     * hideResultSubject gets true only when the response Message is Success; other messages and
     * errors emit nothing.
     */
    fun onHideButtonClicked() {
        bookIdLiveData.value?.let { bookId ->
            compositeDisposable += bookUseCase.hideBookSingle(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ response: HideBookResponse ->
                    if (response.Message == "Success") {
                        hideResultSubject.onNext(true)
                    }
                }, { it.printStackTrace() })
        }
    }

    /**
     * The link goes to kakaoShareSubject, handled in init.
     */
    fun onKakaoLinkClicked() {
        sendInviteLink(kakaoShareSubject)
    }

    /**
     * Posts the chosen time as a re-booking. On Success it emits the shop id with the returned
     * book_id, which needs shopIdLiveData from loadBookItem. Otherwise, and on error, it emits a
     * toast, all from the io thread.
     */
    fun onReBookingClicked(time: String) {
        bookIdLiveData.value?.let { bookId ->
            compositeDisposable += bookUseCase.postReBooking(bookId, time)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ response: PostReBookingResponse ->
                    if (response.Message == "Success") {
                        shopIdLiveData.value?.let {
                            reBookSubject.onNext(it to response.book_id)
                        }
                    } else {
                        toastSubject.onNext("일시적인 오류로 재예약에 실패하였습니다.\n매장 상세페이지에서 재예약 해주세요!")
                    }
                }, {
                    toastSubject.onNext("일시적인 오류로 재예약에 실패하였습니다.\n매장 상세페이지에서 재예약 해주세요!")
                })
        }
    }

    /**
     * Adds the current user to the round. After success it reloads with force, so the booking
     * refreshes even if its state is unchanged; an error only hides the progress.
     */
    fun onSelfAddRoundMember() {
        bookLiveData.value?.book_id?.let { bookId ->
            progressSubject.onNext(true)
            compositeDisposable += bookUseCase.postSelfAddRoundMember(
                bookId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ response: SelfRoundMemberInvitationResponse ->
                    toastSubject.onNext("수락 완료! 이제 예약 상세 정보를 확인할 수 있어요.")
                    progressSubject.onNext(false)
                    loadBookItem(true)
                }, {
                    progressSubject.onNext(false)
                })
        }
    }

    /**
     * Removes the current user from the round. It follows the same flow as the self-add, but also
     * emits a toast when the request fails.
     */
    fun onSelfDeleteRoundMember() {
        bookLiveData.value?.book_id?.let { bookId ->
            progressSubject.onNext(true)
            compositeDisposable += bookUseCase.postSelfDeleteRoundMember(
                bookId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ response: SelfRoundMemberInvitationResponse ->
                    toastSubject.onNext("나를 라운드에서 삭제했어요.")
                    progressSubject.onNext(false)
                    loadBookItem(true)
                }, {
                    progressSubject.onNext(false)
                    toastSubject.onNext("일시적인 오류로 삭제에 실패하였습니다.")
                })
        }
    }

    /**
     * The link goes to shareLinkSubject, whose subscriber copies it to the clipboard.
     */
    fun onUrlCopyButtonClicked() {
        sendInviteLink(shareLinkSubject)
    }

    /**
     * Refetches and posts the booking without loadBookItem's state filter or any of its follow-up
     * loads.
     */
    fun updateBook() {
        bookIdLiveData.value?.let { bookId ->
            compositeDisposable += bookUseCase.getBookDetailSingle(bookId = bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    bookLiveData.postValue(it)
                }, { it.printStackTrace() })
        }
    }

    /**
     * Sets the value on the main dispatcher, so callers may be on any thread. The value is true
     * only when clickable is true and bookUserId matches the current user's id.
     */
    internal fun updateCancellableTime(clickable: Boolean, bookUserId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            isCancellableLiveData.value =
                (clickable && bookUserId == AgmGlobal.getKakaoId(context))
        }
    }
}
