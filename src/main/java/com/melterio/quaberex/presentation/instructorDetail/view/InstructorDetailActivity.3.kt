package com.melterio.quaberex.presentation.instructorDetail.view

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import com.melterio.quaberex.R
import app.shop.ui.ParkingLotAdapter
import app.binding.InstructorDetailBinding
import app.ui.profile.InstructorAdapter
import app.ui.profile.InstructorReviewAdapter
import app.ui.profile.InstructorVideoAdapter
import app.ui.profile.ProfileInfoAdapter
import iy.AndroidSchedulers
import jz.Schedulers
import kz.b_2
import app.base2.BaseActivity
import y20.StatusBarUtil
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.jakewharton.rxbinding3.widget.textChangeEvents

/**
 * Instructor detail screen with an info tab and a review tab, a scroll-driven header, and share,
 * call, route and inquiry actions.
 */
class InstructorDetailActivity : BaseActivity() {

    private lateinit var binding: InstructorDetailBinding

    private val headerAdapter = ProfileInfoAdapter {
    }

    private val parkingLotImageAdapter = ParkingLotAdapter {
    }
    private val reviewCommentAdapter = InstructorReviewAdapter()
    private val instructorAdapter = InstructorAdapter()
    private val instructorVideoAdapter = InstructorVideoAdapter()

    private fun setupViews() {
        StatusBarUtil.translucentStatusBar(this, true)

        // The memo container and its click handler exist only in sales builds. Otherwise the
        // container keeps its layout visibility.
        if (AppUtils.isSalesBuild()) {
            binding.instructorInfoLayout.salesContainer.visibility = View.VISIBLE
            viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.memoContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openInstructorMemo(it)
                }, { it.printStackTrace() })
        }

        binding.instructorProfileInfoRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.instructorProfileInfoRecyclerView.adapter = headerAdapter

        binding.instructorReviewLayout.instructorReviewRecyclerView.apply {
            adapter = reviewCommentAdapter
            // With no item animator, review updates redraw in place without change animations.
            itemAnimator = null
        }

        binding.instructorInfoLayout.instructorVideoListRecyclerView.apply {
            adapter = instructorVideoAdapter
            layoutManager = LinearLayoutManager(this@InstructorDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        }

        binding.instructorInfoLayout.nearInstructorRecyclerView.apply {
            adapter = instructorAdapter
            layoutManager = LinearLayoutManager(this@InstructorDetailActivity)
        }

        binding.instructorInfoLayout.instructorDetailTrafficLayout.parkingPhotoView.apply {
            adapter = parkingLotImageAdapter
            layoutManager =
                LinearLayoutManager(this@InstructorDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        }

        // Each tab handler sets all four views, so the result does not depend on which tab was
        // showing before.
        viewModel += ClickThrottle.throttleClick(binding.instructorDetailInfoTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                with(binding) {
                    instructorDetailInfoTabUnderlineView.visibility = View.VISIBLE
                    instructorDetailCommentTabUnderlineView.visibility = View.GONE
                    instructorInfoLayout.root.visibility = View.VISIBLE
                    instructorReviewLayout.root.visibility = View.GONE
                }
            }, { it.printStackTrace() })

        viewModel += ClickThrottle.throttleClick(binding.instructorDetailReviewTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                with(binding) {
                    instructorDetailInfoTabUnderlineView.visibility = View.GONE
                    instructorDetailCommentTabUnderlineView.visibility = View.VISIBLE
                    instructorInfoLayout.root.visibility = View.GONE
                    instructorReviewLayout.root.visibility = View.VISIBLE
                }
            }, { it.printStackTrace() })

        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.instructorDetailTrafficLayout.routeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                startNavi()
            }, { it.printStackTrace() })

        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.instructorDetailTrafficLayout.roadViewContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val data = roomDetailData.value
                // Road view needs both coordinates. Without them the click does nothing; missing
                // address fields become empty strings.
                if (data?.lat != null && data.lng != null) {
                    val instructorAddr = DetailAddressInfo(
                        name = data.name,
                        address = data.address ?: "",
                        roadAddress = data.roadAddress ?: "",
                        lat = data.lat,
                        lng = data.lng
                    )
                    val intent = Intent(this, RoadViewActivity::class.java)
                    intent.putExtra(RoadViewActivity.BUNDLE_KEY_INSTRUCTOR_ADDRESS, instructorAddr)
                    append(intent)
                }
            }, { it.printStackTrace() })

        viewModel += ClickThrottle.throttleClick(binding.blackBackButtonOnDetail)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, { it.printStackTrace() })

        viewModel += ClickThrottle.throttleClick(binding.blackShareButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // With no detail loaded there is nothing to share, so the screen is closed
                // instead.
                if (roomDetailData.value == null) {
                    finish()
                    return@subscribe
                }
                val subject = roomDetailData.value?.name
                // Sales builds share a formatted message with the name. Other builds share the
                // website, or "" when it is null. The URL is appended after a single space.
                val shareMsg = if (AppUtils.isSalesBuild())
                    getString(R.string.instructordetail_share_message, subject)
                else
                    roomDetailData.value?.website.orEmpty()
                val url = getString(R.string.share_url_prefix) + String.format(AppManager.COACH_DETAIL_LINK, model.instructorId)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                intent.putExtra(Intent.EXTRA_TEXT, "$shareMsg $url")
                append(Intent.createChooser(intent, getString(R.string.string_share_hotel)))
            }, { it.printStackTrace() })

        // Same share logic as blackShareButton. Keep the two handlers in step when changing
        // either.
        viewModel += ClickThrottle.throttleClick(binding.layoutShare)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (roomDetailData.value == null) {
                    finish()
                    return@subscribe
                }
                val subject = roomDetailData.value?.name
                val shareMsg = if (AppUtils.isSalesBuild())
                    getString(R.string.instructordetail_share_message, subject)
                else
                    roomDetailData.value?.website.orEmpty()
                val url = getString(R.string.share_url_prefix) + String.format(AppManager.COACH_DETAIL_LINK, model.instructorId)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                intent.putExtra(Intent.EXTRA_TEXT, "$shareMsg $url")
                append(Intent.createChooser(intent, getString(R.string.string_share_hotel)))
            }, { it.printStackTrace() })

        viewModel += ClickThrottle.throttleClick(binding.layoutCall)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val phone = roomDetailData.value?.phoneNum
                // Null or empty numbers show a toast. ACTION_DIAL only opens the dialer with the
                // number filled in and does not place the call.
                if (phone.isNullOrEmpty()) {
                    alertToast(R.string.CDL_shop_noCall)
                } else {
                    append(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                }
            }, { it.printStackTrace() })

        // Scroll position drives the header background alpha and the floating buttons' elevation.
        val scrollSubject = b_2.create<Int>()

        // One scroll listener feeds the subject, and the alpha and elevation pipelines below both
        // read from it.
        viewModel += binding.scrollView.scrollChangeEvents()
            .subscribe({ scrollSubject.onNext(it.scrollY()) }, { it.printStackTrace() })

        // Any scroll past the top maps to 1 and the top maps to 0. distinctUntilChanged then lets
        // only the crossings through, so the status bar style flips once per crossing, not on
        // every scroll event.
        viewModel += scrollSubject
            .subscribeOn(Schedulers.io())
            .map { scrollY -> if (scrollY > 0) 1f else 0f }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.background.alpha = it
                // Alpha is only ever 0f or 1f here, so 0.5 just separates "at top" from
                // "scrolled".
                if (it > 0.5) {
                    StatusBarUtil.changeToLightStatusBar(this@InstructorDetailActivity)
                } else {
                    StatusBarUtil.cancelLightStatusBar(this@InstructorDetailActivity)
                }
            }, { it.printStackTrace() })

        val compatMinElevation = AppUtils.convertDpToPixel(4F, this)
        // Negative scrollY from overscroll is clamped to 0 so it counts as "not scrolled". The
        // result is 0 or the 4dp value in pixels, and it is deduplicated so the three buttons are
        // updated only on change.
        viewModel += scrollSubject
            .subscribeOn(Schedulers.io())
            .map { scrollY -> scrollY.coerceAtLeast(0) }
            .map { it > 0 }
            .map { scrolled -> if (scrolled) compatMinElevation.toFloat() else 0f }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.blackBackButtonOnDetail.elevation = it
                binding.blackShareButton.elevation = it
                binding.blackLikeButton.elevation = it
            }, { it.printStackTrace() })

        // This filter has a side effect. In a non-sales build it opens the external rateLink
        // (empty when null) and drops the click, so the subscriber only ever sees clicks in sales
        // builds. It runs before observeOn, on the thread the click is emitted on.
        viewModel += ClickThrottle.throttleClick(binding.inquiryButton)
            .filter {
                if (AppUtils.isSalesBuild()) {
                    true
                } else {
                    startActivity(IntentManager.getInstance().openExternalApplicationIntent(roomDetailData.value?.rateLink.orEmpty()))
                    false
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (AppUtils.isSalesBuild()) {
                    val policyUrl = roomDetailData.value?.policyGuideline
                    val isEmpty = TextUtils.isEmpty(policyUrl)

                    append(
                        if (isEmpty) {
                            IntentManager.getInstance().openProfileShopInquiry(roomDetailData.value)
                        } else {
                            // TextUtils.isEmpty is true for null as well as "", so reaching this
                            // branch means policyUrl is non-null and the !! cannot throw.
                            IntentManager.getInstance().openShopGuideLineInquiry(roomDetailData.value, policyUrl!!)
                        }
                    )
                }
            }, { it.printStackTrace() })

        viewModel += ClickThrottle.throttleClick(binding.instructorReviewLayout.createReviewTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshAfterEdit(it) }, { it.printStackTrace() })

        // Every text change is forwarded unthrottled, unlike the click handlers.
        viewModel += binding.commentEditText.textChangeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onTextChanged(it.text().toString()) }, { it.printStackTrace() })

        viewModel += ClickThrottle.throttleClick(binding.likeButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLikeButtonClick(it) }, { it.printStackTrace() })

        viewModel += ClickThrottle.throttleClick(binding.blackLikeButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshAfterEdit(it) }, { it.printStackTrace() })

        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.instructorPaymentTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openLessonPayment(it) }, { it.printStackTrace() })
    }
}
