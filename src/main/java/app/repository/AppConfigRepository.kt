/*
 * Gathers the app's configuration reads and writes behind one class. Most server lookups, such as
 * statements, versions, banners, locations and time, are passed straight through from
 * SettingService or TimeService. Remote-config getters never call the server themselves. They read
 * the JSON copy that updateRemoteConfigList stores in RxSharedPreferences under each config's own
 * key. Until that download completes, they see an older copy or an empty RemoteConfig and use
 * their own defaults. The same preferences also hold local state such as debug time, API mode,
 * selected area, splash banner and push agreement. The asObservable getters re-emit whenever the
 * matching setter writes.
 */
package app.repository

import android.content.Context
import android.util.Log
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.MemberService
import com.melterio.quaberex.data.api.SettingService
import com.melterio.quaberex.data.api.TimeService
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.Day
import com.melterio.quaberex.data.entity.FriendsInvitationNoticeStatement
import com.melterio.quaberex.data.entity.KoreaTime
import com.melterio.quaberex.data.entity.Location
import com.melterio.quaberex.data.entity.MainMenu
import com.melterio.quaberex.data.entity.MainMenuV2
import com.melterio.quaberex.data.entity.MainTopEvent
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.RemoteConfig
import com.melterio.quaberex.data.entity.Statement
import com.melterio.quaberex.data.entity.Update
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.data.entity.UserInfo
import com.melterio.quaberex.data.entity.Version
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.quaberex.util.IntentExtras
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 앱 설정 레포지토리
 */

class AppConfigRepository(
    private val context: Context,
    private val settingService: SettingService,
    val rxSharedPreferences: RxSharedPreferences,
    private val timeService: TimeService,
    private val memberService: MemberService,
) {
    
    fun getKoreaTimeSingle(): Single<KoreaTime> =
            timeService.getKoreaTime()
    
    fun getNeedUpdateSingle(version: String): Single<Update> =
            settingService.getNeedUpdateSingle(version)
    
    /**
     * Every fixed-code Statement getter below makes this same call with a preset code. The
     * server's Statement is returned unchanged.
     */
    fun getStatementByCode(code: String): Single<Statement> =
            settingService.getStatement(code)
    
    fun getRecentVersion(): Single<Version> =
            settingService.getVersionSingle()
    
    /**
     * The third argument is always the fixed string "location". Only the results list is kept from
     * the response wrapper.
     */
    fun getLocationSingle(text: String, page: Int): Single<List<Location>> =
            settingService.getLocation(text, page, "location")
                    .map { it.results }
    
    /**
     * A null type is passed through as is, so the service decides what no filter means.
     */
    fun getBannerSingleByType(type: String? = null): Single<List<Banner>> =
            settingService.getBannerSingle(type)
                .map{ it.results}

    /**
     * Everything from the first "." on is dropped before parsing, and that includes fractional
     * seconds and any offset written after them. The pattern has no zone, so the text is read in
     * the device's default time zone. SimpleDateFormat.parse also ignores text after the pattern,
     * so a value without a dot still parses.
     */
    fun getDateSingle(): Single<Date> =
            timeService.getDateSingle().map { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it.datetime.split(".")[0]) }
    
    /**
     * Makes the same request as getKoreaTimeSingle and returns the same type.
     */
    fun getKoreanTimeSingle(): Single<KoreaTime> =
            timeService.getKoreaTime()
    
    /**
     * An unset preference emits the dev constant from IntentExtras. After that, every setAPIMode
     * write is emitted to current subscribers.
     */
    fun getAPIMode(): Observable<String> {
        return rxSharedPreferences.getString(IntentExtras.PREF_API_MODE, IntentExtras.PREF_API_DEV).asObservable()
    }
    
    fun setAPIMode(mode: String) {
        rxSharedPreferences.getString(IntentExtras.PREF_API_MODE).set(mode)
    }
    
    /**
     * Removes every "Z" character in the datetime string, not only a trailing one.
     */
    fun getKoreaTime(): Single<String> {
        return timeService.getKoreaTime()
            .map { it.datetime.replace("Z", "") }
    }
    
    /**
     * No default is given, so an unset preference emits the empty string that RxSharedPreferences
     * uses as its String default.
     */
    fun getDebugTime(): Observable<String> {
        return rxSharedPreferences.getString(IntentExtras.PREF_DEBUG_TIME).asObservable()
    }
    
    /**
     * Defaults to true, so a fresh install follows the current clock until setDebugTime turns this
     * off.
     */
    fun getDebugTimeSettingUseCurrentTime(): Observable<Boolean> {
        return rxSharedPreferences.getBoolean(IntentExtras.PREF_DEBUG_TIME_SETTING_USE_CURRENT_TIME, true).asObservable()
    }
    
    /**
     * The flag is written first. Only when it is enabled is the debug time also overwritten with a
     * snapshot of now. Disabling the flag leaves the last debug time as it was.
     */
    fun setDebugTimeSettingUseCurrentTime(enable: Boolean) {
        rxSharedPreferences.getBoolean(IntentExtras.PREF_DEBUG_TIME_SETTING_USE_CURRENT_TIME).set(enable)
        if(enable) {
            var debugTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis()))
            rxSharedPreferences.getString(IntentExtras.PREF_DEBUG_TIME).set(debugTime)
        }
    }
    
    fun setDebugTime(hour: Int, minute: Int) {
        // Only the date part of now is kept, taken from before the "T" of the formatted string.
        var today = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis()))
        val tmp = today.split("T")
        // For example, hour 9 and minute 5 give "<today>T09:05:00". The values are not
        // range-checked, so hour 25 is written as "25".
        var debugTime = String.format("%sT%02d:%02d:00", tmp[0], hour, minute)
        rxSharedPreferences.getString(IntentExtras.PREF_DEBUG_TIME).set(debugTime)
        // Setting an explicit time switches the use-current-time flag off. Subscribers of
        // getDebugTimeSettingUseCurrentTime then receive false.
        rxSharedPreferences.getBoolean(IntentExtras.PREF_DEBUG_TIME_SETTING_USE_CURRENT_TIME).set(false)
    }
    
    /**
     * A null count is forwarded as is. The service decides the default length.
     */
    fun getWeekDays(count: Int? = null): Single<List<Day>> {
        return timeService.getWeekDays(count)
    }

    fun getFriendsInvitationNoticeStatement(): Single<FriendsInvitationNoticeStatement> {
        return settingService.getFriendsInvitationNoticeStatement()
    }
    
    fun getFriendsInvitationSignUpNoticeStatement(): Single<Statement> {
        return settingService.getStatement("FRIEND_INVITATION_SINGUP_NOTICE")
    }

    fun getFriendsInvitationInvitedFriendPushNotify(): Single<Statement> {
        return settingService.getStatement("FRIEND_INVITATION_INVITED_FRIEND_PUSH_NOTIFY")
    }
    
    fun getInAppMainWelcome(): Single<Statement> {
        return settingService.getStatement("INAPP_MAIN_WELCOME_STATEMENT")
    }
    
    fun getNotifyNewShopInfoNotice(): Single<Statement> {
        return settingService.getStatement("INAPP_SHOP_DETAIL_REGISTER_SHOP_INFO")
    }
    
    fun getInAppShopDetailScreenInfo(): Single<Statement> {
        return settingService.getStatement("INAPP_SHOP_DETAIL_SCREEN_INFO")
    }
    
    fun getInAppShopDetailScreenReviewInfo(): Single<Statement> {
        return settingService.getStatement("INAPP_SHOP_DETAIL_SCREEN_REVIEW_INFO")
    }
    
    fun getInAppShopDetailDrivingRangeInfo(): Single<Statement> {
        return settingService.getStatement("INAPP_SHOP_DETAIL_DRIVINGRANGE_INFO")
    }
    
    fun getInAppShopDetailDrivingRangeReviewInfo(): Single<Statement> {
        return settingService.getStatement("INAPP_SHOP_DETAIL_DRIVINGRANGE_REVIEW_INFO")
    }
    
    fun getInAppGolfClubInfo(): Single<Statement> {
        return settingService.getStatement("INAPP_GOLF_CLUB_DETAIL_INFO")
    }
    
    fun getOwnerFormUrlStatement(): Single<Statement> {
        return settingService.getStatement("INAPP_SHOP_DETAIL_REGISTER_OWNER_FORM")
    }
    
    fun getShopImageFormUrlStatement(): Single<Statement> {
        return settingService.getStatement("INAPP_SHOP_DETAIL_REGISTER_SHOP_IMAGE_FORM")
    }
    
    fun getInAppInstructorProfileStandardTextStatement(): Single<Statement> {
        return settingService.getStatement("IN_APP_INSTRUCTOR_PROFILE_STANDARD_TEXT")
    }
    
    fun getInAppInstructorCallTimeStatement(): Single<Statement> {
        return settingService.getStatement("IN_APP_INSTRUCTOR_CALL_TIME")
    }
    
    fun getInAppUploadImageListNoticeStatement(): Single<Statement> {
        return settingService.getStatement("IN_APP_UPLOAD_SCORE_IMAGE_LIST_NOTICE")
    }
    
    fun getVoucherTosNoticeStatement(): Single<Statement> {
        return settingService.getStatement("IN_APP_VOUCHER_NOTICE_TOS")
    }
    
    fun getVoucherPaymentNoticeStatement(): Single<Statement> {
        return settingService.getStatement("IN_APP_VOUCHER_NOTICE_PAYMENT")
    }
    
    fun getVoucherRefundNoticeStatement(): Single<Statement> {
        return settingService.getStatement("IN_APP_VOUCHER_REFUND_NOTICE")
    }
    
    fun getCouponListRefundNoti(): Single<Statement> {
        return settingService.getStatement("INAPP_COUPON_LIST_REFUND_NOTI")
    }
    
    fun getInAppCouponDetailInfo(): Single<Statement> {
        return settingService.getStatement("INAPP_COUPON_DETAIL_INFO")
    }
    
    fun getReasonListToResignStatement(): Single<Statement> {
        return settingService.getStatement("IN_APP_REASON_LIST_TO_RESIGN")
    }
    
    fun getHoleInOnePrizeStatement(): Single<Statement> {
        return settingService.getStatement("HOLE_IN_ONE_PRIZE")
    }
    
    fun getDefaultProfileBackgroundStatement(): Single<Statement> {
        return settingService.getStatement("DEFAULT_PROFILE_IMAGE_BGCOLOR")
    }
    
    fun getDefaultProfileIconStatement(): Single<Statement> {
        return settingService.getStatement("DEFAULT_PROFILE_IMAGE_ANIMAL")
    }
    
    /**
     * This reads the value as a boolean, so a missing config or value means false.
     */
    fun getInAppMixpanelConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_MIXPANEL_CONFIG")
                .map { remoteConfig ->
                    remoteConfig.getBooleanValue() == true
                }
    }
    
    /**
     * Unlike the Mixpanel flag, a null from getBooleanValue means true here. A missing config
     * therefore leaves this enabled.
     */
    fun getInAppAmplitudeConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_AMPLITUDE_CONFIG")
                .map { remoteConfig ->
                    remoteConfig.getBooleanValue() ?: true
                }
    }
    
    /**
     * The value is split on commas without trimming, so "a, b" yields "a" and " b". A missing
     * value gives an empty list.
     */
    fun getInAppOnelinkToMixpanelCampaignFilterList(): Single<List<String>> {
        return getRemoteConfigByKey("IN_APP_ONELINK_TO_MIXPANEL_CAMPAIGN_LIST")
            .map { remoteConfig ->
                remoteConfig.value?.split(",") ?: emptyList()
            }
    }
    
    fun getInAppSendQuaberexEventLogConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_SEND_QUABEREX_EVENT_LOG")
                .map { remoteConfig ->
                    remoteConfig.getBooleanValue() == true
                }
    }
    
    /**
     * These two flags are constants. They never consult remote config.
     */
    fun getInAppNeedSelectShopWhenStart(): Single<Boolean> =
        Single.just(true)
    
    fun getInAppJoinOpnConfig(): Single<Boolean> =
        Single.just(true)

    fun getInProfileAppEventUrl(): Single<Statement> {
        return settingService.getStatement("IN_APP_PROFILE_EVENT_URL")
    }
    
    fun getInAppOpenFieldGolfOnMapConfig(): Single<Boolean> {
        // The fallback is read when this method is called, not when the Single is subscribed. It
        // is the last value this method itself cached.
        val savedValue = rxSharedPreferences.getString(IntentExtras.PREF_IN_APP_OPEN_FIELD_BUTTON_ON_MAP).get()
        // When the remote value is present, it is written to the fallback preference and used.
        // Otherwise the saved string is used. Either way it becomes true only for "true" in any
        // letter case, and an unset fallback (empty string) gives false.
        return getRemoteConfigByKey("IN_APP_OPEN_FIELD_BUTTON_ON_MAP")
                .map { remoteConfig ->
                    remoteConfig.value?.also {
                        rxSharedPreferences.getString(IntentExtras.PREF_IN_APP_OPEN_FIELD_BUTTON_ON_MAP).set(it)
                    } ?: savedValue
                }
                .map { value ->
                    value.toBoolean()
                }
    }
    
    fun getInAppOpenScreenLoginButton(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_OPEN_SCREEN_LOGIN_BUTTON")
                .map { remoteConfig ->
                    remoteConfig.getBooleanValue() == true
                }
    }
    
    /**
     * A missing config or value gives an empty list. sortedBy is stable, so menus with equal
     * orderIndex keep their server order.
     */
    fun getMainMenuV2(): Single<List<MainMenuV2>> {
        return getRemoteConfigByKey("IN_APP_MENU_V2")
                .map { remoteConfig: RemoteConfig? ->
                    Gson().fromJson(remoteConfig?.value, Array<MainMenuV2>::class.java)?.toList() ?: mutableListOf()
                }.map<List<MainMenuV2>> { list: List<MainMenuV2> ->
                    list.sortedBy {
                        it.orderIndex
                    }
                }
    }
    
    fun getMainBottomMenuListConfig(): Single<List<MainMenu>> {
        // Unlike getRemoteConfigByKey, this parse is not guarded. A value that is not a JSON array
        // of menus reaches the subscriber as a JsonSyntaxException. A missing value makes Gson
        // return null, which becomes an empty list. The same holds for getMainTopEventListConfig.
        return getRemoteConfigByKey("IN_APP_MAIN_SUB_MENU")
                .map { remoteConfig ->
                    Gson().fromJson(remoteConfig.value, Array<MainMenu>::class.java)?.toList() ?: emptyList()
                }
    }
    
    fun getMainTopEventListConfig(): Single<List<MainTopEvent>> {
        return getRemoteConfigByKey("IN_APP_MAIN_TOP_EVENT")
                .map { remoteConfig ->
                    Gson().fromJson(remoteConfig.value, Array<MainTopEvent>::class.java)?.toList() ?: emptyList()
                }
    }
    
    /**
     * The day-list size is carried in the value. It defaults to 4 days when absent.
     */
    fun getInAppGolfClubListDayListSizeConfig(): Single<Int> {
        // A value that is not a whole number, such as "4.5" or "abc", also falls back to 4.
        return getRemoteConfigByKey("IN_APP_GOLF_CLUB_DAY_LIST_SIZE_V2")
                .map { remoteConfig ->
                    remoteConfig.value?.toIntOrNull() ?: 4
                }
    }
    
    /**
     * Returns the raw RemoteConfig, so callers pick the fields they need. A missing config arrives
     * as an empty RemoteConfig, not as an error.
     */
    fun getInstructorReviewPointConfig(): Single<RemoteConfig> {
        return getRemoteConfigByKey("INSTRUCTOR_REVIEW_POINT")
    }
    
    /**
     * The fixed Korean text is used only when the config has no value.
     */
    fun getInAppCustomLessonButtonTextForGolferConfig(): Single<String> {
        return getRemoteConfigByKey("IN_APP_CUSTOM_LESSON_BUTTON_TEXT_FOR_GOLFER")
                .map { remoteConfig ->
                    remoteConfig.value ?: "선호하는 레슨을 골라보세요!"
                }
    }
    
    fun getInAppCustomLessonButtonTextForInstructorConfig(): Single<String> {
        return getRemoteConfigByKey("IN_APP_CUSTOM_LESSON_BUTTON_TEXT_FOR_INSTRUCTOR")
                .map { remoteConfig ->
                    remoteConfig.value ?: "기존 레슨북 가져오기"
                }
    }
    
    fun getLessonProReplyCouponNoticeConfig(): Single<RemoteConfig> {
        return getRemoteConfigByKey("LESSON_PRO_REPLY_STATEMENT")
    }
    
    fun getPreBookableNoti(): Single<Statement> {
        return settingService.getStatement("INAPP_PRE_BOOKABLE_NOTI")
    }
    
    fun getBusinessHoursNoti(): Single<Statement> {
        return settingService.getStatement("INAPP_BUSINESS_HOURS_NOTI")
    }
    
    fun getOpeningBusinessHours(): Single<Statement> {
        return settingService.getStatement("INAPP_BUSINESS_HOURS_OPEN")
    }
    
    fun getClosingBusinessHours(): Single<Statement> {
        return settingService.getStatement("INAPP_BUSINESS_HOURS_CLOSE")
    }
    
    fun getPreBookableStartTime(): Single<Statement> {
        return settingService.getStatement("INAPP_PRE_BOOKABLE_START_TIME")
    }
    
    fun getKakaoCenterStatement(): Single<Statement> {
        return settingService.getStatement("INAPP_SHOP_DETAIL_REGISTER_MESSAGE")
    }
    
    fun getReviewNoticeConfig(type: String): Single<String> {
        // "dr" and "instructor" choose their own keys. Any other type, unknown ones included,
        // reads the shop notice. A missing value gives an empty string.
        var key = if(type == "dr") {
            "IN_APP_DRIVING_RANGE_REVIEW_NOTICE"
        } else if(type == "instructor") {
            "IN_APP_INSTRUCTOR_REVIEW_NOTICE"
        } else {
            "IN_APP_SHOP_REVIEW_NOTICE"
        }
        return getRemoteConfigByKey(key)
                .map { remoteConfig -> remoteConfig.value ?: "" }
    }


    fun getReviewWritableDDayStatement(): Single<Statement> {
        return settingService.getStatement("INAPP_REVIEW_WRITABLE_DDAY")
    }
    
    fun getMainButtonTextConfig(): Single<RemoteConfig> {
        return getRemoteConfigByKey("IN_APP_MAIN_BUTTON_TEXT")
    }

    fun getBookConfirmedReviewInfo(): Single<Statement> {
        return settingService.getStatement("INAPP_BOOK_CONFIRMED_REVIEW_INFO")
    }
    
    fun getAppMainInstructorPhotoListConfig(): Single<List<String>> {
        // The list is reshuffled on every subscription, so each subscriber gets its own random
        // order.
        return getRemoteConfigByKey("IN_APP_MAIN_INSTRUCTOR_PHOTO_LIST")
        .map { remoteConfig ->
            remoteConfig.value ?: ""
        }.map { value -> value.split(",").shuffled() }
    }
    
    fun getAppContentMain1TitleConfig(): Single<RemoteConfig> {
        return getRemoteConfigByKey("IN_APP_CONTENT_TITLE_MAIN1")
    }
    
    fun getAppContentMain2TitleConfig(): Single<RemoteConfig> {
        return getRemoteConfigByKey("IN_APP_CONTENT_TITLE_MAIN2")
    }
    
    fun getAppWaitingBookButtonTitleConfig(): Single<RemoteConfig> {
        return getRemoteConfigByKey("IN_APP_WAITING_BOOK_BUTTON_TITLE")
    }
    
    fun getAppBookCheckBusinessHour(): Single<RemoteConfig> {
        return getRemoteConfigByKey("IN_APP_BOOK_CHECK_BUSINESS_HOUR")
    }
    
    fun getCouponConfig(): Single<String> {
        // Returns a constant image address without any remote lookup. getParkCouponConfig does the
        // same with its own address.
        return Single.just("https://assets.example/mobile/abtest/shop_click_coupon_1.jpg")
    }
    
    fun getParkCouponConfig(): Single<String> {
        return Single.just("https://assets.example/mobile/abtest/shop_click_coupon_park_1.jpg")
    }
    
    fun getInAppDrivingRangeShopCountConfig(): Single<RemoteConfig> {
        return getRemoteConfigByKey("IN_APP_DRIVING_RANGE_SHOP_COUNT")
    }
    
    fun getInstructorFormUrlStatement(): Single<Statement> {
        return settingService.getStatement("IN_APP_INSTRUCTOR_FORM_URL")
    }
        
    fun getSSMainLogoImageUrlConfig(): Single<RemoteConfig> {
        return getRemoteConfigByKey("IN_APP_SS_MAIN_LOGO_IMAGE_URL")
    }
    
    /**
     * The config's key fills client_id and value fills status. The member id is read at the
     * moment the config is mapped, not when the script runs. ${'$'} emits a literal dollar sign so
     * Kotlin does not interpolate those JavaScript expressions.
     */
    fun getSSJSConfig(): Single<String> {
        // The script only logs a line and defines three functions. Nothing here calls them, so the
        // page or web view must invoke them. trimIndent strips the shared leading indentation so
        // the script starts at column zero.
        return getRemoteConfigByKey("IN_APP_SS_LOGIN_JAVASCRIPT")
                .map { remoteConfig ->
                    remoteConfig?.run {
                        """
                            console.log("WebViewOpen");
                            function setAppValue() {
                                document.getElementsByName('app_class')[0].value = 'SHEEP';
                                document.getElementsByName('id')[0].value = "${AgmGlobal.getKakaoId(context)}";
                                document.getElementsByName('client_id')[0].value = '$key';
                                document.getElementsByName('status')[0].value = '$value';
                                document.getElementsByName('login_all_set')[0].onclick()
                            }

                            function setIOSValue() {
                                var text = '${'$'}{document.body.innerText}';
                                window.webkit.messageHandlers.loginCompleted.postMessage(text);
                            }

                            function setWebValue() {
                                var loginCompleted = '${'$'}{document.getElementById('loginCompleted')}';
                                window.webkit?.messageHandlers?.loginCompleted?.postMessage(loginCompleted);
                            }
                        """.trimIndent()
                    } ?: throw IllegalStateException("not Found login config JS")
                }
    }
    
    fun getMainShopListByReviewConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_OPEN_MAIN_SHOP_LIST_BY_REVIEW")
                .map { remoteConfig ->
                    remoteConfig.getBooleanValue() == true
                }
    }
    
    fun getMainShopListByBookingSuccessRateConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_OPEN_MAIN_SHOP_LIST_BY_BOOKING_SUCCESS_RATE")
                .map { remoteConfig ->
                    remoteConfig.getBooleanValue() == true
                }
    }
    
    /**
     * Requests 14 days and only logs them. The list is discarded, and a failed request surfaces as
     * the Completable's error.
     */
    fun updateWeekDays(): Completable {
        return Completable.fromSingle(
            timeService.getWeekDays(14)
                .doOnSuccess { days -> Log.d("WEEK_DAYS", days.toString()) }
        )
    }

    fun getOpenScoreV2Config(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_WEB_SCORE_ENABLED")
                .map { remoteConfig ->
                    remoteConfig?.getBooleanValue() == true
                }
    }
    
    /**
     * The delay is carried in the value and defaults to 4 when absent.
     */
    fun getInAppSplashBannerDelayTimeConfig(): Single<Int> {
        // A non-numeric value also gives 4.
        return getRemoteConfigByKey("IN_APP_SPLASH_BANNER_DELAY_TIME")
                .map { remoteConfig ->
                    remoteConfig.value?.toIntOrNull() ?: 4
                }
    }

    fun getInAppBlockedMixpanelEventListConfig(): Single<List<String>> {
        // Mixpanel's blocked-event list is separated by "|" and read through getStringValue. The
        // Amplitude and Firebase lists use commas instead.
        return getRemoteConfigByKey("IN_APP_BLOCK_EVENT_MIXPANEL")
                .map{ remoteConfig ->
                    remoteConfig.getStringValue()?.split("|") ?: emptyList()
                }
    }
    
    fun getInAppBlockedAmplitudeEventListConfig(): Single<List<String>> {
        return getRemoteConfigByKey("IN_APP_BLOCK_EVENT_AMP")
                .map{ remoteConfig ->
                    remoteConfig.getStringValue()?.split(",") ?: emptyList()
                }
    }
    
    /**
     * Emits the stored banner at subscription and again on each saveSplashBannerToPref.
     */
    fun getSplashBannerFromPref(): Observable<Banner> {
        return rxSharedPreferences
            .getString(IntentExtras.PREF_SPLASH_BANNER)
            .asObservable()
            .filter{
                // Skips the unset state, which is the empty string default, so nothing is emitted
                // until a banner has been saved.
                it.isNotEmpty()
            }
            .map{
                // Malformed stored JSON throws here and ends the stream with an error.
                Gson().fromJson(it, Banner::class.java)
            }
    }
    
    fun saveSplashBannerToPref(banner: Banner) {
        // Overwrites any earlier banner. Current getSplashBannerFromPref subscribers receive the
        // new one.
        rxSharedPreferences.getString(IntentExtras.PREF_SPLASH_BANNER).set(Gson().toJson(banner))
    }
    
    fun getInAppBlockedFirebaseEventListConfig(): Single<List<String>> {
        return getRemoteConfigByKey("IN_APP_BLOCK_EVENT_FA")
                .map{ remoteConfig ->
                    remoteConfig.value?.split(",") ?: emptyList()
                }
    }

    fun getOnBoardingUserCount(): Single<Statement> {
        return settingService.getStatement("INAPP_ONBOARDING_USER_COUNT")
    }

    fun getOnBoardingCouponImageConfig(): Single<String> {
        return getRemoteConfigByKey("IN_APP_ONBOARDING_COUPON")
                .map { remoteConfig ->
                    remoteConfig.value ?: ""
                }
    }
    
    fun getOnBoardingCouponFriendImageConfig(): Single<String> {
        return getRemoteConfigByKey("IN_APP_ONBOARDING_COUPON_FRIEND")
                .map { remoteConfig ->
                    remoteConfig.value ?: ""
                }
    }
    
    /**
     * Reads the cached JSON that updateRemoteConfigList stored under this same key. The read
     * happens on subscription, not when this method is called. Malformed JSON or a key not yet
     * stored yields an empty RemoteConfig, so the callers' fallbacks apply. Any other failure
     * reaches the subscriber as an error.
     */
    private fun getRemoteConfigByKey(key: String): Single<RemoteConfig> {
        return Single.fromCallable {
            // An unset key reads as the empty string, and Gson maps that to null. That is why the
            // null fallback below is needed.
            val config = rxSharedPreferences.getString(key).get()
            try {
                Gson().fromJson(config, RemoteConfig::class.java) ?: RemoteConfig()
            } catch (e: JsonSyntaxException) {
                RemoteConfig()
            }
        }
    }
    
    /**
     * Copies the cached config's value into the web API key preference and overwrites the previous
     * key. A missing value stores an empty string, so this should run after updateRemoteConfigList
     * has filled the cache.
     */
    fun getWebApiKeyConfig(): Completable {
        return Completable.fromSingle(
            getRemoteConfigByKey("inapp_api_key")
                .doOnSuccess { remoteConfig ->
                    rxSharedPreferences
                        .getString(IntentExtras.PREF_QUABEREX_IN_APP_WEB_API_KEY)
                        .set(remoteConfig.value ?: "")
                }
        )
    }
    
    fun updateRemoteConfigList(): Completable {
        // Each downloaded config is stored whole as JSON under its own key, which is the format
        // getRemoteConfigByKey reads back. Keys absent from the response are not removed, so their
        // old cached copies stay in effect. A failed download writes nothing and is passed on as
        // the Completable's error.
        return Completable.fromSingle(settingService.getRemoteConfigListSingle().doOnSuccess {
            // map is used only for its side effect. Configs with a null key cannot be addressed
            // and are skipped.
            it.result.map { remoteConfig ->
                remoteConfig.key?.let{ key ->
                    rxSharedPreferences.getString(key).set(
                            Gson().toJson(
                                    remoteConfig
                            )
                    )
                }
            }
            // Only the keys are logged, the values may hold secrets
            Log.d("CONFIG_DEBUG", "${it.result.map { remoteConfig -> remoteConfig.key }}")
        })
    }

    fun getOpenAddCouponConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_OPEN_ADD_COUPON")
                .map { remoteConfig ->
                    remoteConfig?.getBooleanValue() == true
                }
    }

    /**
     * When the config has no value, the fallback is the fixed type name "punchmap".
     */
    fun getLoginBackgroundTypeConfig(): Single<String> {
        return getRemoteConfigByKey("IN_APP_LOGIN_VIEW_TYPE")
                .map { remoteConfig ->
                    remoteConfig?.value ?: "punchmap"
                }
    }

    fun getLoginLaterConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_OPEN_LOGIN_LATER")
                .map { remoteConfig ->
                    remoteConfig.getBooleanValue() == true
                }
    }

    /**
     * Reads the config's name field, not its value, and falls back to "0" when name is null.
     */
    fun getDrivingRangeMinPriceConfigByString(): Single<String> {
        return getRemoteConfigByKey("IN_APP_DRIVING_RANGE_MIN_PRICE")
                .map { remoteConfig ->
                    remoteConfig?.name ?: "0"
                }
    }
    
    fun getTeeInquiryTypeConfig(): Single<String> {
        // The fallback is read when this method is called and holds the last type this method
        // cached.
        val savedType = rxSharedPreferences.getString(
                IntentExtras.PREF_IN_APP_GOLF_COURSE_TEE_INQUIRY_TYPE
        ).get()
        // A present remote value is cached to the fallback preference and returned. Otherwise the
        // saved string is returned, and that is an empty string if nothing was ever cached.
        return getRemoteConfigByKey("IN_APP_GOLF_COURSE_TEE_INQUIRY_TYPE")
                .map { remoteConfig ->
                    remoteConfig.value?.also {
                        rxSharedPreferences.getString(IntentExtras.PREF_IN_APP_GOLF_COURSE_TEE_INQUIRY_TYPE).set(it)
                    } ?: savedType
                }
    }

    fun getShopInfoReportRewardTypeConfig(): Single<String> {
        return getRemoteConfigByKey("IN_APP_SHOP_INFO_REPORT_REWARD")
                .map { remoteConfig ->
                    remoteConfig.value ?: ""
                }
    }

    fun getDrivingRangeMinPriceConfigByInt(): Single<Int> {
        // timeout is integer-divided by 10000. For example, 30000 gives 3 and 25000 gives 2. A
        // null timeout gives 2.
        return getRemoteConfigByKey("IN_APP_DRIVING_RANGE_MIN_PRICE")
                .map { remoteConfig ->
                    remoteConfig?.timeout?.div(10000) ?: 2
                }
    }

    fun getPointPrePaymentConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_OPEN_POINT_PRE_PAYMENT")
                .map { remoteConfig ->
                    remoteConfig?.getBooleanValue() == true
                }
    }
    
    /**
     * The value is a comma-separated list of member ids. With a list, only listed members get
     * true; for example, "a,b" gives true for id "b" and false for "c". A missing value gives an
     * empty list and so true for everyone.
     */
    fun getNaverOpenConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_OPEN_NAVER_PAYMENT")
                .map { remoteConfig ->
                    val list = remoteConfig?.value?.split(",").orEmpty()
                    if (list.isNotEmpty()) {
                        return@map list.contains(AgmGlobal.getKakaoId(context))
                    }
                    return@map true
                }
    }
    
    fun getOpenProfileEventConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_OPEN_PROFILE_EVENT")
                .map { remoteConfig ->
                    remoteConfig?.getBooleanValue() == true
                }
    }

    fun getFieldConfig(): Single<Boolean> {
        return getRemoteConfigByKey("IN_APP_OPEN_FIELD")
                .map { remoteConfig ->
                    remoteConfig?.getBooleanValue() == true
                }
    }
    
    fun updateJoinSetting(latitude: Double, longitude: Double): Single<Boolean> {
        // The coordinates are not used. The Single always emits true after storing true in the
        // location preference on an io thread.
        return Single.just(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map {
                        rxSharedPreferences
                            .getBoolean(IntentExtras.PREF_QUABEREX_OIN_OPEN_LOCATION)
                            .set(it)
                        
                        it
                    }
    }

    /**
     * The preference is updated only after the server accepts the patch, and it takes the server's
     * returned value, with null treated as true. If the patch fails, the local setting stays as it
     * was.
     */
    fun setPushSetting(enabled: Boolean): Single<Member> {
        return memberService.patchMemberInfo(
                        AgmGlobal.getKakaoId(context),
                        agreements_advertising_info = enabled
                    )
                    .doOnSuccess {
                        // 회원 로컬 저장 정보 업데이트
                        rxSharedPreferences
                            .getBoolean(IntentExtras.PREF_QUABEREX_AGREEMENTS_ADVERTISING_INFO)
                            .set(it.agreements_advertising_info ?: true)
                    }
    }
    
    /**
     * Defaults to true when no value has been stored. It re-emits after each successful
     * setPushSetting.
     */
    fun getPushSettingObservable() =
            rxSharedPreferences.getBoolean(IntentExtras.PREF_QUABEREX_AGREEMENTS_ADVERTISING_INFO, true)
                            .asObservable()
    
    /**
     * A parse error emits an empty UserArea and then completes the stream, so later preference
     * changes are no longer delivered. Unset, it reads as the cleared selection (an empty UserArea's JSON).
     */
    fun getUserAreaObservable(): Observable<UserArea> =
        rxSharedPreferences.getString(IntentExtras.PREF_SELECTED_USER_AREA, Gson().toJson(UserArea()))
            .asObservable()
            .map { Gson().fromJson(it, UserArea::class.java) }
            .onErrorReturn { UserArea() }
    
    /**
     * The preference is read when this method is called, not on subscription. An unset value is
     * the empty string, which Gson maps to null. RxJava's map rejects that null, and onErrorReturn
     * turns the error into an empty UserArea.
     */
    fun getUserAreaSingle(): Single<UserArea> =
        Single.just(rxSharedPreferences.getString(IntentExtras.PREF_SELECTED_USER_AREA).get())
            .map { Gson().fromJson(it, UserArea::class.java) }
            .onErrorReturn { UserArea() }
    
    fun insertSelectedUserArea(userArea: UserArea) {
        // The fixed placeholder name and blank names are never stored as a selection. They reset
        // the selection instead.
        if(userArea.name == "현재위치" || userArea.name.isNullOrEmpty()) {
            clearSelectedUserArea()
        } else {
            rxSharedPreferences
                .getString(IntentExtras.PREF_SELECTED_USER_AREA)
                .set(Gson().toJson(userArea))
        }
    }
    
    /**
     * Writes an empty UserArea's JSON instead of removing the key, so observers receive an empty
     * area rather than the default.
     */
    private fun clearSelectedUserArea() {
        rxSharedPreferences
            .getString(IntentExtras.PREF_SELECTED_USER_AREA)
            .set(Gson().toJson(UserArea()))
    }
    
    fun moveSelectedAreaIfExistElseClear() {
        // An unset member area reads as the empty string and parses to null, which leads to the
        // clear branch. Malformed JSON throws JsonSyntaxException to the caller, because nothing
        // here catches it.
        val userInfo = Gson().fromJson(
            rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_AREA).get(),
            UserInfo::class.java
        )
        val area = userInfo?.area?.elementAtOrNull(0)
    
        // Only the first area is used, and it still goes through insertSelectedUserArea's name
        // check, so a placeholder-named first area also clears.
        if (area != null) insertSelectedUserArea(area)
        else clearSelectedUserArea()
    }
    
    /**
     * Writes the time immediately and returns nothing. No Single is involved.
     */
    fun setBookRoundMemberPopupTimeToPrefSingle(time: Long) =
        rxSharedPreferences.getLong(IntentExtras.PREF_BOOK_ROUND_MEMBER_POPUP_TIME).set(time)
    
    /**
     * Read at call time. A result of 0 means no time has been stored yet.
     */
    fun getBookRoundMemberPopupTimeFromPrefSingle(): Single<Long> =
        Single.just(
            rxSharedPreferences.getLong(IntentExtras.PREF_BOOK_ROUND_MEMBER_POPUP_TIME, 0).get()
        )
    
    /**
     * Defaults to true until setIsFirstOpen stores a value.
     */
    fun getIsFirstOpen(): Boolean =
        rxSharedPreferences.getBoolean(
            IntentExtras.PREF_FIRST_APP_OPEN,
            true
        ).get()
    
    fun setIsFirstOpen(value: Boolean) {
        rxSharedPreferences.getBoolean(
            IntentExtras.PREF_FIRST_APP_OPEN
        ).set(value)
    }
    
    fun getAmplitudeInstructorPropertySingle(instructorId: Int): Single<Map<String, Any>> =
        settingService.getAmplitudeInstructorPropertySingle(
            instructorId
        )
    
    fun getAmplitudeShopProperty(shopId: String): Single<Map<String, Any>> =
        settingService.getAmplitudeShopProperty(shopId)
}
