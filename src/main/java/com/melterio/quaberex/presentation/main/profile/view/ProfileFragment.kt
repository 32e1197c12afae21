/*
 * Builds the golfer's profile screen from ProfileFragmentBinding and keeps it in step with
 * ProfileViewModel. Each LiveData the view model exposes becomes an Rx stream through
 * ClickThrottle.toObservable, subscribed on the io scheduler and handled on the main thread, and
 * each row's throttled click opens another screen. All of these subscriptions share
 * viewDisposables. onCreateView inflates the binding before observeViewModel and setupViews run,
 * because both touch it, and onDestroyView clears the subscriptions. onResume asks the view model
 * to reload, and the observers redraw the screen from whatever it then publishes.
 */
package com.melterio.quaberex.presentation.main.profile.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProfileFragmentBinding
import app.mypage.BannerSliderAdapter
import app.mypage.RecentBookAdapter
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.plusAssign
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.SubscribeStatus
import com.melterio.quaberex.presentation.aiMain.view.AiMainActivity
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.blockedMemberList.view.BlockedMemberListActivity
import com.melterio.quaberex.presentation.book.bookList.view.BookListActivity
import com.melterio.quaberex.presentation.card.retrieve.view.CardRetrieveActivity
import com.melterio.quaberex.presentation.content.view.ContentActivity
import com.melterio.quaberex.presentation.customLessonList.view.CustomLessonListActivity
import com.melterio.quaberex.presentation.discountCouponList.view.DiscountCouponListActivity
import com.melterio.quaberex.presentation.drivingRangeList.view.DrivingRangeListActivity
import com.melterio.quaberex.presentation.field.view.FieldActivity
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity
import com.melterio.quaberex.presentation.instructorInvitation.view.InstructorInvitationActivity
import com.melterio.quaberex.presentation.instructorInvitationByInstructorActivity.view.InstructorInvitationByInstructorActivity
import com.melterio.quaberex.presentation.instructorList.view.InstructorListActivity
import com.melterio.quaberex.presentation.instructorPaymentList.view.InstructorPaymentListActivity
import com.melterio.quaberex.presentation.lessonInquiry.view.LessonInquiryActivity
import com.melterio.quaberex.presentation.like.view.LikeActivity
import com.melterio.quaberex.presentation.likeDrivingRange.view.LikeDrivingRangeActivity
import com.melterio.quaberex.presentation.likeInstructor.view.LikeInstructorActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.main.profile.viewModel.ProfileViewModel
import com.melterio.quaberex.presentation.myCustomLessonList.view.MyCustomLessonListActivity
import com.melterio.quaberex.presentation.myPoint.view.MyPointActivity
import com.melterio.quaberex.presentation.myPost.view.MyPostActivity
import com.melterio.quaberex.presentation.notice.list.view.NoticeListActivity
import com.melterio.quaberex.presentation.ownerSolutionWebView.view.OwnerSolutionWebViewActivity
import com.melterio.quaberex.presentation.passDetail.view.PassDetailActivity
import com.melterio.quaberex.presentation.paymentList.view.PaymentListActivity
import com.melterio.quaberex.presentation.pushSetting.view.PushSettingActivity
import com.melterio.quaberex.presentation.quaberexMoney.view.QuaberexMoneyActivity
import com.melterio.quaberex.presentation.recent.view.RecentActivity
import com.melterio.quaberex.presentation.scoreList.view.ScoreListActivity
import com.melterio.quaberex.presentation.scoreListV2.view.ScoreListV2Activity
import com.melterio.quaberex.presentation.setting.view.SettingActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.browse
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.opensooq.pluto.listeners.OnItemClickListener

/**
 * The My tab for golfers: the member's card, counters and the entries of the profile layout.
 * ContainerActivity adds it when no instructor id is stored.
 */
class ProfileFragment @Keep constructor() : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ProfileFragment()
    }

    /**
     * Resolved by Koin on first access and scoped to this fragment, so onResume, the observers and
     * the click handlers all talk to the same instance.
     */
    val viewModel: ProfileViewModel by viewModel()
    /**
     * Collects every subscription made in observeViewModel, watch and open; clear() in
     * onDestroyView disposes them but leaves the container usable, so a recreated view can add new
     * ones.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Set in onCreateView; reading it earlier throws, so every observer and click handler is
     * created only after the assignment.
     */
    private lateinit var binding: ProfileFragmentBinding

    /**
     * Opens the tapped book's shop with the source tag "profile"; a book whose shop_id is null
     * opens nothing, because return@let leaves the let block before the call.
     */
    private val recentBookAdapter = RecentBookAdapter { book ->
        activity?.let { ShopDetailActivity.startActivity(it, book.shop_id ?: return@let, "profile") }
    }

    /** The top banners, shown and opened as MainFragment shows and opens its own; each click is counted. */
    private val bannerAdapter = BannerSliderAdapter(arrayListOf(), object : OnItemClickListener<Banner> {
        // A null item has a null link, so the contains check is not true and the web view opens
        // with an empty name and an empty link.
        override fun onItemClicked(item: Banner?, position: Int) {
            // Matching links are handed to whatever app handles ACTION_VIEW for them, not to the
            // in-app banner web view.
            if (item?.link?.contains("forms.gle") == true) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)))
            } else {
                activity?.let { BannerWebViewActivity.startActivity(it, item?.name ?: "", item?.link ?: "") }
            }
            // The click is reported after either branch has started its screen.
            viewModel.bannerClicked(item?.id.toString())
        }
    })

    /**
     * Order matters: the observers and click handlers read binding, so inflation comes first, and
     * the returned root is the view the fragment shows.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileFragmentBinding.inflate(inflater)
        observeViewModel()
        setupViews()
        return binding.root
    }

    /**
     * Disposing before super stops callbacks from writing to views that are being torn down.
     */
    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Runs on every resume, including the return from any screen opened here, so counters and pass
     * state refresh; the results reach the screen only through the streams subscribed in
     * observeViewModel.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadProfile()
        viewModel.updateSubscribe()
        viewModel.loadInstructor()
        viewModel.updateHoleInOne()
    }

    /**
     * A missing key reads as the default empty string, so no stored API key means logged out;
     * requireContext needs an attached fragment, and setupViews calls this from onCreateView.
     */
    private fun isLoggedIn(): Boolean =
        PreferenceHelper.getPreferenceString(requireContext(), IntentExtras.PREF_QUABEREX_API_KEY, "").isNotEmpty()

    private fun observeViewModel() {
        // Redraws the member card each time memberLiveData publishes; the shown name falls back
        // from nickname to name to an empty string.
        viewDisposables += ClickThrottle.toObservable(this, viewModel.memberLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ member ->
                binding.userNameTextView.text = member.mem_nickname ?: member.mem_name ?: ""
                // Each counter prints 0 when its value is null, e.g. a null book_count shows "0"
                // and a count of 3 shows "3".
                binding.bookCountTextView.text = "${member.book_count ?: 0}"
                binding.postCountTextView.text = "${member.post_count ?: 0}"
                binding.couponCountTextView.text = "${member.unused_coupon_count ?: 0}"
                binding.couponAllCountTextView.text = "${member.all_coupon_count ?: 0}"
                binding.profileDiscountCouponTextView.text = "${member.discount_coupon_count ?: 0}"
                binding.profileQuaberexMoneyTextView.text = "${member.e_coupon_amount ?: 0}"
                binding.profilePointTextView.text = "${member.point ?: 0}"
                // No picture: Glide shows the placeholder for a null model.
                Glide.with(this).load(member.profile_image?.takeIf { it.isNotEmpty() }).placeholder(R.drawable.default_profile).into(binding.profileImageView)
            }, StackTracePrinter)

        viewDisposables += ClickThrottle.toObservable(this, viewModel.subscribeInfoDataLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The card only reports what the server holds: no pass shows the upsell button.
                val subscribed = it.getSubscribeStatus() != SubscribeStatus.NONE
                // A pass hides the subscribe button and shows the credit row, no pass does the
                // opposite, so exactly one of the two is visible.
                binding.quaberexPassSubscribeButton.visibility = if (subscribed) View.GONE else View.VISIBLE
                binding.creditContainer.visibility = if (subscribed) View.VISIBLE else View.GONE
                // The credit text is set in either state, even while its container is hidden.
                binding.creditTextView.text = "${it.credit}"
            }, StackTracePrinter)

        viewDisposables += ClickThrottle.toObservable(this, viewModel.holeInOnePrizeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The same prize text fills both hole-in-one banners, top and bottom.
                binding.topHoleInOnePrizeTextView.text = it
                binding.bottomHoleInOnePrizeTextView.text = it
            }, StackTracePrinter)

        // Only the number changes: the view model's value is inserted as given into a fixed
        // sentence.
        watch(viewModel.drivingRangeMinPriceLiveData) {
            binding.quaberexPassTextView.text = "월 ${it}만원대로 회사 앞에서도, 집 앞에서도 연습하기"
        }
        // Replaces the slider's content wholesale: clear, re-add in list order, then one
        // notifyDataSetChanged; an empty list leaves no banners.
        watch(viewModel.profileTopBannerLiveData) {
            bannerAdapter.clear()
            it.forEachIndexed { index, banner -> bannerAdapter.add(index, banner) }
            bannerAdapter.notifyDataSetChanged()
        }
        watch(viewModel.recentBookShopListLiveData) {
            // Exactly one of the two titles is visible: the list title when there are shops, the
            // empty-state title otherwise.
            recentBookAdapter.submitList(BookListCopier(it))
            binding.recentBookShopTitleTextView.isVisible = it.isNotEmpty()
            binding.noRecentBookShopTitleTextView.isVisible = it.isEmpty()
        }
        // The recently viewed shops' entry shows once there are some, as the home tab's recent list does.
        watch(viewModel.talriZoCountLiveData) { binding.recentContainer.isVisible = it > 0 }
        // Each of these three rows is shown only while its flag is true.
        watch(viewModel.fieldOpenLiveData) { binding.fieldContainer.isVisible = it }
        watch(viewModel.pointPrePaymentOpenLiveData) { binding.pointPrePaymentContainer.isVisible = it }
        watch(viewModel.eventOpenLiveData) { binding.eventContainer.isVisible = it }
        // A member who is also a pro gets the pro's entries (an empty instructor is no pro).
        watch(viewModel.instructorLiveData) { instructor ->
            listOf(binding.instructorProfileTitleContainer, binding.instructorPaymentContainer, binding.instructorInvitationByInstructorContainer)
                .forEach { it.isVisible = instructor.id != null }
        }

        // Unlike the other streams this subject is not bridged through ClickThrottle; the owner
        // solution row only calls onOwnerSolutionClicked, and values reaching this subject that
        // pass NonEmptyStringCheck open the web view with that value as the URL extra.
        viewDisposables += viewModel.ownerSolutionTokenSubject
            .filter(NonEmptyStringCheck)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                activity?.startActivity<OwnerSolutionWebViewActivity>(IntentExtras.EDATA_URL to url)
            }, StackTracePrinter)
    }

    /**
     * Shared pattern for the LiveData observers: bridge through ClickThrottle, subscribe on io,
     * hand each value to action on the main thread; an error is printed and ends only that one
     * subscription.
     */
    private fun <T : Any> watch(data: LiveData<T>, action: (T) -> Unit) {
        viewDisposables += ClickThrottle.toObservable(this, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ action(it) }, StackTracePrinter)
    }

    /**
     * Runs action on the main thread for each click the throttled stream lets through; an error
     * ends that view's handler without affecting the others.
     */
    private fun open(view: View, action: () -> Unit) {
        viewDisposables += ClickThrottle.throttleClick(view)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ action() }, StackTracePrinter)
    }

    /**
     * Login state is read once here, so the logged-in and logged-out rows reflect the moment the
     * view was created and change only when it is created again.
     */
    private fun setupViews() {
        val loggedIn = isLoggedIn()
        // logOn and logOut share one visibility and logOff takes the other, so e.g. an empty API
        // key shows only the login row.
        binding.logOnContainer.visibility = if (loggedIn) View.VISIBLE else View.GONE
        binding.logOffContainer.visibility = if (loggedIn) View.GONE else View.VISIBLE
        binding.logOutContainer.visibility = if (loggedIn) View.VISIBLE else View.GONE

        open(binding.logOffContainer) { activity?.let { LoginActivity.startActivity(it, true, "profile") } }
        open(binding.userProfileContainer) { activity?.startActivity<SettingActivity>() }
        open(binding.editButton) { activity?.startActivity<SettingActivity>() }
        open(binding.recentContainer) { activity?.startActivity<RecentActivity>() }
        open(binding.likeContainer) { activity?.startActivity<LikeActivity>() }
        open(binding.likeDrivingRangeContainer) { activity?.startActivity<LikeDrivingRangeActivity>() }
        open(binding.drivingRangeListContainer) { activity?.startActivity<DrivingRangeListActivity>() }
        open(binding.likeInstructorContainer) { activity?.startActivity<LikeInstructorActivity>() }
        open(binding.instructorContainer) { activity?.let { InstructorListActivity.startActivity(it, "profile") } }
        open(binding.profileQuaberexMoneyContainer) { activity?.startActivity<QuaberexMoneyActivity>() }
        open(binding.profileCouponContainer) { activity?.let { PaymentListActivity.startActivity(it) } }
        open(binding.profileDiscountCouponContainer) { activity?.let { DiscountCouponListActivity.startActivity(it) } }
        open(binding.profilePointContainer) { activity?.startActivity<MyPointActivity>() }
        open(binding.blockedMemberContainer) { activity?.startActivity<BlockedMemberListActivity>() }
        open(binding.noticeContainer) {
            activity?.startActivity<NoticeListActivity>(IntentExtras.EDATA_NOTICE_IS_FOR_INSTRUCTOR to false)
        }
        open(binding.fieldContainer) { activity?.let { FieldActivity.startActivity(it) } }
        open(binding.ownerSolutionInstructorContainer) { viewModel.onOwnerSolutionClicked() }
        open(binding.invitationContainer) { activity?.let { FriendsInvitationActivity.startActivity(it) } }
        open(binding.instructorInvitationContainer) { activity?.startActivity<InstructorInvitationActivity>() }
        open(binding.passContainer) { openPass() }
        open(binding.quaberexPassSubscribeButton) { openPass() }
        // viewModel.logOut is called before onLogout, so the view model's logout work is started
        // first.
        open(binding.logOutContainer) {
            viewModel.logOut()
            onLogout()
        }

        // Passing lifecycle ties the slider to the fragment's lifecycle.
        binding.profileBannerView.create(bannerAdapter, lifecycle = lifecycle)
        binding.profileRecentBookShopRecyclerView.adapter = recentBookAdapter
        // The default LinearLayoutManager lays the recent shops out vertically.
        binding.profileRecentBookShopRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The score book the remote config opens: the web one (v2) or the native one.
        open(binding.scoreContainer) {
            // The activity is read once; if the fragment is detached the click does nothing.
            val activity = activity ?: return@open
            // Only a true value opens the v2 list; null, such as before the flag is loaded, falls
            // to the native one.
            if (viewModel.isScoreListV2OpenedLiveData.value == true) ScoreListV2Activity.startActivity(activity, "profile")
            else activity.startActivity<ScoreListActivity>()
        }
        open(binding.aiSwingAnalysisContainer) { activity?.startActivity<AiMainActivity>() }
        open(binding.profileBookContainer) { activity?.let { BookListActivity.startActivity(it) } }
        open(binding.profilePostContainer) { activity?.startActivity<MyPostActivity>() }
        open(binding.cardContainer) { activity?.let { CardRetrieveActivity.startActivity(it) } }
        open(binding.contentContainer) { activity?.let { ContentActivity.startActivity(it, 0, "profile") } }
        open(binding.customLessonListContainer) { activity?.let { CustomLessonListActivity.startActivity(it, "profile") } }
        open(binding.myCustomLessonContainer) { activity?.let { MyCustomLessonListActivity.startActivity(it, "profile") } }
        open(binding.eventContainer) {
            // A null event URL, or one failing NonEmptyStringCheck, makes the click do nothing.
            viewModel.eventUrlLiveData.value?.takeIf(NonEmptyStringCheck)?.let { activity?.startActivity<WebViewActivity>("EDATA_WEB_URL" to it) }
        }
        // "기타 문의 : 마이페이지 - 1:1 문의" (the voucher notes): the service's support page, as the login screen opens it.
        open(binding.questionContainer) { activity?.browse("https://support.example/") }
        open(binding.notificationContainer) { activity?.startActivity<PushSettingActivity>() }
        open(binding.privacyContainer) {
            // Both policy rows open the same web view, each with a URL from AgmGlobal and a fixed
            // title.
            activity?.startActivity<WebViewActivity>("EDATA_WEB_URL" to AgmGlobal.POLICY_PRIVATE, "EDATA_TITLE" to "개인정보 처리 방침")
        }
        open(binding.termsAndUseContainer) {
            activity?.startActivity<WebViewActivity>("EDATA_WEB_URL" to AgmGlobal.POLICY_SERVICE, "EDATA_TITLE" to "서비스 이용약관")
        }
        open(binding.instructorInquiryContainer) { activity?.let { LessonInquiryActivity.startActivity(it, "profile") } }
        open(binding.instructorPaymentContainer) { activity?.startActivity<InstructorPaymentListActivity>() }
        open(binding.instructorInvitationByInstructorContainer) { activity?.startActivity<InstructorInvitationByInstructorActivity>() }
        // The pass's detail as passContainer opens it: no pass opens the purchase page.
        open(binding.passDetailContainer) { openPass() }
        // passContainer, quaberexPassSubscribeButton, passDetailContainer and
        // subscribeInfoContainer all route through openPass, so for a given status they open the
        // same screen.
        open(binding.subscribeInfoContainer) { openPass() }
        // Each hole-in-one banner gets its own throttled handler, but both open the same event
        // page.
        listOf(binding.topHoleInOneContainer, binding.bottomHoleInOneContainer).forEach { container ->
            open(container) {
                activity?.startActivity<WebViewActivity>("EDATA_WEB_URL" to AgmGlobal.holeInOneEventUrl, "EDATA_TITLE" to "홀인원 이벤트")
            }
        }
    }

    /** No pass (or no status yet) opens the purchase page; any other status opens the detail. */
    private fun openPass() {
        // Returns without doing anything when the fragment is detached.
        val activity = activity ?: return
        val status = viewModel.subscribeInfoDataLiveData.value?.getSubscribeStatus() ?: SubscribeStatus.NONE
        if (status == SubscribeStatus.NONE) {
            SubscribePassActivity.startActivity(activity, SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN, "profile")
        } else {
            activity.startActivity<PassDetailActivity>()
        }
    }
}
