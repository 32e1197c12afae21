package com.melterio.quaberex.presentation.book.bookDetail.view

import app.contact.DateListAdapter
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.LayoutConfirmBookRoundMemberInvitationBinding
import app.binding.RebookBottomSheetBinding
import app.binding.ShareBookInfoToRoundMemberBinding
import app.binding.ShareBookInfoToRoundMemberByCaptureBinding
import app.binding.ShopDetailShareBottomSheet
import com.naver.maps.map.j_2
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.presentation.repayment.view.RepaymentActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import dialog.ReviewBottomSheetDialog
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils

class BookDetailActivity : BaseActivity(), j_2 {

    private val observer = object : Observer<Any?> {
        override fun onChanged(value: Any?) {
        }
    }

    private fun showConfirmDialog() {
        val confirmDialogBinding = LayoutConfirmBookRoundMemberInvitationBinding.inflate(layoutInflater)

        val confirmDialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setView(confirmDialogBinding.root)
            .setCancelable(false) // Prevent dialog from being dismissed by touching outside of it
            .show()

        confirmDialogBinding.confirmButton.setOnClickListener { view ->
            AnalyticsTracker.logEvent(this, "share_rounding_friend_complete")
            // The member is added only on confirm; the exit button closes the dialog without
            // adding anyone.
            viewModel.onSelfAddRoundMember()
            confirmDialog.dismiss()
        }

        confirmDialogBinding.exitButton.setOnClickListener { view ->
            confirmDialog.dismiss()
        }

        // Full width and content height; this is set after show() so the shown window keeps it.
        confirmDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun showRebookBottomSheet() {
        val dateListAdapter = DateListAdapter()
        val bottomSheetDialog = ReviewBottomSheetDialog(this)
        val bottomSheetBinding = RebookBottomSheetBinding.inflate(layoutInflater)
        bottomSheetBinding.exitButton.setOnClickListener { view ->
            bottomSheetDialog.dismiss()
        }
        bottomSheetBinding.rebookTimeRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@BookDetailActivity.context, LinearLayoutManager.HORIZONTAL, false)
            val list = viewModel.reBookTimeList
            dateListAdapter.submitList(list)
            // Preselects the first time so the rebook button has a value. With an empty list,
            // selectedTime keeps the adapter's own default.
            if (list.isNotEmpty()) dateListAdapter.selectedTime = list.first()
            adapter = dateListAdapter
        }
        bottomSheetBinding.newBookButton.setOnClickListener { view ->
            val shopId = viewModel.bookLiveData.value?.shop_id.orEmpty()
            ShopDetailActivity.startActivity(context, shopId, "재예약 팝업 - 다른 정보 변경", isRebook = true)
            AnalyticsTracker.logEvent(
                this,
                "booking_rebooking",
                "action" to "시간변경_다른 정보 변경"
            )
            bottomSheetDialog.dismiss()
            // Closes this screen after opening the shop, so going back from there does not return
            // to this booking.
            finish()
        }
        bottomSheetBinding.rebookButton.setOnClickListener { view ->
            viewModel.onReBookingClicked(dateListAdapter.selectedTime)
            bottomSheetDialog.dismiss()
        }
        // A transparent window background means only the sheet layout's own background is drawn.
        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(bottomSheetBinding.root)
        bottomSheetDialog.show()
    }

    // Opens the repayment screen for the current booking, when it has a merchant uid
    private fun openRepayment(event: Any?) {
        viewModel.bookLiveData.value?.merchant_uid?.let { merchantUid ->
            RepaymentActivity.startActivity(this, merchantUid)
        }
    }

    private fun showBookSuccessDialog() {
        // Shows only for a booking whose state is exactly "success"; with no booking loaded yet it
        // also returns without showing anything.
        if (viewModel.bookLiveData.value?.state != "success") return

        val resultDialogBinding = ShareBookInfoToRoundMemberByCaptureBinding.inflate(layoutInflater)

        val resultDialog = AlertDialog.Builder(this)
            .setView(resultDialogBinding.root)
            .create()
        // Not cancelable, so neither back nor an outside touch closes it; only the share and exit
        // buttons do.
        resultDialog.setCancelable(false)

        resultDialogBinding.shareButton.setOnClickListener { view ->
            AnalyticsTracker.logEvent(this, "share_rounding_friend_popup_click", "type" to "capture")
            viewModel.onKakaoLinkClicked()
            resultDialog.dismiss()
        }

        resultDialogBinding.exitButton.setOnClickListener { view ->
            resultDialog.dismiss()
        }
        // The background and size are set after show(), because the dialog's window takes its
        // attributes when shown and earlier values would be replaced.
        resultDialog.show()
        resultDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The size is fixed at 328 by 312 dp, so the dialog content must fit within it.
        resultDialog.window?.setLayout(
            AppUtils.convertDpToPixel(328f, this),
            AppUtils.convertDpToPixel(312f, this)
        )
    }

    private fun showShareDialog() {
        val resultDialogBinding = ShareBookInfoToRoundMemberBinding.inflate(layoutInflater)

        val resultDialog = AlertDialog.Builder(this)
            .setView(resultDialogBinding.root)
            .create()
        resultDialog.setCancelable(false)

        resultDialogBinding.shareButton.setOnClickListener { view ->
            AnalyticsTracker.logEvent(this, "share_rounding_friend_popup_click", "type" to "book_success")
            viewModel.onKakaoLinkClicked()
            resultDialog.dismiss()
        }

        resultDialogBinding.exitButton.setOnClickListener { view ->
            resultDialog.dismiss()
        }
        resultDialog.show()
        resultDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        resultDialog.window?.setLayout(
            AppUtils.convertDpToPixel(328f, this),
            AppUtils.convertDpToPixel(312f, this)
        )
    }

    private fun showShareBottomSheet() {
        val shareBottomSheetDialog = ReviewBottomSheetDialog(this)
        val bottomSheetBinding = ShopDetailShareBottomSheet.inflate(layoutInflater)
        // Hides the join option, leaving only the Kakao and copy-link choices for sharing.
        bottomSheetBinding.shareShopToJoinContainer.visibility = View.GONE
        bottomSheetBinding.exitButtonOnShare.setOnClickListener { view ->
            shareBottomSheetDialog.dismiss()
        }
        bottomSheetBinding.kakaoShareContainer.setOnClickListener { view ->
            AnalyticsTracker.logEvent(this, "share_rounding_friend", "type" to "kakao")
            viewModel.onKakaoLinkClicked()
            shareBottomSheetDialog.dismiss()
        }
        bottomSheetBinding.copyLinkContainer.setOnClickListener { view ->
            AnalyticsTracker.logEvent(this, "share_rounding_friend", "type" to "copy")
            viewModel.onUrlCopyButtonClicked()
            shareBottomSheetDialog.dismiss()
        }
        shareBottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        shareBottomSheetDialog.setContentView(bottomSheetBinding.root)
        shareBottomSheetDialog.show()
    }

    // Opens the map screen for the booked shop, when the shop is loaded
    private fun openMapDetail(event: Any?) {
        val shop = viewModel.shop.value ?: return
        MapDetailActivity.startActivity(
            applicationContext,
            shop.shop_name,
            shop.shop_latitude,
            shop.shop_longitude,
            shop.fullAddr,
            "book_detail"
        )
    }

    companion object
}
