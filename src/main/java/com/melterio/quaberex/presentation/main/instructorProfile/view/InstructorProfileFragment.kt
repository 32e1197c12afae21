package com.melterio.quaberex.presentation.main.instructorProfile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentInstructorProfileBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.blockedMemberList.view.BlockedMemberListActivity
import com.melterio.quaberex.presentation.discountCouponList.view.DiscountCouponListActivity
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorPaymentList.view.InstructorPaymentListActivity
import com.melterio.quaberex.presentation.instructorScoreDetail.view.InstructorScoreDetailActivity
import com.melterio.quaberex.presentation.instructorInvitationByInstructorActivity.view.InstructorInvitationByInstructorActivity
import com.melterio.quaberex.presentation.like.view.LikeActivity
import com.melterio.quaberex.presentation.likeInstructor.view.LikeInstructorActivity
import com.melterio.quaberex.presentation.main.instructorProfile.viewModel.InstructorProfileViewModel
import com.melterio.quaberex.presentation.myPoint.view.MyPointActivity
import com.melterio.quaberex.presentation.notice.list.view.NoticeListActivity
import com.melterio.quaberex.presentation.ownerSolutionWebView.view.OwnerSolutionWebViewActivity
import com.melterio.quaberex.presentation.paymentList.view.PaymentListActivity
import com.melterio.quaberex.presentation.quaberexMoney.view.QuaberexMoneyActivity
import com.melterio.quaberex.presentation.recent.view.RecentActivity
import com.melterio.quaberex.presentation.setting.view.SettingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The My tab for instructors: the own pro card, the golfer profile folded below it, and the
 * entries of the instructor profile layout. ContainerActivity adds it when an instructor id is stored.
 */
class InstructorProfileFragment @Keep constructor() : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = InstructorProfileFragment()
    }

    val viewModel: InstructorProfileViewModel by viewModel()

    private lateinit var binding: FragmentInstructorProfileBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInstructorProfileBinding.inflate(inflater)
        observeViewModel()
        setupViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadProfile()
        viewModel.loadInstructor()
    }

    private fun observeViewModel() {
        viewModel += ClickThrottle.toObservable(this, viewModel.instructorLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ instructor ->
                binding.instructorTextView.text = instructor.name ?: ""
                binding.instructorProfileAddressTextView.text = instructor.address ?: ""
                binding.instructorReviewCountTextView.text = "${instructor.review_count ?: 0}"
                instructor.profile_thumbnail.takeIf { it.isNotEmpty() }?.let {
                    Glide.with(this).load(it).placeholder(R.drawable.default_profile).into(binding.instructorProfileImageView)
                }
            }, ThrowablePrinterA)

        viewModel += ClickThrottle.toObservable(this, viewModel.memberLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ member ->
                val user = binding.instructorProfileUserProfileLayout
                user.userNameTextView.text = member.mem_nickname ?: member.mem_name ?: ""
                user.bookCountTextView.text = "${member.book_count ?: 0}"
                user.postCountTextView.text = "${member.post_count ?: 0}"
                user.couponCountTextView.text = "${member.unused_coupon_count ?: 0}"
                user.couponAllCountTextView.text = "${member.all_coupon_count ?: 0}"
                user.profileDiscountCouponTextView.text = "${member.discount_coupon_count ?: 0}"
                user.profileQuaberexMoneyTextView.text = "${member.e_coupon_amount ?: 0}"
                user.profilePointTextView.text = "${member.point ?: 0}"
            }, ThrowablePrinterA)

        viewModel += ClickThrottle.toObservable(this, viewModel.isUserProfileOpenedLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ opened ->
                binding.instructorProfileUserProfileLayout.root.visibility = if (opened) View.VISIBLE else View.GONE
            }, ThrowablePrinterA)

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
        binding.instructorProfileUserProfileLayout.root.visibility = View.GONE
        val user = binding.instructorProfileUserProfileLayout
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
        // The pro card, the activity score and the lesson-coupon sales, as the links open them.
        open(binding.instructorProfileContainer) {
            val id = viewModel.instructorLiveData.value?.id ?: return@open
            activity?.let { InstructorDetailActivity.startActivity(it, id, "", "", "profile") }
        }
        open(binding.scoreContainer) {
            val id = viewModel.instructorLiveData.value?.id ?: return@open
            activity?.let { InstructorScoreDetailActivity.startActivity(it, id) }
        }
        open(binding.instructorPaymentContainer) { activity?.startActivity<InstructorPaymentListActivity>() }
        open(binding.logOutContainer) {
            viewModel.logOut()
            viewLifecycleOwner.lifecycleScope.launch { LogoutSuspendAction(this@InstructorProfileFragment).invoke(this) }
        }
    }
}
