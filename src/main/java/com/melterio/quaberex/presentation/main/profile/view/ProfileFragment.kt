package com.melterio.quaberex.presentation.main.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.binding.ProfileFragmentBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.SubscribeStatus
import com.melterio.quaberex.presentation.blockedMemberList.view.BlockedMemberListActivity
import com.melterio.quaberex.presentation.discountCouponList.view.DiscountCouponListActivity
import com.melterio.quaberex.presentation.drivingRangeList.view.DrivingRangeListActivity
import com.melterio.quaberex.presentation.field.view.FieldActivity
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity
import com.melterio.quaberex.presentation.instructorInvitation.view.InstructorInvitationActivity
import com.melterio.quaberex.presentation.instructorList.view.InstructorListActivity
import com.melterio.quaberex.presentation.like.view.LikeActivity
import com.melterio.quaberex.presentation.likeDrivingRange.view.LikeDrivingRangeActivity
import com.melterio.quaberex.presentation.likeInstructor.view.LikeInstructorActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.main.profile.viewModel.ProfileViewModel
import com.melterio.quaberex.presentation.myPoint.view.MyPointActivity
import com.melterio.quaberex.presentation.notice.list.view.NoticeListActivity
import com.melterio.quaberex.presentation.ownerSolutionWebView.view.OwnerSolutionWebViewActivity
import com.melterio.quaberex.presentation.passDetail.view.PassDetailActivity
import com.melterio.quaberex.presentation.paymentList.view.PaymentListActivity
import com.melterio.quaberex.presentation.quaberexMoney.view.QuaberexMoneyActivity
import com.melterio.quaberex.presentation.recent.view.RecentActivity
import com.melterio.quaberex.presentation.setting.view.SettingActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The My tab for golfers: the member's card, counters and the entries of the profile layout.
 * ContainerActivity adds it when no instructor id is stored.
 */
class ProfileFragment @Keep constructor() : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ProfileFragment()
    }

    val viewModel: ProfileViewModel by viewModel()

    private lateinit var binding: ProfileFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileFragmentBinding.inflate(inflater)
        observeViewModel()
        setupViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadProfile()
        viewModel.updateSubscribe()
    }

    private fun isLoggedIn(): Boolean =
        PreferenceHelper.getPreferenceString(requireContext(), IntentExtras.PREF_QUABEREX_API_KEY, "").isNotEmpty()

    private fun observeViewModel() {
        viewModel += ClickThrottle.toObservable(this, viewModel.memberLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ member ->
                binding.userNameTextView.text = member.mem_nickname ?: member.mem_name ?: ""
                binding.bookCountTextView.text = "${member.book_count ?: 0}"
                binding.postCountTextView.text = "${member.post_count ?: 0}"
                binding.couponCountTextView.text = "${member.unused_coupon_count ?: 0}"
                binding.couponAllCountTextView.text = "${member.all_coupon_count ?: 0}"
                binding.profileDiscountCouponTextView.text = "${member.discount_coupon_count ?: 0}"
                binding.profileQuaberexMoneyTextView.text = "${member.e_coupon_amount ?: 0}"
                binding.profilePointTextView.text = "${member.point ?: 0}"
                member.profile_image?.takeIf { it.isNotEmpty() }?.let {
                    Glide.with(this).load(it).placeholder(R.drawable.default_profile).into(binding.profileImageView)
                }
            }, ThrowablePrinterA)

        viewModel += ClickThrottle.toObservable(this, viewModel.subscribeInfoDataLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The card only reports what the server holds: no pass shows the upsell button.
                val subscribed = it.getSubscribeStatus() != SubscribeStatus.NONE
                binding.quaberexPassSubscribeButton.visibility = if (subscribed) View.GONE else View.VISIBLE
                binding.creditContainer.visibility = if (subscribed) View.VISIBLE else View.GONE
                binding.creditTextView.text = "${it.credit}"
            }, ThrowablePrinterA)

        viewModel += ClickThrottle.toObservable(this, viewModel.holeInOnePrizeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.topHoleInOnePrizeTextView.text = it }, ThrowablePrinterA)

        viewModel += viewModel.ownerSolutionTokenSubject
            .filter(NonEmptyStringCheck)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                activity?.startActivity<OwnerSolutionWebViewActivity>(IntentExtras.EDATA_URL to url)
            }, ThrowablePrinterA)
    }

    private fun open(view: View, action: () -> Unit) {
        viewModel += ClickThrottle.throttleClick(view)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ action() }, ThrowablePrinterA)
    }

    private fun setupViews() {
        val loggedIn = isLoggedIn()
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
        open(binding.logOutContainer) {
            viewModel.logOut()
            onLogout()
        }
    }

    /** No pass (or no status yet) opens the purchase page; any other status opens the detail. */
    private fun openPass() {
        val activity = activity ?: return
        val status = viewModel.subscribeInfoDataLiveData.value?.getSubscribeStatus() ?: SubscribeStatus.NONE
        if (status == SubscribeStatus.NONE) {
            SubscribePassActivity.startActivity(activity, SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN, "profile")
        } else {
            activity.startActivity<PassDetailActivity>()
        }
    }
}
