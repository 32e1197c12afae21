/*
 * Sets up process-wide services when the app process starts, and keeps shared global state in its
 * companion. onCreate installs a crash screen and reads the stored API mode so that every URL
 * getter is rewritten through onHost. It then starts Koin, attribution, analytics, fonts, chat and
 * notification channels in a fixed order. As a process lifecycle observer, it records when the app
 * goes to the background and clears AmpLogger when the app returns after more than ten seconds.
 * The companion also holds a mutable last location, a list of dates filtered by weekday code 2,
 * and preference readers for member fields that UserInfoProvider uses.
 */
package com.melterio.quaberex

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.sendbird.uikit.adapter.SendbirdUIKitAdapter
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import util.appModules
import error.SendbirdException
import chat.handler.InitHandler
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import io.github.inflationx.viewpump.ViewPump
import org.koin.core.context.startKoin
import listener.UserProfile
import org.koin.core.logger.Level
import app.query.InitParams
import io.reactivex.plugins.RxJavaPlugins
import app.response.ChatFacade
import com.kakao.sdk.common.KakaoSdk
import com.sendbird.uikit.SendbirdUIKit
import app.quaberex.util.AmpLogger
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.OnelinkResolver
import app.quaberex.util.PreferenceHelper
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kakao.ad.tracker.KakaoAdTracker
import com.melterio.quaberex.data.entity.Day
import com.melterio.quaberex.presentation.error.view.ErrorActivity
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import java.text.SimpleDateFormat
import java.util.Date

class AgmGlobal : Application(), LifecycleEventObserver {
    override fun onCreate() {
        super.onCreate()

        // An uncaught crash opens ErrorActivity with the stack and the launch intent to restart
        // from (it runs in its own process), then the previous handler ends this one.
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            startActivity(Intent(this, ErrorActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(IntentExtras.EXTRA_INTENT, packageManager.getLaunchIntentForPackage(packageName))
                .putExtra(IntentExtras.EXTRA_ERROR_TEXT, Log.getStackTraceString(e)))
            // The previous handler is captured before it is replaced, so the default crash path
            // still runs after ErrorActivity is started. If there was no previous handler, the ?.
            // skips this call and only the activity launch happens.
            crashHandler?.uncaughtException(thread, e)
        }

        // Because it observes ProcessLifecycleOwner, onStateChanged gets app-wide foreground and
        // background events rather than those of a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        val mode = PreferenceHelper.getPreferenceString(
            this,
            IntentExtras.PREF_API_MODE,
            IntentExtras.PREF_API_DEV
        )
        // This runs before startKoin and the SDK setup, so any companion URL read while they
        // initialise already carries the stored mode's host. The default mode here is the same one
        // getAPIMode uses.
        setAPIMode(mode)

        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@AgmGlobal)
            // appModules supplies the bindings, and Koin's own logging is switched off.
            modules(appModules)
        }

        initAppsFlyer()

        KakaoSdk.init(this,
            resources.getString(R.string.kakao_app_key), loggingEnabled = false)
        // The id is read once at startup from preferences, so a later change to that preference is
        // not passed to the tracker here.
        AnalyticsTracker.initUserId(getKakaoId(this))

        // 1000 × 60 × 60 × 24 = 86,400,000 ms, so a Firebase Analytics session ends only after 24
        // hours without activity.
        FirebaseAnalytics.getInstance(this).setSessionTimeoutDuration(1000L*60*60*24)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(true)

        val mApiClient = ViewPump.builder()
            .addInterceptor(CalligraphyInterceptor(CalligraphyConfig.Builder().setDefaultFontPath("fonts").build()))
            .build()

        // ViewPump.init installs the interceptor for the whole process, so inflated views use
        // Calligraphy's default font path "fonts" unless they set their own.
        ViewPump.init(mApiClient)

        // The isInitialized check keeps the tracker from being initialised a second time.
        if (!KakaoAdTracker.isInitialized()) {
            KakaoAdTracker.init(applicationContext, getString(R.string.kakao_ad_track_id));
        }

        // ChatFacade gets an InitResultHandler whose callbacks are all empty, so the outcome of
        // its init is not acted on here.
        ChatFacade.init(InitParams("YOUR_SENDBIRD_APP_ID",this,false),
            InitResultHandler())

        // getUserInfo builds a new UserInfoProvider on each call, and that provider reads the
        // member fields from preferences each time it is asked.
        SendbirdUIKit.init(object : SendbirdUIKitAdapter {
            override fun getAppId(): String {
                return "YOUR_SENDBIRD_APP_ID"
            }

            override fun getAccessToken(): String {
                return ""
            }

            override fun getInitResultHandler(): InitHandler {
                return object: InitHandler {
                    override fun onInitSucceed() {

                    }

                    override fun onMigrationStarted() {

                    }

                    override fun onInitFailed(e: SendbirdException) {

                    }

                }
            }

            override fun getUserInfo(): UserProfile {
                return UserInfoProvider(this@AgmGlobal)
            }

        },this)


        SendbirdUIKit.setLogLevel(SendbirdUIKit.LogLevel.ALL)

        val appOpenCount = PreferenceHelper.getPreferenceInt(this, IntentExtras.PREF_APP_OPEN_COUNT, 0)
        // Launches are counted per process creation by reading, adding one and storing back. The
        // first launch stores 1 (0 + 1), and a process the system recreates also adds one.
        PreferenceHelper.setPreferenceInt(this, IntentExtras.PREF_APP_OPEN_COUNT, appOpenCount + 1)

        // This is called on every start; creating a channel whose id already exists keeps the
        // user's settings for that channel.
        createNotificationChannels()

        Log.d("INIT_DEBUG", "INITIALIZED")

    }

    /**
     * Starts at 0, so the first ON_RESUME after launch sees a gap far above ten seconds and clears
     * AmpLogger.
     */
    private var lastStopMillis = 0L
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            lastStopMillis =  System.currentTimeMillis()
        } else if (event == Lifecycle.Event.ON_RESUME) {
            val pastMillis = System.currentTimeMillis() - lastStopMillis
            // Example: a stop at 100,000 ms and a resume at 112,000 ms give 12,000 > 10,000, so
            // the logger is cleared. A gap of exactly 10,000 ms keeps it.
            if (pastMillis > 10*1000) {
                AmpLogger.clear()
            }
        }

        Log.d("EVENT_DEBUG", "Life Cycler : " + event.name)
    }

    private fun initAppsFlyer() {
        AppEventsLogger.activateApp(this)

        val listener: AppsFlyerConversionListener =
            object : AppsFlyerConversionListener {

                override fun onConversionDataSuccess(data: MutableMap<String, Any?>?) {
                    // The flag may arrive as a Boolean or as text, so both true and "true" count.
                    // A null map or a missing key counts as not first launch.
                    val isFirstLaunch = data?.get("is_first_launch") == true || data?.get("is_first_launch")?.toString().equals("true")
                    if(isFirstLaunch) {
                        val newData = mutableMapOf<String, String>()
                        data?.forEach {
                            // Every value is turned into text with toString, so a null value
                            // becomes "null". For example, {is_first_launch=true, campaign=null}
                            // becomes {is_first_launch="true", campaign="null"}.
                            newData[it.key] = it.value.toString()
                        }
                        // Only first-launch conversion data is passed on, and it goes through
                        // onAppOpenAttribution, so OnelinkResolver handles both kinds of
                        // attribution through one path.
                        onAppOpenAttribution(newData)
                    }
                }

                override fun onConversionDataFail(error: String?) {
                    Log.e("APPSFLYER_DEBUG", "error onAttributionFailure :  $error")
                }

                override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
                    OnelinkResolver.resolve(this@AgmGlobal, data)
                }

                override fun onAttributionFailure(error: String?) {
                    Log.e("Appsflyer debug", "error onAttributionFailure :  $error")
                }

            }

        // init registers the key and the listener; start, called after the one-link id and extra
        // data are set, begins tracking with them.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_key), listener, this)
        AppsFlyerLib.getInstance().setAppInviteOneLink("0OXe")

        AppsFlyerLib.getInstance().setAdditionalData(mapOf("is_retargeting" to "true"))
        AppsFlyerLib.getInstance().start(this)
        AppsFlyerLib.getInstance().setDebugLog(true)

        // The global Rx error sink is installed inside initAppsFlyer, so it takes effect only once
        // onCreate has reached this call.
        RxJavaPlugins.setErrorHandler(RxErrorHandler)
    }

    private fun createNotificationChannels() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 일반 채널 설정
        val defaultChannel = NotificationChannel(
            "QuaberexChannel",
            "골프앱 일반 알림",
            NotificationManager.IMPORTANCE_HIGH
        )
        defaultChannel.setShowBadge(true)

        // 채팅 채널 설정
        val chatChannel = NotificationChannel(
            "QuaberexChatChannel",
            "골프앱 조인 알림",
            NotificationManager.IMPORTANCE_HIGH
        )
        chatChannel.setShowBadge(true)

        // Both channels use IMPORTANCE_HIGH and show badges. Notifications posted to
        // "QuaberexChannel" or "QuaberexChatChannel" take these settings.
        notificationManager.createNotificationChannel(defaultChannel)
        notificationManager.createNotificationChannel(chatChannel)
    }

    companion object {
        private var DEBUG_OWNER_DOMAIN = "dev.owner"
        private var DEBUG_API_DOMAIN = "api"
        private var DEBUG_FILE_DOMAIN = "file"
        internal var DEBUG_WEB_URL = "http://dev-web.service.example"
        private var DEBUG_API_PROTOCOL = "https"
        const val API_VERSION = "v1"

        /**
         * DEFAULT_LAT and DEFAULT_LNG seed mLastLocation and are what defaultLat and defaultLng
         * return.
         */
        val DEFAULT_LAT = 37.4979278

        val DEFAULT_LNG = 127.0275833

        val defaultLat: Double get() = DEFAULT_LAT

        val defaultLng: Double get() = DEFAULT_LNG

        /**
         * Each URL is a getter, not a stored value, so it is recomputed on every read and follows
         * a later setAPIMode. A copy a caller keeps does not change.
         */
        val quaberexUrl: String get() = onHost("https://api.service.example/")
        val API_SERVER_URL: String get() = onHost("https://api.service.example/api/")
        val API_FILE_SERVER_URL: String get() = onHost("https://file.service.example/")
        val APIUrl: String get() = onHost("https://api.service.example/api/")
        val serverUrl: String get() = onHost("https://api.service.example")
        val holeInOneEventUrl: String get() = onHost("https://api.service.example/book-event/hole_in_one/")
        val API_SERVER_URL_V1: String get() = quaberexUrl
        val STATIC_IMAGE_URL: String get() = onHost("https://static.service.example/")
        val API_NAVER_URL: String get() = onHost("https://naveropenapi.apigw.ntruss.com/")
        val API_QUABEREX_EVENT_URL: String get() = onHost("https://log2.service.example/api/")
        val API_SENDBIRD_URL: String get() = onHost("https://api-YOUR_SENDBIRD_APP_ID.sendbird.com/")
        val shopAPIUrl: String get() = onHost("https://api.service.example/api/")
        val ownerWebUrl: String get() = onHost("https://owner.service.example/")
        // SmartScore, the outside score site whose rounds SSActivity imports (SSService).
        val SS_URL: String get() = onHost("https://www.smartscore.kr")


        /**
         * Shared, mutable last known location. It starts at the default coordinates with provider
         * "gps" until something assigns a new Location.
         */
        var mLastLocation: Location = Location("gps").apply {
            latitude = DEFAULT_LAT
            longitude = DEFAULT_LNG
        }

        // Set by setAPIMode; every base URL above is read through onHost.
        private var localHost: String? = null

        private fun onHost(url: String) = localHost?.let { url.replaceFirst(Regex("^https?://[^/]+"), it) } ?: url

        /**
         * A mode that is an address on this machine (http://127.0.0.1:PORT) points every base URL
         * at that host, paths kept; dev, stage and production keep their addresses. Another
         * unknown mode matches no branch and leaves every field as it was.
         */
        fun setAPIMode(mode : String) {
            // localHost is reset on every call, so a mode with no leading http or https host sets
            // it back to null and returns each URL to its own host. Only the scheme-and-host part
            // of the mode is kept.
            localHost = Regex("^https?://[^/]+").find(mode)?.value
            if(mode == IntentExtras.PREF_API_DEV) {
                DEBUG_OWNER_DOMAIN = "dev.owner"
                DEBUG_API_DOMAIN = "dev-api"
                DEBUG_FILE_DOMAIN = "dev-file"
                DEBUG_API_PROTOCOL = "https"
                DEBUG_WEB_URL =  "https://dev-web.service.example"
            } else if (mode == IntentExtras.PREF_API_STG) {
                DEBUG_OWNER_DOMAIN = "owner"
                DEBUG_API_DOMAIN = "stage.api"
                DEBUG_FILE_DOMAIN = "file"
                DEBUG_API_PROTOCOL = "https"
                DEBUG_WEB_URL =  "https://service.example"
            } else if (mode == IntentExtras.PREF_API_PRD) {
                DEBUG_OWNER_DOMAIN = "owner"
                DEBUG_API_DOMAIN = "api"
                DEBUG_FILE_DOMAIN = "file"
                DEBUG_API_PROTOCOL = "https"
                DEBUG_WEB_URL =  "https://service.example"
            }
        }

        private fun getDebugDomain(): String {
            return DEBUG_API_DOMAIN
        }

        private fun getDebugFileDomain(): String {
            return DEBUG_FILE_DOMAIN
        }

        private fun getDebugHttp(): String {
            return DEBUG_API_PROTOCOL
        }

        val webUrl : String get() {
            return onHost("https://service.example")
        }

        fun setWebUrl(url : String) {
            if(url.length == 0) {
                // setWebUrl only assigns DEBUG_WEB_URL; an empty url puts back the dev web
                // address.
                DEBUG_WEB_URL = "https://dev-web.service.example"
            } else {
                DEBUG_WEB_URL = url
            }
        }

        val SCHEME_QUABEREX_PG = "kimcaddiepg"



        /**
         * These are computed once, when the companion is initialised, from IntentExtras.MAIN_URL.
         * They do not pass through onHost, so setAPIMode does not change them.
         */
        val POLICY_LOCATION = "${IntentExtras.MAIN_URL}policy/location"
        val POLICY_PRIVATE =  "${IntentExtras.MAIN_URL}policy/private"
        val POLICY_SERVICE =  "${IntentExtras.MAIN_URL}policy/service"

        fun getAPIMode(context: Context): String {
            val applicationContext = context.applicationContext
            // Uses the same default as onCreate, so when nothing is stored both read the dev mode.
            return PreferenceHelper.getPreferenceString(applicationContext, IntentExtras.PREF_API_MODE, IntentExtras.PREF_API_DEV)
        }

        fun getNickname(context: Context) : String {
            // The member getters read through the application context, so any Context works; each
            // falls back to an empty default when nothing is stored.
            return PreferenceHelper.getPreferenceString(context.applicationContext, IntentExtras.PREF_QUABEREX_MEMBER_NICK_NAME, "")
        }

        fun getName(context: Context) : String {
            return PreferenceHelper.getPreferenceString(context.applicationContext, IntentExtras.PREF_QUABEREX_MEMBER_NAME, "")
        }

        fun getProfileImage(context: Context) : String {
            return PreferenceHelper.getPreferenceString(context.applicationContext, IntentExtras.PREF_QUABEREX_PROFILE_IMAGE, "")
        }

        fun getKakaoId(context: Context) : String {
            return PreferenceHelper.getPreferenceString(context.applicationContext, IntentExtras.PREF_QUABEREX_MEMBER_ID, "")
        }

        fun getPhoneNumber(context: Context) : String {
            return PreferenceHelper.getPreferenceString(context.applicationContext, IntentExtras.PREF_QUABEREX_MEMBER_PHONE, "")
        }

        fun needUpdatePhoneNumberOrName(context: Context) : Boolean {
            val name = getName(context)
            // Either field is enough: the result is true when the stored name or phone is empty. A
            // value of only spaces is not empty, so it counts as present.
            if(name.isEmpty()) {
                return true
            }

            if(getPhoneNumber(context).isEmpty()) {
                return true
            }

            return false
        }
        /**
         * The live list, not a copy, so callers see later setWeekDays changes.
         */
        val weekDays : MutableList<Date> = mutableListOf()

        fun setWeekDays(days : List<Day>) {
            // The list is cleared first so only the new days remain, then the days whose weekday
            // is 2 are kept and turned into Dates. Month 3 and day 7 are padded to "03" and "07"
            // to match yyyy-MM-dd, and parsing uses the default time zone, which gives local
            // midnight.
            weekDays.clear()
            weekDays.addAll(days.filter { it.weekday == 2 }.map {
                SimpleDateFormat("yyyy-MM-dd").parse("${it.year}-${String.format("%02d", it.month)}-${String.format("%02d", it.day)}")
            })
        }

    }

}
