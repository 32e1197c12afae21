package com.melterio.quaberex.presentation.shopDetail.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.animation.AlphaAnimation
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras

import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.PhotoReview
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.presentation.photoReview.view.PhotoReviewActivity
import com.melterio.quaberex.presentation.photoReviewList.view.PhotoReviewListActivity
import com.melterio.quaberex.presentation.post.view.PostActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.setting.view.SettingActivity
import com.melterio.quaberex.presentation.shopDetail.viewModel.ShopDetailViewModel

import app.shop.ui.BannerAdapter
import app.shop.ui.BookDateAdapter
import app.shop.ui.ImmediateBookAdapter3
import app.shop.ui.InstructorAdapter
import app.shop.ui.ParkingLotAdapter
import app.shop.ui.ShopListAdapter

import app.binding.ActivityShopDetailBinding

import ui.snap.OnItemClickListener

import ui.adapter2.ReviewAdapter

import app.ui.list.OptionAdapter

import booking2.WebBookingDialog

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.ArrayList

class ShopDetailActivity : AppCompatActivity(), OnMapReadyCallback {
    val viewModel: ShopDetailViewModel by viewModel()
    lateinit var binding: ActivityShopDetailBinding
    private var shopId: String? = null

    private var naverMap: NaverMap? = null
    private var marker: Marker? = null
    private var immediateBookingFragment: WebBookingDialog? = null

    private var isLoaded = false
    private var lastScrollY = 0f

    private var shopType=IntentExtras.SHOP_TYPE_DEFAULT

    private var lastReviewText=""

    private val optionAdapter = OptionAdapter()

    private val reviewListener = object : ReviewAdapter.Listener {
    }

    // 화면 캡처 시 로그를 남기고 캡처 처리를 이어간다.
    private val screenCaptureCallback by lazy {
        Activity.ScreenCaptureCallback {
            AnalyticsTracker.logEvent(this, "page_capture", "page" to "shop_sg_detail")
            onScreenCaptured()
        }
    }

    private val onUserClick: (userId:String)->Unit = {
        MemberActivity.startActivity(this, it)
        overridePendingTransition(com.melterio.quaberex.R.anim.slide_up_200, com.melterio.quaberex.R.anim.slide_stay)
    }
    private val onWriteClick: ()->Unit = {
        viewModel.shopLiveData.value?.let { PostCreateActivity.startActivityForWrite(this, it.shop_id, it.shop_name) }
    }


    private val onWriteReviewClick: (id:Int)->Unit = {
        AnalyticsTracker.logEvent(this, "review_detail_view", "source" to "매장 상세")
        startActivityForResult<PostActivity>(
            IntentExtras.REQUEST_CODE_POST,
            IntentExtras.EDATA_POST_ID to it,
            IntentExtras.EDATA_SHOP_NAME to (viewModel.shopLiveData.value?.shop_name ?: "")
        )
    }

    private val onLikeClick: (postId:Int)->Unit = {
        viewModel.onLikeUnlikeButtonClicked(it)
    }

    private val onPhotoReviewList: (classification: String) -> Unit = { classification ->
        viewModel.shopLiveData.value?.shop_id?.let { shopId ->
            PhotoReviewListActivity.startActivity(this, shopId, classification, "shop_detail")
        }
    }

    private val onPhotoReviewClick: (photoReview: PhotoReview) -> Unit = { photoReview ->
        PhotoReviewActivity.startActivity(
            this,
            photoReview.post ?: 0,
            photoReview.image ?: "",
            "shop_detail"
        )
    }

    private val onSeeMorePhotoReview: (Unit) -> Unit = {
        viewModel.shopLiveData.value?.shop_id?.let { shopId ->
            PhotoReviewListActivity.startActivity(this, shopId, "", "shop_detail")
        }
    }

    /**
     * Opens the review's overflow menu. A signed-out user is sent to login first. The author gets
     * the own-review menu, flagged when sub_category is "RS". Anyone else gets the report menu,
     * with a null userid passed as "".
     */
    private val reviewAdapter = ReviewAdapter(reviewListener,  {
        val review = it
        if (AgmGlobal.getKakaoId(this).isNullOrEmpty()) {
            AppUtils.checkLoginAndStartLoginActivity(this)
        } else {
            if (review.userid == AgmGlobal.getKakaoId(this)) {
                showMoreMenu(review.idx,review.sub_category=="RS")
            } else {
                showReportMenu(review.idx, review.nickname, review.userid ?: "", review.content)
            }
        }
    }, onWriteReviewClick, onLikeClick, onUserClick, onWriteClick, false, false, onPhotoReviewList, onPhotoReviewClick, onSeeMorePhotoReview)

    private val similarShopAdapter = ShopListAdapter()

    private val shopInfoHolder = object : InstructorAdapter.Listener {
    }


    private val onImmediateBookClick: (Unit) -> Unit = {
        val shop = viewModel.shopLiveData.value
        if (shop != null) {
            viewModel.loadImmediateBook(shop)
        }
    }

    /**
     * Booking needs the user's name and phone number. If either must be updated, the user is sent
     * to settings and no dialog opens.
     */
    private val onBookRoomSelected: (String, String, String, String) -> Unit = onBookRoomSelected@{ shopId, roomId, roomName, date ->

        if (AgmGlobal.needUpdatePhoneNumberOrName(this)) {
            toast("예약을 위해 성함과 연락처를 입력 해주세요!")
            startActivity<SettingActivity>()
            return@onBookRoomSelected
        }
        immediateBookingFragment = WebBookingDialog().apply {

            // Passes the date currently selected in the view model, plus onImmediateBookClick so
            // the dialog can reload immediate bookings for the shown shop.
            init(shopId, roomId, roomName, date, onImmediateBookClick, this@ShopDetailActivity.viewModel.selectedBookDateLiveData.value)
            isCancelable=true
        }

        immediateBookingFragment?.show(supportFragmentManager, "immediate fragment")

    }

    /**
     * Created on first access, so shop_id is read only once. If the shop has not loaded yet, the
     * adapter keeps "" for good.
     */
    private val immediateBookingProvider = lazy {
        ImmediateBookAdapter3(this, viewModel.shopLiveData.value?.shop_id ?: "", onBookRoomSelected)
    }

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val instructorAdapter = InstructorAdapter(shopInfoHolder) {
        InstructorDetailActivity.startActivity(
            this,
            it,
            viewModel.shopLiveData.value?.shop_id.toString(),
            viewModel.shopLiveData.value?.shop_name.toString(),
            "shop_detail"
        )
    }

    private val imageGalleryAdapter = ParkingLotAdapter {
        viewModel.shopLiveData.value?.let { shop ->
            val urlList = ArrayList<String>()
            // Keeps only the non-empty parking images, in slot order. With images 1 and 3 set, the
            // list has two entries and indices 0 and 1.
            if (!shop.park_image1.isNullOrEmpty()) urlList.add(IntentExtras.CDN_URL + shop.park_image1)
            if (!shop.park_image2.isNullOrEmpty()) urlList.add(IntentExtras.CDN_URL + shop.park_image2)
            if (!shop.park_image3.isNullOrEmpty()) urlList.add(IntentExtras.CDN_URL + shop.park_image3)
            if (!shop.park_image4.isNullOrEmpty()) urlList.add(IntentExtras.CDN_URL + shop.park_image4)
            val media = urlList.map { url -> RemotePostMediaItem(Type.IMAGE, url, url) }
            // The clicked position from the adapter is the start index in this filtered list.
            MediaActivity.startActivity(this, media, it, true)
        }

    }

    private val bookDateAdapter = BookDateAdapter {
        viewModel.onBookDateSelected(it)
    }

    private val priceWebViewClient = object : WebViewClient() {
        // Runs each time a page finishes. It shows the price container with a 500 ms fade-in and
        // hides the skeleton placeholder.
        override fun onPageFinished(view: WebView?, url: String?) {
            binding.shopInfoLayout.priceWebViewContainer.visibility = View.VISIBLE
            val anim: android.view.animation.Animation = AlphaAnimation(0.0f, 1.0f)
            anim.duration = 500
            binding.shopInfoLayout.priceWebViewContainer.animation = anim
            binding.shopInfoLayout.webviewSekeletonLayout.webViewSkeleton.visibility = View.GONE
        }
    }

    private val vibrator by lazy {
        getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    private var bannerAdapter = BannerAdapter(arrayListOf(), object : OnItemClickListener<Banner> {
        override fun onItemClicked(banner: Banner?, position: Int) {
            // Google Forms links open in the external browser, and every other banner opens in the
            // in-app web view. A null banner falls through with empty name and link.
            if (banner != null && banner.link != null && banner.link!!.contains("forms.gle")) {
                val defaultBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(banner.link))
                defaultBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(defaultBrowser)
            } else {
                BannerWebViewActivity.startActivity(this@ShopDetailActivity, banner?.name ?: "", banner?.link ?: "")
            }
            // Both paths are logged. A missing id is sent as 0, and AnalyticsTracker gets the
            // string "null" for a missing name.
            viewModel.logBannerClickEvent("banner_click", "shop", banner?.name ?: "", banner?.id ?: 0)
            AnalyticsTracker.logEvent(
                this@ShopDetailActivity,
                "banner_click",
                "name" to banner?.name.toString(),
                "type" to "shop"
            )
        }
    })
}
