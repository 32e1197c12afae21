/*
 * Hosts the app's bottom-navigation shell: a fixed list of tab fragments lives in one frame
 * layout, and exactly one is shown at a time. The view model drives everything through streams
 * that go into one CompositeDisposable: the current tab, badges, the floating join menu, push and
 * deep-link routing, and review prompts. Tab clicks, deep links, activity results and back presses
 * all change the tab through viewModel.onViewTypeChanged. A single observer then updates the nav
 * icons and swaps the visible fragment. onCreate must pick the fourth fragment before the
 * fragments are added to the frame layout, and onDestroy clears every subscription before the chat
 * connection is closed.
 */
package com.melterio.quaberex.presentation.main.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.base2.BaseActivity
import app.binding.ActivityContainerBinding
import app.dialog.AppBottomSheetDialog
import app.quaberex.util.AmpLogger
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.IntentExtras.EDATA_ITEM_TYPE
import app.quaberex.util.IntentExtras.EDATA_PROMOTION_CODE
import app.quaberex.util.IntentExtras.EDATA_VIEW_TYPE
import app.quaberex.util.IntentExtras.FLAG_FCM_APP
import app.quaberex.util.IntentExtras.FLAG_FCM_BODY
import app.quaberex.util.IntentExtras.FLAG_FCM_NOTI_TYPE
import app.quaberex.util.IntentExtras.FLAG_FCM_TITLE
import app.quaberex.util.IntentExtras.FLAG_FCM_TYPE
import app.quaberex.util.IntentExtras.FLAG_FCM_URL_TITLE
import app.quaberex.util.IntentExtras.FLAG_FCM_VALUE
import app.quaberex.util.IntentExtras.FLAG_FCM_VIEW_TYPE
import app.quaberex.util.IntentExtras.PREF_APP_OPEN_COUNT
import app.quaberex.util.IntentExtras.PREF_IN_APP_RATING_TRIGGERED_LOCATION
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID
import app.quaberex.util.IntentExtras.PREF_ONELINK_ATTRIBUTION_DISCOUNT_COUPON
import app.quaberex.util.IntentExtras.PREF_ONELINK_ATTRIBUTION_FILTER
import app.quaberex.util.IntentExtras.PREF_ONELINK_ATTRIBUTION_QUABEREX_PASS_TYPE
import app.quaberex.util.IntentExtras.PREF_ONELINK_ATTRIBUTION_PROMOTION_CODE
import app.quaberex.util.IntentExtras.PREF_ONELINK_ATTRIBUTION_TAB_TYPE
import app.quaberex.util.IntentExtras.PREF_ONELINK_ATTRIBUTION_URL
import app.quaberex.util.IntentExtras.VIEW_TYPE_DEFAULT
import app.quaberex.util.IntentExtras.VIEW_TYPE_DRIVING_RANGE
import app.quaberex.util.IntentExtras.VIEW_TYPE_LESSON
import app.quaberex.util.IntentExtras.VIEW_TYPE_SG
import app.quaberex.util.MainTab
import app.quaberex.util.plusAssign
import com.sendbird.android.push.SendbirdPushHelper
import app.quaberex.util.getPreferenceInt
import app.quaberex.util.getPreferenceString
import app.quaberex.util.setPreferenceString
import app.quaberex.util.toVisibleObservable
import app.marker.ReviewBottomSheet
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.internals.AnkoInternals
import com.irozon.sneaker.Sneaker
import app.quaberex.util.PushNotificationService
import app.response.ChatFacade
import app.response.ConnectionState
import org.jetbrains.anko.toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.model.InAppMessage
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.presentation.addCoupon.view.AddCouponActivity
import com.melterio.quaberex.presentation.addInvitationCode.view.AddInvitationCodeActivity
import com.melterio.quaberex.presentation.aiMain.view.AiMainActivity
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.presentation.book.bookList.view.BookListActivity
import com.melterio.quaberex.presentation.chat.view.FriendsChatActivity
import com.melterio.quaberex.presentation.content.view.ContentActivity
import com.melterio.quaberex.presentation.contentWebView.view.ContentWebViewActivity
import com.melterio.quaberex.presentation.couponList.view.CouponListActivity
import com.melterio.quaberex.presentation.createNearJoin.view.CreateNearJoinActivity
import com.melterio.quaberex.presentation.createPrivateJoin.view.CreatePrivateJoinActivity
import com.melterio.quaberex.presentation.customLessonList.view.CustomLessonListActivity
import com.melterio.quaberex.presentation.customLessonProposal.view.CustomLessonProposalDetailActivity
import com.melterio.quaberex.presentation.discountCouponList.view.DiscountCouponListActivity
import com.melterio.quaberex.presentation.drivingRange.view.DrivingRangeActivity
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity
import com.melterio.quaberex.presentation.golfClubDetail.view.GolfClubDetailActivity
import com.melterio.quaberex.presentation.selteTec.selteTecDetail.SelteTecDetailActivity
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorInvitation.view.InstructorInvitationActivity
import com.melterio.quaberex.presentation.instructorPaymentList.view.InstructorPaymentListActivity
import com.melterio.quaberex.presentation.instructorScoreDetail.view.InstructorScoreDetailActivity
import com.melterio.quaberex.presentation.instructorVideo.view.InstructorVideoActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.main.instructorProfile.view.InstructorProfileFragment
import com.melterio.quaberex.presentation.main.main.view.MainFragment
import com.melterio.quaberex.presentation.main.map.view.NearFragment
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel.LessonViewType
import com.melterio.quaberex.presentation.main.profile.view.ProfileFragment
import com.melterio.quaberex.presentation.main.social.view.SocialFragment
import com.melterio.quaberex.presentation.main.viewModel.ContainerViewModel
import com.melterio.quaberex.presentation.mapSearch.view.MapSearchActivity
import com.melterio.quaberex.presentation.myCustomLessonList.view.MyCustomLessonListActivity
import com.melterio.quaberex.presentation.myPoint.view.MyPointActivity
import com.melterio.quaberex.presentation.passDetail.view.PassDetailActivity
import com.melterio.quaberex.presentation.paymentList.view.PaymentListActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.postList.view.PostListActivity
import com.melterio.quaberex.presentation.proposedCustomLessonList.view.ProposedCustomLessonListActivity
import com.melterio.quaberex.presentation.scoreList.view.ScoreListActivity
import com.melterio.quaberex.presentation.scoreListV2.view.ScoreListV2Activity
import com.melterio.quaberex.presentation.setting.view.SettingActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.presentation.sms.view.SmsActivity
import com.melterio.quaberex.presentation.ss.view.SSActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import com.melterio.quaberex.presentation.swingAnalysisDetail.view.SwingAnalysisDetailActivity
import com.melterio.quaberex.presentation.uploadScoreList.view.UploadScoreListActivity
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity that owns the tab fragments and turns view-model events into navigation. Most public
 * and internal members are entry points that fragments or other code call to switch tabs or open
 * screens.
 */
class ContainerActivity : BaseActivity() {

    /**
     * Inflated in onCreate. Any member that touches it before setContentView would throw, since it
     * is lateinit.
     */
    private lateinit var binding: ActivityContainerBinding

    /**
     * The first three tabs are created with the activity. onCreate appends a fourth profile
     * fragment, so the list holds four entries by the time any fragment transaction runs. A tab's
     * position comes from MainTab.getViewPostion and is used as an index into this list.
     */
    private val fragments = mutableListOf<Fragment>(
        MainFragment.newInstance(),
        NearFragment.newInstance(),
        SocialFragment.newInstance()
    )

    /**
     * Resolved lazily through Koin on first access. It serves as the single source of truth for
     * the selected tab, the FAB state and every deep-link or push event handled here.
     */
    val viewModel: ContainerViewModel by viewModel()
    /**
     * Holds every Rx subscription made by observeViewModel, onCreate and openShopPostList. It is
     * cleared in onDestroy, so nothing from an old instance keeps updating views.
     */
    private val disposables = CompositeDisposable()

    /**
     * Result of the private or nearby join creation screens. Anything other than RESULT_OK is
     * ignored, so a cancelled creation changes nothing here.
     */
    private val createJoinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

        // Resets the community list to the top before the chat opens. If the community slot does
        // not hold a SocialFragment, the safe cast yields null and this step is skipped.
        getFragmentForViewType(MainTab.VIEW_TYPE_COMMUNITY)?.getSocialFragment()?.scrollToTop()
        // Opens the new join's chat one second later, on the main looper. If the result carries no
        // channel URL, the posted block returns and no chat opens.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                val channelUrl =
                    it.data?.getStringExtra(IntentExtras.EDATA_CHANNEL_URL) ?: return@postDelayed
                FriendsChatActivity.startActivity(this, channelUrl, "near_join")
            }, 1000L
        )
    }

    /**
     * Result of MapSearchActivity, launched from onMapSearchClicked. The returned extras choose
     * the target tab: a driving range id wins first, then a positive instructor id, else the map
     * tab.
     */
    private val mapSearchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

        // Checked before the instructor id. A result that carries both extras therefore always
        // lands on the driving-range view of the lesson tab.
        val drivingRangeId = it.data?.getStringExtra(IntentExtras.EDATA_SELECT_DRIVING_RANGE_ID)
        if (!drivingRangeId.isNullOrEmpty()) {
            // Inside the apply block below, a viewModel member of NearFragment would shadow this
            // activity's viewModel, because the apply receiver is resolved before the outer class.
            viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_LESSON)
            getFragmentForViewType(MainTab.VIEW_TYPE_LESSON)?.getNearFragment()?.apply {
                viewModel.setShopUnselected()
                setViewTypeInstructor(LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE)
            }
        } else {
            // A missing extra and a missing Intent both become -1. Ids of 0 or below fall through
            // to the map tab, so an id of 0 opens the map and an id of 7 opens the lesson tab in
            // instructor mode.
            val instructorId: Int = it.data?.getIntExtra(IntentExtras.EDATA_SELECT_INSTRUCTOR_ID, -1) ?: -1
            if (instructorId > 0) {
                viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_LESSON)
                getFragmentForViewType(MainTab.VIEW_TYPE_LESSON)?.getNearFragment()?.apply {
                    viewModel.setShopUnselected()
                    setViewTypeInstructor(LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
                }
            } else {
                viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_SG)
            }
        }

        // Runs after every successful search, whichever tab was picked above. The whole result
        // Intent is forwarded to the map-slot fragment, and only when that slot holds a
        // NearFragment.
        getFragmentForViewType(MainTab.VIEW_TYPE_SG)?.getNearFragment()?.let { fragment ->
            it.data?.let { intent -> fragment.onLocationSelected(intent) }
        }
    }

    /**
     * Returns null until the view model has set the tab for the first time. It reads the same
     * value as currentViewType.
     */
    fun getCurrentViewType() = viewModel.viewTypeLiveData.value

    /**
     * Passed as the completion callback to ChatFacade.disconnect in onDestroy.
     */
    private fun logDisconnected() {
        Log.d("SENDBIRD_DEBUG", "disconnected")
    }

    /**
     * Shown when the first-post stream reports true. It is anchored to the fragment frame layout
     * and stays for 4000 ms.
     */
    private fun showWriteCompleteSnack() {
        Sneaker.with(binding.frameLayout)
            .setTitle("첫 후기가 작성되었습니다.\n이제, 매장을 찾아 예약해보세요.", R.color.white).setHeight(70)
            .setIcon(R.drawable.ic_snack_check).setIconSize(19, 13)
            .setTypeface(AppUtils.getPretendardRegular(this)).setCornerRadius(4, 16, 24).setDuration(4000)
            .sneak(R.color.colorcc000000)
    }

    /**
     * Subscribes once, from onCreate, to every view-model stream. Each handler switches to the
     * main thread before it touches views or starts activities, and each error callback is empty.
     * A stream that errors therefore stops silently and is not resubscribed.
     */
    private fun observeViewModel() {
        // Shows each message the view model pushes as a toast.
        disposables += viewModel.toastSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message ->
                toast(message)
            }, {

            })

        // Maps the open-join value to a View visibility constant for the community nav container.
        disposables += ClickThrottle.toObservable(this, viewModel.openJoinLiveData).subscribeOn(Schedulers.io())
            .toVisibleObservable().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visibility: Int ->
                binding.communityContainer.visibility = visibility
            }, {

            })

        // Central tab switcher. distinctUntilChanged drops a repeat of the current tab, so tapping
        // the selected tab again neither re-logs analytics nor reloads data. Every nav highlight
        // is cleared first, so exactly one tab ends up selected.
        disposables += ClickThrottle.toObservable(this, viewModel.viewTypeLiveData).subscribeOn(Schedulers.io())
            .distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe({ type ->
                resetBottomNavSelection()
                // Computed before the when block and used at the end to index the fragment list.
                // It must therefore fall within 0 until fragments.size.
                val viewPosition = type.getViewPostion()
                when (type) {
                    // Choosing home logs a banner-view event and asks MainFragment to reload on
                    // every actual switch to home. Repeats of home are already filtered out above.
                    MainTab.VIEW_TYPE_HOME -> {
                        AnalyticsTracker.logEvent(this, "main_banner_view", Pair("type", "navigation"))
                        binding.homeImageView.isSelected = true
                        binding.homeTextView.isActivated = true
                        getFragmentForViewType(MainTab.VIEW_TYPE_HOME)?.getMainFragment()
                            ?.loadData()
                    }
                    // The map tab resets its NearFragment to shop mode with nothing selected.
                    MainTab.VIEW_TYPE_SG -> {
                        binding.mapImageView.isSelected = true
                        binding.mapTextView.isActivated = true
                        getFragmentForViewType(MainTab.VIEW_TYPE_SG)?.getNearFragment()?.apply {
                            closeSelectedShop()
                            setViewTypeShop()
                        }
                    }
                    // The lesson tab clears the current selection and passes null as the lesson
                    // view type. The deep-link helpers further down set a specific type right
                    // after switching.
                    MainTab.VIEW_TYPE_LESSON -> {
                        binding.lessonImageView.isSelected = true
                        binding.lessonTextView.isActivated = true
                        getFragmentForViewType(MainTab.VIEW_TYPE_LESSON)?.getNearFragment()
                            ?.apply {
                                closeCurrentSelected()
                                setViewTypeInstructor(null)
                            }
                    }
                    // The community tab only updates its highlight. Whether the floating join
                    // button shows is decided by updateCreateJoinFloatingButton after the swap.
                    MainTab.VIEW_TYPE_COMMUNITY -> {
                        binding.communityImageView.isSelected = true
                        binding.communityTextView.isActivated = true
                    }
                    // The profile tab highlights both the plain icon and the container that holds
                    // the profile photo, since either may be visible depending on the
                    // profile-image stream.
                    MainTab.VIEW_TYPE_MY -> {
                        binding.myImageView.isSelected = true
                        binding.myTextView.isActivated = true
                        binding.profileContainerImageView.isSelected = true
                    }
                    else -> {}
                }

                // Every fragment is hidden, each in its own transaction, before the chosen one is
                // shown. commitAllowingStateLoss lets these commits run even after
                // onSaveInstanceState.
                fragments.forEach {
                    supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
                }
                supportFragmentManager.beginTransaction()
                    .show(fragments[viewPosition])
                    .commitAllowingStateLoss()

                // Runs after the swap so the FAB check sees the tab that was just set.
                updateCreateJoinFloatingButton()
            }, {
            })

        // Opens the driving-range review editor when a push requests it. Null shop fields are
        // passed as empty strings.
        disposables += viewModel.drivingRangeReviewSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ range ->
                PostCreateActivity.startActivityForDrivingRangeWrite(
                    this,
                    range.shop_id ?: "",
                    range.shop_name ?: "",
                    "push", range.category ?: ""
                )
            }, {})


        // Opens the shop review editor with the shop's id and name.
        disposables += viewModel.shopReviewSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ shop ->
                PostCreateActivity.startActivityForWrite(
                    this,
                    shop.shop_id,
                    shop.shop_name
                )
            }, {})

        // Back presses are paired up; two within two seconds close the app
        disposables += viewModel.backButtonSubject.toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(AndroidSchedulers.mainThread()).buffer(2, 1).map {
                // Each buffer holds two consecutive press timestamps, the older one first.
                Pair(it[0], it[1])
            }
            .subscribe({ pair ->
                val currentTimeInMilli = pair.second
                val prevTimeInMilli = pair.first

                // Worked example: presses at 10000 and 11500 ms differ by 1500, so the activity
                // finishes. Presses at 10000 and 12500 differ by 2500, so the warning toast shows
                // instead. The very first press fills only half a window and emits nothing.
                if (currentTimeInMilli - prevTimeInMilli < 2000) {
                    finish()
                } else {
                    toast(
                        "\'뒤로\' 버튼을 한번 더 누르시면 종료됩니다."
                    )
                }
            }, {

            })

        // Shows the pop-up bottom sheet with the list from the view model.
        disposables += viewModel.popUpSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ popupList ->
                PopupBottomSheetFragment.newInstance(popupList)
                    .show(supportFragmentManager, "PopupBottomSheetFragment")
            }, {

            })

        // Deep-link invitation codes open the code entry screen only when a Kakao id is stored.
        // Without one, the event is dropped, not deferred.
        disposables += viewModel.onelinkInvitationCodeSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ invitationCode ->
                if (!invitationCode.isNullOrEmpty()) {
                    if (!AgmGlobal.getKakaoId(this).isNullOrEmpty()) {
                        AddInvitationCodeActivity.startActivity(
                            this,
                            invitationCode
                        )
                    }
                }
            }) {

            }


        // The golf course id arrives as a string. A logged-out user or a non-numeric id, such as
        // "12a", makes this handler do nothing.
        disposables += viewModel.onelinkGolfCourseIdxSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shopId ->
                if (!shopId.isNullOrEmpty()) {
                    if (!AgmGlobal.getKakaoId(this).isNullOrEmpty()) {
                        val shopIdInt = shopId.toIntOrNull() ?: return@subscribe
                        GolfClubDetailActivity.startActivity(
                            this,
                            shopIdInt,
                            "onelink"
                        )
                    }
                }
            }) {

            }

        // Same login and numeric checks as the golf course link. The parsed id is passed to
        // SmsActivity together with an empty string.
        disposables += viewModel.onelinkGolfCourseInquiryIdxSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ inquiryId ->
                if (!inquiryId.isNullOrEmpty()) {
                    if (!AgmGlobal.getKakaoId(this).isNullOrEmpty()) {
                        val shopIdInt = inquiryId.toIntOrNull() ?: return@subscribe
                        SmsActivity.startActivity(
                            this,
                            shopIdInt,
                            ""
                        )
                    }
                }
            }) {

            }

        // Shop links skip the login check and only require a non-empty id.
        disposables += viewModel.onelinkShopIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ shopId ->
                if (!shopId.isNullOrEmpty()) {
                    ShopDetailActivity.startActivity(this, shopId, "원링크")
                }
            }) {

            }

        disposables += viewModel.onelinkContentIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ content ->
                if (!content.isNullOrEmpty()) {
                    ContentWebViewActivity.startActivity(
                        this,
                        content,
                        "onelink"
                    )
                }
            }) {

            }

        // A non-numeric inquiry id yields null from toIntOrNull, so no screen opens.
        disposables += viewModel.onelinkInquiryIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ inquiryId ->
                inquiryId.toIntOrNull()?.let { id ->
                    InquiryDetailActivity.startActivity(
                        this,
                        id,
                        "onelink"
                    )
                }
            }) {

            }

        // Same as the inquiry link, but the trailing true is passed to InquiryDetailActivity for
        // appointment links.
        disposables += viewModel.onelinkInquiryAppointmentIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ id ->
                id.toIntOrNull()?.let { inquiryId ->
                    InquiryDetailActivity.startActivity(
                        this,
                        inquiryId,
                        "onelink",
                        true
                    )

                }
            }) {

            }

        // Both subscribing and observing happen on the io scheduler, because the handler only
        // forwards the index to the view model and touches no views.
        disposables += viewModel.onelinkChatIdxSubject.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe({ chatIdx ->
                viewModel.onChatIdxLinked(chatIdx)
            }) {

            }

        // The first element is the instructor id and must parse as an Int. The second element is
        // passed through as the last argument.
        disposables += viewModel.onelinkInstructorIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ values ->
                values.first?.toIntOrNull()?.let {
                    InstructorDetailActivity.startActivity(
                        this,
                        it,
                        "",
                        "",
                        values.second
                    )
                }
            }) {

            }

        // The triple is destructured, and its third and second parts are passed in swapped order
        // to match the editor's parameter order.
        disposables += viewModel.onelinkInstructorReviewWriteSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (first, second, third) ->
                PostCreateActivity.startActivityForInstructorWrite(
                    this,
                    first,
                    third,
                    second
                )
            }) {

            }


        // This link and the shared-book link below open the same book screen with the same source
        // label.
        disposables += viewModel.onelinkBookIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ bookId ->
                if (!bookId.isNullOrEmpty()) {
                    BookDetailActivity.startActivity(
                        this,
                        bookId,
                        "onelink"
                    )
                }
            }) {

            }

        disposables += viewModel.onelinkSharedBookIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ bookId ->
                if (!bookId.isNullOrEmpty()) {
                    BookDetailActivity.startActivity(
                        this,
                        bookId,
                        "onelink"
                    )
                }
            }) {

            }


        // Opens any URL from the view model in the banner web view with an empty title.
        disposables += viewModel.urlSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                BannerWebViewActivity.startActivity(this, "", url)
            }) {

            }


        // Non-numeric custom lesson ids are ignored.
        disposables += viewModel.onelinkCustomLessonIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ idx: String ->
                idx.toIntOrNull()?.let { customId ->
                    CustomLessonProposalDetailActivity.startActivity(this, customId, "onelink")
                }
            }) {

            }

        // The driving range id is passed as a string with no check. The next link opens the same
        // screen with the review tab flag set.
        disposables += viewModel.onelinkDrivingRangeIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ id: String ->
                DrivingRangeDetailActivity.startActivity(this, id, "onelink")
            }) {

            }

        disposables += viewModel.onelinkDrivingRangeIdWithReviewTabOpenSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ id: String ->
                DrivingRangeDetailActivity.startActivity(
                    this,
                    id,
                    "onelink",
                    true
                )
            }) {

            }

        disposables += viewModel.onelinkSwingAnalysisIdxSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ idx: String ->
                SwingAnalysisDetailActivity.startActivity(this, idx)
            }) {

            }

        // The payment id is handed straight to the coupon list.
        disposables += viewModel.onelinkPaymentIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ id ->
                CouponListActivity.startActivity(this, id, "onelink")
            }) {

            }

        // Routes a deep-link open type to a screen or tab. Strings not listed below do nothing.
        // Several branches read extra parameters that were stored earlier in preferences.
        disposables += viewModel.onelinkOpenTypeSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ type ->
                Log.d("ONELINK_DEBUG", "open type :$type")
                // Some branches switch tab first, so the tab stays behind the screen they open,
                // and the user returns to that tab on back.
                when (type) {
                    "custom_lesson_submit" -> {
                        ProposedCustomLessonListActivity.startActivity(this, "onelink")
                    }
                    "my_custom_lesson" -> {
                        MyCustomLessonListActivity.startActivity(this, "onelink")
                    }
                    "custom_lesson" -> {
                        CustomLessonListActivity.startActivity(this, "onelink")
                    }
                    "instructor-invite" -> {
                        AnkoInternals.internalStartActivity(this, InstructorInvitationActivity::class.java, arrayOf())
                    }
                    "driving-range-list" -> {
                        onDrivingRangeButtonClicked()
                    }
                    "instructor-list" -> {
                        onInstructorMoreButtonClicked()
                    }
                    "instructor-score" -> {
                        // Opens the score screen only when the instructor value is an Instructor
                        // with a non-null id. Otherwise only the tab switch takes effect.
                        viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_MY)

                        (viewModel.instructorLiveData.value as? Instructor)?.id?.let {
                            InstructorScoreDetailActivity.startActivity(this, it.toInt())
                        }
                    }
                    "instructor-payment-list" -> {
                        viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_MY)
                        AnkoInternals.internalStartActivity(this, InstructorPaymentListActivity::class.java, arrayOf())
                    }
                    "quaberexPassUrlType" -> {
                        // Picks the first SubscribePassActivity.ViewType whose type equals the
                        // stored string, default "main". An unknown stored value falls back to
                        // VIEW_TYPE_PASS_MAIN. The preference is not cleared here.
                        val type = getPreferenceString(
                            this, PREF_ONELINK_ATTRIBUTION_QUABEREX_PASS_TYPE, "main"
                        )
                        val viewType = SubscribePassActivity.ViewType.values()
                            .filter { it.type == type }.getOrNull(0) ?: SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN

                        SubscribePassActivity.startActivity(this, viewType, "onelink")
                    }
                    "coupon" -> {
                        // Starts two screens in a row, so the coupon entry screen sits on top of
                        // the payment list.
                        PaymentListActivity.startActivity(this)
                        AnkoInternals.internalStartActivity(this, AddCouponActivity::class.java, arrayOf())
                    }
                    "subscription-info-detail" -> {
                        AnkoInternals.internalStartActivity(this, PassDetailActivity::class.java, arrayOf())
                    }
                    "profile" -> {
                        viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_MY)
                    }
                    "score" -> {
                        // Defaults to "FIELD" when no tab type was stored. It is cleared after
                        // use, so a later score link without a tab type gets the default again.
                        val tabType = getPreferenceString(
                            this,
                            PREF_ONELINK_ATTRIBUTION_TAB_TYPE,
                            "FIELD"
                        )

                        // The V2 score list opens only when the flag is exactly true. A false or
                        // unset value opens the older list, which ignores the tab type.
                        if (viewModel.isScoreListV2OpenedLiveData.value == true) {
                            ScoreListV2Activity.startActivity(this, "onelink", tabType)
                        } else {
                            AnkoInternals.internalStartActivity(this, ScoreListActivity::class.java, arrayOf())
                        }

                        setPreferenceString(
                            this,
                            PREF_ONELINK_ATTRIBUTION_TAB_TYPE,
                            ""
                        )
                    }
                    "golfbag" -> {
                        ScoreListV2Activity.startActivity(this, "onelink", "golfbag")
                    }
                    "upload_score_list" -> {
                        AnkoInternals.internalStartActivity(this, UploadScoreListActivity::class.java, arrayOf())
                    }
                    "seltetec" -> {
                        // Reads the stored detail index before switching to the community tab and
                        // its SelteTec section.
                        val idx = getPreferenceString(
                            this, PREF_ONELINK_ATTRIBUTION_URL, ""
                        )
                        viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_COMMUNITY)
                        getFragmentForViewType(MainTab.VIEW_TYPE_COMMUNITY)?.getSocialFragment()?.onSelteTecSelected()
                        // The detail screen opens only for a non-empty index. The index is cleared
                        // only in that case, so an empty value stays as it is.
                        if (idx != null && idx.isNotEmpty()) {
                            SelteTecDetailActivity.startActivity(this, idx)
                            setPreferenceString(this, PREF_ONELINK_ATTRIBUTION_URL, "")
                        }
                    }
                    "seltetec_list" -> {
                        viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_COMMUNITY)
                        getFragmentForViewType(MainTab.VIEW_TYPE_COMMUNITY)?.getSocialFragment()
                            ?.apply {
                                val filter = getPreferenceString(
                                    this@ContainerActivity,
                                    PREF_ONELINK_ATTRIBUTION_FILTER,
                                    ""
                                )
                                // The filter is applied and then cleared, so a later seltetec_list
                                // link without a filter gets "".
                                onSelteTecSelected(filter)
                                setPreferenceString(
                                    this@ContainerActivity,
                                    PREF_ONELINK_ATTRIBUTION_FILTER,
                                    ""
                                )
                            }
                    }
                    "friend-invite" -> {
                        FriendsInvitationActivity.startActivity(this)
                    }
                    "driving range" -> {
                        DrivingRangeActivity.startActivity(this)
                    }
                    "promotion" -> {
                        // Passes the stored promotion code to MyPointActivity, or "" if none was
                        // stored. This branch does not clear the stored code.
                        startActivity(
                            AnkoInternals.createIntent(
                                this,
                                MyPointActivity::class.java,
                                arrayOf(
                                    EDATA_PROMOTION_CODE to getPreferenceString(
                                        this,
                                        PREF_ONELINK_ATTRIBUTION_PROMOTION_CODE,
                                        ""
                                    )
                                )
                            )
                        )
                    }
                    "discount-coupon" -> {
                        // The stored coupon index is read and cleared before the screen opens, so
                        // each stored value is used once.
                        val idx = getPreferenceString(
                            this, PREF_ONELINK_ATTRIBUTION_DISCOUNT_COUPON, ""
                        )
                        setPreferenceString(
                            this,
                            PREF_ONELINK_ATTRIBUTION_DISCOUNT_COUPON,
                            ""
                        )
                        viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_MY)
                        DiscountCouponListActivity.startActivity(this, idx.orEmpty())
                    }

                    "ss" -> {
                        AnkoInternals.internalStartActivity(this, SSActivity::class.java, arrayOf())
                    }
                    "book list" -> {
                        // Passes the view model's first-book flag to the book list.
                        BookListActivity.startActivity(this, viewModel.hasOpenFirstBook())
                    }

                    "map" -> {
                        viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_SG)
                    }

                    "swing-analysis" -> {
                        AnkoInternals.internalStartActivity(this, AiMainActivity::class.java, arrayOf())
                    }

                    "contents" -> {
                        // Opens the content screen with 0 as its numeric argument.
                        ContentActivity.startActivity(this, 0, "onelink")
                    }
                }
            }) {

            }

        // Instructor inquiry badge. A null count is treated as 0 and hides the badge.
        disposables += ClickThrottle.toObservable(this, viewModel.instructorLiveData).subscribeOn(Schedulers.io())
            .map { instructor ->
                instructor.new_inquiry_count ?: 0
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({ count ->
                if (count != 0) {
                    binding.profileInstructorBadgeTextView.visibility = View.VISIBLE
                    // Counts 1 to 9 are shown as digits, and 10 or more as "9+". For example, 12
                    // shows "9+". A negative count would also take the first branch, since it is
                    // below 10.
                    binding.profileInstructorBadgeTextView.text = if (count < 10) {
                        count.toString()
                    } else {
                        "9+"
                    }
                } else {
                    binding.profileInstructorBadgeTextView.visibility = View.GONE
                    binding.profileInstructorBadgeTextView.text = "0"
                }
            }) {

            }

        // Same badge rule as the instructor badge, for the member's unwritten inquiry count.
        disposables += viewModel.getUnwrittenInquiryCountObservable().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ count ->
                if (count != 0) {
                    binding.profileBadgeTextView.visibility = View.VISIBLE
                    binding.profileBadgeTextView.text = if (count < 10) {
                        count.toString()
                    } else {
                        "9+"
                    }
                } else {
                    binding.profileBadgeTextView.visibility = View.GONE
                    binding.profileBadgeTextView.text = "0"
                }
            }) {

            }

        // A null or empty image shows the plain profile icon. Otherwise the circle-cropped photo
        // and its container replace that icon.
        disposables += viewModel.getProfileImageObservable().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ profileImage ->
                if (profileImage.isNullOrEmpty()) {
                    binding.myImageView.visibility = View.VISIBLE
                    binding.profileContainerImageView.visibility = View.GONE
                    binding.myProfileImageView.visibility = View.GONE
                } else {
                    binding.myImageView.visibility = View.GONE
                    binding.profileContainerImageView.visibility = View.VISIBLE
                    binding.myProfileImageView.visibility = View.VISIBLE

                    Glide.with(this).load(profileImage).apply(RequestOptions.circleCropTransform())
                        .into(binding.myProfileImageView)
                }
            }) {

            }

        // The flag is reset in the view model on the io thread before the snack is shown, so the
        // same true value is acted on once per emission.
        disposables += viewModel.getFirstPostObservable().subscribeOn(Schedulers.io())
            .doOnNext {
                if (it) {
                    viewModel.setFirstPostAsFalse()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    showWriteCompleteSnack()
                }
            }) {

            }

        disposables += viewModel.logOutSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                toast("영업용 계정이 맞나요?\n외치세요! 지훈님!")
                LoginActivity.startActivity(this, false)
                finish()
            }) {

            }

        // distinctUntilChanged keeps repeated values from replaying the animation. Only true opens
        // the menu, and false or null closes it.
        disposables += ClickThrottle.toObservable(this, viewModel.fabOpenLiveData).subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ visible ->
                if (visible == true) {
                    // Opening fades the dim background in over 300 ms and rotates the button from
                    // 0 to -225 degrees. Closing reverses both.
                    val animation = AlphaAnimation(0f, 1f).apply { duration = 300 }

                    binding.fabBackground.visibility = View.VISIBLE
                    binding.fabBackground.animation = animation

                    ObjectAnimator.ofFloat(binding.createJoinFloatingButton, View.ROTATION, 0f, -225f)
                        .apply {
                            duration = 300
                            interpolator = LinearInterpolator()
                        }.start()
                } else {
                    val animation = AlphaAnimation(1f, 0f).apply { duration = 300 }

                    binding.fabBackground.visibility = View.INVISIBLE
                    binding.fabBackground.animation = animation

                    ObjectAnimator.ofFloat(binding.createJoinFloatingButton, View.ROTATION, -225f, 0f)
                        .apply {
                            duration = 300
                            interpolator = LinearInterpolator()
                        }.start()
                }
            }) {

            }

        // The community badge shows when there are unread join messages or a SelteTec
        // notification. combineLatest emits nothing until both sources have produced a value.
        disposables += Observable.combineLatest(
            ClickThrottle.toObservable(this, viewModel.unreadJoinMessageCountLiveData),
            ClickThrottle.toObservable(this, viewModel.hasSelteTecNotificationLiveData),
        ) { messageCount: Int, hasSelteTec: Boolean -> Pair(messageCount, hasSelteTec) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ pair ->
                if (pair.first > 0 || pair.second) {
                    binding.communityBadgeTextView.visibility = View.VISIBLE
                } else {
                    binding.communityBadgeTextView.visibility = View.GONE
                }

            }, {

            })


        // Opens the instructor video screen for a push, with "push" as the source.
        disposables += viewModel.instructorVideoSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                InstructorVideoActivity.startActivity(this, it, "push")
            }) {

            }

        // Opens a chat channel from a deep link, with "onelink" as the source.
        disposables += viewModel.channelUrlSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ channelUrl ->
                FriendsChatActivity.startActivity(this, channelUrl, "onelink")
            }) {

            }

        // Waits 300 ms before routing the initial map view type, then calls the matching map or
        // lesson helper. Values other than the three listed are ignored.
        disposables += viewModel.initialMapViewTypeSubject.subscribeOn(Schedulers.io()).delay(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ type ->
                when (type) {
                    VIEW_TYPE_SG -> {
                        onScreenMoreButtonClicked()
                    }
                    VIEW_TYPE_LESSON -> {
                        onInstructorMoreButtonClicked()
                    }
                    VIEW_TYPE_DRIVING_RANGE -> {
                        onDrivingRangeButtonClicked()
                    }
                }
            }) {

            }
    }

    /**
     * Asks Play's ReviewManager for a ReviewInfo. The flow launches only if that request task
     * succeeds; a failure is only logged.
     */
    internal fun requestReview() {
        val reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()

        val thisActivity = this
        request.addOnCompleteListener { task ->
            onReviewFlowComplete(reviewManager, thisActivity, task)
        }
    }

    /**
     * launchReviewFlow needs the ReviewInfo from a successful requestReviewFlow task, which is why
     * the result is only read in the success branch.
     */
    private fun onReviewFlowComplete(
        reviewManager: ReviewManager,
        thisActivity: ContainerActivity,
        task: Task<ReviewInfo>,
    ) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            reviewManager.launchReviewFlow(thisActivity, reviewInfo)
            Log.d("REVIEW_DEBUG", task.toString())
        } else {
            Log.d("REVIEW_DEBUG_ERROR", task.exception.toString())
        }
    }

    /**
     * Looks up the shop by id and opens its post list. If the lookup fails, nothing happens, since
     * the error handler is empty.
     */
    fun openShopPostList(shopId: String) {
        disposables += viewModel.getShopInfo(shopId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shop ->
                PostListActivity.startActivity(this, shop.shop_id, shop.shop_name)
            }) {

            }
    }

    /**
     * Routing is delayed 500 ms on Dispatchers.IO, then switched to the main dispatcher, because
     * PushRouteHandler receives this activity and starts UI from it.
     */
    private fun handlePushIntent(type: String, intent: Intent) {
        Log.d("PUSH_DATA_DEBUG", "type : $type, intent : ${intent.extras}")
        CoroutineScope(Dispatchers.IO).launch {
            delay(500)
            CoroutineScope(Dispatchers.Main).launch {
                PushRouteHandler(this@ContainerActivity, type, intent).route()
            }
        }
    }


    /**
     * Bottom sheet whose only action opens SettingActivity and closes the sheet. The window
     * background is set to transparent so the layout's own shape shows.
     */
    fun showCommunityProfileDialog() {
        val dialog: BottomSheetDialog = AppBottomSheetDialog(this)
        val dialogView: View =
            LayoutInflater.from(this).inflate(R.layout.layout_community_open_profile_setting, null)
        val thisActivity = this
        dialogView.findViewById<TextView>(R.id.openProfileSettingTextView).setOnClickListener {
            openSettingFromDialog(thisActivity, dialog, it)
        }
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(dialogView)
        dialog.show()
    }

    /**
     * Starts the settings screen, then dismisses the dialog it was opened from.
     */
    private fun openSettingFromDialog(
        thisActivity: ContainerActivity,
        dialog: BottomSheetDialog,
        it: View?,
    ) {
        AnkoInternals.internalStartActivity(thisActivity, SettingActivity::class.java, arrayOf())
        dialog.dismiss()
    }

    /**
     * These casts return null when a slot holds a different fragment type. Each caller then skips
     * its action rather than throwing.
     */
    private fun Fragment.getMainFragment(): MainFragment? = this as? MainFragment
    private fun Fragment.getNearFragment(): NearFragment? = this as? NearFragment
    private fun Fragment.getSocialFragment(): SocialFragment? = this as? SocialFragment
    internal fun toNearFragment(fragment: Fragment) = fragment.getNearFragment()
    internal fun toSocialFragment(fragment: Fragment) = fragment.getSocialFragment()

    /**
     * Same value as getCurrentViewType, exposed as a nullable property.
     */
    internal val currentViewType: MainTab? get() = viewModel.viewTypeLiveData.value

    /**
     * getOrNull returns null for a position outside the list, instead of throwing.
     */
    internal fun getFragmentForViewType(type: MainTab) = fragments.getOrNull(type.getViewPostion())

    /**
     * Replaces Firebase In-App Messaging's display component. Every in-app message now reaches
     * showInAppRating instead of the default display, and messages that fail its campaign check
     * are not shown by this component.
     */
    private fun initInAppMessaging() {
        // callbacks is never used, so Firebase receives no impression or dismiss report from this
        // component.
        val component = FirebaseInAppMessagingDisplay { inAppMessage, callbacks ->
            showInAppRating(this, inAppMessage)
        }
        val inAppMessaging = FirebaseInAppMessaging.getInstance()
        inAppMessaging.setMessageDisplayComponent(component)
    }

    private fun showInAppRating(thisActivity: ContainerActivity, inAppMessage: InAppMessage) {
        val campaignMetadata = inAppMessage.campaignMetadata

        // Only the campaign with this exact id shows the rating sheet. Messages with no campaign
        // metadata are ignored.
        if (campaignMetadata != null && campaignMetadata.campaignId == "17216192650135207936") {
            // Returns early if the view model already reports a rating. Otherwise the rated flag
            // is updated before the sheet opens, so a later message from this campaign reaches the
            // check after that update.
            if (thisActivity.viewModel.getIsReviewRated()) return
            thisActivity.viewModel.updateReviewRated()

            val dialog = ReviewBottomSheet()
            dialog.init {
                thisActivity.requestReview()
            }
            // The sheet cannot be dismissed by tapping outside or pressing back. Its init callback
            // starts the Play review flow.
            dialog.isCancelable = false
            dialog.show(thisActivity.supportFragmentManager, "in_app_rating_slide_up_view")
        }
    }

    /**
     * Order matters: the binding is inflated before anything reads it, observers are wired before
     * the initial tab is set, and the fourth fragment is appended before the add transactions run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContainerBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        Log.d("ONELINK_DEBUG", "oncreate")
        initInAppMessaging()
        // Subscriptions start here, before initInitialViewType further down, so the tab-switch
        // observer is already listening when the first tab is set.
        observeViewModel()

        // An instructor id of 0, including the default when nothing is stored, means a member.
        // Members get ProfileFragment, and any other id gets InstructorProfileFragment in the
        // fourth slot.
        if (getPreferenceInt(
                this.applicationContext,
                PREF_QUABEREX_MEMBER_INSTRUCTOR_ID,
                0
            ) == 0) {
            fragments.add(ProfileFragment.newInstance())
        } else {
            fragments.add(InstructorProfileFragment.newInstance())
        }

        val packageManager = this.packageManager;

        // Queries the installed applications with GET_META_DATA for the debug log below.
        val packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        // Debug log of installed packages whose names match these keywords
        for (pack in packages) {
            val packageName = pack.packageName
            if (packageName.contains("kakao") || packageName.contains("screen") || packageName.contains(
                    "sg"
                ) || packageName.contains("friend") || packageName.contains("golf")
            ) {
                Log.d("PACKAGE_DEBUG", "package : $pack")
            }
        }

        // Falls back to VIEW_TYPE_DEFAULT when the launching Intent names no view type.
        val initialViewType = intent.getStringExtra(EDATA_VIEW_TYPE) ?: VIEW_TYPE_DEFAULT
        viewModel.initInitialViewType(initialViewType)

        // Adds every fragment to the frame layout and hides it. The tab observer later shows just
        // one, and onSaveInstanceState clears the saved state so these are not restored as
        // duplicates.
        fragments.forEach {
            supportFragmentManager.beginTransaction().add(R.id.frameLayout, it).hide(it)
                .commitAllowingStateLoss()
        }

        binding.frameLayout.visibility = View.VISIBLE

        // A launch URI carrying a ShopId query parameter opens that shop's detail screen with a
        // fixed source label.
        this.intent.data?.run {
            val shopId = this.getQueryParameter("ShopId")
            shopId?.let { id ->
                ShopDetailActivity.startActivity(this@ContainerActivity, id, "카카오링크")
            }
        }

        // The notification record is stored only when both title and body are non-empty. A missing
        // type, value or URL title is then passed as "".
        if (! intent.getStringExtra(FLAG_FCM_TITLE).isNullOrEmpty() && ! intent.getStringExtra(
                FLAG_FCM_BODY
            ).isNullOrEmpty()
        ) {
            viewModel.updateNotification(
                intent.getStringExtra(FLAG_FCM_TITLE) ?: "",
                intent.getStringExtra(FLAG_FCM_BODY) ?: "",
                intent.getStringExtra(FLAG_FCM_TYPE) ?: "",
                intent.getStringExtra(FLAG_FCM_VALUE) ?: "",
                intent.getStringExtra(FLAG_FCM_URL_TITLE) ?: ""
            )
        }

        // Refreshes the liked shops and liked instructors on every creation.
        viewModel.updateLikeShop()
        viewModel.updateLikeInstructor()

        // Each nav container and FAB control is wired through ClickThrottle.throttleClick and
        // delivered on the main thread to its own handler below.
        disposables += ClickThrottle.throttleClick(binding.homeContainer).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onHomeNavClicked(this, it) }, {

            })

        disposables += ClickThrottle.throttleClick(binding.mapContainer).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMapNavClicked(this, it) }, {

            })

        disposables += ClickThrottle.throttleClick(binding.communityContainer).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCommunityNavClicked(this, it) }, {

            })

        disposables += ClickThrottle.throttleClick(binding.lessonContainer).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLessonNavClicked(this, it) }, {

            })

        disposables += ClickThrottle.throttleClick(binding.myContainer).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onProfileNavClicked(this, it) }, {

            })

        // Tapping the dim background behind the open FAB menu closes the menu.
        disposables += ClickThrottle.throttleClick(binding.fabBackground).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ closeFabOnBackground(this, it) }, {

            })

        disposables += ClickThrottle.throttleClick(binding.createJoinFloatingButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCreateJoinClicked(this, it) }, {

            })

        disposables += ClickThrottle.throttleClick(binding.createPrivateJoinButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPrivateJoinClicked(this, it) }, {

            })

        disposables += ClickThrottle.throttleClick(binding.createPublicJoinButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPublicJoinClicked(this, it) }, {

            })

        // The push extras are read again for analytics and routing. deepLinkValue and value read
        // the same extra and are only logged.
        val type = intent.getStringExtra(FLAG_FCM_TYPE)
        val title = this?.intent?.getStringExtra(FLAG_FCM_TITLE)
        val notiType = intent.getStringExtra(FLAG_FCM_NOTI_TYPE) ?: ""
        val deepLinkValue = intent.getStringExtra(FLAG_FCM_VALUE)
        val value = this.intent.getStringExtra(FLAG_FCM_VALUE)
        Log.d(
            "FCM_DEBUG",
            "type : $type, title : $title, value : $deepLinkValue ${value.isNullOrEmpty()}"
        )
        // A push is routed only when its type and title are non-empty and its type is not
        // FLAG_FCM_APP. Both the analytics event and the routing are skipped otherwise.
        if (! type.isNullOrEmpty() && ! title.isNullOrEmpty() && type != FLAG_FCM_APP) {
            AnalyticsTracker.logEvent(this, "push_click", Pair("type", type), Pair("title", title), Pair("noti_type", notiType))
            handlePushIntent(type, this.intent)
        }

        // Equality means this fires only at exactly the tenth open, and only when no rating is
        // recorded. It just stores where the rating prompt was triggered.
        if (getPreferenceInt(this, PREF_APP_OPEN_COUNT, 0) == 10 && ! viewModel.getIsReviewRated()) {
            setPreferenceString(
                this, PREF_IN_APP_RATING_TRIGGERED_LOCATION, "10번째 앱 실행 시점"
            )
        }

        // A new PushNotificationService is registered on every onCreate.
        SendbirdPushHelper.registerPushHandler(PushNotificationService())
    }

    /**
     * The unused View parameters here and in the click handlers below exist only to fit the
     * throttled click subscriptions.
     */
    private fun closeFabOnBackground(thisActivity: ContainerActivity, it: Any) {
        thisActivity.viewModel.closeFAB()
    }

    /**
     * Toggles the join menu only when the SocialFragment reports that no profile setting is
     * needed. A true result, or no SocialFragment at all, leaves the menu closed.
     */
    private fun onCreateJoinClicked(thisActivity: ContainerActivity, it: Any) {
        if (thisActivity.getFragmentForViewType(MainTab.VIEW_TYPE_COMMUNITY)?.getSocialFragment()
                ?.checkNeedOpenProfileSetting() == false
        ) {
            thisActivity.viewModel.toggleFAB()
        }
    }

    /**
     * Opens private join creation through createJoinLauncher, so a successful result scrolls the
     * community list and opens the new chat. The menu closes right after launching.
     */
    private fun onPrivateJoinClicked(thisActivity: ContainerActivity, it: Any) {
        thisActivity.createJoinLauncher.launch(
            AnkoInternals.createIntent(
                thisActivity,
                CreatePrivateJoinActivity::class.java,
                arrayOf()
            )
        )
        thisActivity.viewModel.closeFAB()
    }

    /**
     * Nearby joins open only when the view model's flag is exactly true. Otherwise a coming-soon
     * toast shows and the menu stays open.
     */
    private fun onPublicJoinClicked(thisActivity: ContainerActivity, it: Any) {
        if (thisActivity.viewModel.openLocationJoinLiveData.value == true) {
            thisActivity.createJoinLauncher.launch(
                AnkoInternals.createIntent(
                    thisActivity,
                    CreateNearJoinActivity::class.java,
                    arrayOf()
                )
            )
            thisActivity.viewModel.closeFAB()
        } else {
            thisActivity.toast("우리동네 조인은 곧 오픈 예정입니다!")
        }
    }


    /**
     * Each nav handler only sets the tab and logs a navi_click event. The tab observer does the
     * visual switch.
     */
    private fun onHomeNavClicked(thisActivity: ContainerActivity, it: Any) {
        thisActivity.viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_HOME)

        AnalyticsTracker.logEvent(thisActivity, "navi_click", Pair("type", "home"))
    }

    private fun onMapNavClicked(thisActivity: ContainerActivity, it: Any) {
        thisActivity.viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_SG)

        AnalyticsTracker.logEvent(thisActivity, "navi_click", Pair("type", "map"))
    }

    /**
     * Without a stored Kakao id the community tab is not selected and the login screen opens
     * instead. The "join" click is logged in both cases.
     */
    private fun onCommunityNavClicked(thisActivity: ContainerActivity, it: Any) {
        if (! AgmGlobal.getKakaoId(thisActivity).isNullOrEmpty()) {
            thisActivity.viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_COMMUNITY)
        } else {
            LoginActivity.startActivity(thisActivity, false)
        }

        AnalyticsTracker.logEvent(thisActivity, "navi_click", Pair("type", "join"))
    }

    private fun onLessonNavClicked(thisActivity: ContainerActivity, it: Any) {
        thisActivity.viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_LESSON)

        AnalyticsTracker.logEvent(thisActivity, "navi_click", Pair("type", "lesson"))
    }

    private fun onProfileNavClicked(thisActivity: ContainerActivity, it: Any) {
        thisActivity.viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_MY)

        AnalyticsTracker.logEvent(thisActivity, "navi_click", Pair("type", "profile"))
    }

    /**
     * Clears every highlight state that the tab branches can set, so switching never leaves two
     * tabs lit.
     */
    private fun resetBottomNavSelection() {
        binding.homeImageView.isSelected = false
        binding.homeTextView.isActivated = false
        binding.mapImageView.isSelected = false
        binding.mapTextView.isActivated = false
        binding.mapTextView.isSelected = false
        binding.communityImageView.isSelected = false
        binding.communityTextView.isActivated = false
        binding.lessonImageView.isSelected = false
        binding.lessonTextView.isActivated = false
        binding.myImageView.isSelected = false
        binding.myTextView.isActivated = false
        binding.profileContainerImageView.isSelected = false
    }

    /**
     * Back closes the innermost open overlay first, in a fixed order: pin ads, the join menu, a
     * selected shop on the map, a selected shop on the lesson tab, the lesson list, the map time
     * picker, then the map shop list. Only when none is open does it change tabs or count toward
     * exiting.
     */
    override fun onBackPressed() {
        // The pin-ads check does not depend on the current tab, so it runs before all the
        // tab-specific checks.
        if (getFragmentForViewType(MainTab.VIEW_TYPE_SG)?.getNearFragment()
                ?.isPinAdsSelected == true
        ) {
            getFragmentForViewType(MainTab.VIEW_TYPE_SG)?.getNearFragment()
                ?.closePinAds()
        } else if (viewModel.viewTypeLiveData.value == MainTab.VIEW_TYPE_COMMUNITY && viewModel.fabOpenLiveData.value == true) {
            // Open join menu on the community tab.
            viewModel.closeFAB()
        } else if (viewModel.viewTypeLiveData.value == MainTab.VIEW_TYPE_SG && getFragmentForViewType(
                MainTab.VIEW_TYPE_SG
            )?.getNearFragment()?.isShopSelected == true
        ) {
            getFragmentForViewType(MainTab.VIEW_TYPE_SG)?.getNearFragment()
                ?.closeSelectedShop()
        } else if (viewModel.viewTypeLiveData.value == MainTab.VIEW_TYPE_LESSON && getFragmentForViewType(
                MainTab.VIEW_TYPE_LESSON
            )?.getNearFragment()?.isShopSelected == true
        ) {
            getFragmentForViewType(MainTab.VIEW_TYPE_LESSON)?.getNearFragment()
                ?.closeSelectedInstructorList()
        } else if (viewModel.viewTypeLiveData.value == MainTab.VIEW_TYPE_LESSON && getFragmentForViewType(
                MainTab.VIEW_TYPE_LESSON
            )?.getNearFragment()?.isInstructorListOpened() == true
        ) {
            getFragmentForViewType(MainTab.VIEW_TYPE_LESSON)?.getNearFragment()?.closeLessonList()
        } else if (viewModel.viewTypeLiveData.value == MainTab.VIEW_TYPE_SG && getFragmentForViewType(
                MainTab.VIEW_TYPE_SG
            )?.getNearFragment()?.isTimeSelectOpened() == true
        ) {
            getFragmentForViewType(MainTab.VIEW_TYPE_SG)?.getNearFragment()?.closeTimeSelect()
        } else if (viewModel.viewTypeLiveData.value == MainTab.VIEW_TYPE_SG && getFragmentForViewType(
                MainTab.VIEW_TYPE_SG
            )?.getNearFragment()?.isShopListOpened() == true
        ) {
            getFragmentForViewType(MainTab.VIEW_TYPE_SG)?.getNearFragment()?.closeShopList()
        } else {
            // From any other tab, back goes to home first. Only on home is the press timestamp
            // sent to the view model for the double-press exit.
            if (viewModel.viewTypeLiveData.value != MainTab.VIEW_TYPE_HOME) {
                viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_HOME)
            } else {
                // Feeds backButtonSubject, where two presses less than 2000 ms apart finish the
                // activity.
                viewModel.onBackButtonPressed(System.currentTimeMillis())
            }
        }
    }

    /**
     * Subscriptions are cleared before super.onDestroy, so no stream handler touches views during
     * teardown.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
        // The chat connection is closed only if it is currently OPEN.
        if (ChatFacade.getConnectionState() == ConnectionState.OPEN) {
            ChatFacade.disconnect {
                logDisconnected()
            }
        }
    }


    /**
     * Switches to the lesson tab and then sets driving-range mode. The tab observer delivers on
     * the main thread, so its reset with a null type may land after these calls.
     */
    fun onDrivingRangeButtonClicked() {
        viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_LESSON)
        getFragmentForViewType(MainTab.VIEW_TYPE_LESSON)?.getNearFragment()?.apply {
            closeSelectedShop()
            setViewTypeInstructor(LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE)
        }
    }

    /**
     * Same as onDrivingRangeButtonClicked, but puts the lesson tab in instructor mode.
     */
    fun onInstructorMoreButtonClicked() {
        viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_LESSON)
        getFragmentForViewType(MainTab.VIEW_TYPE_LESSON)?.getNearFragment()?.apply {
            closeSelectedShop()
            setViewTypeInstructor(LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
        }
    }

    /**
     * The current view type of the map fragment, turned into a string, and a "main" source are
     * passed to MapSearchActivity. Nothing is launched if the map slot is not a NearFragment.
     */
    fun onMapSearchClicked() {
        getFragmentForViewType(MainTab.VIEW_TYPE_SG)?.getNearFragment()?.let { fragment ->
            val intent =
                AnkoInternals.createIntent(
                    this,
                    MapSearchActivity::class.java,
                    arrayOf(
                        EDATA_ITEM_TYPE to fragment.getViewType().toString(),
                        IntentExtras.EDATA_SOURCE to "main"
                    )
                )
            // The result comes back to mapSearchLauncher, which picks the tab from the returned
            // extras.
            mapSearchLauncher.launch(intent)
        }
    }

    /**
     * Handles a new Intent delivered to this already running activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // setIntent makes later reads of intent see this new Intent instead of the one that
        // created the activity.
        setIntent(intent)

        // Unlike onCreate, a missing view type leaves the current tab unchanged rather than
        // falling back to the default.
        intent.getStringExtra(EDATA_VIEW_TYPE)?.let {
            viewModel.initInitialViewType(it)
        }

        val type = intent.getStringExtra(FLAG_FCM_TYPE)
        val title = intent.getStringExtra(FLAG_FCM_TITLE)
        val notiType = intent.getStringExtra(FLAG_FCM_NOTI_TYPE) ?: ""
        val viewType = intent.getStringExtra(FLAG_FCM_VIEW_TYPE) ?: ""
        // Here only the type is required, not the title, before a push is logged and routed. A
        // missing title is logged as the string produced by toString.
        if (! type.isNullOrEmpty() && type != FLAG_FCM_APP) {
            AnalyticsTracker.logEvent(this, "push_click", Pair("type", type), Pair("title", title.toString()), Pair("noti_type", notiType))
            handlePushIntent(type, intent)
        }

        // A push view type of exactly "instructor" opens the lesson tab in instructor mode,
        // independent of the routing above.
        if (viewType == "instructor") {
            onInstructorMoreButtonClicked()
        }
    }

    /**
     * Runs on every resume, so deep-link state, instructor data and push settings are re-read each
     * time the user returns.
     */
    override fun onResume() {
        super.onResume()

        Log.d("ONELINK_DEBUG", "onresume")

        AmpLogger.clear()

        // Deep-link events reach the onelink subscriptions registered in observeViewModel, which
        // are already active by this point.
        viewModel.updateOneLink()
        viewModel.loadInstructor()
        viewModel.updatePushSetting()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drops the saved state so fragments are not restored automatically
        outState.clear()
    }

    /**
     * Switches to the map tab, closes any instructor list and sets shop mode on the map-slot
     * NearFragment.
     */
    fun onScreenMoreButtonClicked() {
        viewModel.onViewTypeChanged(MainTab.VIEW_TYPE_SG)
        getFragmentForViewType(MainTab.VIEW_TYPE_SG)?.getNearFragment()?.apply {
            closeSelectedInstructorList()
            setViewTypeShop()
        }
    }

    /**
     * The join FAB is visible only on the community tab, and only while its SocialFragment reports
     * isJoin() as true. Every other case hides it.
     */
    fun updateCreateJoinFloatingButton() {
        // Reads the tab value directly, so calling this from the tab observer after the swap sees
        // the tab that was just selected.
        if (viewModel.viewTypeLiveData.value == MainTab.VIEW_TYPE_COMMUNITY) {
            val isJoin =
                getFragmentForViewType(MainTab.VIEW_TYPE_COMMUNITY)?.getSocialFragment()?.isJoin()

            if (isJoin == true) {
                binding.createJoinFloatingButton.visibility = View.VISIBLE
                return
            }
        }

        // Reached on any other tab, or when isJoin() returns false or null.
        binding.createJoinFloatingButton.visibility = View.GONE
    }

}
