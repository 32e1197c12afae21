package com.melterio.quaberex.presentation.drivingRangeDetail.view

import app.booking.drivingrange.ReviewAdapter
import app.quaberex.util.AnalyticsTracker
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.naver.maps.map.j_2
import com.melterio.quaberex.presentation.drivingRangeDetail.viewModel.DrivingRangeDetailViewModel
import com.melterio.quaberex.presentation.drivingRangeReviewList.view.DrivingRangeReviewListActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import app.binding.ShopDetailShareBottomSheet
import app.binding.ShopDetailTrafficPopupBinding
import dialog.ReviewBottomSheetDialog
import com.kakao.sdk.link.LinkClient as c_2
import com.kakao.sdk.link.rx
import iy.a_2
import jz.b_2

class DrivingRangeDetailActivity : AppCompatActivity(), j_2 {
    private val reviewAdapter: ReviewAdapter = ReviewAdapter()
    /**
     * The result of the pass screen is ignored; this launcher only opens it.
     */
    private val subscribePassLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    // Reloads the review list once a new post has been written.
    private val postCreateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            RESULT_OK -> {
                // Nothing reloads if the detail has not loaded yet or its shop_id is null, even
                // when the post succeeded.
                viewModel.drivingRangeLiveData.value?.shop_id?.let { shopId ->
                    viewModel.refreshReviewList(shopId)
                }
            }
        }
    }

    private fun onBookTabClicked(o: Any) = viewModel.onTabClicked(DrivingRangeDetailViewModel.ViewType.BOOK)
    private fun onInfoTabClicked(o: Any) = viewModel.onTabClicked(DrivingRangeDetailViewModel.ViewType.INFO)
    private fun onReviewTabClicked(o: Any) = viewModel.onTabClicked(DrivingRangeDetailViewModel.ViewType.REVIEW)
    private fun openReviewList(o: Any) {
        // Does nothing until the driving range detail has loaded; a missing id or name is passed
        // on as an empty string.
        viewModel.drivingRangeLiveData.value?.let {
            val shopId = it.shop_id.orEmpty()
            val shopName = it.shop_name.orEmpty()
            DrivingRangeReviewListActivity.startActivity(this, shopId, shopName)
        }
    }
    private fun openPostCreate(o: Any) {
        viewModel.drivingRangeLiveData.value?.let {
            val shopId = it.shop_id ?: ""
            val shopName = it.shop_name ?: ""
            val category = it.category ?: ""

            PostCreateActivity.startActivityForDrivingRangeWrite(
                this@DrivingRangeDetailActivity,
                postCreateLauncher,
                shopId,
                shopName,
                "dr_detail",
                category
            )
        }
    }
    private fun finishActivity(o: Any) = finish()
    private fun shareKakaoLink(url: String) {
        // Sharing is skipped when the detail has not loaded.
        val item = viewModel.drivingRangeLiveData.value ?: return
        val feed = FeedTemplate(
            content = Content(
                title = """
                            매장명: ${item.shop_name}
                            주소 : ${item.shop_addr1}
                            김캐디에서 더 많은 정보를 확인하세요 🏌🏻
                        """.trimIndent(),
                imageUrl = item.shop_image_title.toString(),
                link = Link(
                    webUrl = url,
                    mobileWebUrl = url,
                    androidExecutionParams = mapOf("drivingRangeId" to item.shop_id.toString(), "ShopId" to item.shop_id.toString()),
                    iosExecutionParams = mapOf("drivingRangeId" to item.shop_id.toString(), "ShopId" to item.shop_id.toString())
                ),
            ),
            buttonTitle = "가격 및 정보 자세히보기"
        )
        // The template is built on the io scheduler and the share intent is started on the main
        // thread; failures are only printed.
        val defaultFeed = c_2.rx.defaultTemplate(this@DrivingRangeDetailActivity, feed)
        // The subscription is handed to the view model rather than kept by the activity.
        viewModel.plusAssign(
            defaultFeed
                .subscribeOn(b_2.io())
                .observeOn(a_2.mainThread())
                .subscribe({ shareUrl -> startActivity(shareUrl.intent) }, { it.printStackTrace() })
        )
    }
    private fun showShareDialog() {
        val dialog: BottomSheetDialog = ReviewBottomSheetDialog(this)
        val binding = ShopDetailShareBottomSheet.inflate(layoutInflater)

        binding.exitButtonOnShare.setOnClickListener { dismissDialog(dialog, it) }
        binding.kakaoShareContainer.setOnClickListener { onKakaoShareClicked(this, dialog, it) }
        binding.copyLinkContainer.setOnClickListener { onCopyLinkClicked(this, dialog, it) }
        // The join option is hidden in this screen's share sheet.
        binding.shareShopToJoinContainer.visibility = View.GONE

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawableResource(com.melterio.quaberex.R.color.transparent)
        dialog.setContentView(binding.root)
        dialog.show()
    }

    private fun dismissDialog(dialog: BottomSheetDialog, view: View) = dialog.dismiss()
    /**
     * Logs the click before the view model acts, then closes the sheet.
     */
    private fun onKakaoShareClicked(activity: DrivingRangeDetailActivity, dialog: BottomSheetDialog, view: View) {
        AnalyticsTracker.logEvent(activity, "driving_range_share_click", "type" to "kakao")
        activity.viewModel.onKakaoLinkClicked()
        dialog.dismiss()
    }
    private fun onCopyLinkClicked(activity: DrivingRangeDetailActivity, dialog: BottomSheetDialog, view: View) {
        AnalyticsTracker.logEvent(activity, "driving_range_share_click", "type" to "copy_link")
        activity.viewModel.onUrlCopyButtonClicked()
        dialog.dismiss()
    }
    private fun openSubscribePass() =
        SubscribePassActivity.startActivity(
            subscribePassLauncher,
            this,
            SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN,
            "dr_detail"
        )
    private fun showNaviDialog() {
        val dialog = ReviewBottomSheetDialog(this)
        val binding = ShopDetailTrafficPopupBinding.inflate(layoutInflater)

        binding.tmapNaviContainer.setOnClickListener { onTmapNaviClick(this, dialog, it) }
        binding.naverNaviContainer.setOnClickListener { onNaverNaviClick(this, dialog, it) }
        binding.kakaoNaviContainer.setOnClickListener { onNavigateClick(this, dialog, it) }
        binding.kakaoMapContainer.setOnClickListener { showNavigationPopup(this, dialog, it) }

        dialog.window?.setBackgroundDrawableResource(com.melterio.quaberex.R.color.transparent)
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
