/*
 * A splash screen that checks connectivity and the app version, then asks the view model to
 * refresh remote config, while AppsFlyer is set up to capture deep-link attribution. Banner
 * emissions fade in the splash icon and, for a real banner inside its publish window, load and
 * fade in its image. Routing waits on the combined latest login, timer and banner values: a
 * logged-in user goes to ContainerActivity with FCM extras forwarded, and otherwise terms data is
 * loaded. A terms-agreement emission opens LoginActivity, and a kakao link emission parses the
 * launch URI. Every Rx subscription goes into one CompositeDisposable, which is cleared in
 * onDestroy.
 */
package com.melterio.quaberex.presentation.bannerSplash.view

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import app.base2.BaseActivity
import app.binding.ActivityBannerSplashBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.AppUtils2
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.OnelinkResolver
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.plusAssign
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.presentation.splash.viewModel.SplashViewModel
import com.melterio.quaberex.presentation.update.view.UpdateActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import qiu.niorgai.StatusBarCompat
import java.util.Date
import java.util.LinkedHashMap
import kotlin.collections.emptyMap
import kotlin.collections.mapOf

class BannerSplashActivity : BaseActivity() {

    private lateinit var binding : ActivityBannerSplashBinding
    val viewModel : SplashViewModel by viewModel()
    /**
     * Collects every subscription made in setupObservers and checkAppVersion, so clearing it in
     * onDestroy stops callbacks from reaching a finished activity.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBannerSplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarCompat.translucentStatusBar(this,true)


        // Observers are subscribed before startVersionCheck, so they are in place before the
        // version flow triggers view-model work.
        initAppsFlyer()
        setupObservers()
        startVersionCheck()
    }

    /**
     * Replacing the stored intent means handleDeepLink and the FCM extra forwarding read the
     * newest launch intent rather than the one that created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        StatusBarCompat.setStatusBarColor(this,ResourcesCompat.getColor(resources,R.color.color3fc3b0,null))
    }

    private fun setupObservers() {

        // The icon fade runs on every banner emission, mock ones included; the banner image is
        // shown only for a non-mock banner whose publish window contains the current time.
        ClickThrottle.toObservable(this, viewModel.bannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(


                {
                    val splashIconAnim = ObjectAnimator.ofFloat(binding.splashIconImageView, "alpha", 0f, 1f)
                    splashIconAnim.setDuration(1000)
                    splashIconAnim.start()


                    val banner = it

                    if( banner.isMock) { return@subscribe }
                    // The current time must be strictly after the start and strictly before the
                    // end; with start 10:00 and end 18:00, 12:00 shows the image but exactly 18:00
                    // returns early.
                    if( Date().after(AppUtils.convertTimeToDate(banner.pub_start_datetime ?: ""))
                        && Date().before(AppUtils.convertTimeToDate(banner.pub_end_datetime ?: ""))) {}

                    else { return@subscribe }

                    // DiskCacheStrategy.ALL keeps both the source and the transformed image on
                    // disk, so later launches can show the banner from cache.
                    Glide.with(this)
                        .load(banner.image)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.bannerImageView)

                    // The fade starts right away and does not wait for Glide to finish loading.
                    val bannerImageAnimation =
                        ObjectAnimator.ofFloat(binding.bannerImageView, "alpha", 0f, 1f)
                    bannerImageAnimation.setDuration(1000)
                    bannerImageAnimation.start()

                }, Throwable::printStackTrace
            )
            .also { disposables += it }

        // 배너, 타이머, 로그인 여부 3개의 이벤트를 확인후 라우팅시킴.
        Observables.combineLatest(
            viewModel.userLoginSubject,
            viewModel.timerSubject,
            ClickThrottle.toObservable(this, viewModel.bannerLiveData)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (sub1, sub2, sub3) ->

                if(!sub3.isMock && !sub2 ) {return@subscribe}
                // This point is reached only when the banner is a mock or the timer value is true.
                // A real banner with a false timer returns early, so a later true timer emission
                // reruns the block with the latest login and banner values.
                if (sub1) {

                    // Records the af_login event with no parameters before leaving for the main
                    // container.
                    AppsFlyerLib.getInstance().logEvent(this, "af_login", emptyMap<String, Any>())
                    Log.d("ONELINK_DEBUG","banner splash start container")
                    startActivity(AnkoInternals.createIntent(this, ContainerActivity::class.java, emptyArray<Pair<String, Any?>>()).apply {
                        // All six FCM extras are copied from the current intent. A missing type
                        // defaults to FLAG_FCM_APP and every other missing value to an empty
                        // string, so ContainerActivity always receives every key.
                        putExtra(IntentExtras.FLAG_FCM_TYPE,  intent.getStringExtra(IntentExtras.FLAG_FCM_TYPE)?: IntentExtras.FLAG_FCM_APP)
                        putExtra(IntentExtras.FLAG_FCM_URL_TITLE, intent.getStringExtra(IntentExtras.FLAG_FCM_URL_TITLE)?:"")
                        putExtra(IntentExtras.FLAG_FCM_NOTI_TYPE, intent.getStringExtra(IntentExtras.FLAG_FCM_NOTI_TYPE)?:"")
                        putExtra(IntentExtras.FLAG_FCM_VALUE, intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)?:"")
                        putExtra(IntentExtras.FLAG_FCM_TITLE, intent.getStringExtra(IntentExtras.FLAG_FCM_TITLE)?:"")
                        putExtra(IntentExtras.FLAG_FCM_BODY, intent.getStringExtra(IntentExtras.FLAG_FCM_BODY)?:"")
                    })

                    finish()
                }

                else {  viewModel.loadTermsData()  }

            }, Throwable::printStackTrace)
            .also { disposables += it }

        // The emitted value is only logged; any emission sends the user to login with true and
        // source "splash", then closes the splash.
        viewModel.agreeTermsSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.d("TEMRS_DEBUG",it.toString())

                    LoginActivity.startActivity(this,true,"splash")
                    finish()
                }, Throwable::printStackTrace)
            .also { disposables += it }

        // The emitted value is ignored; each emission rereads intent.data inside handleDeepLink.
        viewModel.kakaoLinkSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    handleDeepLink()
                }, Throwable::printStackTrace)
            .also { disposables += it }
    }

    private fun loadUserData() {
        viewModel.loadUserData()
    }

    /**
     * A non-empty bookId skips all attribution storage and goes straight to loading user data.
     * shopId, instructorId and golfCourseIdx also accept a capitalized key, and the lowercase key
     * is checked first. When intent.data is null every value is null, so the final else loads user
     * data.
     */
    private fun handleDeepLink() {
        try {
            if(!intent.data?.getQueryParameter("bookId").isNullOrEmpty()) {
                loadUserData()
                return
            }

            val packageDrivingRangeId  =  intent.data?.getQueryParameter("drivingRangeId")
            val packageShopId  =  intent.data?.getQueryParameter("shopId")
                ?: intent.data?.getQueryParameter("ShopId")
            val packageInstructorId =  intent.data?.getQueryParameter("instructorId")
                ?: intent.data?.getQueryParameter("InstructorId")
            val packageGolfCourseIdx =  intent.data?.getQueryParameter("golfCourseIdx")
                ?: intent.data?.getQueryParameter("GolfCourseIdx")

            // Golf course and instructor ids are stored only when non-empty, and an instructor id
            // also sets the source to kakao_share. These writes happen before routing, so they
            // persist whichever branch follows.
            packageGolfCourseIdx?.let {
                if(!it.isNullOrEmpty()) {
                    PreferenceHelper.setPreferenceString(this,IntentExtras.PREF_ONELINK_ATTRIBUTION_GOLF_COURSE_IDX,it)
                }
            }

            packageInstructorId?.let {
                if (!it.isNullOrEmpty()) {
                    PreferenceHelper.setPreferenceString(this,IntentExtras.PREF_ONELINK_ATTRIBUTION_INSTRUCTOR_ID,it)
                    PreferenceHelper.setPreferenceString(this,IntentExtras.PREF_ONELINK_SOURCE,"kakao_share")
                }
            }


            // Driving range wins over shop: a link with drivingRangeId=5 and shopId=9 stores 5 and
            // loads user data without opening shop detail. Only null is checked here, so an empty
            // drivingRangeId is still stored.
            if (packageDrivingRangeId != null) {
                PreferenceHelper.setPreferenceString(this,IntentExtras.PREF_ONELINK_ATTRIBUTION_DRIVING_RANGE_ID,packageDrivingRangeId)
                loadUserData()
            }
            else if(packageShopId != null) {
                // A shop link opens the detail screen directly and finishes, without calling
                // loadUserData.
                ShopDetailActivity.startActivity(this, packageShopId, "카카오링크")
                finish()
            }
            else {
                loadUserData()
            }

        } catch (e : NullPointerException) {
            // A NullPointerException anywhere in the URI handling falls back to loading user data.
            loadUserData()
        }
    }
    /**
     * Without connectivity the user sees a toast and the activity closes. Otherwise the local
     * version name goes to getNeedUpdate: UPDATE_FORCE opens UpdateActivity and finishes, any
     * other value (null included) refreshes remote config, and errors also toast and finish. The
     * brace-less if covers the whole chain through also.
     */
    private fun checkAppVersion() {
        if(AppUtils2.isInternetConnect(this))
        viewModel.getNeedUpdate(AppUtils2.GetLocalAppVersion(this, "name"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value: String? ->
                if (value == IntentExtras.UPDATE_FORCE) {
                    AnkoInternals.internalStartActivity(this, UpdateActivity::class.java, emptyArray<Pair<String, Any?>>())
                    finish()
                } else {
                    viewModel.updateRemoteConfig()
                }
            }) { e ->
                e.printStackTrace()
                toast("네트워크 상태를 확인 해주세요!")
                finish()
            }.also { disposables += it }


        else {
            toast("네트워크 상태를 확인 해주세요!")
            finish()
        }

    }


    /**
     * Conversion data is forwarded only when is_first_launch stringifies to "true", which matches
     * whether the SDK supplies a Boolean or a String. Values are stringified into an
     * insertion-ordered map and routed through onAppOpenAttribution, so OnelinkResolver handles
     * first-install data and app-open attribution alike.
     */
    private fun initAppsFlyer() {
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                if (conversionData?.get("is_first_launch").toString() == "true") {
                    val warpedMap = LinkedHashMap<String,String>()
                    conversionData?.forEach { (key, value) ->
                        warpedMap[key] = value.toString()
                    }
                    onAppOpenAttribution(warpedMap)
                }
            }

            override fun onAttributionFailure(errorMessage: String?) {
                Log.e("Appsflyer debug", "error onAttributionFailure :  $errorMessage")
            }

            override fun onConversionDataFail(errorMessage: String?) {
                Log.e("AppsFlyer debug", "error onAttributionFailure :  $errorMessage")
            }

            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                Log.d("ONELINK_POSITION_DEBUG","bannersplash")
                OnelinkResolver.resolve(this@BannerSplashActivity,attributionData)
            }
        }

        // start is called last, so the invite link and additional data are configured before
        // tracking begins.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_key), conversionDataListener, this)
        AppsFlyerLib.getInstance().setAppInviteOneLink("YOUR_ONELINK_TEMPLATE_ID")
        AppsFlyerLib.getInstance().setAdditionalData(mapOf("is_retargeting" to "true"))
        AppsFlyerLib.getInstance().start(this)

    }

    private fun startVersionCheck() {
        checkAppVersion()
    }

    /**
     * Subscriptions are cleared before super.onDestroy, so no pending finish or startActivity call
     * runs on a destroyed activity.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }



}
