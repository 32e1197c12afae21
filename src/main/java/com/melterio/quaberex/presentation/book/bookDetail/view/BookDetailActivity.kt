package com.melterio.quaberex.presentation.book.bookDetail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.PathOverlay
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.book.bookDetail.viewModel.BookDetailViewModel
import com.melterio.quaberex.presentation.couponList.view.CouponListActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import app.binding.ActivityBookDetailBinding
import app.base2.BaseActivity
import app.ui.list.BannerAdapter
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.toVarargArray
import app.contact.ContactMemberAdapter
import app.contact.ContentListAdapter
import app.contact.ShopListAdapter
import instructor.adapter.InstructorListAdapter
import ui.snap.OnItemClickListener
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

// Shows a booking's details with its route on the map, its round members and banners.
class BookDetailActivity : BaseActivity(), OnMapReadyCallback {

    private var binding: ActivityBookDetailBinding? = null
    private var naverMap: NaverMap? = null

    val viewModel: BookDetailViewModel by viewModel()
    val context: Context by inject()
    /**
     * Lazy, so one callback instance is created and reused. Each screen capture logs a
     * page_capture event and then shows the delete popup.
     */
    private val screenCaptureCallback by lazy {
        Activity.ScreenCaptureCallback {
            AnalyticsTracker.logEvent(
                this@BookDetailActivity,
                "page_capture",
                "page" to "book_detail"
            )
            showDeletePopup()
        }
    }

    /**
     * The base line and both outlines are transparent, so only the passed part of the path, drawn
     * in the accent color, shows on the map.
     */
    private val pathOverlay by lazy {
        PathOverlay().apply {
            setColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.transparent,
                    null
                )
            )
            passedColor = ResourcesCompat.getColor(
                resources,
                R.color.color415fce,
                null
            )
            outlineColor = ResourcesCompat.getColor(
                resources,
                R.color.transparent,
                null
            )
            passedOutlineColor = ResourcesCompat.getColor(
                resources,
                R.color.transparent,
                null
            )
            width = 20
        }
    }

    private val contentsAdapter = ContentListAdapter { }
    /**
     * Only the instructor id is forwarded. The shop id and shop name go as empty strings.
     */
    private val instructorAdapter = InstructorListAdapter { id, shopId, shopName, isSelected ->
        InstructorDetailActivity.startActivity(
            this@BookDetailActivity,
            id,
            "",
            "",
            "book_detail"
        )
    }
    /**
     * Recommended shops open only for failed or canceled bookings, each with its own source tag. A
     * tap in any other state does nothing.
     */
    private val aroundShopAdapter = ShopListAdapter { shopId ->
        when (viewModel.bookLiveData.value?.state) {
            "failed" -> ShopDetailActivity.startActivity(
                context,
                shopId,
                "book_failed_canceled_recommended_success_rate"
            )
            "canceled" -> ShopDetailActivity.startActivity(
                context,
                shopId,
                "book_detail_canceled_recommended_success_rate"
            )
            else -> Unit
        }
    }
    /**
     * Both checks use full equality, so an item whose fields change counts as a different item,
     * and DiffUtil removes and inserts it rather than updating it in place.
     */
    private val observer = object : DiffUtil.ItemCallback<ContactItem>() {
        override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem == newItem
    }

    /**
     * Callbacks, in order: delete a member, register, and remove oneself from the round.
     */
    private val contactMenu = ContactMemberAdapter(
        context,
        observer,
        { contactItem ->
            setResult(Activity.RESULT_OK)
            viewModel.onDeleteClicked(contactItem)
        },
        {
            val book = viewModel.bookLiveData.value
            // Registering is allowed only for a booking in the success state. Any other state, or
            // no booking yet, shows a toast.
            if (book?.state == "success") {
                showBookSuccessDialog()
            } else {
                toast(this@BookDetailActivity, "예약 확정 후 등록 가능합니다.")
            }
        },
        {
            viewModel.onSelfDeleteRoundMember()
        }
    )

    private var bannerAdapter =
        BannerAdapter(mutableListOf(), object : OnItemClickListener<Banner> {
            override fun onItemClicked(item: Banner?, position: Int) {
                // Google Forms links open outside the app
                if (item?.link?.contains("forms.gle") == true) {
                    val i =
                        Intent(Intent.ACTION_VIEW, Uri.parse(item?.link))
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(i)
                } else {
                    BannerWebViewActivity.startActivity(
                        this@BookDetailActivity,
                        item?.name ?: "",
                        item?.link ?: ""
                    )
                }
                // The name and id come from adBannerLiveData at the clicked position, not from
                // item. They fall back to an empty name and id 0 when that list is null.
                viewModel.logBannerClickEvent(
                    "banner_click",
                    "book-detail",
                    viewModel.adBannerLiveData.value?.get(position)?.name ?: "",
                    viewModel.adBannerLiveData.value?.get(position)?.id ?: 0
                )
                AnalyticsTracker.logEvent(
                    context,
                    "banner_click",
                    "name" to item?.name.toString(),
                    "type" to "book-detail"
                )
            }
        })

    companion object {
        private const val REQUEST_CODE = 593
    }

    private fun onRefreshObserved(event: Any?) {
        refreshScreen()
    }

    private fun onWritePostClicked(event: Any?) {
        // Does nothing until a booking is loaded. A missing shop id, shop name or book id is sent
        // as an empty string.
        viewModel.bookLiveData.value?.let { book ->
            PostCreateActivity.startActivityForWrite(
                this@BookDetailActivity,
                book.shop_id ?: "",
                book.shop_name ?: "",
                "book_detail",
                book.book_id ?: ""
            )
        }
    }

    private fun onCouponClicked(event: Any?) {
        // Opens only when the booking and its merchant_uid are both present.
        viewModel.bookLiveData.value?.let { book ->
            book.merchant_uid?.let { merchantUid ->
                CouponListActivity.startActivity(
                    this@BookDetailActivity, merchantUid, "book_detail"
                )
            }
        }
    }

    private fun onNavigationPopupClicked(event: Any?) {
        showNaviDialog()
        // The dialog always opens, but the event is logged only once shop properties are loaded.
        viewModel.shopPropertyLiveData.value?.let {
            AnalyticsTracker.logEvent(
                this@BookDetailActivity,
                "navigation_popup_view",
                *it.toVarargArray(),
                "source" to "book_detail"
            )
        }
    }

    private fun onShopPopupClicked(event: Any?) {
        // Same behaviour and event as the navigation popup, including the source value.
        showNaviDialog()
        viewModel.shopPropertyLiveData.value?.let {
            AnalyticsTracker.logEvent(
                this@BookDetailActivity,
                "navigation_popup_view",
                *it.toVarargArray(),
                "source" to "book_detail"
            )
        }
    }
}
