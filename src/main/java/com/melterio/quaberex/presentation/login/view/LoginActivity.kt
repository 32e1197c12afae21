/*
 * Runs the login screen: a looping HLS video, a slowly panning background image, a title that
 * highlights the user count, and buttons for Kakao login or logging in later. On creation it
 * starts ForcingLoginService, binds LoginService, subscribes to the view model's subjects and
 * wires the buttons. The player is built in onStart and released in onStop, and the playback
 * position is kept across that cycle. A Kakao tap gets an OAuth token, checks the profile with
 * me(), and hands the token to the view model. The view model's loginResultSubject then opens the
 * next screen or reports failure, and the services are stopped or unbound when the screen leaves.
 */
package com.melterio.quaberex.presentation.login.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.rx
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.completeSignUp.view.CompleteSignUpActivity
import com.melterio.quaberex.presentation.login.service.ForcingLoginService
import com.melterio.quaberex.presentation.login.service.LoginService
import com.melterio.quaberex.presentation.login.viewModel.LoginViewModel
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import app.base2.BaseActivity
import app.binding.KakaoLoginBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.quaberex.util.toVisibleObservable
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.browse
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import qiu.niorgai.StatusBarCompat

class LoginActivity : BaseActivity() {

    private lateinit var binding: KakaoLoginBinding

    val viewModel by viewModel<LoginViewModel>()
    /**
     * Holds this screen's own subscriptions, which are cleared in onDestroy. The Kakao login calls
     * are added to viewModel instead.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only once the bound service's binder turns out to be a LoginService.LoginBinder.
     */
    private var loginService: LoginService? = null
    /**
     * Turns true in onServiceConnected and false in onServiceDisconnected. Unbinding through the
     * login paths or onDestroy does not reset it.
     */
    private var isServiceBound = false
    /**
     * Tracks whether bindService was called and not yet matched by unbindService. The login paths
     * reset it after unbinding so that onDestroy does not unbind a second time.
     */
    private var isServiceBindRequested = false

    private var player: SimpleExoPlayer? = null
    /**
     * Saved by releasePlayer and restored by startPlayer, so the video resumes where it stopped
     * when the screen comes back from the background.
     */
    private var playbackPosition: Long = 0L

    /**
     * Read from the intent extra in setupBackgroundAndAnimations. When true, a later tap or a
     * certificated login result opens ContainerActivity before this screen closes.
     */
    var needStartSignUp = false

    /**
     * Subscribes to every view-model output that drives the UI. Each subscription observes on the
     * main thread before touching the binding, and each prints and ignores stream errors.
     */
    private fun bindViewModelStreams() {
        // 프로그레스 여부
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.progressBar.visibility = it }, { it.printStackTrace() })

        // 백그라운드 이미지 뷰
        disposables += ClickThrottle.toObservable(this, viewModel.backgroundTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ type ->
                binding.backgroundImageView.visibility = View.VISIBLE
                // Every background type shows the image and gradient and hides the video view.
                // Only the analytics event depends on the type: "USP" and "SOCIAL_PROOF" log
                // login_view with the launch source and an abtest label, and other values log
                // nothing.
                binding.gradientLayout.visibility = View.VISIBLE
                binding.exoPlayerView.visibility = View.GONE

                when (type) {
                    "USP" -> {
                        val extra = intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""
                        AnalyticsTracker.logEvent(
                            this,
                            "login_view",
                            "source" to extra,
                            "abtest" to "usp"
                        )
                    }

                    "SOCIAL_PROOF" -> {
                        val extra = intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""
                        AnalyticsTracker.logEvent(
                            this,
                            "login_view",
                            "source" to extra,
                            "abtest" to "social_proof"
                        )
                    }
                }
            }, { it.printStackTrace() })

        // A hidden later button keeps its layout space (INVISIBLE rather than GONE), so the other
        // views do not shift when it toggles.
        disposables += ClickThrottle.toObservable(this, viewModel.loginLaterOpenLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visible ->
                binding.laterButton.visibility = if (visible) {
                    View.VISIBLE
                } else View.INVISIBLE
            }, { it.printStackTrace() })

        disposables += viewModel.bottomTextSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bottomText ->
                binding.subTextView.text = bottomText
            }, { it.printStackTrace() })

        // 타이틀 뷰
        disposables += Observables.combineLatest(
            ClickThrottle.toObservable(this, viewModel.backgroundTypeLiveData),
            viewModel.userCountSubject
        )
            .subscribeOn(Schedulers.io())
            .map {
                // Rebuilt whenever either the background type or the user count emits.
                // combineLatest waits until both have emitted once.
                val title = "골프의 시작, 그린메이트\n${it.second}명이 사용하고 있어요"
                val span = SpannableStringBuilder(title)

                // 사용자 수와 뒤따르는 한 글자를 강조
                val powerWordStart = title.indexOf(it.second, ignoreCase = true)
                // The highlight covers the count plus the one character after it, which is the
                // counter word that follows in the title. For a count of "1,234" found at index k,
                // the span runs from k to k + 6. An empty count string gives indexOf 0, so no span
                // is set.
                if (powerWordStart > 0) {
                    span.setSpan(
                        CalligraphyTypefaceSpan(
                            AppUtils.getPretendardBold(this)
                        ),
                        powerWordStart,
                        powerWordStart + it.second.length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#3fc3b0")),
                        powerWordStart,
                        powerWordStart + it.second.length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                span
            }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ text ->
                binding.loginTitleTextView.text = text
            }, { it.printStackTrace() })

        // 로그인 실패
        disposables += viewModel.loginErrorSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Toast.makeText(
                    this,
                    "계정 오류로 로그인에 실패하였습니다.\n고객센터로 문의 부탁드립니다!", Toast.LENGTH_LONG
                ).show()

                browse("https://support.example/")
            }, { it.printStackTrace() })

        // Routes the server's login outcome. A new user goes to sign-up completion. A certificated
        // user goes to ContainerActivity only when needStartSignUp is set. In both of these
        // branches ForcingLoginService is stopped and LoginService is unbound before leaving.
        disposables += viewModel.loginResultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loginResult ->
                when (loginResult) {
                    IntentExtras.LoginResult.FLAG_NEW_USER -> {
                        stopService(AnkoInternals.createIntent(this, ForcingLoginService::class.java, emptyArray()))
                        unbindService(serviceConnection)
                        isServiceBindRequested = false
                        AppsFlyerTracker.trackEvent(this, "af_complete_registration")
                        AnkoInternals.internalStartActivity(this, CompleteSignUpActivity::class.java, emptyArray())
                        finish()
                    }

                    IntentExtras.LoginResult.FLAG_CERTIFICATED -> {
                        if (needStartSignUp) {
                            stopService(AnkoInternals.createIntent(this, ForcingLoginService::class.java, emptyArray()))
                            unbindService(serviceConnection)
                            isServiceBindRequested = false
                            AnkoInternals.internalStartActivity(this, ContainerActivity::class.java, emptyArray())
                            finish()
                        }
                    }

                    else -> {
                        // Any other result logs the user out and returns early, so the screen
                        // stays open for another attempt.
                        toast("로그인 실패\n다시 시도해 주세요.")
                        viewModel.logOut()
                        return@subscribe
                    }
                }

                // Reached after both matched branches, so a certificated result closes this screen
                // even when needStartSignUp is false.
                finish()
            }, { it.printStackTrace() })

        disposables += viewModel.notSalesMemberSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast("영업용 계정이 맞나요?\n외치세요! 홍길동님!")
            }, { it.printStackTrace() })
    }

    private fun requestKakaoLogin() {
        // The availability check runs immediately on the calling thread when this Single is built,
        // not when it is subscribed. Held by the view model, not this screen, so a login under way in
        // KakaoTalk outlives the screen's recreation and still reaches loginWithKakao.
        viewModel += Single.just(UserApiClient.instance.isKakaoTalkLoginAvailable(this))
            .flatMap {
                if (it) {
                    // Any KakaoTalk login error, including a cancel inside KakaoTalk, falls back
                    // to Kakao account login. Only the fallback's errors reach the error handler
                    // below.
                    UserApiClient.rx.loginWithKakaoTalk(this).onErrorResumeNext {
                        UserApiClient.rx.loginWithKakaoAccount(this)
                    }
                } else {
                    UserApiClient.rx.loginWithKakaoAccount(this)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ oAuthToken ->
                loginWithKakaoToken(oAuthToken.accessToken)
            }, {
                // A user cancel produces the "cancelled" toast; any other failure produces a
                // retry message. The error itself is logged.
                Log.d("LOGIN_ERROR_DEBUG", it.toString())
                if (it is ClientError && it.reason == ClientErrorCause.Cancelled) {
                    toast("로그인이 취소되었습니다.")
                } else {
                    toast("로그인 실패\n다시 시도해 주세요.")
                }
            })
    }

    /**
     * Safe to call when no player exists: then it only clears the field and keeps the last saved
     * position. Detaching the view before release stops it from holding the released player.
     */
    private fun releasePlayer() {
        player?.let {
            playbackPosition = it.currentPosition
            binding.exoPlayerView.player = null
            it.release()
        }
        player = null
    }

    private fun loginWithKakaoToken(token: String) {
        // The profile result is not used. If me() fails, loginWithKakao is never called and the
        // user is asked to retry.
        viewModel += UserApiClient.rx.me()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppsFlyerTracker.trackEvent(this, "af_login", "TYPE" to "KAKAO")
                viewModel.loginWithKakao(token)
            }, {
                it.printStackTrace()
                toast("로그인 실패\n다시 시도해 주세요.")
            })
    }

    /**
     * Reuses an existing player if there is one. Otherwise it builds a new one and attaches it to
     * exoPlayerView, then sets the HLS source, seeks to the saved position and starts playback.
     */
    private fun startPlayer() {
        if (player == null) {
            player = SimpleExoPlayer.Builder(this).build()
            binding.exoPlayerView.player = player
        }

        val dataSourceFactory = DefaultHttpDataSource.Factory().apply {
            setUserAgent(Util.getUserAgent(this@LoginActivity, applicationInfo.packageName))
        }

        // This is the MediaSource representing the media to be played.
        val videoSource = HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(
                MediaItem.fromUri(
                    Uri.parse(
                        "https://cdn.example/media/onboarding/220705.m3u8"
                    )
                )
            )

        // With REPEAT_MODE_ALL the single item loops until onStop releases the player.
        player?.repeatMode = Player.REPEAT_MODE_ALL

        // Prepare the player with the source.
        player?.setMediaSource(videoSource)
        player?.prepare()
        // Seeks to position 0 on the first start; after a stop and restart it seeks to the
        // position saved by releasePlayer.
        player?.seekTo(playbackPosition)
        player?.play()
    }

    /**
     * Receives the binding result for LoginService. A binder of any other type is ignored, so
     * loginService stays null and isServiceBound stays false.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            val binder = service as? LoginService.LoginBinder
            binder?.service?.let {
                loginService = it
                isServiceBound = true
            }
        }

        // Called only when the service process is lost, not on unbindService, so loginService
        // keeps its last reference.
        override fun onServiceDisconnected(arg0: ComponentName?) {
            isServiceBound = false
        }
    }

    /**
     * Only the first distinct value is skipped below, so the swipe event is logged from the second
     * distinct value onward. Consecutive repeats are dropped.
     */
    private val swipeSubject = BehaviorSubject.create<Int>()

    /**
     * Loads the background, starts the panning animation, wires both buttons, reads the sign-up
     * flag and sets the status bar color. It is called after bindViewModelStreams in onCreate.
     */
    private fun setupBackgroundAndAnimations() {
        Glide.with(this)
            .load(R.drawable.ic_login_activity_background_v2)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.IMMEDIATE)
            .placeholder(R.drawable.ic_login_activity_background_v2)
            .into(binding.backgroundImageView)

        disposables += swipeSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .distinctUntilChanged()
            .skip(1)
            .subscribe({
                AnalyticsTracker.logEvent(this, "login_swipe_lottie")
            }, { it.printStackTrace() })

        // Six 30-second steps move the image to -1000 px and back three times, about 180 seconds
        // in total. The set is not repeated, so the image then stays at 0.
        val animatorSet = AnimatorSet()
        val b1 = ObjectAnimator.ofFloat(
            binding.backgroundImageView,
            "translationX",
            -1000f
        ).setDuration(30000)

        val b2 = ObjectAnimator.ofFloat(
            binding.backgroundImageView,
            "translationX",
            0f
        ).setDuration(30000)

        val b3 = ObjectAnimator.ofFloat(
            binding.backgroundImageView,
            "translationX",
            -1000f
        ).setDuration(30000)

        val b4 = ObjectAnimator.ofFloat(
            binding.backgroundImageView,
            "translationX",
            0f
        ).setDuration(30000)

        val b5 = ObjectAnimator.ofFloat(
            binding.backgroundImageView,
            "translationX",
            -1000f
        ).setDuration(30000)

        val b6 = ObjectAnimator.ofFloat(
            binding.backgroundImageView,
            "translationX",
            0f
        ).setDuration(30000)

        animatorSet.playSequentially(b1, b2, b3, b4, b5, b6)
        animatorSet.start()

        disposables += ClickThrottle.throttleClick(binding.laterButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // With needStartSignUp false this just closes the screen and returns to whatever
                // launched it. The event is logged after finish() is called, which does not end
                // the subscription at once.
                if (needStartSignUp) {
                    AnkoInternals.internalStartActivity(this, ContainerActivity::class.java, emptyArray())
                }
                finish()
                AnalyticsTracker.logEvent(
                    this@LoginActivity,
                    "login_click_type",
                    "type" to "later"
                )
            }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.kakaoButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The current text of the login button is recorded with both trackers, so the
                // reported label follows whatever text the layout shows.
                AnalyticsTracker.logEvent(
                    this@LoginActivity,
                    "login_click_type",
                    "type" to "kakao",
                    "button_text" to binding.loginTextView.text.toString()
                )
                AppsFlyerTracker.trackEvent(
                    this@LoginActivity,
                    "af_login_click",
                    "type" to "kakao",
                    "button_text" to binding.loginTextView.text.toString()
                )
                requestKakaoLogin()
            }, { it.printStackTrace() })

        // Set after the click subscriptions are created, but before any click can be handled on
        // the main thread.
        needStartSignUp = intent.getBooleanExtra(IntentExtras.FLAG_NEED_START_SIGN_UP, false)

        StatusBarCompat.setStatusBarColor(
            this,
            ResourcesCompat.getColor(resources, R.color.color3fc3b0, null)
        )

        // Both views are hidden here.
        binding.apiSettingImageView.visibility = View.GONE
        binding.copyKeyHash.visibility = View.GONE
    }

    /**
     * Binding must be inflated before bindViewModelStreams and setupBackgroundAndAnimations,
     * because both write to its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = KakaoLoginBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // ForcingLoginService is started and runs on its own, while LoginService is only bound.
        // Both are stopped or unbound on a successful login path or when the activity is destroyed.
        startService(AnkoInternals.createIntent(this, ForcingLoginService::class.java, emptyArray()))
        // BIND_AUTO_CREATE creates LoginService if it is not already running. The connection
        // arrives later through serviceConnection.
        bindService(
            AnkoInternals.createIntent(this, LoginService::class.java, emptyArray()),
            serviceConnection,
            BIND_AUTO_CREATE
        )
        isServiceBindRequested = true

        bindViewModelStreams()
        setupBackgroundAndAnimations()
        AppsFlyerTracker.trackEvent(this, "af_login_view")
    }

    /**
     * Paired with onStop: the video runs only while the screen is visible, and a new player is
     * built on each start.
     */
    override fun onStart() {
        super.onStart()
        startPlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    /**
     * ForcingLoginService is stopped every time, but unbinding happens only if a bind is still
     * outstanding. The login paths have already unbound and cleared the flag.
     */
    override fun onDestroy() {
        stopService(AnkoInternals.createIntent(this, ForcingLoginService::class.java, emptyArray()))
        if (isServiceBindRequested) {
            unbindService(serviceConnection)
            isServiceBindRequested = false
        }
        // clear() disposes the screen subscriptions while leaving the container usable. The login
        // calls held by the view model are not affected here.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a context that is not an
         * activity. source defaults to a fixed label and is reported in login_view.
         */
        fun startActivity(context: Context, flagNeedStartSignUp: Boolean, source: String = "기타") {
            val intent = AnkoInternals.createIntent(
                context,
                LoginActivity::class.java,
                arrayOf(
                    IntentExtras.FLAG_NEED_START_SIGN_UP to flagNeedStartSignUp,
                    IntentExtras.EDATA_SOURCE to source
                )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startActivityFromSetting(context: Context) {
            val intent = AnkoInternals.createIntent(
                context,
                LoginActivity::class.java,
                arrayOf(
                    IntentExtras.FLAG_NEED_START_SIGN_UP to true,
                    IntentExtras.EDATA_SOURCE to "회원탈퇴"
                )
            )
            // Also clears the task, so this screen becomes its only activity. needStartSignUp is
            // forced true, so a later tap or a certificated login still leads to
            // ContainerActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
