/*
 * Builds the detail screen for one shop, identified by the shop id passed in the launch intent.
 * onCreate inflates the binding, attaches a map fragment and reads the intent extras. It then
 * subscribes to the ViewModel's LiveData (wrapped as Rx streams by toObservable) and Subjects
 * before calling viewModel.init and refreshShopInfo, so every later emission lands on a view that
 * is already wired. User taps go the other way: throttled click streams call ViewModel methods or
 * start other activities, and ViewModel subjects answer with navigation, toasts or dialogs. Most
 * subscriptions are added to disposables, which onDestroy clears.
 */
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
import app.quaberex.util.plusAssign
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
import app.shop.ui.ImmediateBookRoomRowAdapter
import app.shop.ui.InstructorAdapter
import app.shop.ui.ParkingLotAdapter
import app.shop.ui.ShopListAdapter
import app.binding.ActivityShopDetailBinding
import io.reactivex.disposables.CompositeDisposable
import com.opensooq.pluto.listeners.OnItemClickListener
import ui.adapter2.ReviewAdapter
import app.quaberex.util.ReviewDiffCallback
import app.quaberex.util.InstructorDiffCallback
import com.melterio.quaberex.data.entity.Instructor
import app.ui.list.OptionAdapter
import booking2.WebBookingDialog
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.shop.ui.ImmediateBookRoomNameAdapter
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.BookDate
import com.melterio.quaberex.data.entity.Shop
import com.bumptech.glide.request.RequestOptions
import android.Manifest
import androidx.core.content.res.ResourcesCompat
import util.ActionType
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.gun0912.tedpermission.rx2.TedRxPermission
import com.kakao.ad.common.json.ViewContent
import com.kakao.ad.tracker.send
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.rx.rx
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.LocationTemplate
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.Ratio
import com.melterio.quaberex.presentation.shopEvent.view.ShopEventActivity
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io
import org.jetbrains.anko.browse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melterio.quaberex.presentation.book.view.BookActivity
import com.melterio.quaberex.presentation.reportPost.view.ReportPostActivity
import app.binding.DriveToBookPopupBinding
import app.binding.PostDeletePopupBinding
import app.binding.ShopDetailMoreBottomSheetBinding
import app.binding.ShopDetailMoreBottomSheetForOtherPostBinding
import app.dialog.DialogSingle
import app.quaberex.util.IntentExtras.BookMode.FLAG_VIEW_BOOK
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import android.widget.TextView
import app.quaberex.util.ClickThrottle as RxLiveData
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.overlay.OverlayImage
import app.marker.ShopMarkerView
import app.binding.PreBookingPopupBinding
import app.binding.ShareShopInfoByCaptureBinding
import app.binding.ShopDetailShareBottomSheet
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintSet
import com.melterio.quaberex.presentation.joinShare.view.JoinShareActivity
import com.melterio.quaberex.presentation.postList.view.PostListActivity
import app.binding.ShopDiscountCouponPopupBinding
import org.koin.android.ext.android.inject
import app.quaberex.util.PreferenceHelper
import android.text.style.AbsoluteSizeSpan
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.quaberex.util.CouponChoiceSingle
import app.quaberex.util.SpanRatio
import app.quaberex.util.toVisibleObservable
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.fnb.view.FNBActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import io.reactivex.rxkotlin.Observables
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import android.os.VibrationEffect
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.melterio.quaberex.presentation.sales.view.SalesActivity
import app.binding.ShopDetailTrafficPopupBinding
import app.marker.ChartMarkerView
import app.quaberex.util.ClickThrottle
import util.FileThumbnail
import androidx.activity.viewModels
import androidx.transition.AutoTransition
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.melterio.quaberex.presentation.shopEventList.view.ShopEventListActivity
import android.graphics.drawable.PictureDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.ClickThrottle.throttleClick
import app.quaberex.util.ClickThrottle.toObservable
import app.quaberex.util.AmpLogger
import app.quaberex.util.CustomTypefaceSpan
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.listeners.OnSlideChangeListener
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import qiu.niorgai.StatusBarCompat
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SimpleAssetResolver
import com.melterio.quaberex.presentation.phoneCerti.view.PhoneCertiActivity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import com.naver.maps.map.MapFragment
import com.melterio.quaberex.presentation.login.view.LoginActivity
import app.base2.BaseActivity
import androidx.transition.TransitionManager
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import androidx.activity.result.ActivityResultLauncher
import org.jetbrains.anko.internals.AnkoInternals

//상점 상세페이지




class ShopDetailActivity : AppCompatActivity(), OnMapReadyCallback {
    companion object {
        /**
         * Starts the screen from any Context, so FLAG_ACTIVITY_NEW_TASK is added; without it a
         * non-activity context such as an application context would throw on startActivity. bundle
         * is passed as the start options argument. Each extra set here is read back elsewhere: the
         * shop id in onCreate, source in analytics and the driving-range redirect, openBook in the
         * shop observer, and hasBlock and ad_type in analytics and refreshShopInfo.
         */
        fun startActivity(
            context: Context,
            shopId: String,
            source: String = "기타",
            bundle: Bundle? = null,
            openBook: Boolean = false,
            hasBlock: String? = "",
            ad_type: String? = "",
        ) {
            // createIntent turns the pairs into intent extras; a null hasBlock or ad_type is
            // stored as a null String extra, and the readers fall back to an empty string.
            context.startActivity(
                AnkoInternals.createIntent(context, ShopDetailActivity::class.java, arrayOf(
                    IntentExtras.EDATA_SHOP_ID to shopId,
                    IntentExtras.EDATA_SOURCE to source,
                    IntentExtras.EDATA_OPEN_BOOK to openBook,
                    IntentExtras.EDATA_HAS_BLOCK to hasBlock,
                    IntentExtras.EDATA_AD_TYPE to ad_type,
                )).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }, bundle
            )
        }

        /**
         * Launches through a caller-registered ActivityResultLauncher so the caller receives the
         * RESULT_OK this screen sets after a like or after opening a sales page. EDATA_OPEN_BOOK
         * is not put here, so getBooleanExtra falls back to false and the automatic booking step
         * never runs on this path.
         */
        fun startActivityForResult(
            activity: BaseActivity,
            launcher: ActivityResultLauncher<Intent>,
            shopId: String,
            source: String = "기타",
            hasBlock: String? = "",
            ad_type: String? = "",
        ) {
            launcher.launch(AnkoInternals.createIntent(activity, ShopDetailActivity::class.java, arrayOf(
                IntentExtras.EDATA_SHOP_ID to shopId,
                IntentExtras.EDATA_SOURCE to source,
                IntentExtras.EDATA_HAS_BLOCK to hasBlock,
                IntentExtras.EDATA_AD_TYPE to ad_type,
            )))
        }
    }

    /**
     * Koin supplies the ViewModel. It is public because the nested ImageSliderAdapter and the
     * helper functions that take an activity parameter reach it through that reference.
     */
    val viewModel: ShopDetailViewModel by viewModel()
    /**
     * Holds the activity's Rx subscriptions; onDestroy clears it so no subscriber touches views
     * after the activity is gone. bindClickListeners adds its subscriptions to the ViewModel
     * through plusAssign instead.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned in onCreate before any observer or listener is set up; every reference below
     * assumes that order. PageIndicatorListener reads it from outside the activity body, hence
     * public.
     */
    lateinit var binding: ActivityShopDetailBinding

    /**
     * Copied from EDATA_SHOP_ID in onCreate, so it can be empty but not null after that point.
     * Booking launches, the like button and the coupon purchase URL read it; the null-safe lets
     * skip their work only before onCreate has run.
     */
    private var shopId: String? = null

    /**
     * Stays null until onMapReady delivers the map. observeShopLocation is subscribed only from
     * onMapReady, so a marker is created only after this is set.
     */
    private var naverMap: NaverMap? = null

    /**
     * Keeps the most recent marker so onDestroy can detach it from the map. Each distinct shop
     * emission builds a new Marker and overwrites this reference.
     */
    private var marker: Marker? = null

    /**
     * Holds the booking dialog created for the last room selection; a new instance replaces it on
     * every selection.
     */
    private var immediateBookingFragment: WebBookingDialog? = null

    private var isLoaded = false

    private var lastScrollY = 0f

    /**
     * Refreshed from each shop emission; the owner container shows only for the default and user
     * shop types.
     */
    private var shopType=IntentExtras.SHOP_TYPE_DEFAULT

    private var lastReviewText=""

    /**
     * Receives the shop's option map. setUpViewsAndObservers lays it out in a five-column grid.
     */
    private val optionAdapter = OptionAdapter()

    /**
     * Diff callback handed to reviewAdapter so submitted review lists are compared item by item.
     */
    private val reviewListener = ReviewDiffCallback()

    // 화면 캡처 시 로그를 남기고 캡처 처리를 이어간다.

    private val screenCaptureCallback by lazy {
        // The callback object is created lazily once and reused, because
        // unregisterScreenCaptureCallback in onStop must receive the same instance that onStart
        // registered.
        Activity.ScreenCaptureCallback {
            AnalyticsTracker.logEvent(this, "page_capture", "page" to "shop_sg_detail")
            showShareDialog()
        }
    }

    /**
     * overridePendingTransition must follow startActivity directly so the slide-up animation
     * applies to this launch rather than to the default transition.
     */
    private val onUserClick: (userId:String)->Unit = {
        MemberActivity.startActivity(this, it)
        overridePendingTransition(com.melterio.quaberex.R.anim.slide_up_200, com.melterio.quaberex.R.anim.slide_stay)
    }

    /**
     * Does nothing while the shop is still loading, because the write screen needs both the shop
     * id and the shop name.
     */
    private val onWriteClick: ()->Unit = {
        viewModel.shopLiveData.value?.let { PostCreateActivity.startActivityForWrite(this, it.shop_id, it.shop_name) }
    }


    /**
     * Starts the post screen for result with REQUEST_CODE_POST; onActivityResult reloads the
     * review list when that screen returns RESULT_OK. The shop name falls back to an empty string
     * if the shop is not loaded yet.
     */
    private val onWriteReviewClick: (id:Int)->Unit = {
        AnalyticsTracker.logEvent(this, "review_detail_view", "source" to "매장 상세")
        startActivityForResult<PostActivity>(
            IntentExtras.REQUEST_CODE_POST,
            IntentExtras.EDATA_POST_ID to it,
            IntentExtras.EDATA_SHOP_NAME to (viewModel.shopLiveData.value?.shop_name ?: "")
        )
    }

    /**
     * Forwards a post id to the ViewModel, which owns the like or unlike request for reviews.
     */
    private val onLikeClick: (postId:Int)->Unit = {
        viewModel.onLikeUnlikeButtonClicked(it)
    }

    /**
     * Opens the photo review list filtered by the tapped classification, tagged with the
     * shop_detail source; nothing happens before a shop id exists.
     */
    private val onPhotoReviewList: (classification: String) -> Unit = { classification ->
        viewModel.shopLiveData.value?.shop_id?.let { shopId ->
            PhotoReviewListActivity.startActivity(this, shopId, classification, "shop_detail")
        }
    }

    /**
     * A missing post number becomes 0 and a missing image becomes an empty string, so the viewer
     * always receives non-null arguments.
     */
    private val onPhotoReviewClick: (photoReview: PhotoReview) -> Unit = { photoReview ->
        PhotoReviewActivity.startActivity(
            this,
            photoReview.post ?: 0,
            photoReview.image ?: "",
            "shop_detail"
        )
    }

    /**
     * Same list screen as onPhotoReviewList, but with an empty classification to show every photo
     * review.
     */
    private val onSeeMorePhotoReview: (Unit) -> Unit = {
        viewModel.shopLiveData.value?.shop_id?.let { shopId ->
            PhotoReviewListActivity.startActivity(this, shopId, "", "shop_detail")
        }
    }


    /**
     * The first lambda handles a review's more button. Guests are sent to login. Review authors
     * get the delete/edit menu, and everyone else gets the report/block menu.
     */
    private val reviewAdapter = ReviewAdapter(reviewListener,  {
        val review = it
        if (AgmGlobal.getKakaoId(this).isNullOrEmpty()) {
            AppUtils.checkLoginAndStartLoginActivity(this)
        } else {
            // Authorship is decided by comparing the review's userid with the stored login id. For
            // example, a review with userid equal to the current id and sub_category "RS" opens
            // showMoreMenu with canEdited true.
            if (review.userid == AgmGlobal.getKakaoId(this)) {
                showMoreMenu(review.idx,review.sub_category=="RS")
            } else {
                // A null author id becomes an empty string, which is then passed on as the id to
                // block.
                showReportMenu(review.idx, review.nickname, review.userid ?: "", review.content)
            }
        }
    }, onWriteReviewClick, onLikeClick, onUserClick, onWriteClick, false, false, onPhotoReviewList, onPhotoReviewClick, onSeeMorePhotoReview)

    /**
     * Receives similarShopListSubject results and is laid out as a horizontal list.
     */
    private val similarShopAdapter = ShopListAdapter()

    /**
     * Diff callback shared with instructorAdapter for comparing instructor items.
     */
    private val shopInfoHolder = InstructorDiffCallback<Instructor>()


    /**
     * Passed into WebBookingDialog; reloads the immediate-booking data for the current shop when
     * the dialog reports a booking action. Does nothing if the shop is not loaded.
     */
    private val onImmediateBookClick: (Unit) -> Unit = {
        val shop = viewModel.shopLiveData.value
        if (shop != null) {
            viewModel.loadImmediateBook(shop)
        }
    }


    /**
     * Called when a room slot is tapped. Booking requires a stored name and phone number, so an
     * incomplete profile shows a toast and sends the user to settings instead of opening the
     * dialog.
     */
    private val onBookRoomSelected: (String, String, String, String) -> Unit = onBookRoomSelected@{ shopId, roomId, roomName, date ->

        if (AgmGlobal.needUpdatePhoneNumberOrName(this)) {
            toast("예약을 위해 성함과 연락처를 입력 해주세요!")
            startActivity<SettingActivity>()
            return@onBookRoomSelected
        }
        // A new dialog is built for every selection. It carries the room, the date and the
        // currently selected booking date, and it can be dismissed by tapping outside.
        immediateBookingFragment = WebBookingDialog().apply {

            init(shopId, roomId, roomName, date, onImmediateBookClick, this@ShopDetailActivity.viewModel.selectedBookDateLiveData.value)
            isCancelable=true
        }

        // Shown through the support fragment manager under a fixed tag.
        immediateBookingFragment?.show(supportFragmentManager, "immediate fragment")

    }


    /**
     * Lazy on purpose: the shop id is read when the adapter is first built, not at activity
     * construction. The tracker property delegates to this same Lazy, so both names share one
     * adapter. Its first read is in the immediate-book list observer; if the shop has not arrived
     * by then, the adapter keeps an empty shop id.
     */
    private val immediateBookingProvider = lazy {
        ImmediateBookRoomRowAdapter(this, viewModel.shopLiveData.value?.shop_id ?: "", onBookRoomSelected)
    }

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Opens an instructor's detail page. toString on a null shop id or name produces the text
     * "null", so both arguments are always non-null strings.
     */
    private val instructorAdapter = InstructorAdapter(shopInfoHolder) {
        InstructorDetailActivity.startActivity(
            this,
            it,
            viewModel.shopLiveData.value?.shop_id.toString(),
            viewModel.shopLiveData.value?.shop_name.toString(),
            "shop_detail"
        )
    }

    /**
     * The gallery click rebuilds the full URL list from park_image1 to park_image4, skipping empty
     * ones and prefixing CDN_URL. The clicked position is used as the start index. Example: image1
     * and image3 set, image2 empty; the list is [image1, image3] and tapping the second tile opens
     * index 1, which is image3.
     */
    private val imageGalleryAdapter = ParkingLotAdapter {
        viewModel.shopLiveData.value?.let { shop ->
            val urlList = ArrayList<String>()
            if (!shop.park_image1.isNullOrEmpty()) urlList.add(IntentExtras.CDN_URL + shop.park_image1)
            if (!shop.park_image2.isNullOrEmpty()) urlList.add(IntentExtras.CDN_URL + shop.park_image2)
            if (!shop.park_image3.isNullOrEmpty()) urlList.add(IntentExtras.CDN_URL + shop.park_image3)
            if (!shop.park_image4.isNullOrEmpty()) urlList.add(IntentExtras.CDN_URL + shop.park_image4)
            // Each URL serves as both the display and source value of an image media item.
            val media = urlList.map { url -> RemotePostMediaItem(Type.IMAGE, url, url) }
            MediaActivity.startActivity(this, media, it, true)
        }

    }

    /**
     * Date chips forward the chosen date to the ViewModel; the highlighted chip comes back through
     * selectedBookDateLiveData.
     */
    private val bookDateAdapter = BookDateAdapter {
        viewModel.onBookDateSelected(it)
    }

    /**
     * Keeps the price WebView hidden behind a skeleton until a page finishes loading, then reveals
     * it. The shop observer reloads this WebView whenever a new shop arrives.
     */
    private val priceWebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // The container becomes visible and fades from transparent to opaque over 500 ms, and
            // then the skeleton placeholder is removed.
            binding.shopInfoLayout.priceWebViewContainer.visibility = View.VISIBLE
            val anim: android.view.animation.Animation = AlphaAnimation(0.0f, 1.0f)
            anim.duration = 500
            binding.shopInfoLayout.priceWebViewContainer.animation = anim
            binding.shopInfoLayout.webviewSekeletonLayout.webViewSkeleton.visibility = View.GONE
        }
    }

    /**
     * Resolved lazily the first time a chart selection vibrates.
     */
    private val vibrator by lazy {
        getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Bottom banner slider. A link that contains the form host checked here opens in an external
     * browser as a new task; every other banner, including a null one, opens the in-app banner
     * WebView with its name and link, each falling back to an empty string.
     */
    private var bannerAdapter = BannerAdapter(arrayListOf(), object : OnItemClickListener<Banner> {
        override fun onItemClicked(banner: Banner?, position: Int) {
            if (banner != null && banner.link != null && banner.link!!.contains("forms.gle")) {
                val defaultBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(banner.link))
                defaultBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(defaultBrowser)
            } else {
                BannerWebViewActivity.startActivity(this@ShopDetailActivity, banner?.name ?: "", banner?.link ?: "")
            }
            // Both the ViewModel's banner log and the analytics event run for every click,
            // whichever page was opened.
            viewModel.logBannerClickEvent("banner_click", "shop", banner?.name ?: "", banner?.id ?: 0)
            AnalyticsTracker.logEvent(
                this@ShopDetailActivity,
                "banner_click",
                "name" to banner?.name.toString(),
                "type" to "shop"
            )
        }
    })


    internal object StackTraceLogger : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    // Scroll offset as a fraction that reaches 1 at 450 pixels

    internal object ScrollFractionCalculator : (Int) -> Float {

        /**
         * Maps a scroll offset to the 0..1 toolbar opacity. Example: 225 px gives 0.5, and 900 px
         * would give 2.0 but is capped at 1.0. Values below zero are not clamped.
         */
        override fun invoke(p1: Int): Float {
            val max = 450.0f
            val floatValue = (p1.toFloat() / max)
            return (if (floatValue >= 1.0f) 1.0f else floatValue)
        }
    }

    /**
     * Pager adapter for the top photo slider. Each page is inflated in instantiateItem and removed
     * in destroyItem. The page view itself is the key object ViewPager tracks, which is why
     * isViewFromObject compares by identity.
     */
    class ImageSliderAdapter(
        private val images: MutableList<String>,
        private val activity: ShopDetailActivity
    ) : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return images.size
        }

        /**
         * Inflates a fresh page with attachToRoot false, loads the image center-cropped with Glide
         * and adds the view to the container itself, as PagerAdapter requires.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.layout_slider_item_on_detail, container, false)
            Glide.with(view.context)
                .load(images[position])
                .apply(RequestOptions().centerCrop())
                .into(view.findViewById<ImageView>(R.id.bannerImageView))
            // The page position is captured here, so a tap opens the viewer at this image.
            view.setOnClickListener { clickedView ->
                onSliderItemClick(activity, images, position, clickedView)
            }
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Opens the media viewer with every slider image and the tapped index, then logs a
         * photo-click event only if the shop has loaded.
         */
        private fun onSliderItemClick(
            context: ShopDetailActivity,
            images: List<String>,
            currentPosition: Int,
            view: View
        ) {
            MediaActivity.startActivity(
                context,
                images.map { image ->
                    RemotePostMediaItem(Type.IMAGE, image, image)
                },
                currentPosition
            )
            context.viewModel.shopLiveData.value?.run {
                AnalyticsTracker.logEvent(
                    context,
                    "shop_click_photo",
                    *AnalyticsTracker.makeShopProperty(this)
                )
            }
        }
    }

    /**
     * Moves the page indicator to follow the slider. The shop observer sets the indicator count
     * just before attaching this listener.
     */
    class PageIndicatorListener(private val activity: ShopDetailActivity) : ViewPager.OnPageChangeListener {

        override fun onPageSelected(position: Int) {
            activity.binding.pageIndicatorView.setSelection(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    internal object RoomNameAdapterFactory : () -> ImmediateBookRoomNameAdapter {

        override operator fun invoke(): ImmediateBookRoomNameAdapter {
            return ImmediateBookRoomNameAdapter()
        }
    }

    internal object BookDateListCopier : (MutableList<BookDate>) -> MutableList<BookDate> {

        override operator fun invoke(items: MutableList<BookDate>): MutableList<BookDate> {
            return items.toMutableList()
        }
    }

    /**
     * Copies the shop's image list into a new MutableList, because ImageSliderAdapter takes a
     * mutable list. Later changes to the copy do not affect shopImages.
     */
    internal object ShopImagesCopier : (Shop) -> MutableList<String> {

        override operator fun invoke(shop: Shop): MutableList<String> {
            val mutableList = shop.shopImages.toMutableList()
            return mutableList
        }
    }

    /**
     * The x value of the bar that should stay highlighted. The day stream writes it, selections
     * overwrite it, and onNothingSelected restores it.
     */
    private var averageScore = 0f

    /**
     * Requests CALL_PHONE through TedRxPermission and then lets the ViewModel start the call flow.
     * That flow returns through callSubject to callShop. Errors are only printed.
     */
    private fun requestCallPermissionAndCall() {
        disposables += TedRxPermission.with(this)
                .setPermissions(Manifest.permission.CALL_PHONE)
                .request()
                .subscribe({
                    viewModel.onCallButtonClicked()
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Opens the event page for the loaded event, converting its idx to Int. Nothing happens
     * without an event.
     */
    private fun openShopEvent(activity: ShopDetailActivity, it: Any) {
        val shopEventIdx = activity.viewModel.shopEventLiveData.value?.idx
        shopEventIdx?.let { ShopEventActivity.startActivity(activity, it.toInt()) }
    }

    /**
     * Asks for the immediate-book tab only if its container is not already visible, so tapping the
     * active tab emits nothing again.
     */
    private fun onImmediateBookTab(activity: ShopDetailActivity, it: Any) {
        activity.apply {
            if (binding.shopImmediateBookLayout.shopDetailImmediateBookContainer.visibility != View.VISIBLE) viewModel.shopDetailImmadiateBookClicked()
        }
    }

    private fun ignoreValue(p: Any) { }

    /**
     * Same guard as the immediate-book tab: the info tab is requested only while its container is
     * hidden.
     */
    private fun onInfoTab(activity: ShopDetailActivity, it: Any) {
        activity.apply {
            if (binding.shopInfoLayout.shopDetailInfoContainer.visibility != View.VISIBLE) viewModel.shopDetailInfoClicked()
        }
    }

    /**
     * The parameter is the ad type from the launch intent. The ViewModel loads the shop with this
     * id and the stored login id.
     */
    private fun refreshShopInfo(param: String) {
        shopId?.let {
            viewModel.updateShopInfo(it, AgmGlobal.getKakaoId(this), param)
        }
    }

    /**
     * 카카오로 샵 정보 공유
     */

    private fun shareShopToKakao(url : String) {
        // Builds a location share for the loaded shop: address, name, the first image (an empty
        // string when there is none) and a link. The URL serves as both the web and mobile web
        // link, and the shop id goes into both execution-parameter maps.
        val shop = viewModel.shopLiveData.value
        shop?.let {
            val addr = shop.fullAddr
            val shopName = shop.shop_name
            val imgURL = shop.shopImages.getOrNull(0) ?: ""
            val link = Link(url, url, mapOf(Pair("shopId", shop.shop_id)), mapOf(Pair("shopId", shop.shop_id)))
            val defTemplate = Content(shopName, imgURL, link)
            val template = LocationTemplate(addr, defTemplate, shopName)
            // The link request runs on the IO scheduler and returns on the main thread. Success
            // starts the intent that the SDK returns; failure prints the error and shows a retry
            // toast.
            disposables += LinkClient.rx.
                    defaultTemplate(this@ShopDetailActivity, template).subscribeOn(io()).observeOn(mainThread()).subscribe({
                startActivity(it.intent)
            },{
                it.printStackTrace()
                toast("공유에 실패했습니다. 잠시 후 다시 시도해 주세요.")
            })
        }
    }

    /**
     * Same guard as the other tabs: the review tab is requested only while its container is
     * hidden.
     */
    private fun onReviewTab(activity: ShopDetailActivity, it: Any) {
        activity.apply {
            if (binding.shopReviewLayout.shopDetailReviewContainer.visibility != View.VISIBLE) viewModel.shopDetailReviewClicked()
        }
    }

    /**
     * Handles the coupon area. A shop without its own coupon_link sends a logged-in user to the
     * in-app coupon purchase page and sends a guest to login. A shop with a link opens that link
     * in the browser.
     */
    private fun onCouponClicked(activity: ShopDetailActivity, it: Any) {
        val shopCoupon = activity.viewModel.shopLiveData.value?.coupon_link
        if (shopCoupon.isNullOrEmpty()) {
            // Before the purchase page opens, a purchase-click action event is sent through the ad
            // tracker with the shop id as content id.
            if (!AgmGlobal.getKakaoId(activity).isNullOrEmpty()) {
                // 쿠폰 이용권 클릭(액션로그 분석)
                ViewContent().apply {
                    tag = ActionType.TAG_PURCHASE_CLICK
                    content_id = "${activity.shopId}"
                }.send()
                activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("EDATA_WEB_URL",
                            AgmGlobal.serverUrl+"/coupon/pay/?userid="+AgmGlobal.getKakaoId(activity)+"&shopid="+activity.shopId)
                    putExtra("EDATA_TITLE", "할인 이용권 구매")
                    putExtra("URL_TYPE","internal")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } else {
                AppUtils.checkLoginAndStartLoginActivity(activity)
            }
        } else {
            activity.browse(shopCoupon)
        }
        // The analytics event is logged whichever branch ran, as long as the shop is loaded. photo
        // is true only when shop_image1 exists and does not contain "default", and review is false
        // only when reviewcnt is exactly 0.
        activity.viewModel.shopLiveData.value?.let {
            AnalyticsTracker.logEvent(activity, "shop_click_coupon",
                    "id" to "${it.shop_id}",
                    "title" to "${it.shop_name}",
                    "shop type" to it.shop_type,
                    "photo" to (it.shop_image1?.contains("default") == false),
                    "timetable" to (it.shop_type != "D"),
                    "review" to if(it.reviewcnt == 0) false else true
            )
        }
    }

    /**
     * Turns the booking-success ratio map into bars. Each key must parse as a Float x position; a
     * non-numeric key throws NumberFormatException.
     */
    private fun drawRatioChart(result: LinkedHashMap<String, Ratio>) {
        // 차트 설정
        val entries1 = result.map {
            // The ratio fraction becomes a percent rounded to one decimal by formatting and
            // parsing back. Example: 0.8567 becomes "85.7" and then 85.7f. A null ratio becomes 0.
            // Locale.US keeps the decimal point a dot, so toFloat can parse it.
            BarEntry(it.key.toFloat(), String.format(Locale.US, "%.1f", (it.value.ratio ?: 0.0) * 100).toFloat())
        }.toMutableList()
        val chartDataSet = BarDataSet(entries1,"")
        // An empty map gives 100f, which is not below 70, so no bar receives the warning color.
        val minRatio = entries1.map { it.y }.minOrNull() ?: 100f
        val colors : MutableList<Int> = mutableListOf()
        // 가장 낮은 비율이 70 미만이면 해당 막대만 다른 색으로 표시
        entries1.forEach {
            // Every bar equal to the minimum gets the alternate color when that minimum is under
            // 70. Example: bars 85.7, 62.0 and 62.0 give two alternate-colored bars. If the lowest
            // bar is 70.0, every bar keeps the normal color.
            if (minRatio < 70 && it.y == minRatio) {
                val color = ResourcesCompat.getColor(resources, R.color.colorffcad7, null)
                colors.add(color)
            } else {
                val color = ResourcesCompat.getColor(resources, R.color.colord0def4, null)
                colors.add(color)
            }
        }
        chartDataSet.setColors(colors)
        chartDataSet.setHighLightColor(ResourcesCompat.getColor(resources, R.color.color415fce, null))
        chartDataSet.setHighLightAlpha(255)
        val chartData = BarData(chartDataSet)
        // Width is in x-axis units, so with integer keys each bar takes 30% of the gap between
        // neighbours.
        chartData.setBarWidth(0.3f)
        chartData.setDrawValues(false)
        binding.shopInfoLayout.shopDetailChartLayout.barChart.apply {
            data = chartData
            // The day stream supplies the x value to highlight on arrival. It is stored in
            // averageScore so onNothingSelected can restore it, and the Highlight uses dataset 0
            // and data index 0, the only dataset here.
            disposables += viewModel.daySingle.subscribeOn(io()).observeOn(mainThread()).subscribe({
                averageScore = it
                val h = Highlight(it, 0,0)
                h.dataIndex = 0
                binding.shopInfoLayout.shopDetailChartLayout.barChart.highlightValue(h,false)
            }, {
                it.printStackTrace()
            })
        }
    }

    /**
     * Confirms deletion in a dialog that cannot be dismissed by back or by tapping outside. The
     * value passed in is the review idx from showMoreMenu; the ViewModel deletes it only after the
     * positive button.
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
        // the filter, and the subscription is handed to disposables.
        disposables += dialog.filter { it }
            .subscribe(
                { viewModel.onDeleteButtonClicked(position) },
                { it.printStackTrace() })

    }

    /**
     * Offers booking or calling after the ViewModel routes here. The button text depends on
     * has_coupon, and a shop that has not loaded counts as having none.
     */
    private fun showBookOptions() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val binding = DriveToBookPopupBinding.inflate(layoutInflater)
        val hasCoupon = viewModel.shopLiveData.value?.let {
            it.has_coupon
        } ?: false
        val bookButtonName = if (hasCoupon) "할인 받고 예약하기" else "간편하게 예약하기"
        binding.driveToBookButton.text = bookButtonName
        binding.driveToBookButton.setOnClickListener {
            // For an immediately bookable shop the page scrolls to the booking section and closes
            // the sheet. For any other shop BookActivity opens and the sheet stays open. Both
            // paths log shop_call with the button text as the action.
            if (viewModel.shopLiveData.value?.immediate_bookable == true) {
                // Scrolls the screen itself, not the popup, down to the booking section
                this@ShopDetailActivity.binding.scrollView.smoothScrollTo(0,
                    this@ShopDetailActivity.binding.shopDetailBottomInfoContainer.y.toInt())
                bottomSheetDialog.dismiss()
            }
            else
                shopId?.let { BookActivity.startActivity(this, viewType = FLAG_VIEW_BOOK, shopId = it) }
            viewModel.shopLiveData.value?.let {
                AnalyticsTracker.logEvent(this,
                    "shop_call",
                    *AnalyticsTracker.makeShopProperty(it,
                        "source " to "shop_detail",
                        "action" to bookButtonName))
            }
        }
        // The call option takes the permission route and logs shop_call with its own action label.
        // The sheet is not dismissed here.
        binding.callButton.setOnClickListener {
            requestCallPermissionAndCall()
            viewModel.shopLiveData.value?.let {
                AnalyticsTracker.logEvent(this,
                    "shop_call",
                    *AnalyticsTracker.makeShopProperty(it,
                        "source " to "shop_detail",
                        "action" to "그래도 전화하기"))
            }
        }

        // Clearing the window background lets the sheet layout's own shape show instead of the
        // default white box.
        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }

    /**
     * Menu for someone else's review. Reporting requires login, while blocking is sent to the
     * ViewModel directly with a toast. Both buttons close the sheet afterwards.
     */
    private fun showReportMenu(postId: Int,
                               authorName: String,
                               authorId: String,
                               content: String) {
        val dialog: BottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetBinding =
            ShopDetailMoreBottomSheetForOtherPostBinding.inflate(layoutInflater)

        bottomSheetBinding.reportButton.setOnClickListener {
            if (AgmGlobal.getKakaoId(this).isNullOrEmpty())
                AppUtils.checkLoginAndStartLoginActivity(this)
            else
                ReportPostActivity.startActivity(this,
                    postId,
                    userName = authorName,
                    content = content)
            dialog.dismiss()
        }
        bottomSheetBinding.blockUserButton.setOnClickListener {
            toast(resources.getString(R.string.block_user_post))
            viewModel.onBlockUserClicked(authorId)
            dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(bottomSheetBinding.root)
        dialog.show()
    }

    /**
     * Menu for the user's own review. Delete always opens the confirmation. The edit button is
     * hidden when canEdited is true (a review with sub_category "RS") and shown otherwise.
     */
    private fun showMoreMenu(postId: Int,
                             canEdited: Boolean) {
        val dialog: BottomSheetDialog = BottomSheetDialog(this)

        val bottomSheetBinding =
            ShopDetailMoreBottomSheetBinding.inflate(layoutInflater)

        // The sheet closes right away; the confirmation dialog is separate and outlives it.
        bottomSheetBinding.moreButton.setOnClickListener {
            showDeleteConfirm(postId)
            dialog.dismiss()
        }

        // When shown, edit opens the post editor with the shop name and the post id as a string.
        // It does nothing without a shop name, but the sheet still closes.
        if (canEdited) {
            bottomSheetBinding.editButton.visibility = View.GONE

        } else {
            bottomSheetBinding.editButton.visibility = View.VISIBLE
            bottomSheetBinding.editButton.setOnClickListener {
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

    /**
     * One room-name adapter is reused across immediate-book emissions; each emission submits new
     * values to it.
     */
    private val helper by lazy {
        ImmediateBookRoomNameAdapter()
    }

    // A captured screen offers the share-by-capture popup

    private fun showPreBookingSheet() {
        // Pre-booking offer, shown when preBookableSubject emits true. Exit only logs the "later"
        // action. Book opens BookActivity in pre-booking mode.
        val dialog = BottomSheetDialog(this)
        val preBookingBinding = PreBookingPopupBinding.inflate(layoutInflater)

        preBookingBinding.run {
            preBookingTitleTextView.typeface = AppUtils.getPretendardMedium(this@ShopDetailActivity)

            exitButton.setOnClickListener {
                onPreBookingExitClicked(
                    dialog = dialog,
                    activity = this@ShopDetailActivity,
                    view = it,
                )
            }

            bookButton.setOnClickListener {
                onPreBookingBookClicked(
                    activity = this@ShopDetailActivity,
                    dialog = dialog,
                    view = it,
                )
            }
        }

        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(preBookingBinding.root)
        dialog.show()
    }

    /**
     * Share sheet with four actions: close, share to Kakao, copy the shop address, and open the
     * join-share screen. Each action dismisses the sheet itself.
     */
    private fun showShareOptionsSheet() {
        val dialog = BottomSheetDialog(this)
        val shareBottomSheetBinding = ShopDetailShareBottomSheet.inflate(layoutInflater)

        //-----------------------<뷰 클릭 정의>--------------------------//
        shareBottomSheetBinding.run {
            exitButtonOnShare.setOnClickListener {
                dismissSheetOnClick(dialog = dialog, view = it)
            }
            kakaoShareContainer.setOnClickListener {
                onKakaoLinkContainerClicked(
                    activity = this@ShopDetailActivity,
                    dialog = dialog,
                    view = it,
                )
            }
            copyLinkContainer.setOnClickListener {
                copyShopAddress(this@ShopDetailActivity, dialog = dialog, event = it)
            }
            shareShopToJoinContainer.setOnClickListener {
                openJoinShare(this@ShopDetailActivity, dialog = dialog, event = it)
            }
        }
        //-----------------------<뷰 클릭 정의>--------------------------//

        dialog.run {
            window?.setBackgroundDrawableResource(R.color.transparent)
            setContentView(shareBottomSheetBinding.root)
            show()
        }
    }

    /**
     * A shop that is immediately bookable every day already shows its booking section above, so
     * the bottom button shows a toast pointing there. A null shop or a null or false every-day
     * flag falls through to the ViewModel's booking flow.
     */
    private fun onBookButtonClicked() {
        val shop = viewModel.shopLiveData.value
        if (shop != null && shop.immediate_bookable && viewModel.immadiateBookEveryDayLiveData.value == true) {
            toast("상단 즉시확정 예약을 이용해주세요!")
        } else {
            viewModel.onBookButtonClicked()
        }
    }

    private fun onMapCopyClicked() {
        viewModel.onMapCopyButtonClicked()
    }

    /**
     * Only dismisses the sheet; the view argument exists to match the click-listener signature.
     */
    private fun dismissSheetOnClick(
        dialog: BottomSheetDialog,
        view: View,
    ) {
        dialog.dismiss()
    }

    /**
     * The ViewModel produces the share URL through kakaoShareSubject, which checks for KakaoTalk
     * and then calls shareShopToKakao.
     */
    private fun onKakaoLinkContainerClicked(
        activity: ShopDetailActivity,
        dialog: BottomSheetDialog,
        view: View,
    ) {
        viewModel.onKakaoLinkClicked()
        dialog.dismiss()
    }

    private fun dismissShareDialog(
        dialog: AlertDialog,
        view: View,
    ) {
        dialog.dismiss()
    }

    /**
     * Share from the screen-capture dialog. It logs a capture-type share click and then uses the
     * same Kakao share route as the share sheet.
     */
    private fun onKakaoShareButtonClicked(
        activity: ShopDetailActivity,
        dialog: AlertDialog,
        view: View,
    ) {
        AnalyticsTracker.logEvent(
            context = activity,
            eventName = "share_shop_popup_click",
            Pair(
                "type",
                "capture",
            ),
        )
        viewModel.onKakaoLinkClicked()
        dialog.dismiss()
    }

    /**
     * Dialog offered after a screen capture. Back presses and outside taps do not close it, so it
     * ends only through its share or exit buttons.
     */
    private fun showShareDialog() {
        val binding = ShareShopInfoByCaptureBinding.inflate(layoutInflater)
        val dialog =
            AlertDialog.Builder(this)
                .setView(binding.root).create()
        dialog.setCancelable(false)

        binding.shareButton.setOnClickListener { onKakaoShareButtonClicked(this, dialog, it) }
        binding.exitButton.setOnClickListener { dismissShareDialog(dialog, it) }

        // The window background and size are set after show() because the dialog window applies
        // its own layout while showing. Size is 328 × 312 dp converted to pixels.
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            AppUtils.convertDpToPixel(328f, this),
            AppUtils.convertDpToPixel(312f, this),
        )
    }

    /**
     * Places the shop marker once the map exists. distinctUntilChanged skips an equal shop
     * re-emitted by the LiveData, so the same location is not marked again.
     */
    private fun observeShopLocation() {
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(
                    { shop: Shop ->
                        val position =
                            LatLng(
                                shop.shop_latitude,
                                shop.shop_longitude,
                            )
                        // The marker icon is rendered from a ShopMarkerView, and setting map
                        // attaches the marker to the map.
                        marker = Marker().apply {
                            this.position = position
                            this.icon = OverlayImage.fromView(
                                ShopMarkerView(this@ShopDetailActivity)
                            )
                            map = naverMap
                        }
                        // Centers on the shop at zoom 14 without animation.
                        naverMap?.moveCamera(CameraUpdate.scrollAndZoomTo(position, 14.0))
                    },
                    { t: Throwable ->
                        t.printStackTrace()
                    },
                ),
        )
    }

    /**
     * Builds one label chip for the ratio chart. Padding is 6 dp on the left, top and bottom and
     * 12 dp on the right, with margins of 8 dp on the top and end, all converted to pixels.
     */
    private fun createTagView(tagName: String): TextView {
        return TextView(this).apply {
            textSize = 14f
            setPadding(
                AppUtils.dpToPx(context, 6f).toInt(),
                AppUtils.dpToPx(context, 6f).toInt(),
                AppUtils.dpToPx(context, 12f).toInt(),
                AppUtils.dpToPx(context, 6f).toInt(),
            )
            typeface = AppUtils.getPretendardBold(this@ShopDetailActivity)
            setTextColor(resources.getColor(R.color.color415fce, null))
            setBackgroundResource(R.drawable.background_chart_tag)
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    setMargins(
                        AppUtils.dpToPx(context, 0f).toInt(),
                        AppUtils.dpToPx(context, 8f).toInt(),
                        AppUtils.dpToPx(context, 8f).toInt(),
                        AppUtils.dpToPx(context, 0f).toInt(),
                    )
                }
            text = tagName
        }
    }

    //-----------------------<뷰 클릭 정의>--------------------------//

    private fun onPreBookingExitClicked(
        dialog: BottomSheetDialog,
        activity: ShopDetailActivity,
        view: View,
    ) {
        // Closes the pre-booking sheet and logs the "later" choice. Each property is stringified,
        // so a missing shop yields "null" values. Here timetable carries the certification field.
        dialog.dismiss()
        AnalyticsTracker.logEvent(
            context = activity,
            eventName = "booking_prebooking",
            "action" to "나중에 하기",
            "id" to viewModel.shopLiveData.value?.idx.toString(),
            "title" to viewModel.shopLiveData.value?.shop_name.toString(),
            "shop type" to viewModel.shopLiveData.value?.shop_type.toString(),
            "coupon" to viewModel.shopLiveData.value?.has_coupon.toString(),
            "photo" to (viewModel.shopLiveData.value?.shop_image1?.contains("default") == false).toString(),
            "timetable" to viewModel.shopLiveData.value?.certification.toString(),
            "review" to ((viewModel.shopLiveData.value?.reviewcnt ?: 0) > 0).toString(),
            "immediate book" to viewModel.shopLiveData.value?.immediate_bookable.toString(),
        )
    }

    /**
     * Opens BookActivity in pre-booking mode when a shop id exists. onBookOpened is called even if
     * none exists, and then the sheet closes and the choice is logged.
     */
    private fun onPreBookingBookClicked(
        activity: ShopDetailActivity,
        dialog: BottomSheetDialog,
        view: View,
    ) {
        viewModel.shopLiveData.value?.shop_id?.let {
            BookActivity.startActivity(
                activity,
                IntentExtras.BookMode.FLAG_VIEW_BOOK,
                it,
                isPreBooking = true,
            )
        }
        viewModel.onBookOpened()
        dialog.dismiss()
        AnalyticsTracker.logEvent(
            context = activity,
            eventName = "booking_prebooking",
            "action" to "지금 사전예약",
            "id" to viewModel.shopLiveData.value?.idx.toString(),
            "title" to viewModel.shopLiveData.value?.shop_name.toString(),
            "shop type" to viewModel.shopLiveData.value?.shop_type.toString(),
            "coupon" to viewModel.shopLiveData.value?.has_coupon.toString(),
            "photo" to (viewModel.shopLiveData.value?.shop_image1?.contains("default") == false).toString(),
            "timetable" to viewModel.shopLiveData.value?.certification.toString(),
            "review" to ((viewModel.shopLiveData.value?.reviewcnt ?: 0) > 0).toString(),
            "immediate book" to viewModel.shopLiveData.value?.immediate_bookable.toString(),
        )
    }

    /**
     * The call button does not dial directly. The ViewModel first checks business hours, and what
     * happens next arrives through its subjects.
     */
    private fun onBusinessHourChecked(
        activity: ShopDetailActivity,
        event: Any?,
    ) {
        activity.viewModel.checkBusinessHourByCall()
    }

    /**
     * Tapping the short address asks the ViewModel for the map; showMapSubject then opens
     * MapDetailActivity. The click is logged with type short_address.
     */
    private fun onShortAddressMapClicked(
        activity: ShopDetailActivity,
        event: Any?,
    ) {
        viewModel.onMapButtonClicked()
        AnalyticsTracker.logEvent(
            this@ShopDetailActivity,
            "shop_click_detail",
            *AnalyticsTracker.makeShopProperty(
                viewModel.shopLiveData.value,
                Pair("type", "short_address"),
            ),
        )
    }

    /**
     * Same map route as the short address, logged with type map_top.
     */
    private fun onMapTopClicked(activity: ShopDetailActivity, event: Any?) {
        viewModel.onMapButtonClicked()
        AnalyticsTracker.logEvent(
            activity,
            eventName = "shop_click_detail",
            *AnalyticsTracker.makeShopProperty(
                viewModel.shopLiveData.value,
                Pair("type", "map_top")
            )
        )
    }
    //-----------------------<뷰 클릭 정의>--------------------------//

    private val tracker by immediateBookingProvider

    /**
     * Animates the viewer-count banner back to its hidden layout. A ConstraintSet loaded from the
     * hidden layout resource is applied to the whole container.
     */
    private fun animateViewCountLayout() {
        val cs = ConstraintSet()
        cs.load(this, R.layout.layout_shop_view_count_hidden)
        val transition = AutoTransition()
        transition.setDuration(600L)
        // The delayed transition must begin before applyTo, so the constraint changes animate over
        // 600 ms instead of jumping.
        TransitionManager.beginDelayedTransition(binding.shopViewCountLayout.root, transition)
        cs.applyTo(binding.container)
    }

    /** Shows the viewer count of the loaded shop; position names the place the layout asks for. */
    private fun showViewCount(position: String) {
        // Shows the viewer banner only when a count is available; a null viewer value or count
        // does nothing.
        viewModel.shopViewerLiveData.value?.count?.let { showViewerCount(it) }
    }

    private fun showBottomViewCount(activity: ShopDetailActivity, event: Any?) {
        activity.showViewCount("bottom")
    }

    private fun showTopViewCount(activity: ShopDetailActivity, event: Any?) {
        activity.showViewCount("top")
    }

    /**
     * Assigns a one-second fade-out to the point notice and then makes it INVISIBLE, which keeps
     * its layout space.
     */
    private fun fadePointNotice(activity: ShopDetailActivity, event: Any?) {
        activity.binding.pointNotiContainer.animation = AlphaAnimation(1f, 0f).apply {
            duration = 1000
        }
        activity.binding.pointNotiContainer.visibility = View.INVISIBLE
    }

    /**
     * Opens the full post list for the loaded shop; nothing happens before the shop arrives.
     */
    private fun openPostList(activity: ShopDetailActivity, event: Any?) {
        activity.viewModel.shopLiveData.value?.let {
            PostListActivity.startActivity(activity, it.shop_id, it.shop_name)
        }
    }

    /**
     * The ViewModel copies the shop URL; the sheet closes and the copy is logged.
     */
    private fun copyShopAddress(activity: ShopDetailActivity, dialog: BottomSheetDialog, event: Any?) {
        activity.viewModel.onUrlCopyButtonClicked()
        dialog.dismiss()

        AnalyticsTracker.logEvent(activity, "shop_click_detail",
                *AnalyticsTracker.makeShopProperty(activity.viewModel.shopLiveData.value, "type" to "copy address"))
    }

    /**
     * Opens the join-share screen with an empty shop id if the shop is not loaded, then closes the
     * sheet.
     */
    private fun openJoinShare(activity: ShopDetailActivity, dialog: BottomSheetDialog, event: Any?) {
        val shopId = activity.viewModel.shopLiveData.value?.shop_id ?: ""
        JoinShareActivity.startActivity(activity, shopId)
        dialog.dismiss()
    }

    private fun showDiscountCoupon(id: String) {
        val dialog = BottomSheetDialog(this)
        val viewBinding = ShopDiscountCouponPopupBinding.inflate(layoutInflater)

        viewBinding.shopDiscountCouponWebView.let {
            it.webViewClient = WebViewClient()
            it.webChromeClient = WebChromeClient()
            it.settings.let { webSettings ->
                webSettings.useWideViewPort = true
                webSettings.javaScriptEnabled = true
                webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
                webSettings.setSupportZoom(false)
                webSettings.loadsImagesAutomatically = true
                webSettings.domStorageEnabled = true
            }
            val address = "${AgmGlobal.serverUrl}/discount-coupon/${id}/?user_id=${AgmGlobal.getKakaoId(this)}"
            val quaberexKey = PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
            it.loadUrl(address, AppUtils.makeHeaderMap(this, quaberexKey))
        }

        viewBinding.shopDiscountCouponExitButton.setOnClickListener { view -> dialog.dismiss() }

        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(viewBinding.root)
        dialog.show()
    }

    /**
     * Wires every ViewModel output to the views. Most streams subscribe on IO and observe on the
     * main thread, so view updates always run on the UI thread. Many error handlers are empty, so
     * a failing stream ends silently.
     */
    private fun observeViewModel() {
        // A driving-range shop is redirected: its detail activity opens with the same source
        // extra, or "shop" when none was given, and this screen finishes.
        disposables.add(
            viewModel.openDrivingRangeSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    DrivingRangeDetailActivity.startActivity(this@ShopDetailActivity,
                        it,
                        intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: "shop")
                    finish()
                }, {

                })
        )

        // Shows the discount coupon strip when a coupon with a description exists. If
        // description_bold is set, that substring is rendered bold inside the description.
        // Otherwise the plain description is shown.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopDiscountCouponLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ coupon ->
                    if (coupon != null && !coupon.description.isNullOrEmpty()) {
                        if (!coupon.description_bold.isNullOrEmpty()) {
                            binding.shopDiscountCouponTitleTextView.text =
                                AppUtils.setSpanText(
                                    coupon.description.toString(),
                                    coupon.description_bold.toString(),
                                    bold = AppUtils.getPretendardBoldSpan(this)
                                )
                        } else {
                            binding.shopDiscountCouponTitleTextView.text = coupon.description
                        }
                        binding.shopDiscountCouponContainer.visibility = View.VISIBLE
                    } else {
                        binding.shopDiscountCouponContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        // Any reward-type emission reveals the report-reward row with a fixed prompt whose final
        // phrase is colored.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopInfoReportRewardTypeLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ rewardType ->
                    binding.shopInfoLayout.reportCouponRewardContainer.visibility = View.VISIBLE
                    binding.shopInfoLayout.shopInfoReportTextView.text =
                        AppUtils.setSpanText(
                            "사진 및 가격 제보하고 할인 쿠폰 받기",
                            "할인 쿠폰 받기",
                            AppUtils.getColorSpan(this, R.color.color415fce)
                        )
                }, {

                })
        )

        // A non-empty classification list switches on the photo-review section of the review
        // adapter and hands it the classifications.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.imageClassificationListLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ classificationList ->
                    reviewAdapter.setNeedPhotoReview(classificationList.isNotEmpty())
                    reviewAdapter.setClassificationList(classificationList)
                }, {

                })
        )

        // For each shop the stored API key is read on the IO scheduler, and then the price page
        // for that shop id is loaded on the main thread with headers built from the key.
        // priceWebViewClient reveals the page when it finishes.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .map {
                    Pair(
                        it.shop_id,
                        PreferenceHelper.getPreferenceString(
                            this,
                            IntentExtras.PREF_QUABEREX_API_KEY,
                            ""
                        )
                    )
                }
                .observeOn(mainThread())
                .subscribe({
                    binding.shopInfoLayout.wvPrice.loadUrl(
                        "${AgmGlobal.serverUrl}/shop/${it.first}/price/",
                        AppUtils.makeHeaderMap(
                            this,
                            it.second
                        )
                    )
                }, {

                })
        )

        // The add-photo button shows only when ShopImageVisibility returns VISIBLE for the shop;
        // any other result hides it.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .map {
                    var bookVisibilityValue = View.GONE
                    if (ShopImageVisibility(it) == View.VISIBLE) {
                        bookVisibilityValue = if (it.category == "DR" || it.category == "GC" ||
                            (
                                it.shop_type != IntentExtras.SHOP_TYPE_DEFAULT &&
                                    it.shop_type != IntentExtras.SHOP_TYPE_USER
                                )
                        ) {
                            View.VISIBLE
                        } else {
                            View.VISIBLE
                        }
                    }
                    bookVisibilityValue
                }
                .observeOn(mainThread())
                .subscribe({ visibility ->
                    binding.addPhotoButton.visibility = visibility
                }, {

                })
        )

        // The chart appears only for shops that pass BookingRatioPositiveCheck and carry a
        // non-empty ratio map.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .filter { BookingRatioPositiveCheck(it) && it.booking_success_ratio != null && !it.booking_success_ratio?.ratio.isNullOrEmpty() }
                .observeOn(mainThread())
                .subscribe({
                    it.booking_success_ratio?.ratio?.let { ratio ->
                        drawRatioChart(ratio)
                    }
                    // Each label becomes a chip added to the flow layout, and the flow layout is
                    // shown only when labels exist.
                    if (!it.booking_success_ratio?.label.isNullOrEmpty()) {
                        it.booking_success_ratio?.label?.map { createTagView(it) }
                            ?.forEach {
                                binding.shopInfoLayout.shopDetailChartLayout.chartInfoImageFlowLayout.addView(
                                    it
                                )
                            }
                        binding.shopInfoLayout.shopDetailChartLayout.chartInfoImageFlowLayout.visibility =
                            View.VISIBLE
                    }
                    binding.shopInfoLayout.shopDetailChartLayout.chartContainer.visibility =
                        View.VISIBLE
                }, {

                })
        )

        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ shop ->
                    if (shop.use_yn == "N") {
                        // A hidden shop shows a long toast and finishes the activity. The rest of
                        // this handler still runs for that emission.
                        Toast.makeText(this, "매장 요청으로 비공개 처리된 매장입니다.", Toast.LENGTH_LONG).show()
                        finish()
                    }
                    // Loads classified photo reviews with the fixed all-category value.
                    viewModel.loadShopImageClassificationReviewList(shop.shop_id, "전체")

                    // The open-book flag from the launcher starts booking only for shops without
                    // immediate booking; immediate shops keep their booking section on the page.
                    if (intent.getBooleanExtra(IntentExtras.EDATA_OPEN_BOOK, false) && !shop.immediate_bookable) {
                        viewModel.onBookButtonClickedFromOtherActivity()
                    }

                    binding.shopInfoLayout.fnbContainer.visibility = View.VISIBLE
                    binding.shopInfoLayout.titleTextView.text = "스크린 이용가"
                }, {

                })
        )

        // Rebuilds the top slider for every shop emission from a copy of its images. Auto-scroll
        // runs every 5 s, and the indicator count matches the image count.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .map(ShopImagesCopier)
                .observeOn(mainThread())
                .subscribe({
                    binding.topBannerView.setAdapter(
                        ImageSliderAdapter(
                            it,
                            this@ShopDetailActivity
                        )
                    )
                    binding.topBannerView.startAutoScroll(5000)
                    binding.pageIndicatorView.count = it.size
                    binding.topBannerView.addOnPageChangeListener(
                        PageIndicatorListener(
                            this@ShopDetailActivity
                        )
                    )
                }, {

                })
        )

        // An empty welcome-coupon text hides the banner; any other text is shown as its time
        // label.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.welcomeCouponTextLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    if (it != "") {
                        binding.welcomeCouponContainer.visibility = View.VISIBLE
                        binding.welcomeCouponTimeTextView.text = it
                    } else {
                        binding.welcomeCouponContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        // zip pairs the first viewer count with the first welcome text, take(1) keeps only that
        // pair, and delay waits one second. The viewer banner appears only when there is no
        // welcome coupon. Example: count 5 and text "" show the banner with 5; a null count shows
        // 0.
        disposables.add(
            Observables.zip(
                RxLiveData.toObservable(this, viewModel.shopViewerLiveData),
                RxLiveData.toObservable(this, viewModel.welcomeCouponTextLiveData)
            )
                .subscribeOn(io())
                .take(1)
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(mainThread())
                .subscribe({
                    if (it.second == "") {
                        showViewerCount(it.first.count ?: 0)
                    }
                }, {

                })
        )

        // Fills the header and info section from the shop. Every field is rewritten on each
        // emission.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ shop ->
                    binding.textPoint.text = shop.point.toString()
                    binding.shopNameTextViewOnToolBar.text = shop.shop_name

                    if (shop.marker_infos?.new_partner == "Y") {
                        // A new partner gets " NEW" appended, and the spans apply only to "NEW": a
                        // color, a 13 dp size (the true flag means dip) and bold.
                        binding.textShopName.text = AppUtils.setSpanTextWithMap(
                            shop.shop_name + " NEW",
                            spannableTextMap = mapOf(
                                "NEW" to
                                    Pair(
                                        listOf(
                                            AppUtils.getColorSpan(this, R.color.colorff5f6b),
                                            AbsoluteSizeSpan(13, true)
                                        ),
                                        AppUtils.getPretendardBoldSpan(this)
                                    )
                            ),
                            SpanRatio(0.2)
                        )
                    } else {
                        binding.textShopName.text = shop.shop_name
                    }

                    // The subtitle prefers shop_desc and falls back to the short address when the
                    // description is null or empty.
                    binding.textAddress.text = if (!shop.shop_desc.isNullOrEmpty()) { shop.shop_desc } else {
                        shop.shop_addr_short
                    }
                    binding.shopInfoLayout.addressTextViewOnDetailActivity.text =
                        shop.shop_addr1
                    // The review count is shown in parentheses, for example 12 becomes "(12)".
                    binding.textPointCount.text = "(${shop.reviewcnt})"
                    binding.shopInfoLayout.shopTimeTextView.text = shop.allShopTime
                    // A missing machine count shows a placeholder in gray.
                    if (!shop.shop_machine_count.isNullOrEmpty()) {
                        binding.shopInfoLayout.machineCountTextView.text =
                            shop.shop_machine_count
                    } else {
                        binding.shopInfoLayout.machineCountTextView.text = "타석 정보 없음"
                        binding.shopInfoLayout.machineCountTextView.setTextColor(
                            Color.parseColor(
                                "#9FA6AA"
                            )
                        )
                    }

                    // Example: immediate_bookable true and shopconfig null. The immediate tab
                    // shows, and the bottom bar stays visible because null is not true. The button
                    // keeps the default label because null is not false either. Only an explicit
                    // false gives the "other date" label.
                    binding.shopDetailImmediateBookTabContainer.visibility = if (shop.immediate_bookable) { View.VISIBLE } else { View.GONE }
                    if (shop.immediate_bookable && shop.shopconfig?.immediate_book_everyday == true) {
                        binding.shopDetailBottomContainer.visibility = View.GONE
                        binding.fakeLayoutBook.visibility = View.GONE
                    } else {
                        binding.shopDetailBottomContainer.visibility = View.VISIBLE
                        binding.fakeLayoutBook.visibility = View.VISIBLE
                    }
                    if (shop.immediate_bookable && shop.shopconfig?.immediate_book_everyday == false) {
                        binding.layoutBook.text = "다른 날짜 예약"
                    } else {
                        binding.layoutBook.text = "간편예약"
                    }

                    // 주차장 영역
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingLotInfoContainer.visibility = if (
                        shop.parking_comment?.isNotEmpty() == true || shop.parking_capacity?.isNotEmpty() == true || shop.park_image1?.isNotEmpty() == true
                    ) { View.VISIBLE } else { View.GONE }
                    // The parking block shows if any of comment, capacity or image1 exists. Its
                    // title needs a comment or a capacity, and each text row needs its own field.
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingInfoTextView.visibility = if (!shop.parking_comment.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingSubInfoTextView.visibility = if (!shop.parking_capacity.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingInfoTitleTextView.visibility = if (
                        shop.parking_comment?.isNotEmpty() == true || shop.parking_capacity?.isNotEmpty() == true
                    ) { View.VISIBLE } else { View.GONE }
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingInfoTextView.text = shop.parking_comment ?: ""
                    // Missing parts become empty strings around the space. For example, a null
                    // type and capacity "20" give " 20".
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingSubInfoTextView.text = "${shop.parking_type ?: ""} ${shop.parking_capacity ?: ""}"

                    // The gallery opens when image 1 or 2 is non-empty. Images 1 to 4 are then
                    // added in order, each with the CDN prefix. Only non-empty values are
                    // added.
                    if (shop.park_image1?.isNotEmpty() == true || shop.park_image2?.isNotEmpty() == true) {
                        binding.shopInfoLayout.shopDetailTrafficLayout.parkingPhotoView.adapter = imageGalleryAdapter
                        binding.shopInfoLayout.shopDetailTrafficLayout.parkingPhotoView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

                        val parkingList = mutableListOf<String>()
                        shop.park_image1?.takeIf { it.isNotEmpty() }?.let { parkingList.add(IntentExtras.CDN_URL + it) }
                        shop.park_image2?.takeIf { it.isNotEmpty() }?.let { parkingList.add(IntentExtras.CDN_URL + it) }
                        shop.park_image3?.takeIf { it.isNotEmpty() }?.let { parkingList.add(IntentExtras.CDN_URL + it) }
                        shop.park_image4?.takeIf { it.isNotEmpty() }?.let { parkingList.add(IntentExtras.CDN_URL + it) }
                        imageGalleryAdapter.submitList(parkingList)
                        binding.shopInfoLayout.shopDetailTrafficLayout.parkingPhotoView.visibility = View.VISIBLE
                    } else {
                        binding.shopInfoLayout.shopDetailTrafficLayout.parkingPhotoView.visibility = View.GONE
                    }

                    // The coupon icon is always requested, but its view is shown only for
                    // has_coupon. The discount badge needs discount_coupon "Y" and a non-empty
                    // amount.
                    Glide.with(this)
                        .load(shop.couponIcon)
                        .into(binding.saleImageView)
                    binding.saleImageView.visibility = if (shop.has_coupon) { View.VISIBLE } else { View.GONE }
                    binding.discountCouponBadgeImageView.visibility = if (shop.marker_infos?.discount_coupon == "Y" && !shop.marker_infos?.discount_coupon_amount.isNullOrEmpty()) { View.VISIBLE } else { View.GONE }
                }, {

                })
        )

        // setHorizontallyScrolling keeps the event title on one unwrapped line, and a TextView
        // runs a marquee only while it is selected.
        binding.shopEventTitleTextView.setHorizontallyScrolling(true)
        binding.shopEventTitleTextView.isSelected = true

        // zip pairs the nth shop emission with the nth event emission. The event strip shows only
        // when the event has an idx and its end date is after now. A null end date hides it.
        disposables.add(
            Observables.zip(
                RxLiveData.toObservable(this, viewModel.shopLiveData),
                RxLiveData.toObservable(this, viewModel.shopEventLiveData)
            )
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    // requestFocus and isSelected are set again so the marquee restarts for the
                    // new title.
                    if (it.second.idx != null && it.second.event_end?.after(Date()) == true) {
                        binding.shopEventTitleTextView.text = it.second.title ?: ""
                        binding.shopEventTitleTextView.requestFocus()
                        binding.shopEventContainer.visibility = View.VISIBLE
                        binding.shopEventTitleTextView.isSelected = true
                    } else {
                        binding.shopEventContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        // Driving-range shops ("DR") build their option map with the activity context; every other
        // category uses optionMap. An empty map shows the no-option text instead of the grid.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .map {
                    if (it.category == "DR") { it.getDROptionMap(this@ShopDetailActivity) } else {
                        it.optionMap
                    }
                }
                .observeOn(mainThread())
                .subscribe({
                    if (it.isEmpty()) {
                        binding.shopInfoLayout.optionRecyclerView.visibility = View.GONE
                        binding.shopInfoLayout.noOptionTextView.visibility = View.VISIBLE
                    } else {
                        binding.shopInfoLayout.optionRecyclerView.visibility = View.VISIBLE
                        binding.shopInfoLayout.noOptionTextView.visibility = View.GONE
                        optionAdapter.setItem(it)
                    }
                }, {

                })
        )

        // The brand line is the string produced by passing the shop through ShopMachineSplitter
        // and then ShopTypeJoiner on the IO scheduler.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .map(ShopMachineSplitter)
                .map(ShopTypeJoiner)
                .observeOn(mainThread())
                .subscribe({
                    binding.brandTextView.text = it
                }, {

                })
        )

        // Stores the shop type and shows the owner invitation only for the default and user types.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    shopType = it.shop_type

                    if (shopType == IntentExtras.SHOP_TYPE_DEFAULT || shopType == IntentExtras.SHOP_TYPE_USER) {
                        binding.shopInfoLayout.ownerContainer.visibility = View.VISIBLE
                    } else {
                        binding.shopInfoLayout.ownerContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        // The map request carries no data, so the coordinates and full address are read from the
        // current shop; nothing opens before it loads.
        disposables.add(
            viewModel.showMapSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    viewModel.shopLiveData.value?.let {
                        MapDetailActivity.startActivity(
                            this,
                            it.shop_name,
                            it.shop_latitude,
                            it.shop_longitude,
                            it.fullAddr,
                            "shop_detail"
                        )
                    }
                }, {

                })
        )
        // callSubject carries a title and a phone number. A null or empty number gives a toast
        // instead of dialing.
        disposables.add(
            viewModel.callSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    if (!it.second.isNullOrEmpty()) {
                        callShop(it.first, it.second ?: "")
                    } else {
                        toast("업체 전화번호가 없습니다.")
                    }
                }, {

                })
        )

        disposables.add(
            viewModel.toastSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    toast(it)
                }, {

                })
        )
        // No subscribeOn here, so upstream work stays on the emitting thread; only the launch
        // moves to the main thread.
        disposables.add(
            viewModel.fnbListSubject
                .observeOn(mainThread())
                .subscribe({
                    FNBActivity.startActivity(this, it)
                }, {

                })
        )
        // The pair's second value picks the heart icons. The animation plays only for the
        // combination (false, true); for example (true, true) updates the icons without playing
        // it.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.likeLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    binding.likeButton.setImageResource(if (it.second) { R.drawable.ic_flat_heart_fill } else { R.drawable.ic_flat_heart_line })
                    binding.blackLikeButton.setImageResource(if (it.second) { R.drawable.ic_flat_heart_fill_white } else { R.drawable.ic_flat_heart_fill_white_border })
                    if (!it.first && it.second) {
                        binding.likeLottieView.visibility = View.VISIBLE
                        binding.likeLottieView.playAnimation()
                    }
                }, {

                })
        )

        // Loads the add-coupon image from whatever the ViewModel emits.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopCouponTestLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    Glide.with(this).load(it).into(binding.shopInfoLayout.addCouponImageView)
                }, {

                })
        )

        // distinct drops any shop value already seen during this subscription, not only
        // consecutive repeats. The work stays on IO: a hidden shop ("N") is passed to
        // deleteTalriZo and any other to insertTalriZo.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .observeOn(io())
                .distinct()
                .subscribe({ shop ->
                    if (shop.use_yn == "N") {
                        viewModel.deleteTalriZo(shop)
                    } else {
                        viewModel.insertTalriZo(shop)
                    }
                }, {

                })
        )

        // Notice section cases. No owner comment and no coupon hides it. Coupon without comment
        // shows only the coupon row. Coupon with comment shows both.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ shop ->
                    when {
                        // The first case that matches wins, so the second case is reached only
                        // when a comment or a coupon exists.
                        shop.owner_comment.isNullOrEmpty() &&
                            !shop.has_coupon -> {
                            binding.shopInfoLayout.noticeContainer.visibility = View.GONE
                        }
                        shop.owner_comment.isNullOrEmpty() || shop.has_coupon -> {
                            if (shop.has_coupon && shop.owner_comment.isNullOrEmpty()) {
                                binding.shopInfoLayout.noticeContainer.visibility = View.VISIBLE
                                binding.shopInfoLayout.addCouponContainer.visibility = View.VISIBLE
                                binding.shopInfoLayout.ownerNoticeContainer.visibility = View.GONE
                            } else {
                                binding.shopInfoLayout.shopOwnerNoticeTextView.text =
                                    shop.owner_comment
                                binding.shopInfoLayout.noticeContainer.visibility = View.VISIBLE
                                binding.shopInfoLayout.addCouponContainer.visibility = View.VISIBLE
                                binding.shopInfoLayout.ownerNoticeContainer.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            // Reached only when a comment exists and there is no coupon: the owner
                            // notice shows without the coupon row.
                            binding.shopInfoLayout.shopOwnerNoticeTextView.text = shop.owner_comment
                            binding.shopInfoLayout.noticeContainer.visibility = View.VISIBLE
                            binding.shopInfoLayout.addCouponContainer.visibility = View.GONE
                            binding.shopInfoLayout.ownerNoticeContainer.visibility = View.VISIBLE
                        }
                    }
                }, {

                })
        )

        // Logs the shop view with an event flag, true only when the event idx is present and
        // non-zero. A missing source is logged as the string "null", while a missing has_block
        // becomes "".
        disposables.add(
            Observables.zip(
                RxLiveData.toObservable(this, viewModel.shopLiveData),
                RxLiveData.toObservable(this, viewModel.shopEventLiveData)
            )
                .subscribeOn(io())
                .observeOn(io())
                .subscribe({ shopAndEvent ->
                    AnalyticsTracker.logEvent(
                        this@ShopDetailActivity, "shop_view_sg",
                        *AnalyticsTracker.makeShopProperty(
                            shopAndEvent.first,
                            "event" to (shopAndEvent.second.idx != null && shopAndEvent.second.idx != 0).toString()
                        ),
                        "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString(),
                        "has_block" to (intent.getStringExtra(IntentExtras.EDATA_HAS_BLOCK) ?: "")
                    )
                }, {

                })
        )

        // Hands classified photo reviews to the review adapter.
        disposables.add(
            viewModel.photoReviewSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(
                    { photoReviewList ->
                        reviewAdapter.setClassficationReviewList(photoReviewList)
                    },
                    {

                    }
                )
        )

        // The review tab shows the count only when positive; for example 3 gives the label with
        // "(3)", and 0 gives the bare label.
        disposables.add(
            viewModel.reviewCountSubject
                .subscribeOn(io())
                .distinctUntilChanged()
                .observeOn(mainThread())
                .subscribe({
                    binding.shopDetailReviewTextView.text = if (it > 0) {
                        "후기($it)"
                    } else {
                        "후기"
                    }
                }, {

                })
        )

        // combineLatest waits until both reviews and classifications have emitted, then re-emits
        // whenever either changes. The pair built by ReviewListWithPlaceholders supplies the list
        // to display in its first value.
        disposables.add(
            Observables.combineLatest(
                viewModel.reviewSubject,
                RxLiveData.toObservable(this, viewModel.imageClassificationListLiveData)
            )
                .subscribeOn(io())
                .map(ReviewListWithPlaceholders)
                .observeOn(mainThread())
                .subscribe({
                    // Submitting null before the new list makes the adapter drop its old list and
                    // insert the new one completely, instead of diffing against the previous
                    // items.
                    reviewAdapter.submitList(null)
                    reviewAdapter.submitList(it.first)
                    if (it.first.size == 0) {
                        binding.shopReviewLayout.shopReviewContainer.visibility = View.GONE
                    } else {
                        binding.shopReviewLayout.shopReviewContainer.visibility = View.VISIBLE
                    }
                }, {

                })
        )

        // The empty-list flag is turned into a visibility by toVisibleObservable and applied to
        // the no-review panel.
        disposables.add(
            viewModel.reviewSubject
                .subscribeOn(io())
                .map { it.isEmpty() }
                .toVisibleObservable()
                .observeOn(mainThread())
                .subscribe({
                    binding.shopReviewLayout.noReviewContainer.visibility = it
                }, {

                })
        )

        // Updates only the header score; distinctUntilChanged skips identical shop values.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .distinctUntilChanged()
                .observeOn(mainThread())
                .subscribe({
                    reviewAdapter.setHeaderValue(score = it.point)
                }, {

                })
        )

        // The header count text is rebuilt, and the full-review button appears from four reviews
        // up. For example, 3 hides it and 4 shows it.
        disposables.add(
            viewModel.reviewCountSubject
                .subscribeOn(io())
                .distinctUntilChanged()
                .observeOn(mainThread())
                .subscribe({
                    reviewAdapter.setHeaderValue(reviewCount = "${it}개의 전체 후기")
                    binding.shopReviewLayout.allShopReviewButton.visibility =
                        if (it >= 4) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }, {

                })
        )

        // The similar-shop section shows only for a non-empty list.
        disposables.add(
            viewModel.similarShopListSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ result ->
                    if (result.isNotEmpty()) {
                        similarShopAdapter.setItem(result)
                        binding.shopInfoLayout.similarShopContainer.visibility = View.VISIBLE
                    } else {
                        binding.shopInfoLayout.similarShopContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        // Each notification opens CouponChoiceSingle on the main thread. flatMapSingle passes on
        // the user's choice. COUPON opens the in-app purchase page as a new task, and any other
        // choice opens booking.
        disposables.add(
            viewModel.couponShopNotiSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .flatMapSingle {
                    CouponChoiceSingle.Builder
                        .build(this)
                }
                .subscribe({ choice ->
                    if (choice == CouponChoiceSingle.Choice.COUPON) {
                        val WEB_URL = AgmGlobal.serverUrl + "/coupon/pay/?userid=" + AgmGlobal.getKakaoId(this) + "&shopid=" + shopId
                        val TITLE = "할인 이용권 구매"
                        startActivity(
                            intentFor<WebViewActivity>(
                                "EDATA_WEB_URL" to WEB_URL,
                                "EDATA_TITLE" to TITLE,
                                "URL_TYPE" to "internal"
                            ).newTask()
                        )
                    } else {
                        shopId?.let { BookActivity.startActivity(this@ShopDetailActivity, IntentExtras.BookMode.FLAG_VIEW_BOOK, it) }
                    }
                }, {

                })
        )

        // Opens booking directly for shops that only take bookings through the app.
        disposables.add(
            viewModel.onlyBookShopSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    shopId?.let { BookActivity.startActivity(this@ShopDetailActivity, IntentExtras.BookMode.FLAG_VIEW_BOOK, it) }
                }, {

                })
        )

        // Sets score, count text and tag counts in one call; a null point becomes 0.0 and a null
        // count 0. The cast throws ClassCastException if the tag map is not a LinkedHashMap.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.reviewInfoLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    reviewAdapter.setHeaderValue(
                        it.point ?: 0.0,
                        "${it.reviewcnt ?: 0}개의 전체 후기",
                        tagCounts = it.review_evaluation_tag_info as LinkedHashMap<String, Int>?
                    )
                }, {

                })
        )

        // Passes the tag list to the review header.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.tagListLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    reviewAdapter.setHeaderValue(tagList = it)
                }, {

                })
        )

        // The instructor section shows only for a non-empty list; null hides it.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.instructorListLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    instructorAdapter.submitList(it)
                    if (it?.isNotEmpty() == true) {
                        binding.shopInfoLayout.instructorOnShopDetailLayout.instructorListContainer.visibility = View.VISIBLE
                    } else {
                        binding.shopInfoLayout.instructorOnShopDetailLayout.instructorListContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        // The 100 ms delay gives the date row a moment before scrolling. The emitted value is in
        // dp and is converted to pixels first.
        disposables.add(
            viewModel.immediateBookScrollSubject
                .subscribeOn(io())
                .delay(100, TimeUnit.MILLISECONDS)
                .map {
                    AppUtils.dpToPx(this, it.toFloat()).toInt()
                }
                .observeOn(mainThread())
                .subscribe({
                    binding.shopImmediateBookLayout.immediateBookRecyclerView.scrollTo(it, 0)
                }, {

                })
        )

        // The immediate-book map drives two lists. Its keys go to the row adapter, which also
        // receives the whole map. Its values go to the room-name adapter.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.immediateBookListLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    it.forEach { key, value ->
                    }
                    binding.shopImmediateBookLayout.timeSlotRecyclerView.layoutManager = LinearLayoutManager(this@ShopDetailActivity, LinearLayoutManager.VERTICAL, false)
                    binding.shopImmediateBookLayout.timeSlotRecyclerView.adapter = tracker.apply {
                        this.setItem(it)
                        submitList(it.keys.toMutableList())
                    }
                    // Item animations are switched off so resubmitted room lists do not flicker.
                    binding.shopImmediateBookLayout.roomRecyclerView.itemAnimator = null
                    binding.shopImmediateBookLayout.roomRecyclerView.layoutManager = LinearLayoutManager(this@ShopDetailActivity)
                    binding.shopImmediateBookLayout.roomRecyclerView.adapter = helper.apply {
                        submitList(it.values.toMutableList())
                    }
                }, {

                })
        )

        // A null date list becomes empty so submitList always receives a list.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.bookDateListLiveData)
                .subscribeOn(io())
                .map {
                    it ?: listOf()
                }
                .observeOn(mainThread())
                .subscribe({
                    bookDateAdapter.submitList(it)
                }, {

                })
        )

        // Marks the chosen date chip.
        disposables.add(
            RxLiveData.toObservable(this, viewModel.selectedBookDateLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    bookDateAdapter.setSelectedBookDate(it)
                }, {
                })
        )
    }

    /**
     * Configures the ratio chart. A selection stores the bar's x and vibrates for 100 ms at
     * amplitude 50.
     */
    private fun setupBarChart() {
        binding.shopInfoLayout.shopDetailChartLayout.barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                averageScore = (h?.x ?: 0f)

                vibrator.vibrate(VibrationEffect.createOneShot(100L, 50))
            }

            // When a tap clears the selection, the stored averageScore bar is highlighted again
            // with the same vibration, so one bar always stays highlighted.
            override fun onNothingSelected() {
                val highlight = Highlight(averageScore, 0, 0)
                highlight.dataIndex = 0
                binding.shopInfoLayout.shopDetailChartLayout.barChart.highlightValue(highlight, false)

                vibrator.vibrate(VibrationEffect.createOneShot(100L, 50))
            }
        })


        // Dragging works only horizontally and moves the highlight with the finger, while scaling
        // is off so the bars keep their width.
        binding.shopInfoLayout.shopDetailChartLayout.barChart.run {
            setDragEnabled(true)
            setDragYEnabled(false)
            setHighlightPerDragEnabled(true)
            description.isEnabled = false
            setDrawGridBackground(true)
            setGridBackgroundColor(ResourcesCompat.getColor(this@ShopDetailActivity.resources, R.color.white,null))
            setScaleEnabled(false)
            getLegend().isEnabled = false
            extraBottomOffset = 10.0f
        }

        // X labels are formatted by FileThumbnail and drawn at the bottom, seven at most, without
        // grid lines.
        binding.shopInfoLayout.shopDetailChartLayout.barChart.getXAxis().run {
            valueFormatter = FileThumbnail()
            position = XAxis.XAxisPosition.BOTTOM
            setLabelCount(7)
            setDrawGridLines(false)
            setDrawGridLinesBehindData(false)
            gridColor = Color.parseColor("#ededed")
            textColor = Color.parseColor("#333333")
            typeface = AppUtils.getPretendardRegular(this@ShopDetailActivity)
            textSize = 12.0f
        }


        // The left axis runs from 0 to 120 percent with three labels, so a 100% bar leaves
        // headroom below the top.
        binding.shopInfoLayout.shopDetailChartLayout.barChart.getAxisLeft().run {
            granularity = 50.0f
            setLabelCount(3, false)
            axisMinimum = 0.0f
            axisMaximum = 120.0f
            setDrawZeroLine(true)
            setDrawGridLines(true)
            setDrawGridLinesBehindData(true)
            setDrawAxisLine(false)
            gridLineWidth = 1f
            zeroLineColor = Color.parseColor("#ededed")
            gridColor = Color.parseColor("#ededed")
            textColor = Color.parseColor("#b6bcbf")
            textSize = 12.0f
            typeface = AppUtils.getPretendardRegular(this@ShopDetailActivity)
        }


        // The right axis draws nothing; all scale information comes from the left axis.
        binding.shopInfoLayout.shopDetailChartLayout.barChart.getAxisRight().run {
            setDrawLabels(false)
            setDrawZeroLine(false)
            setDrawGridLines(false)
            setDrawGridLinesBehindData(true)
            setDrawAxisLine(false)
        }

        // Scroll bars and pinch zoom are off, and tapped bars show ChartMarkerView.
        binding.shopInfoLayout.shopDetailChartLayout.barChart.run {
            setVerticalScrollBarEnabled(false)
            setPinchZoom(false)
            marker = ChartMarkerView(this@ShopDetailActivity, R.layout.item_chart_marker)
        }
    }

    /**
     * Shows the navigation choices and logs the popup view with the shop_detail source.
     */
    private fun openNavigationPopup(shopDetail: ShopDetailActivity, event: Any?) {
        shopDetail.showNavigationDialog()

        AnalyticsTracker.makeShopProperty(shopDetail.viewModel.shopLiveData.value, "source" to "shop_detail")
            .let {
                AnalyticsTracker.logEvent(shopDetail, "navigation_popup_view", *it)
            }
    }

    /**
     * Offers four navigation apps. The first two use browse with newTask, which returns false when
     * no app handles the scheme; the code then opens the store page instead.
     */
    private fun showNavigationDialog() {
        val dialog =  BottomSheetDialog(this)
        val view = ShopDetailTrafficPopupBinding.inflate(layoutInflater)

        // The destination name is URI-encoded, so spaces and non-ASCII shop names survive in the
        // query string. Nothing happens until the shop has loaded.
        view.tmapNaviContainer.setOnClickListener {
            viewModel.shopLiveData.value?.let { shop ->
                if(!this@ShopDetailActivity.browse("tmap://route?goalx=${shop.shop_longitude}&goaly=${shop.shop_latitude}&goalname=${Uri.encode(shop.shop_name)}", true)) {
                    // 티맵 설치 유도
                    this@ShopDetailActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skt.tmap.ku")))
                }

                AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, "source" to "shop_detail", "action" to "티맵")
                    .let {
                        AnalyticsTracker.logEvent(this@ShopDetailActivity, "navigation_popup_click", *it)
                    }

                dialog.dismiss()
            }
        }

        view.naverNaviContainer.setOnClickListener {
            viewModel.shopLiveData.value?.let { shop ->
                if(!this@ShopDetailActivity.browse("navermaps://?menu=location&pinType=place&lat=${shop.shop_latitude}&lng=${shop.shop_longitude}&title=${Uri.encode(shop.shop_name)}", true)) {
                    // 네이버 지도 설치 유도
                    this@ShopDetailActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.nmap")))
                }

                AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, "source" to "shop_detail", "action" to "네이버")
                    .let {
                        AnalyticsTracker.logEvent(this@ShopDetailActivity, "navigation_popup_click", *it)
                    }

                dialog.dismiss()
            }
        }

        // The last two options delegate to helpers that check the package first.
        view.kakaoNaviContainer.setOnClickListener {
            onKakaoNaviClicked(this@ShopDetailActivity, dialog, it)
        }

        view.kakaoMapContainer.setOnClickListener {
            onDaumMapClicked(this@ShopDetailActivity, dialog, it)
        }

        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(view.root)
        dialog.show()
    }

    /**
     * Runs only in sales builds. These subscriptions are handed to the ViewModel through
     * plusAssign rather than to disposables.
     */
    private fun bindClickListeners() {
        viewModel.run {
            this.plusAssign(
                ClickThrottle.throttleClick(binding.shopInfoLayout.ownerWebContainer).observeOn(AndroidSchedulers.mainThread()).subscribe({ onOwnerWebClick(this@ShopDetailActivity,it) },{ it.printStackTrace() })
            )

            this.plusAssign(
                ClickThrottle.throttleClick(binding.shopInfoLayout.memoContainer).observeOn(AndroidSchedulers.mainThread()).subscribe({ openShopMemo() }, { it.printStackTrace() })
            )

            this.plusAssign(
                ClickThrottle.throttleClick(binding.shopInfoLayout.shopScoreContainer).observeOn(AndroidSchedulers.mainThread()).subscribe({ openShopScore() }, { it.printStackTrace() })
            )

            this.plusAssign(
                ClickThrottle.throttleClick(binding.shopInfoLayout.shopAdminContainer).observeOn(AndroidSchedulers.mainThread()).subscribe({ openShopAdmin() }, { it.printStackTrace() }),
            )
        }
    }

    /**
     * Opens the share sheet and logs a share click.
     */
    private fun shareShop(shopDetail: ShopDetailActivity, event: Any?) {
        shopDetail.showShareOptionsSheet()

        AnalyticsTracker.makeShopProperty(shopDetail.viewModel.shopLiveData.value, "type" to "share")
            .let {
                AnalyticsTracker.logEvent(shopDetail, "shop_click_detail", *it)
            }
    }

    /**
     * Sets RESULT_OK for the caller and then opens the owner site with the shop id as a query
     * parameter.
     */
    private fun onOwnerWebClick(shopDetail: ShopDetailActivity, event: Any?) {
        shopDetail.setResult(RESULT_OK)

        SalesActivity.startActivity(
            shopDetail,
            "${AgmGlobal.ownerWebUrl}?shop_id=${shopDetail.viewModel.shopLiveData.value?.shop_id}",
            "사장님 사이트 - ${shopDetail.viewModel.shopLiveData.value?.shop_name}"
        )
    }

    /**
     * Opens the street-view page in a WebView activity as a new task. Null coordinates appear as
     * "null" in the URL, because string templates print null that way.
     */
    private fun openRoadView(shopDetail: ShopDetailActivity, event: Any?) {
        val latitude = shopDetail.viewModel.shopLiveData.value?.shop_latitude
        val longitude = shopDetail.viewModel.shopLiveData.value?.shop_longitude

        val intent = shopDetail.intentFor<WebViewActivity>(
            "EDATA_WEB_URL" to "https://shop-portal.example/panorama?lat=$latitude&lng=$longitude",
            "EDATA_TITLE" to "${shopDetail.viewModel.shopLiveData.value?.shop_name} - 거리뷰",
            "EDATA_USER_AGENT" to AppUtils.getWebViewUserAgent("roadview").toString()
        ).newTask()
        shopDetail.startActivity(intent)

        AnalyticsTracker.makeShopProperty(shopDetail.viewModel.shopLiveData.value, "source" to "shop_detail")
            .let {
                AnalyticsTracker.logEvent(shopDetail, "road_view_click", *it)
            }
    }

    /**
     * Shows the viewer banner by applying the visible constraint set with a 600 ms transition. The
     * exit button animates it back to hidden.
     */
    private fun showViewerCount(viewerCount: Int) {

        val set = ConstraintSet()
        set.load(this@ShopDetailActivity, R.layout.layout_shop_view_count)

        // 보는 중인 유저 수
        binding.shopViewCountLayout.viewerCountTextView.text =
            "${viewerCount}명이 보는 중, 만실되기 전에 예약하세요!"

        binding.shopViewCountLayout.viewerCountExitButton.setOnClickListener {
            onViewerExitClicked()
        }

        val autoTransition = AutoTransition().apply { setDuration(600L) }

        androidx.transition.TransitionManager.beginDelayedTransition(
            binding.shopViewCountLayout.root,
            autoTransition
        )

        set.applyTo(binding.container)
    }

    // onShareClicked - 공유 버튼 클릭시 공유 Dialog 출력

    private fun onShareClicked() {

        // Same sheet and log as shareShop, used by the share button on the scrolled toolbar.
        showShareOptionsSheet()

        AnalyticsTracker.logEvent(
            context = this,
            eventName = "shop_click_detail",
            *AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, "type" to "share")
        )
    }

    private fun onViewerExitClicked() {
        animateViewCountLayout()
    }


    /**
     * Starts Kakao navigation with WGS84 coordinates, longitude as x and latitude as y, when the
     * app is installed; otherwise it opens its store page. The sheet stays open if the shop is not
     * loaded.
     */
    private fun onKakaoNaviClicked(
        activity: ShopDetailActivity,
        dialog: BottomSheetDialog,
        view: View
    ) {
        // 카카오 페키지 설치여부 파악하기
        viewModel.shopLiveData.value?.let {
            if (AppUtils.isInstalledPackage(activity, "com.locnall.KimGiSa")) { // 카카오내비 패키지 명
                val location = Location(
                    it.shop_name,
                    it.shop_longitude.toString(),
                    it.shop_latitude.toString()
                )

                val intent = NaviClient.instance.navigateIntent(
                    location,
                    NaviOption(coordType = CoordType.WGS84)
                )

                activity.startActivity(intent)
            } else {
                // 자동으로 설치 창 보내서 설치하게끔 연결 하는 메서드
                val webIntent =
                    Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.locnall.KimGiSa"))
                activity.startActivity(webIntent)
            }

            AnalyticsTracker.logEvent(
                context = this,
                eventName = "navigation_popup_click",
                *AnalyticsTracker.makeShopProperty(
                    viewModel.shopLiveData.value,
                    "source" to "shop_detail",
                    "action" to "카카오"
                )
            )

            dialog.dismiss()
        }
    }

    /**
     * Opens the map app's look-up scheme at latitude,longitude when the package is installed;
     * otherwise it opens its store page.
     */
    private fun onDaumMapClicked(
        activity: ShopDetailActivity,
        dialog: BottomSheetDialog,
        view: View
    ) {
        // 다음 맵 페키지 설치여부 파악하기
        viewModel.shopLiveData.value?.let {
            if (AppUtils.isInstalledPackage(activity, "net.daum.android.map")) { // 다음 맵 패키지 명
                activity.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("daummaps://look?p=${it.shop_latitude},${it.shop_longitude}")
                    )
                )
            } else {
                // 자동으로 설치 창 보내서 설치하게끔 연결 하는 메서드
                val intent =
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=net.daum.android.map")
                    )
                activity.startActivity(intent)
            }

            AnalyticsTracker.logEvent(
                context = this,
                eventName = "navigation_popup_click",
                *AnalyticsTracker.makeShopProperty(
                    viewModel.shopLiveData.value,
                    "source" to "shop_detail",
                    "action" to "카카오"
                )
            )

            dialog.dismiss()
        }
    }

    /**
     * The ViewModel loads the food and drink list and answers through fnbListSubject.
     */
    private fun onFoodClicked() {
        viewModel.onFNBButtonClicked()

        AnalyticsTracker.logEvent(
            context = this,
            eventName = "shop_click_detail",
            *AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, "type" to "food")
        )
    }

    /**
     * Same map route as the top map button, logged with type map_bottom.
     */
    private fun onMapBottomClicked() {
        viewModel.onMapButtonClicked()


        AnalyticsTracker.logEvent(
            context = this,
            eventName = "shop_click_detail",
            *AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, "type" to "map_bottom")
        )
    }

    /**
     * Opens the event list for the shop id; nothing happens before the shop loads.
     */
    private fun openShopEvents() {

        viewModel.shopLiveData.value?.let {
            it.shop_id?.let { id ->
                ShopEventListActivity.startActivity(
                    this@ShopDetailActivity,
                    id
                )
            }

        }
    }

    /**
     * These admin pages are reachable only through the sales-build listeners. Each one sets
     * RESULT_OK first and then opens a web page keyed by the shop id or idx.
     */
    private fun openShopScore() {
        setResult(Activity.RESULT_OK)

        SalesActivity.startActivity(
            this@ShopDetailActivity,
            "http://admin.example/manage/score/${viewModel.shopLiveData.value?.shop_id}",
            "매장 score - ${viewModel.shopLiveData.value?.shop_name}"
        )
    }

    private fun openShopMemo() {
        setResult(Activity.RESULT_OK)

        SalesActivity.startActivity(
            this@ShopDetailActivity,
            "http://admin.example/manage/shop-memo/${viewModel.shopLiveData.value?.idx}/",
            "매장 메모 - ${viewModel.shopLiveData.value?.shop_name}"
        )
    }

    private fun openShopAdmin() {
        setResult(Activity.RESULT_OK)

        SalesActivity.startActivity(
            this@ShopDetailActivity,
            "http://admin.example/manage/shop/tbshop/${viewModel.shopLiveData.value?.idx}/change/",
            "매장 admin (메모) - ${viewModel.shopLiveData.value?.shop_name}"
        )
    }

    /**
     * Prepares views and view-driven streams. The ViewModel is attached as a lifecycle observer
     * before init, so it can receive lifecycle callbacks from the start.
     */
    private fun setUpViewsAndObservers() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.cancelLightStatusBar(this)

        lifecycle.addObserver(viewModel)

        // An unset id is passed as an empty string.
        viewModel.init(shopId ?: "")
        binding.shopInfoLayout.optionRecyclerView.adapter = optionAdapter
        binding.shopInfoLayout.optionRecyclerView.layoutManager = GridLayoutManager(this, 5)
        binding.shopReviewLayout.shopReviewRecyclerView.adapter = reviewAdapter
        binding.shopReviewLayout.shopReviewRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.shopInfoLayout.similarShopRecyclerView.adapter = similarShopAdapter
        binding.shopInfoLayout.similarShopRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.shopInfoLayout.instructorOnShopDetailLayout.lessonProRecyclerView.adapter =
            instructorAdapter
        binding.shopInfoLayout.instructorOnShopDetailLayout.lessonProRecyclerView.layoutManager =
            LinearLayoutManager(this)
        binding.shopImmediateBookLayout.immediateDateRecyclerView.adapter = bookDateAdapter
        binding.shopImmediateBookLayout.immediateDateRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // textZoom 100 keeps the system font scale from resizing the price page.
        binding.shopInfoLayout.wvPrice.settings.textZoom = 100
        binding.shopInfoLayout.wvPrice.webViewClient = priceWebViewClient
        // The phrase searched for is 9 characters long, which is why the span ends at startIndex +
        // 9. It begins after the first line, at index 10, so the check passes; -1 (not found)
        // skips the bold.
        val spannableString = SpannableStringBuilder("간편예약 선결제로\n포인트 추가 적립 받으세요!")
        val startIndex = "간편예약 선결제로\n포인트 추가 적립 받으세요!".indexOf("포인트 추가 적립", 0, true)
        if (startIndex > 0) spannableString.setSpan(
            CustomTypefaceSpan(AppUtils.getPretendardBold(this)),
            startIndex,
            startIndex + 9,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.pointNotiTextView.append(spannableString)

        // 판매용 빌드일 때만 표시
        if (AppUtils.isSalesBuild()) {
            bindClickListeners()
            binding.shopInfoLayout.salesContainer.visibility = View.VISIBLE
        } else {
            binding.shopInfoLayout.salesContainer.visibility = View.GONE
        }

        // The banner slider advances every 3 s, and each slide change logs a banner view with the
        // banner at that position.
        binding.shopDetailBannerView.apply {
            create(bannerAdapter, lifecycle = this@ShopDetailActivity.lifecycle)
            duration = 3000L
            setIndicatorVisibility(false)
            setOnSlideChangeListener(object : OnSlideChangeListener {
                override fun onSlideChange(adapter: PlutoAdapter<*, *>, position: Int) {
                    viewModel.logBannerViewEvent(
                        "banner_view",
                        "shop",
                        viewModel.bannerLiveData.value?.get(position)?.name ?: "",
                        viewModel.bannerLiveData.value?.get(position)?.id ?: 0
                    )

                    AmpLogger.logAmp(
                        this@ShopDetailActivity,
                        "banner_view",
                        "shop",
                        viewModel.bannerLiveData.value?.get(position)?.name ?: ""
                    )
                }
            })
        }

        disposables += throttleClick(binding.shopImmediateBookLayout.moreButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toggleConnectedRoomText() }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopDiscountCouponContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCouponClicked(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopEventContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openShopEvent(this, it) }, { it.printStackTrace() })

        //샵 이벤트 타이틀 리스너
        disposables += throttleClick(binding.shopEventTitleTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openShopEvents() }, { it.printStackTrace() })

        disposables += throttleClick(binding.progressContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })

        // Holds the latest scrollY and feeds two derived streams. The first uses fraction =
        // scrollY / 450. Example: 300 px gives 0.667, so the toolbar is 67% opaque and the status
        // bar turns light; 100 px gives 0.222.
        val scrollFractionSubject = BehaviorSubject.create<Float>()
        disposables += binding.scrollView.scrollChangeEvents()
            .subscribe({
                scrollFractionSubject.onNext(it.scrollY.toFloat())
            }, { it.printStackTrace() })
        disposables += scrollFractionSubject
            .subscribeOn(Schedulers.io())
            .map { ScrollFractionCalculator(it.toInt()) }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.background.alpha = it
                binding.shopNameTextViewOnToolBar.alpha = it
                if (it > 0.5) StatusBarCompat.changeToLightStatusBar(this@ShopDetailActivity)
                else StatusBarCompat.cancelLightStatusBar(this@ShopDetailActivity)
            }, { it.printStackTrace() })

        val elevationFractionThreshold = AppUtils.convertDpToPixel(4.0f, this)
        // The black buttons get 4 dp of elevation once the fraction passes 0.5 (scrollY above 225)
        // and none below. distinctUntilChanged makes this fire only when the state flips.
        disposables += scrollFractionSubject
            .subscribeOn(Schedulers.io())
            .map { ScrollFractionCalculator(it.toInt()) }
            .map { it > 0.5f }
            .map {
                if (it) elevationFractionThreshold.toFloat()
                else 0.0f
            }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.blackBackButtonOnDetail.elevation = it
                binding.blackShareButton.elevation = it
                binding.blackLikeButton.elevation = it
            }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopReviewLayout.noReviewWriteButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onWriteClick() }, { it.printStackTrace() })

        //사진 추가하기 리스너
        disposables += throttleClick(binding.addPhotoButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openShopImageForm() }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopInfoLayout.ownerContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { it.printStackTrace() })

        disposables += throttleClick(binding.blackBackButtonOnDetail)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, { it.printStackTrace() })

        // The call button goes through the business-hour check rather than dialing at once.
        disposables += throttleClick(binding.layoutCall)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onBusinessHourChecked(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.layoutBook)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onBookButtonClicked() }, { it.printStackTrace() })

        disposables += throttleClick(binding.textAddress)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onShortAddressMapClicked(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.mapButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMapTopClicked(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopInfoLayout.clickableAddressContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMapCopyClicked() }, { it.printStackTrace() })

        // Both heart buttons toggle the like with the current shop id, or an empty id if unset.
        disposables += throttleClick(binding.likeButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLikeClicked(shopId ?: "") }, { it.printStackTrace() })

        disposables += throttleClick(binding.blackLikeButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLikeClicked(shopId ?: "") }, { it.printStackTrace() })

        disposables += throttleClick(binding.layoutShare)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shareShop(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.blackShareButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onShareClicked() }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopInfoLayout.mapContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMapBottomClicked() }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopInfoLayout.fnbContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onFoodClicked() }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopInfoLayout.shopEventListContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openShopEvents() }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopInfoLayout.reportIncorrectButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openShopImageForm() }, { it.printStackTrace() })

        disposables += throttleClick(binding.background)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })

        disposables += throttleClick(binding.shopInfoLayout.ownerButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openOwnerForm() }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopDetailImmediateBookTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onImmediateBookTab(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopDetailInfoTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onInfoTab(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopDetailReviewTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onReviewTab(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopInfoLayout.addCouponImageView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCouponClicked(this, it) }, { it.printStackTrace() })

        // The bottom banner hides while the review tab is selected; otherwise it shows only for a
        // non-empty banner list. Nothing runs until both sources have emitted.
        disposables += Observables.combineLatest(
            viewModel.reviewSelectedSubject,
            toObservable(this, viewModel.bannerLiveData)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bannerPair ->
                if (bannerPair.first == true) binding.shopDetailBannerView.visibility = View.GONE
                else {
                    if (bannerPair.second.size > 0) binding.shopDetailBannerView.visibility = View.VISIBLE
                    else binding.shopDetailBannerView.visibility = View.GONE
                }
            }, { it.printStackTrace() })

        // Shows or hides the immediate-book section and restyles its tab. When the tab is
        // selected, the booking comment row appears only if the comment is non-empty.
        disposables += viewModel.immadiateBookSelectedSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ selected ->
                binding.shopImmediateBookLayout.shopDetailImmediateBookContainer.visibility =
                    if (selected) View.VISIBLE else View.GONE
                if (selected) {
                    val shop = viewModel.shopLiveData.value
                    if (shop?.booking_comment.isNullOrEmpty()) {
                        binding.shopImmediateBookLayout.connectedRoomContainer.visibility = View.GONE
                    } else {
                        binding.shopImmediateBookLayout.connectedRoomTextView.text = shop?.booking_comment
                        // lineCount is read right after the text is set, and more than two lines
                        // shows the expand button.
                        if (binding.shopImmediateBookLayout.connectedRoomTextView.lineCount > 2) {
                            binding.shopImmediateBookLayout.moreButton.visibility = View.VISIBLE
                        } else {
                            binding.shopImmediateBookLayout.moreButton.visibility = View.GONE
                        }
                        binding.shopImmediateBookLayout.connectedRoomContainer.visibility = View.VISIBLE
                    }
                }
                binding.shopDetailImmediateBookIndicator.visibility =
                    if (selected) View.VISIBLE else View.GONE
                binding.shopDetailImmediateBookTextView.isSelected = selected
                binding.shopDetailImmediateBookImageView.isSelected = selected
                binding.shopDetailImmediateBookTextView.typeface =
                    if (selected) AppUtils.getPretendardBold(this@ShopDetailActivity)
                    else AppUtils.getPretendardRegular(this@ShopDetailActivity)
            }, { it.printStackTrace() })

        // Shows the every-day immediate-booking notice according to the flag.
        disposables += toObservable(this, viewModel.immadiateBookEveryDayLiveData)
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.shopImmediateBookLayout.immediateBookEveryDayContainer.visibility = it
            }, { it.printStackTrace() })

        // Syncs the info tab's container, indicator, selected state and font weight with the
        // selection flag.
        disposables += viewModel.infoSelectedSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ selected ->
                binding.shopInfoLayout.shopDetailInfoContainer.visibility =
                    if (selected) View.VISIBLE else View.GONE
                binding.shopDetailInfoIndicator.visibility =
                    if (selected) View.VISIBLE else View.GONE
                binding.shopDetailInfoTextView.isSelected = selected
                binding.shopDetailInfoTextView.typeface =
                    if (selected) AppUtils.getPretendardBold(this@ShopDetailActivity)
                    else AppUtils.getPretendardRegular(this@ShopDetailActivity)
            }, { it.printStackTrace() })

        // Same styling for the review tab.
        disposables += viewModel.reviewSelectedSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ selected ->
                binding.shopReviewLayout.shopDetailReviewContainer.visibility =
                    if (selected) View.VISIBLE else View.GONE
                binding.shopDetailReviewIndicator.visibility =
                    if (selected) View.VISIBLE else View.GONE
                binding.shopDetailReviewTextView.isSelected = selected
                binding.shopDetailReviewTextView.typeface =
                    if (selected) AppUtils.getPretendardBold(this@ShopDetailActivity)
                    else AppUtils.getPretendardRegular(this@ShopDetailActivity)
            }, { it.printStackTrace() })

        // Only true values open the pre-booking sheet.
        disposables += viewModel.preBookableSubject
            .subscribeOn(Schedulers.io())
            .filter { it == true }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showPreBookingSheet() }, { it.printStackTrace() })

        // Working hours: guests go to login. A phone certification of false goes to certification;
        // null passes. Otherwise booking opens, and for immediate shops it starts from the day
        // after dayLiveData's datetime.
        disposables += viewModel.isWorkingTimeSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isWorkingTime ->
                if (isWorkingTime) {
                    val kakaoId = AgmGlobal.getKakaoId(this)
                    if (kakaoId == null || kakaoId.isEmpty()) {
                        AppUtils.checkLoginAndStartLoginActivity(this)
                    } else if (viewModel.isPhoneCertificatedLiveData.value == false) {
                        startActivity<PhoneCertiActivity>()
                    } else {
                        if (viewModel.shopLiveData.value?.immediate_bookable == true) {
                            shopId?.let {
                                BookActivity.startActivity(
                                    this,
                                    IntentExtras.BookMode.FLAG_VIEW_BOOK,
                                    it,
                                    false,
                                    AppUtils.changeBookableDayToNextDay(
                                        viewModel.dayLiveData.value?.datetime ?: ""
                                    )
                                )
                            }
                        } else {
                            shopId?.let {
                                BookActivity.startActivity(
                                    this,
                                    IntentExtras.BookMode.FLAG_VIEW_BOOK,
                                    it
                                )
                            }
                        }
                    }
                } else {
                    // Outside hours the toast is the pre-booking notice for pre-bookable shops and
                    // the business-hours notice otherwise, with a resource string as fallback.
                    // Returning here means onBookOpened runs only after a booking path above.
                    val shop = viewModel.shopLiveData.value
                    if (shop != null && shop.pre_bookable == true) {
                        toast(
                            viewModel.preBookableNotiLiveData.value
                                ?: resources.getString(R.string.string_not_working_time)
                        )
                    } else {
                        toast(
                            viewModel.businessHoursNotiLiveData.value
                                ?: resources.getString(R.string.string_not_working_time)
                        )
                    }
                    return@subscribe
                }
                viewModel.onBookOpened()
            }, { it.printStackTrace() })

        // Only a non-empty list rebuilds the banner adapter. An empty emission leaves the old
        // banners in place.
        disposables += toObservable(this, viewModel.bannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.size > 0) {
                    bannerAdapter.clear()
                    it.forEachIndexed { index, banner ->
                        bannerAdapter.add(index, banner)
                    }
                    bannerAdapter.notifyDataSetChanged()
                    binding.shopDetailBannerView.visibility = View.VISIBLE
                }
            }, { it.printStackTrace() })

        // Loading state drives the progress overlay.
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.progressContainer.visibility = it }, { it.printStackTrace() })

        // Skeleton state drives the placeholder layout.
        disposables += viewModel.skeletonSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.shopDetailSkeletonLayout.shopDetailSkeletonContainer.visibility = it }, { it.printStackTrace() })

        // The same policy text fills the info section and the immediate-book section.
        disposables += toObservable(this, viewModel.inAppInfoLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.shopInfoLayout.policyTextView.text = it
                binding.shopImmediateBookLayout.immediateBookPolicyTextView.text = it
            }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopReviewLayout.allShopReviewButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openPostList(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.pointExitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fadePointNotice(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopInfoLayout.shopDetailTrafficLayout.routeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openNavigationPopup(this, it) }, { it.printStackTrace() })

        disposables += throttleClick(binding.shopInfoLayout.shopDetailTrafficLayout.roadViewContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openRoadView(this, it) }, { it.printStackTrace() })

        // The emitted value is the share URL; sharing requires KakaoTalk to be installed,
        // otherwise a toast is shown.
        disposables += viewModel.kakaoShareSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!AppUtils.isPackageInstalled(this, "com.kakao.talk")) {
                    toast("카카오톡 설치 후 이용해 주세요!")
                    return@subscribe
                }
                shareShopToKakao(it)
            }, { it.printStackTrace() })

        // true shows the booking or call sheet; any other value goes straight to the call
        // permission.
        disposables += viewModel.driveToBookSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it == true) showBookOptions() else requestCallPermissionAndCall() }, { it.printStackTrace() })

        // The external file resolver and internal entities are set before rendering the SVG to a
        // Picture. Glide then loads that drawable into the floor plan view, and the plan container
        // is shown.
        disposables += viewModel.planSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                SVG.registerExternalFileResolver(SimpleAssetResolver(assets))
                SVG.setInternalEntitiesEnabled(true)
                Glide.with(this)
                    .load(PictureDrawable(it.renderToPicture()))
                    .into(binding.shopImmediateBookLayout.shopPlanImageView)
                binding.shopImmediateBookLayout.shopPlanContainer.visibility = View.VISIBLE
            }, { it.printStackTrace() })
    }

    /**
     * Serves as the expanded flag for the connected-room text, starting collapsed.
     */
    private var isPageLoaded = false

    /**
     * ViewPump wraps the base context so view inflation passes through its interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = ViewPumpContextWrapper.wrap(newBase)
        super.attachBaseContext(context)
    }


    /**
     * Post writing, post viewing and member screens reload reviews after RESULT_OK, and the
     * immediate-book request reloads booking data. Other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentExtras.REQUEST_CODE_POST_WRITE && resultCode == RESULT_OK) {
            viewModel.shopLiveData?.value?.let { item ->
                viewModel.loadReviewItem(item)
            }
        } else if (requestCode == IntentExtras.REQUEST_CODE_POST && resultCode == RESULT_OK) {
            viewModel.shopLiveData?.value?.let { item ->
                viewModel.loadReviewItem(item)
            }
        } else if (requestCode == IntentExtras.REQUEST_CODE_MEMBER && resultCode == RESULT_OK) {
            viewModel.shopLiveData?.value?.let { item ->
                viewModel.loadReviewItem(item)
            }
        } else  if (requestCode == IntentExtras.REQUEST_CODE_FOR_IMMEDIATE_BOOK && resultCode == RESULT_OK) {
            viewModel.shopLiveData?.value?.let { item ->
                viewModel.loadImmediateBook(item)
            }
        }
    }

    /**
     * The order matters: the binding is created first, then the map, then the intent data.
     * Observers are subscribed before setUpViewsAndObservers calls viewModel.init, and the shop
     * load is requested last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShopDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A recreated activity reuses the MapFragment already attached to mapView; a new one is
        // added only when none exists. getMapAsync later calls onMapReady.
        val fragmentManager = supportFragmentManager
        val mapFragment = fragmentManager.findFragmentById(R.id.mapView) as MapFragment?
            ?: MapFragment.newInstance().also {
                fragmentManager.beginTransaction().add(R.id.mapView, it).commit()
            }
        mapFragment.getMapAsync(this)

        val extraShopId = intent.getStringExtra(IntentExtras.EDATA_SHOP_ID) ?: ""
        shopId = extraShopId
        // An empty shop id shows an error toast and calls finish.
        if (extraShopId.isEmpty()) {
            toast("잘못된 접근입니다!")
            finish()
        }

        lastReviewText = intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""
        // Sends a shop-detail view event through the ad tracker with the shop id as content id.
        val item = ViewContent().apply {
            tag = IntentExtras.TAG_SHOP_DETAIL_CLICK
            content_id = shopId.toString()
        }
        item.send()

        observeViewModel()
        setUpViewsAndObservers()
        setupBarChart()
        // The ad type from the launcher is passed as the load parameter, empty when absent.
        val ad_type = intent.getStringExtra(IntentExtras.EDATA_AD_TYPE) ?: ""
        refreshShopInfo(ad_type)
    }

    override fun onStart() {
        super.onStart()
        // Screen capture callbacks exist only from API 34. Registration in onStart is paired with
        // removal in onStop. Removal finds the callback by instance, so screenCaptureCallback
        // must be the same object each time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerScreenCaptureCallback(ContextCompat.getMainExecutor(this), screenCaptureCallback)
        }
    }

    /**
     * Unregisters the capture callback registered in onStart, under the same API check.
     */
    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterScreenCaptureCallback(screenCaptureCallback)
        }
    }

    /**
     * The marker is detached from the map, and the price WebView is emptied and destroyed before
     * the subscriptions are cleared.
     */
    override fun onDestroy() {
        marker?.map = null
        binding.shopInfoLayout.wvPrice.removeAllViews()
        binding.shopInfoLayout.wvPrice.destroy()
        disposables.clear()
        super.onDestroy()
    }
    
    /**
     * Guests get a dialog that can open login. Logged-in users toggle the like, and RESULT_OK
     * tells the caller to refresh. The favorite click is logged either way.
     */
    private fun onLikeClicked(shopId: String) {
        Log.d("LIKE_BUTTON_DEBUG", shopId.toString())
        if (AgmGlobal.getKakaoId(this).isNullOrEmpty()) {
            AlertDialog.Builder(this)
                .setTitle("확인")
                .setMessage("로그인이 필요합니다.")
                .setCancelable(true)
                .setPositiveButton(getString(R.string.confirm_ok)) { _, _ ->
                    startActivity(Intent(this, LoginActivity::class.java))
                }
                .setNegativeButton(getString(R.string.confirm_cancel)) { _, _ -> }
                .show()
        } else {
            viewModel.onLikeButtonClicked(shopId)
            setResult(RESULT_OK)
        }
        AnalyticsTracker.logEvent(this, "shop_click_detail", *AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, Pair("type", "favorite")))
    }

    // Logs the call for the shop, then opens the dialer with the given number

    private fun callShop(title: String, shopPhoneNumber: String) {
        // Dialing starts only after the call-log request completes. If logging fails, the error is
        // printed and no call is made. Nothing happens without a shop id.
        viewModel.shopLiveData.value?.shop_id?.let { id ->
            disposables.add(
                viewModel.logCallCompletable(id, AgmGlobal.getKakaoId(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ AppUtils.call(this, shopPhoneNumber) }, { it.printStackTrace() })
            )
        }
    }

    // Expands the connected room text to all its lines, or collapses it back to two

    private fun toggleConnectedRoomText() {
        // Example: collapsed (false). The first tap sets maxLines to the current line count and
        // labels the button "close"; the next tap returns to two lines and the "more" label.
        if (!isPageLoaded) {
            binding.shopImmediateBookLayout.connectedRoomTextView.maxLines =
                binding.shopImmediateBookLayout.connectedRoomTextView.lineCount
            binding.shopImmediateBookLayout.moreButton.text = "닫기"
        } else {
            binding.shopImmediateBookLayout.connectedRoomTextView.maxLines = 2
            binding.shopImmediateBookLayout.moreButton.text = "더보기"
        }
        isPageLoaded = !isPageLoaded
    }

    /**
     * Opens the form URL with the shop name, address and stored phone number as query values;
     * nothing happens if the form URL is not loaded.
     */
    private fun openShopImageForm() {
        viewModel.shopImageFormUrlLiveData.value?.let { url ->
            val shopName = viewModel.shopLiveData.value?.shop_name ?: ""
            val address = viewModel.shopLiveData.value?.fullAddr ?: ""
            browse(
                "$url?input8=$shopName&input51=$address&input12=${AgmGlobal.getPhoneNumber(this)}",
                true
            )
        }
    }

    private fun onDiscountCouponBannerClicked() {
        AnalyticsTracker.logEvent(this, "shop_discount_coupon_banner_click", *AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value))
        viewModel.shopLiveData.value?.shop_id?.let { id ->
            showDiscountCoupon(id)
        }
    }

    private fun openShopEvent() {
        viewModel.shopEventLiveData.value?.idx?.let { idx ->
            ShopEventActivity.startActivity(this, idx)
        }
    }

    /**
     * Opens the owner form as a new task in an external viewer; a null URL returns early.
     */
    private fun openOwnerForm() {
        val ownerFormUrl = viewModel.ownerFormUrlLiveData.value ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ownerFormUrl.toString()))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Zoom buttons and zoom gestures are off. The map is stored before observeShopLocation
     * subscribes, so the first marker attaches to it.
     */
    override fun onMapReady(naverMap: NaverMap) {
        val settings = naverMap.uiSettings
        settings.isZoomControlEnabled = false
        settings.isZoomGesturesEnabled = false
        this.naverMap = naverMap
        observeShopLocation()
    }

    /**
     * Clears AmpLogger and restarts both slider auto-scrolls, at 5 s for the photos and 3 s for
     * the banners.
     */
    override fun onResume() {
        super.onResume()
        AmpLogger.clear()
        binding.topBannerView.startAutoScroll(5000)
        binding.shopDetailBannerView.startAutoCycle(3000, true)
    }

}
