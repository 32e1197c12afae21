package com.melterio.quaberex.presentation.shopDetail.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.maps.map.j_2
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.book.view.BookActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.reportPost.view.ReportPostActivity
import app.binding.ActivityShopDetailBinding
import app.binding.DriveToBookPopupBinding
import app.binding.PostDeletePopupBinding
import app.binding.ShopDetailMoreBottomSheetBinding
import app.binding.ShopDetailMoreBottomSheetForOtherPostBinding
import app.dialog.DialogSingle
import helpers.ToastUtils
import sheet.ReviewBottomSheetDialog
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras.BookMode.FLAG_VIEW_BOOK

class ShopDetailActivity : AppCompatActivity(),
    j_2 {

    companion object

    lateinit var binding: ActivityShopDetailBinding
    val viewModel: ShopDetailViewModel by lazy { ShopDetailViewModel() }
    private var shopId: String? = null
    /**
     * Non-cancelable confirmation, so the user must pick yes or no before anything is deleted.
     */
    private fun showDeleteConfirm(position: Int) {
        val binding = PostDeletePopupBinding.inflate(layoutInflater)
        val dialog = DialogSingle.Builder(this)
            .view(binding.root)
            .positiveButtonId(binding.yesButtonOnDeletePopup.id)
            .negativeButtonId(binding.noButtonOnDeletePopup.id)
            .cancelable(false)
            .build()
        // The dialog emits one boolean per button press; only the positive button's true passes
        // the filter, and the subscription is handed to the view model.
        viewModel += dialog.filter { it }
            .subscribe(
                { viewModel.onDeleteButtonClicked(position) },
                { it.printStackTrace() })

    }

    private fun showBookOptions() {
        val bottomSheetDialog = ReviewBottomSheetDialog(this)
        val binding = DriveToBookPopupBinding.inflate(layoutInflater)
        // Before the shop loads, this falls back to false and shows the plain label.
        val hasCoupon = viewModel.shopLiveData.value?.let {
            it.has_coupon
        } ?: false
        // The chosen label is also sent as the analytics action, so changing it changes the logged
        // values.
        val bookButtonName = if (hasCoupon) "할인 받고 예약하기" else "간편하게 예약하기"
        binding.driveToBookButton.text = bookButtonName
        binding.driveToBookButton.setOnClickListener {
            // A null immediate_bookable counts as not bookable, so the booking screen opens
            // instead, and only when shopId is known.
            if (viewModel.shopLiveData.value?.immediate_bookable == true) {
                // Scrolls the screen itself, not the popup, down to the booking section
                this@ShopDetailActivity.binding.scrollView.smoothScrollTo(0,
                    this@ShopDetailActivity.binding.shopDetailBottomInfoContainer.y.toInt())
                // Only this branch closes the popup; opening the booking screen leaves it showing
                // behind.
                bottomSheetDialog.dismiss()
            }
            else
                shopId?.let { BookActivity.startActivity(this, viewType = FLAG_VIEW_BOOK, shopId = it) }
            // Logged for both branches, and skipped entirely while the shop has not loaded.
            viewModel.shopLiveData.value?.let {
                AnalyticsTracker.logEvent(this,
                    "shop_call",
                    *AnalyticsTracker.makeShopProperty(it,
                        "source " to "shop_detail",
                        "action" to bookButtonName))
            }
        }
        binding.callButton.setOnClickListener {
            // The call request runs even when the shop has not loaded; only the log needs it.
            requestCallPermissionAndCall()
            viewModel.shopLiveData.value?.let {
                AnalyticsTracker.logEvent(this,
                    "shop_call",
                    *AnalyticsTracker.makeShopProperty(it,
                        "source " to "shop_detail",
                        "action" to "그래도 전화하기"))
            }
        }

        // A transparent window lets the inflated layout's own background and shape show.
        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }

    private fun showReportMenu(postId: Int,
                               authorName: String,
                               authorId: String,
                               content: String) {
        val dialog: BottomSheetDialog = ReviewBottomSheetDialog(this)
        val bottomSheetBinding =
            ShopDetailMoreBottomSheetForOtherPostBinding.inflate(layoutInflater)

        bottomSheetBinding.reportButton.setOnClickListener {
            // A null or empty ID counts as not logged in; the sheet closes in either case.
            if (AgmGlobal.getKakaoId(this).isNullOrEmpty())
                AppUtils.checkLoginAndStartLoginActivity(this)
            else
                ReportPostActivity.startActivity(this,
                    postId,
                    author_name = authorName,
                    content = content)
            dialog.dismiss()
        }
        bottomSheetBinding.blockUserButton.setOnClickListener {
            ToastUtils.toast(this, resources.getString(R.string.block_user_post))
            viewModel.onBlockUserClicked(authorId)
            dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(bottomSheetBinding.root)
        dialog.show()
    }

    private fun showMoreMenu(postId: Int,
                             canEdited: Boolean) {
        val dialog: BottomSheetDialog = ReviewBottomSheetDialog(this)

        val bottomSheetBinding =
            ShopDetailMoreBottomSheetBinding.inflate(layoutInflater)

        bottomSheetBinding.moreButton.setOnClickListener {
            showDeleteConfirm(postId)
            dialog.dismiss()
        }

        if (canEdited) {
            bottomSheetBinding.editButton.visibility = View.GONE

        } else {
            bottomSheetBinding.editButton.visibility = View.VISIBLE
            bottomSheetBinding.editButton.setOnClickListener {
                // Editing opens only once the shop name is known; the sheet still closes
                // otherwise.
                viewModel.shopLiveData.value?.shop_name?.let {
                    PostCreateActivity.startActivityForEdit(this, it, postId.toString())
                }
                dialog.dismiss()

            }
        }



        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(bottomSheetBinding.root)
        dialog.show()
    }

}
