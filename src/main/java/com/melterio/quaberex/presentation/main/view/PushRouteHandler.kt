/*
 * Turns a push notification's type string and its intent extras into navigation from the main
 * container. It either starts a detail or list screen, switches the container's bottom tab through
 * its view model, or calls into a tab's fragment. route() first requires a stored login id and
 * otherwise sends the user to login. Most branches then read the single FLAG_FCM_VALUE string
 * extra and parse or default it as that branch needs. The container activity is the shared state:
 * its view model, tab fragments and helper methods are used directly, so the container should be
 * set up before route() is called.
 */
package com.melterio.quaberex.presentation.main.view

import android.content.Intent
import android.util.Log
import app.quaberex.util.IntentExtras
import app.quaberex.util.MainTab.VIEW_TYPE_COMMUNITY
import app.quaberex.util.MainTab.VIEW_TYPE_HOME
import app.quaberex.util.MainTab.VIEW_TYPE_LESSON
import app.quaberex.util.MainTab.VIEW_TYPE_MY
import app.quaberex.util.MainTab.VIEW_TYPE_SG
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.aiMain.view.AiMainActivity
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.presentation.book.bookList.view.BookListActivity
import com.melterio.quaberex.presentation.card.retrieve.view.CardRetrieveActivity
import com.melterio.quaberex.presentation.chat.view.FriendsChatActivity
import com.melterio.quaberex.presentation.content.view.ContentActivity
import com.melterio.quaberex.presentation.contentWebView.view.ContentWebViewActivity
import com.melterio.quaberex.presentation.couponList.view.CouponListActivity
import com.melterio.quaberex.presentation.customLessonList.view.CustomLessonListActivity
import com.melterio.quaberex.presentation.discountCouponList.view.DiscountCouponListActivity
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity
import com.melterio.quaberex.presentation.golfClubDetail.view.GolfClubDetailActivity
import com.melterio.quaberex.presentation.golfClubList.view.GolfClubListActivity
import com.melterio.quaberex.presentation.selteTec.selteTecDetail.SelteTecDetailActivity
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorInvitation.view.InstructorInvitationActivity
import com.melterio.quaberex.presentation.instructorPaymentList.view.InstructorPaymentListActivity
import com.melterio.quaberex.presentation.instructorScoreDetail.view.InstructorScoreDetailActivity
import com.melterio.quaberex.presentation.instructorVideo.view.InstructorVideoActivity
import com.melterio.quaberex.presentation.lessonInquiry.view.LessonInquiryActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR
import com.melterio.quaberex.presentation.myCustomLessonList.view.MyCustomLessonListActivity
import com.melterio.quaberex.presentation.notice.detail.view.NoticeDetailActivity
import com.melterio.quaberex.presentation.passDetail.view.PassDetailActivity
import com.melterio.quaberex.presentation.paymentList.view.PaymentListActivity
import com.melterio.quaberex.presentation.scoreList.view.ScoreListActivity
import com.melterio.quaberex.presentation.scoreListV2.view.ScoreListV2Activity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.presentation.shoppingWebView.view.ShoppingWebViewActivity
import com.melterio.quaberex.presentation.sms.view.SmsActivity
import com.melterio.quaberex.presentation.ss.view.SSActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import com.melterio.quaberex.presentation.swingAnalysisDetail.view.SwingAnalysisDetailActivity
import com.melterio.quaberex.presentation.uploadScoreList.view.UploadScoreListActivity
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Opens the screen that a push notification of the given type points to.
 */
class PushRouteHandler(
    private val activity: ContainerActivity,
    private val type: String,
    private val intent: Intent
) {

    /**
     * Runs the whole routing in one pass: the login guard, then exactly one branch of the when
     * chosen by type. Any `?: return` inside a branch just ends route() with nothing opened,
     * because nothing follows the when.
     */
    fun route() {
        // A null or empty login id stops routing before the type is looked at, so no push can open
        // an inner screen without a stored id.
        if (AgmGlobal.getKakaoId(activity).isNullOrEmpty()) {
            activity.toast("잘못된 접근입니다!")
            AnkoInternals.internalStartActivity(activity, LoginActivity::class.java)
            // Finishing after starting LoginActivity takes the container off the back stack, so
            // pressing back from login does not return to it.
            activity.finish()
            return
        }

        // A type that matches none of these constants falls through and nothing happens; there is
        // no else branch.
        when (type) {
            IntentExtras.FLAG_FCM_GOLFBAG -> {
                // This branch ignores FLAG_FCM_VALUE and always passes the fixed "push" and
                // "golfbag" arguments.
                ScoreListV2Activity.startActivity(
                    activity,
                    "push",
                    "golfbag"
                )
            }
            IntentExtras.FLAG_FCM_SHOP -> {
                // A missing extra leaves route() without opening anything, but an empty string
                // still passes and is handed on as the shop id.
                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE) ?: return
                ShopDetailActivity.startActivity(activity, id, "푸시")
            }
            IntentExtras.FLAG_FCM_REVIEW -> {
                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE) ?: return
                Log.d("PUSH_REVIEW_DEBUG shop ID : ", id)
                // Instead of starting an activity here, the container's own openShopPostList
                // handles the review list for the shop id.
                activity.openShopPostList(id)
            }
            IntentExtras.FLAG_FCM_BOOK -> {
                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)
                // Both null and "" open the book list; any other value, for example "42", opens
                // that book's detail.
                if (id.isNullOrEmpty()){
                    BookListActivity.startActivity(activity)
                } else {
                    BookDetailActivity.startActivity(activity, id, "push")
                }
            }
            IntentExtras.FLAG_FCM_JOIN -> {
                // The tab switch comes first, and the fragment call after it is a safe-call chain.
                // If the fragment is not found or toSocialFragment gives null, onJoinSelected is
                // skipped and only the tab change takes effect.
                activity.viewModel.onViewTypeChanged(VIEW_TYPE_COMMUNITY)
                activity.getFragmentForViewType(VIEW_TYPE_COMMUNITY)?.let { activity.toSocialFragment(it) }?.onJoinSelected()
            }

            IntentExtras.FLAG_FCM_SCORE -> {
                // The LiveData value may still be null, and the explicit comparison with true
                // treats null like false, which opens the older ScoreListActivity.
                if (activity.viewModel.isScoreListV2OpenedLiveData.value == true) {
                    // A missing value becomes "", so ScoreListV2Activity is opened with an empty
                    // game id and not skipped.
                    val gameId = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE).orEmpty()
                    ScoreListV2Activity.startActivity(
                        activity,
                        "push",
                        "score",
                        gameId
                    )
                } else {
                    AnkoInternals.internalStartActivity(activity, ScoreListActivity::class.java)
                }
            }

            IntentExtras.FLAG_FCM_INAPP_LINK -> {
                // The in-app and external link branches differ only in URL_TYPE ("internal" or
                // "outside"). The title extra may be null, and with no URL value nothing opens.
                intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)?.let {
                    activity.startActivity(
                        AnkoInternals.createIntent(
                            activity,
                            WebViewActivity::class.java,
                            "URL_TYPE" to "internal",
                            "EDATA_TITLE" to intent.getStringExtra(IntentExtras.FLAG_FCM_URL_TITLE),
                            "EDATA_WEB_URL" to it
                        )
                    )
                }
            }

            IntentExtras.FLAG_FCM_LINK -> {
                intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)?.let {
                    activity.startActivity(
                        AnkoInternals.createIntent(
                            activity,
                            WebViewActivity::class.java,
                            "URL_TYPE" to "outside",
                            "EDATA_TITLE" to intent.getStringExtra(IntentExtras.FLAG_FCM_URL_TITLE),
                            "EDATA_WEB_URL" to it
                        )
                    )
                }
            }

            IntentExtras.FLAG_FCM_SHOPPING -> {
                AnkoInternals.internalStartActivity(activity, ShoppingWebViewActivity::class.java)
            }

            IntentExtras.FLAG_FCM_NOTICE -> {
                // Unlike the book branch, a notice with no id opens no fallback list; the branch
                // just returns.
                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE) ?: return
                NoticeDetailActivity.startActivity(activity, id)
            }

            IntentExtras.FLAG_FCM_FRIEND_INVITE -> {
                AnkoInternals.internalStartActivity(
                    activity,
                    FriendsInvitationActivity::class.java
                )
            }

            IntentExtras.FLAG_FCM_INSTRUCTOR_INVITE -> {
                AnkoInternals.internalStartActivity(
                    activity,
                    InstructorInvitationActivity::class.java
                )
            }

            IntentExtras.FLAG_FCM_INQUIRY -> {
                // The id is parsed as an Int. "12" opens inquiry 12, while "0", "-3", "abc" or a
                // missing value open the general LessonInquiryActivity list.
                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)?.toIntOrNull()
                if (id != null && id > 0) {
                    InquiryDetailActivity.startActivity(activity, id, "push")
                } else {
                    LessonInquiryActivity.startActivity(activity, "push")
                }
            }
            IntentExtras.FLAG_FCM_INQUIRY_APPOINTMENT -> {
                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)?.toIntOrNull()
                // This variant passes true as a fourth argument and has no fallback, so an invalid
                // id opens nothing.
                if (id != null && id > 0) {
                    InquiryDetailActivity.startActivity(activity, id, "push", true)
                }
            }
            IntentExtras.FLAG_FCM_CONTENTS -> {
                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)
                // Null or empty opens ContentActivity with 0 as its first argument; any other
                // string is passed as-is to ContentWebViewActivity.
                if (id.isNullOrEmpty()){
                    ContentActivity.startActivity(activity, 0, "push")
                } else {
                    ContentWebViewActivity.startActivity(activity, id, "push")
                }
            }

            IntentExtras.FLAG_FCM_MAP -> {
                // The value picks the sub-target: "shop", "instructor" or "field". Any other
                // value, including null, does nothing.
                when (intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)) {
                    "shop" -> {
                        // The tab is switched before the fragment is looked up. The selected shop
                        // is closed before setViewTypeShop so the map does not stay on a
                        // previously selected shop.
                        activity.viewModel.onViewTypeChanged(VIEW_TYPE_SG)

                        activity.getFragmentForViewType(VIEW_TYPE_SG)?.let { activity.toNearFragment(it) }?.let {
                            it.closeSelectedShop()
                            it.setViewTypeShop()
                        }
                    }

                    "instructor" -> {
                        // Here the order is reversed compared with "shop": the lesson fragment is
                        // set up first and the tab switch comes last. The filter extra is applied
                        // only when present, and before setViewTypeInstructor.
                        activity.getFragmentForViewType(VIEW_TYPE_LESSON)?.let { activity.toNearFragment(it) }?.let {
                            it.closeSelectedShop()
                            intent.getStringExtra(IntentExtras.FLAG_FCM_FILTER)?.let { subCategory ->
                                it.setInstructorFilter(subCategory)
                            }
                            it.setViewTypeInstructor(LESSON_VIEW_TYPE_INSTRUCTOR)
                        }
                        activity.viewModel.onViewTypeChanged(VIEW_TYPE_LESSON)
                    }

                    "field" -> {
                        // This opens the same screen as the FLAG_FCM_FIELD branch further down.
                        AnkoInternals.internalStartActivity(
                            activity,
                            GolfClubListActivity::class.java
                        )
                    }
                }
            }
            IntentExtras.FLAG_FCM_COUPON -> {
                // The coupon push type opens PaymentListActivity and reads no extra.
                PaymentListActivity.startActivity(activity)
            }
            IntentExtras.FLAG_FCM_REVIEW_WRTIE -> {
                // The value goes to the view model, which decides what to open; a missing value
                // does nothing.
                intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)
                    ?.let { activity.viewModel.onReviewWriteClicked(it) }
            }

            IntentExtras.FLAG_FCM_CARD -> {
                // The MY tab is selected first, so closing CardRetrieveActivity returns to that
                // tab.
                activity.viewModel.onViewTypeChanged(VIEW_TYPE_MY)
                CardRetrieveActivity.startActivity(activity)
            }

            IntentExtras.FLAG_FCM_CHANNEL -> {
                // While a community profile still needs setting up, only the dialog is shown: the
                // tab is not switched and the chat is not opened.
                if (activity.viewModel.checkNeedOpenProfileSetting()) {
                    activity.showCommunityProfileDialog()
                } else {
                    activity.viewModel.onViewTypeChanged(VIEW_TYPE_COMMUNITY)
                    // The chat opens only when a value is present; the community tab is switched
                    // either way.
                    intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)?.let {
                        Log.d("FCM_DEBUG", "value : " + it)
                        FriendsChatActivity.startActivity(activity, it, "push")
                    }
                }
            }

            IntentExtras.FLAG_FCM_INSTRUCTOR_REVIEW_WRITE -> {
                // Whether an instructor review can be written is left to the view model, which
                // receives the raw string value.
                intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)
                    ?.let { activity.viewModel.checkCanWriteInstructorReview(it) }
            }

            IntentExtras.FLAG_FCM_INSTRUCTOR -> {
                // The id must be present and parse as an Int; "abc" silently opens nothing. The
                // two empty strings and the "notification" source are fixed arguments.
                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE) ?: return
                id.toIntOrNull()?.let {
                    InstructorDetailActivity.startActivity(activity, it, "", "", "notification")
                }
            }

            IntentExtras.FLAG_FCM_DISCOUNT_COUPON -> {
                // The value is not checked: a missing extra passes "" to
                // DiscountCouponListActivity after the MY tab is selected.
                val value = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE).orEmpty()
                activity.viewModel.onViewTypeChanged(VIEW_TYPE_MY)
                DiscountCouponListActivity.startActivity(activity, value)
            }

            IntentExtras.FLAG_FCM_PROFILE -> {
                // This only selects the MY tab and opens no screen.
                activity.viewModel.onViewTypeChanged(VIEW_TYPE_MY)
            }

            IntentExtras.FLAG_FCM_INSTRUCTOR_PAYMENT_LIST -> {
                // The tab switch and the activity start run in sequence, so the payment list opens
                // over the MY tab.
                activity.viewModel.onViewTypeChanged(VIEW_TYPE_MY)
                AnkoInternals.internalStartActivity(
                    activity,
                    InstructorPaymentListActivity::class.java
                )
            }

            IntentExtras.FLAG_FCM_MAIN_INSTRUCTOR_VIDEO -> {
                // Selecting the home tab and setting the scroll flag are separate steps; the home
                // screen is expected to act on the flag once shown.
                activity.viewModel.onViewTypeChanged(VIEW_TYPE_HOME)
                activity.viewModel.setNeedScrollToInstructorVideoOnMain()
            }

            IntentExtras.FLAG_FCM_NEAR_INSTRUCTOR_VIDEO_LIST -> {
                // The true argument is the only difference from the fallback start in the video
                // detail branch below.
                InstructorVideoActivity.startActivity(activity, "push", true)
            }

            IntentExtras.FLAG_FCM_INSTRUCTOR_VIDEO_DETAIL -> {
                val videoId = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)
                // Only null falls back to the video list activity; an empty string is still passed
                // to openInstructorVideoList.
                if (videoId != null) {
                    activity.viewModel.openInstructorVideoList(videoId)
                } else {
                    InstructorVideoActivity.startActivity(activity, "push")
                }
            }

            IntentExtras.FLAG_FCM_CUSTOM_LESSON -> {
                // The user's role chooses the screen: instructors get CustomLessonListActivity and
                // others get MyCustomLessonListActivity, both with source "push_banner".
                if (activity.viewModel.isInstructor()) {
                    CustomLessonListActivity.startActivity(activity, "push_banner")
                } else {
                    MyCustomLessonListActivity.startActivity(activity, "push_banner")
                }
            }
            IntentExtras.FLAG_FCM_SWING_ANALYSIS -> {
                // The id comes as the push's String value; a missing or non-numeric one gives 0,
                // and anything not above 0 opens AiMainActivity.
                val gameId = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)?.toIntOrNull() ?: 0
                // The check uses a strict greater-than, so 0 and negative ids open AiMainActivity.
                if (gameId > 0){
                    SwingAnalysisDetailActivity.startActivity(activity, gameId, source = "push")
                } else {
                    AnkoInternals.internalStartActivity(activity, AiMainActivity::class.java)
                }
            }
            IntentExtras.FLAG_FCM_GOLF_CLUB -> {
                // There is no range check here: a missing or non-numeric value opens
                // GolfClubDetailActivity with id 0.
                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)?.toIntOrNull() ?: 0
                GolfClubDetailActivity.startActivity(activity, id, "push")
            }

            IntentExtras.FLAG_FCM_GOLF_CLUB_INQUIRY -> {
                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)?.toIntOrNull() ?: 0
                // It is parsed the same way as the golf club id, so a bad value reaches
                // SmsActivity as 0, with an empty second argument.
                SmsActivity.startActivity(activity, id, "")
            }

            IntentExtras.FLAG_FCM_INSTRUCTOR_SCORE -> {
                activity.viewModel.onViewTypeChanged(VIEW_TYPE_MY)
                // The instructor id is read from the view model, not from the push. If no
                // instructor is loaded, only the tab switch happens.
                activity.viewModel.instructorLiveData.value?.id?.let {
                    InstructorScoreDetailActivity.startActivity(
                        activity,
                        instructorId = it.toInt()
                    )
                }
            }

            IntentExtras.FLAG_FCM_SELTETEC -> {
                activity.viewModel.onViewTypeChanged(VIEW_TYPE_COMMUNITY)
                // The social fragment's selection runs before the optional detail, so closing
                // SelteTecDetailActivity leaves that section showing.
                activity.getFragmentForViewType(VIEW_TYPE_COMMUNITY)?.let { activity.toSocialFragment(it) }?.onSelteTecSelected()

                val id = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)
                // Both null and "" skip the detail screen; the tab and section change still apply.
                if (!id.isNullOrEmpty()) {
                    SelteTecDetailActivity.startActivity(activity, id)
                }
            }

            IntentExtras.FLAG_FCM_SELTETEC_LIST -> {
                activity.viewModel.onViewTypeChanged(VIEW_TYPE_COMMUNITY)
                // The list variant passes the value, or "" when missing, straight to
                // onSelteTecSelected.
                activity.getFragmentForViewType(VIEW_TYPE_COMMUNITY)?.let { activity.toSocialFragment(it) }?.onSelteTecSelected(
                    intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE).orEmpty()
                )
            }
            IntentExtras.FLAG_FCM_FIELD -> {
                AnkoInternals.internalStartActivity(activity, GolfClubListActivity::class.java)
            }

            IntentExtras.FLAG_FCM_PAYMENT -> {
                // A missing or non-numeric payment id becomes 0 and opens nothing;
                // CouponListActivity is started only for positive ids.
                val paymentId = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE)?.toIntOrNull() ?: 0
                if (paymentId > 0){
                    CouponListActivity.startActivity(activity, paymentId, "push")
                }
            }

            IntentExtras.FLAG_FCM_DRIVING_RANGE_LIST -> {
                // This does exactly what the container's driving-range button does, so its
                // behaviour lives in ContainerActivity.
                activity.onDrivingRangeButtonClicked()
            }

            IntentExtras.FLAG_FCM_DRIVING_RANGE -> {
                val drivingRangeId = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE).orEmpty()
                // A missing extra becomes "" and fails this check, so no detail screen opens.
                if (drivingRangeId.isNotEmpty()){
                    DrivingRangeDetailActivity.startActivity(activity, drivingRangeId, "push")
                }
            }

            IntentExtras.FLAG_FCM_DRIVING_RANGE_REVIEW_WRITE -> {
                val drivingRangeId = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE).orEmpty()
                // The review flow starts only for a non-empty id and is left to the view model.
                if (drivingRangeId.isNotEmpty()){
                    activity.viewModel.onDrivingReviewWriteClicked(drivingRangeId)
                }
            }

            IntentExtras.FLAG_FCM_QUABEREX_PASS_URL_TYPE -> {
                // A missing extra becomes "main" and is then looked up like any other value.
                val subscribleValue = intent.getStringExtra(IntentExtras.FLAG_FCM_VALUE) ?: "main"
                // Picks the first ViewType whose type equals the value, with VIEW_TYPE_PASS_MAIN
                // as the fallback. For example, an unknown value "xyz" matches nothing and opens
                // VIEW_TYPE_PASS_MAIN.
                val viewType = SubscribePassActivity.ViewType.values().filter {
                    it.type == subscribleValue
                }.getOrNull(0) ?: SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN
                SubscribePassActivity.startActivity(activity, viewType, "push")
            }

            IntentExtras.FLAG_FCM_SUBSCRIBTION_INFO_DETAIL -> {
                // This and the remaining branches read no extras and just start their activity.
                AnkoInternals.internalStartActivity(activity, PassDetailActivity::class.java)
            }

            IntentExtras.FLAG_FCM_SS -> {
                AnkoInternals.internalStartActivity(activity, SSActivity::class.java)
            }

            IntentExtras.FLAG_FCM_UPLOAD_SCORE_LIST -> {
                AnkoInternals.internalStartActivity(activity, UploadScoreListActivity::class.java)
            }
        }
    }
}
