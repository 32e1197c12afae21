/*
 * Finishes sign-up by letting the user edit or regenerate a nickname and submit it through
 * CompleteSignUpViewModel, whose Rx subjects drive this screen's text, toasts and progress bar.
 * When resultSubject emits, the screen shows a coupon popup if the view model holds a popup image
 * URL, and otherwise goes straight to the notification permission request. After any permission
 * result, it launches ContainerActivity and then OnBoardingV2Activity, and closes itself. Click,
 * keyboard, view-model and permission subscriptions all share one CompositeDisposable that
 * onDestroy clears.
 */
package com.melterio.quaberex.presentation.completeSignUp.view

import android.Manifest.permission.POST_NOTIFICATIONS
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.base2.BaseActivity
import app.binding.CompleteSignUpBinding
import app.binding.CompleteSignUpCouponPopup
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppsFlyerTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.plusAssign
import io.reactivex.disposables.CompositeDisposable
import util.DisplayUtils
import app.quaberex.util.toVisibleObservable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.melterio.quaberex.presentation.completeSignUp.viewModel.CompleteSignUpViewModel
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import keyboard.KeyboardVisibilityListener
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.tedpark.tedpermission.rx2.TedRx2Permission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CompleteSignUpActivity : BaseActivity() {

    /**
     * Koin resolves the view model lazily, on first access, which is the apply block in
     * setupListeners.
     */
    val viewModel: CompleteSignUpViewModel by viewModel()
    private val disposables = CompositeDisposable()

    private lateinit var binding: CompleteSignUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupListeners and bindViewModel run, because both read
        // its views and the lateinit property would otherwise throw.
        binding = CompleteSignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        bindViewModel()
    }

    /**
     * The streams are observed on the main thread because every handler touches views or shows a
     * toast.
     */
    private fun bindViewModel() {
        // Each subscription is added to disposables, which onDestroy clears.
        disposables += viewModel.nickNameSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { binding.nickNameEditText.setText(it) },
                        Throwable::printStackTrace
                )

        // The emitted value is ignored, because each emission only signals that the sign-up step
        // succeeded.
        disposables += viewModel.resultSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // A null, empty or literal "null" URL counts as having no popup. For
                            // example, "null" skips the coupon dialog and goes straight to the
                            // permission request.
                            if (viewModel.popupImageUrlLiveData.value.isNullOrEmpty() || viewModel.popupImageUrlLiveData.value == "null") {
                                requestNotificationPermission()
                            } else {
                                // The elvis branch runs only if the value is null at this second
                                // read, since the let block itself returns Unit.
                                viewModel.popupImageUrlLiveData.value?.let {
                                    showCouponPopup(it)
                                } ?: requestNotificationPermission()
                            }
                        },
                        Throwable::printStackTrace
                )

        disposables += viewModel.noticeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            toast(it)
                        },
                        Throwable::printStackTrace
                )

        // toVisibleObservable turns each progress value into the Int that View.visibility takes,
        // and it runs before the switch to the main thread.
        disposables += viewModel.progressSubject
                .subscribeOn(Schedulers.io())
                .toVisibleObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { binding.progressBar.visibility = it },
                        Throwable::printStackTrace
                )
    }

    private fun clearNickNameFocus() {
        binding.nickNameEditText.clearFocus()
    }

    private fun setupListeners() {
        // These events are logged once per onCreate, because setupListeners is called only from
        // there.
        AnalyticsTracker.logEvent(this, "signup_view_nickname")
        AppsFlyerTracker.trackEvent(this, "af_signup_view")
        // Inside apply, loadRandomNickName and onCompleteButtonClicked resolve on viewModel, so
        // the activity has to be named as this@CompleteSignUpActivity.
        viewModel.apply {
            //랜덤 닉네임 생성 아이콘 선택
            disposables += ClickThrottle.throttleClick(binding.refreshNickNameContainer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { loadRandomNickName() },
                            Throwable::printStackTrace
                    )

            // The nickname is read at click time and passed as-is. No trimming or checking happens
            // here.
            disposables += ClickThrottle.throttleClick(binding.completeTextView)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { onCompleteButtonClicked(binding.nickNameEditText.text.toString()) },
                            Throwable::printStackTrace
                    )

            disposables += KeyboardVisibilityListener(this@CompleteSignUpActivity).listen()
                    .subscribe(
                            { isVisible ->
                                if (isVisible) {
                                    // Scrolls the scroll view to the container's bottom edge
                                    // whenever the keyboard becomes visible.
                                    binding.scrollView.scrollTo(0, binding.container.bottom)
                                }
                            },
                            Throwable::printStackTrace
                    )

        }
    }

    private fun showCouponPopup(url: String) {
        val couponPopupBinding = CompleteSignUpCouponPopup.inflate(layoutInflater)

        // Glide loads the image asynchronously, so the dialog may appear before the picture does.
        Glide.with(this)
                .load(url)
                .priority(Priority.IMMEDIATE)
                .into(couponPopupBinding.couponImageView)
        val dialog = AlertDialog.Builder(this)
                .setView(couponPopupBinding.root)
                .create()

        // The dialog has no buttons, so tapping the image is the only path here that dismisses it
        // and moves on to the permission request.
        couponPopupBinding.couponImageView.setOnClickListener {
            dialog.dismiss()
            AnalyticsTracker.logEvent(this, "onboarding_coupon_download_click")
            AppsFlyerTracker.trackEvent(this, "af_onboarding_coupon_download")
            requestNotificationPermission()
        }

        // The window background and size are set after show(). The layout is 328 by 390 dp,
        // converted to pixels for this context.
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(DisplayUtils.convertDpToPixel(328f, this), DisplayUtils.convertDpToPixel(390f, this))
    }

    private fun requestNotificationPermission() {
        // The pending permission result is added to disposables, so destroying the activity drops
        // it before navigation.
        disposables += TedRx2Permission.with(this)
                .setDeniedTitle("\uc54c\ub9bc \uad8c\ud55c \ud5c8\uc6a9\uc774 \ud544\uc694\ud574\uc694")
                .setDeniedMessage("\uc124\uc815 -> \uad8c\ud55c\uc5d0\uc11c \uc54c\ub9bc \uad8c\ud55c\uc744 \ud5c8\uc6a9\ud574\uc8fc\uc138\uc694.")
                .setPermissions(POST_NOTIFICATIONS)
                .request()
                .subscribe({ result ->
                    if (result.isGranted) {
                        // Both branches log the same event and differ only in the action value,
                        // allow or later. Navigation below happens either way.
                        AnalyticsTracker.logEvent(this, "push_allow_popup_click",
                                Pair("source", "onboarding"),
                                Pair("action", "allow")
                        )
                    } else {
                        AnalyticsTracker.logEvent(this, "push_allow_popup_click",
                                Pair("source", "onboarding"),
                                Pair("action", "later")
                        )
                    }
                    // Starting ContainerActivity first puts OnBoardingV2Activity above it on the
                    // back stack. finish then removes this screen, so leaving onboarding returns
                    // to the container.
                    startActivity<ContainerActivity>()
                    startActivity<com.melterio.quaberex.presentation.onBoardingV2.view.OnBoardingV2Activity>()
                    finish()
                }, Throwable::printStackTrace)
    }

    /**
     * The first back press only drops focus from the nickname field. A press without focus closes
     * the screen.
     */
    override fun onBackPressed() {
        if (binding.nickNameEditText.hasFocus()) {
            clearNickNameFocus()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // clear disposes every subscription before super.onDestroy, so no handler touches the
        // binding after destruction.
        disposables.clear()
        super.onDestroy()
    }
}
