/*
 * Builds the instructor's My tab. Instructor and member data, banners, recent shops, hole-in-one
 * prize text and feature flags all come from InstructorProfileViewModel's LiveData. Each LiveData
 * is turned into an Rx stream with ClickThrottle.toObservable and rendered on the main thread.
 * Clicks go through ClickThrottle.throttleClick and open other screens or call the view model.
 * Every subscription is kept in viewDisposables, which lives as long as the view does. onResume
 * reloads the profile, the instructor and the hole-in-one prize, so counts are fresh again after
 * the user returns from any screen opened here.
 */
package com.melterio.quaberex.presentation.main.instructorProfile.view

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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentInstructorProfileBinding
import app.mypage.BannerSliderAdapter
import app.mypage.RecentBookAdapter
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.ui.profile.ProfileInfoAdapter
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.presentation.aiMain.view.AiMainActivity
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.blockedMemberList.view.BlockedMemberListActivity
import com.melterio.quaberex.presentation.book.bookList.view.BookListActivity
import com.melterio.quaberex.presentation.card.retrieve.view.CardRetrieveActivity
import com.melterio.quaberex.presentation.content.view.ContentActivity
import com.melterio.quaberex.presentation.customLessonList.view.CustomLessonListActivity
import com.melterio.quaberex.presentation.discountCouponList.view.DiscountCouponListActivity
import com.melterio.quaberex.presentation.field.view.FieldActivity
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorPaymentList.view.InstructorPaymentListActivity
import com.melterio.quaberex.presentation.instructorScoreDetail.view.InstructorScoreDetailActivity
import com.melterio.quaberex.presentation.instructorInvitationByInstructorActivity.view.InstructorInvitationByInstructorActivity
import com.melterio.quaberex.presentation.lessonInquiry.view.LessonInquiryActivity
import com.melterio.quaberex.presentation.like.view.LikeActivity
import com.melterio.quaberex.presentation.likeInstructor.view.LikeInstructorActivity
import com.melterio.quaberex.presentation.main.instructorProfile.viewModel.InstructorProfileViewModel
import com.melterio.quaberex.presentation.myCustomLessonList.view.MyCustomLessonListActivity
import com.melterio.quaberex.presentation.myPoint.view.MyPointActivity
import com.melterio.quaberex.presentation.myPost.view.MyPostActivity
import com.melterio.quaberex.presentation.notice.list.view.NoticeListActivity
import com.melterio.quaberex.presentation.ownerSolutionWebView.view.OwnerSolutionWebViewActivity
import com.melterio.quaberex.presentation.paymentList.view.PaymentListActivity
import com.melterio.quaberex.presentation.pushSetting.view.PushSettingActivity
import com.melterio.quaberex.presentation.quaberexMoney.view.QuaberexMoneyActivity
import com.melterio.quaberex.presentation.recent.view.RecentActivity
import com.melterio.quaberex.presentation.scoreList.view.ScoreListActivity
import com.melterio.quaberex.presentation.scoreListV2.view.ScoreListV2Activity
import com.melterio.quaberex.presentation.setting.view.SettingActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.jetbrains.anko.browse
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.opensooq.pluto.listeners.OnItemClickListener

/**
 * The My tab for instructors: the own pro card, the golfer profile folded below it, and the
 * entries of the instructor profile layout. ContainerActivity adds it when an instructor id is stored.
 */
class InstructorProfileFragment @Keep constructor() : Fragment() {

    /**
     * Takes no arguments, so every instance starts alike and gets all its data from the view
     * model.
     */
    companion object {
        @JvmStatic
        fun newInstance() = InstructorProfileFragment()
    }

    /**
     * Koin's viewModel() delegate resolves the view model with this fragment as its owner, so it
     * survives view recreation while the fragment lives.
     */
    val viewModel: InstructorProfileViewModel by viewModel()

    /**
     * Set in onCreateView before any observer or click handler runs. Every subscription below
     * touches it, so it must not be used earlier.
     */
    private lateinit var binding: FragmentInstructorProfileBinding

    /**
     * Holds every view-bound subscription. clear() in onDestroyView disposes them but keeps the
     * container usable, so a recreated view can add new ones. dispose() would instead drop later
     * additions at once.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * A book without shop_id leaves the let block early, so tapping it does nothing.
     */
    private val recentBookAdapter = RecentBookAdapter { book ->
        activity?.let { ShopDetailActivity.startActivity(it, book.shop_id ?: return@let, "profile") }
    }

    /** The pro card's profile rows; the activity score's row opens the activity score. */
    private val profileInfoAdapter = ProfileInfoAdapter {
        // Before the instructor has loaded, instructorLiveData.value is null and the tap is
        // ignored.
        viewModel.instructorLiveData.value?.id?.let { id -> activity?.let { InstructorScoreDetailActivity.startActivity(it, id) } }
    }

    /** The top banners, shown and opened as MainFragment shows and opens its own; each click is counted. */
    private val bannerAdapter = BannerSliderAdapter(arrayListOf(), object : OnItemClickListener<Banner> {
        // With a null item, the link check below is false and the in-app web view opens with an
        // empty name and link. item?.id is then null, and toString() sends the text "null" to
        // bannerClicked.
        override fun onItemClicked(item: Banner?, position: Int) {
            // Links containing this text go to whatever app handles ACTION_VIEW; every other link
            // stays in the in-app banner web view.
            if (item?.link?.contains("forms.gle") == true) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)))
            } else {
                activity?.let { BannerWebViewActivity.startActivity(it, item?.name ?: "", item?.link ?: "") }
            }
            // Counted after navigation in both branches, so each click is reported once.
            viewModel.bannerClicked(item?.id.toString())
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The order matters: observers and click handlers both read binding, so inflation must
        // come first.
        binding = FragmentInstructorProfileBinding.inflate(inflater)
        observeViewModel()
        setupViews()
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super, while the view still exists, so no pending emission writes to a
        // destroyed binding.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // These three loads run on every resume, not only the first one, so values changed in
        // other screens show up again.
        viewModel.loadProfile()
        viewModel.loadInstructor()
        viewModel.updateHoleInOne()
    }

    private fun observeViewModel() {
        viewDisposables += ClickThrottle.toObservable(this, viewModel.instructorLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ instructor ->
                binding.instructorTextView.text = instructor.name ?: ""
                binding.instructorProfileAddressTextView.text = instructor.address ?: ""
                // Missing values show as "0" and "0.0" rather than empty text.
                binding.instructorReviewCountTextView.text = "${instructor.review_count ?: 0}"
                binding.instructorScoreTextView.text = "${instructor.avg_point ?: 0.0}"
                // As the instructor detail shows it: (남) or (여).
                binding.instructorSexTextView.text = when (instructor.sex) { "M" -> "(남)"; "F" -> "(여)"; else -> "" }
                // A null profile set submits an empty list, which clears the rows. Each entry
                // becomes a key-to-value pair for the adapter.
                profileInfoAdapter.submitList(instructor.instructorprofile_set?.map { it.key to it.value }.orEmpty())
                // An empty thumbnail skips the load, so the previous image or the layout's default
                // stays. This differs from the member picture below, which always loads.
                instructor.profile_thumbnail.takeIf { it.isNotEmpty() }?.let {
                    Glide.with(this).load(it).placeholder(R.drawable.default_profile).into(binding.instructorProfileImageView)
                }
            }, StackTracePrinter)

        viewDisposables += ClickThrottle.toObservable(this, viewModel.memberLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ member ->
                val user = binding.instructorProfileUserProfileLayout
                // Nickname first, then real name, then empty text.
                user.userNameTextView.text = member.mem_nickname ?: member.mem_name ?: ""
                user.bookCountTextView.text = "${member.book_count ?: 0}"
                user.postCountTextView.text = "${member.post_count ?: 0}"
                user.couponCountTextView.text = "${member.unused_coupon_count ?: 0}"
                user.couponAllCountTextView.text = "${member.all_coupon_count ?: 0}"
                user.profileDiscountCouponTextView.text = "${member.discount_coupon_count ?: 0}"
                user.profileQuaberexMoneyTextView.text = "${member.e_coupon_amount ?: 0}"
                user.profilePointTextView.text = "${member.point ?: 0}"
                // No picture: Glide shows the placeholder for a null model.
                Glide.with(this).load(member.profile_image?.takeIf { it.isNotEmpty() }).placeholder(R.drawable.default_profile).into(user.profileImageView)
            }, StackTracePrinter)

        // The same prize text fills both the top and the bottom hole-in-one banners.
        watch(viewModel.holeInOnePrizeLiveData) {
            binding.topHoleInOnePrizeTextView.text = it
            binding.bottomHoleInOnePrizeTextView.text = it
        }
        // The banner list is rebuilt as a whole: cleared, re-added by index in order, then redrawn
        // once, so stale banners never remain.
        watch(viewModel.profileTopBannerLiveData) {
            bannerAdapter.clear()
            it.forEachIndexed { index, banner -> bannerAdapter.add(index, banner) }
            bannerAdapter.notifyDataSetChanged()
        }
        watch(viewModel.recentBookShopListLiveData) {
            val user = binding.instructorProfileUserProfileLayout
            // Exactly one of the two titles is visible: an empty list shows the "no recent shops"
            // title instead of the list title.
            recentBookAdapter.submitList(BookListCopier(it))
            user.recentBookShopTitleTextView.isVisible = it.isNotEmpty()
            user.noRecentBookShopTitleTextView.isVisible = it.isEmpty()
        }
        // The recently viewed shops' entry shows once there are some, as the home tab's recent list does.
        watch(viewModel.talriZoCountLiveData) { binding.recentContainer.isVisible = it > 0 }
        // These flags only hide or show their containers. The click handlers set up in setupViews
        // stay attached either way.
        watch(viewModel.fieldOpenLiveData) { binding.fieldContainer.isVisible = it }
        watch(viewModel.pointPrePaymentOpenLiveData) { binding.pointPrePaymentContainer.isVisible = it }
        watch(viewModel.eventOpenLiveData) { binding.eventContainer.isVisible = it }

        // The folded golfer profile starts hidden in setupViews and shows only once this LiveData
        // emits true.
        viewDisposables += ClickThrottle.toObservable(this, viewModel.isUserProfileOpenedLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ opened ->
                binding.instructorProfileUserProfileLayout.root.visibility = if (opened) View.VISIBLE else View.GONE
            }, StackTracePrinter)

        // A subject rather than a LiveData, so it bypasses watch. Values rejected by
        // NonEmptyStringCheck open nothing; every value that passes opens the owner-solution web
        // view with that URL.
        viewDisposables += viewModel.ownerSolutionTokenSubject
            .filter(NonEmptyStringCheck)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                activity?.startActivity<OwnerSolutionWebViewActivity>(IntentExtras.EDATA_URL to url)
            }, StackTracePrinter)
    }

    /**
     * Shared pattern for simple LiveData bindings. T is non-null, and every action runs on the
     * main thread with errors passed to StackTracePrinter.
     */
    private fun <T : Any> watch(data: LiveData<T>, action: (T) -> Unit) {
        viewDisposables.add(ClickThrottle.toObservable(this, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ action(it) }, StackTracePrinter))
    }

    /**
     * Binds a view's throttled clicks to an action on the main thread. The subscription is dropped
     * with the view, like the observers.
     */
    private fun open(view: View, action: () -> Unit) {
        viewDisposables.add(ClickThrottle.throttleClick(view)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ action() }, StackTracePrinter))
    }

    private fun setupViews() {
        // Hidden until isUserProfileOpenedLiveData says otherwise, so the folded profile never
        // flashes open on creation.
        binding.instructorProfileUserProfileLayout.root.visibility = View.GONE
        val user = binding.instructorProfileUserProfileLayout
        // Only asks the view model to flip the state; the observer above changes the visibility.
        open(binding.instructorProfileUserProfileContainer) { viewModel.onUserProfileToggleClicked() }
        open(user.userProfileContainer) { activity?.startActivity<SettingActivity>() }
        open(user.profileCouponContainer) { activity?.let { PaymentListActivity.startActivity(it) } }
        open(user.profileDiscountCouponContainer) { activity?.let { DiscountCouponListActivity.startActivity(it) } }
        open(user.profileQuaberexMoneyContainer) { activity?.startActivity<QuaberexMoneyActivity>() }
        open(user.profilePointContainer) { activity?.startActivity<MyPointActivity>() }
        open(binding.recentContainer) { activity?.startActivity<RecentActivity>() }
        open(binding.likeContainer) { activity?.startActivity<LikeActivity>() }
        open(binding.likeInstructorContainer) { activity?.startActivity<LikeInstructorActivity>() }
        open(binding.blockedMemberContainer) { activity?.startActivity<BlockedMemberListActivity>() }
        // The same notice list serves both entries; the boolean extra picks golfer notices (false)
        // or instructor notices (true).
        open(binding.noticeContainer) {
            activity?.startActivity<NoticeListActivity>(IntentExtras.EDATA_NOTICE_IS_FOR_INSTRUCTOR to false)
        }
        open(binding.instructorNoticeContainer) {
            activity?.startActivity<NoticeListActivity>(IntentExtras.EDATA_NOTICE_IS_FOR_INSTRUCTOR to true)
        }
        open(binding.ownerSolutionInstructorContainer) { viewModel.onOwnerSolutionClicked() }
        open(binding.invitationContainer) { activity?.let { FriendsInvitationActivity.startActivity(it) } }
        open(binding.instructorInvitationByInstructorContainer) {
            activity?.startActivity<InstructorInvitationByInstructorActivity>()
        }
        // The pro card and the lesson-coupon sales, as the links open them.
        open(binding.instructorProfileContainer) {
            // Nothing opens until the instructor has loaded. The two empty strings are passed as
            // they stand.
            val id = viewModel.instructorLiveData.value?.id ?: return@open
            activity?.let { InstructorDetailActivity.startActivity(it, id, "", "", "profile") }
        }
        // The score book the remote config opens, as on the golfer's tab: the web one (v2) or the native one.
        open(binding.scoreContainer) {
            val activity = activity ?: return@open
            // A null or false flag opens the native score book; only true opens
            // ScoreListV2Activity.
            if (viewModel.isScoreListV2OpenedLiveData.value == true) ScoreListV2Activity.startActivity(activity, "profile")
            else activity.startActivity<ScoreListActivity>()
        }
        open(binding.instructorPaymentContainer) { activity?.startActivity<InstructorPaymentListActivity>() }
        open(binding.logOutContainer) {
            // The view model's logOut runs first, then the suspend action starts in the view
            // lifecycle scope and is cancelled if the view is destroyed first.
            viewModel.logOut()
            viewLifecycleOwner.lifecycleScope.launch { LogoutSuspendAction(this@InstructorProfileFragment).invoke(this) }
        }

        // Given the fragment's lifecycle so the slider can follow it.
        binding.profileBannerView.create(bannerAdapter, lifecycle = lifecycle)
        binding.instructorProfileInfoRecyclerView.adapter = profileInfoAdapter
        // Both lists use plain vertical LinearLayoutManagers created from the hosting activity.
        binding.instructorProfileInfoRecyclerView.layoutManager = LinearLayoutManager(activity)
        user.profileRecentBookShopRecyclerView.adapter = recentBookAdapter
        user.profileRecentBookShopRecyclerView.layoutManager = LinearLayoutManager(activity)
        open(user.profileBookContainer) { activity?.let { BookListActivity.startActivity(it) } }
        open(user.profilePostContainer) { activity?.startActivity<MyPostActivity>() }
        open(binding.aiSwingAnalysisContainer) { activity?.startActivity<AiMainActivity>() }
        open(binding.cardContainer) { activity?.let { CardRetrieveActivity.startActivity(it) } }
        // Opens the content screen with 0 and the "profile" source, as passed.
        open(binding.contentContainer) { activity?.let { ContentActivity.startActivity(it, 0, "profile") } }
        open(binding.customLessonListContainer) { activity?.let { CustomLessonListActivity.startActivity(it, "profile") } }
        open(binding.myCustomLessonContainer) { activity?.let { MyCustomLessonListActivity.startActivity(it, "profile") } }
        open(binding.fieldContainer) { activity?.let { FieldActivity.startActivity(it) } }
        open(binding.eventContainer) {
            // Nothing opens when eventUrlLiveData is unset or its value fails NonEmptyStringCheck.
            viewModel.eventUrlLiveData.value?.takeIf(NonEmptyStringCheck)?.let { activity?.startActivity<WebViewActivity>("EDATA_WEB_URL" to it) }
        }
        // "기타 문의 : 마이페이지 - 1:1 문의" (the voucher notes): the service's support page, as the login screen opens it.
        open(binding.questionContainer) { activity?.browse("https://support.example/") }
        open(binding.notificationContainer) { activity?.startActivity<PushSettingActivity>() }
        open(binding.privacyContainer) {
            // The policy pages use the shared WebViewActivity, with the URL from AgmGlobal and a
            // fixed Korean title.
            activity?.startActivity<WebViewActivity>("EDATA_WEB_URL" to AgmGlobal.POLICY_PRIVATE, "EDATA_TITLE" to "개인정보 처리 방침")
        }
        open(binding.termsAndUseContainer) {
            activity?.startActivity<WebViewActivity>("EDATA_WEB_URL" to AgmGlobal.POLICY_SERVICE, "EDATA_TITLE" to "서비스 이용약관")
        }
        open(binding.instructorInquiryContainer) { activity?.let { LessonInquiryActivity.startActivity(it, "profile") } }
        // The top and bottom hole-in-one containers open the same event page with the same title.
        listOf(binding.topHoleInOneContainer, binding.bottomHoleInOneContainer).forEach { container ->
            open(container) {
                activity?.startActivity<WebViewActivity>("EDATA_WEB_URL" to AgmGlobal.holeInOneEventUrl, "EDATA_TITLE" to "홀인원 이벤트")
            }
        }
    }
}
