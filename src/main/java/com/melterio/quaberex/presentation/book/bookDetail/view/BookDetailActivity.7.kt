package com.melterio.quaberex.presentation.book.bookDetail.view

import androidx.activity.result.ActivityResultLauncher
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.base2.BaseActivity
import app.binding.ActivityBookDetailBinding
import app.binding.ShopDetailTrafficPopupBinding
import app.quaberex.util.AmpLogger
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVarargArray
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.book.bookDetail.viewModel.BookDetailViewModel
import com.melterio.quaberex.presentation.book.drBookDetail.view.DrBookDetailActivity
import dialog.ReviewBottomSheetDialog
import helpers.BrowserUtils
import helpers.ToastUtils
import intents.IntentFactory
import com.kakao.sdk.navi.NaviClient as NavigationIntentHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import rxandroid.AndroidSchedulers
import rxjava.Schedulers

class BookDetailActivity : BaseActivity(), OnMapReadyCallback {
    companion object {
        val REQUEST_CODE_FOR_BOOK_DETAIL = 0x100

        fun startActivity(context: Context, bookId: String, source: String, openPayment: Boolean = false) {
            context.startActivity(
                IntentFactory.createIntent(
                    context,
                    BookDetailActivity::class.java,
                    IntentExtras.EDATA_BOOK_ID to bookId,
                    IntentExtras.EDATA_SOURCE to source,
                    IntentExtras.EDATA_OPEN_PAYMENT to openPayment
                ).apply {
                    // NEW_TASK lets this start from a Context that is not an Activity, such as the
                    // application context.
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        }

        /**
         * This launcher path never sets EDATA_OPEN_PAYMENT.
         */
        fun startActivityForResult(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            bookId: String,
            source: String
        ) {
            launcher.launch(
                IntentFactory.createIntent(
                    activity,
                    BookDetailActivity::class.java,
                    IntentExtras.EDATA_BOOK_ID to bookId,
                    IntentExtras.EDATA_SOURCE to source
                )
            )
        }
    }

    private lateinit var binding: ActivityBookDetailBinding
    val viewModel: BookDetailViewModel by viewModel()

    private var naverMap: NaverMap? = null
    val context: Context by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.naverMapFragment)
        // A missing fragment or one of another type throws here. After this cast, mapFragment is
        // used as a MapFragment.
        mapFragment as MapFragment
        mapFragment.getMapAsync(this)

        // Views are set up only after the booking type arrives, so a redirected booking never
        // builds this screen. Until then the skeleton stays visible.
        viewModel plusAssign viewModel.bookTypeSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.first) {
                    // Bookings of type D/DL are shown by DrBookDetailActivity instead
                    "D", "DL" -> {
                        val bookId = it.second
                        // A missing source extra is passed on as an empty string rather than null.
                        val source = intent.getStringExtra(IntentExtras.EDATA_SOURCE).orEmpty()
                        DrBookDetailActivity.startActivity(this, bookId, source, true)
                        finish()
                    }
                    else -> {
                        // observeViewModel and setUpViews run once per emission of
                        // bookTypeSubject. The skeleton is hidden only after both have run.
                        observeViewModel()
                        setUpViews()
                        binding.bookSkeletonContainer.bookDetailSkeletonContainer.setVisibility(View.GONE)
                    }
                }
            }, {})

        // This runs after the subscription above is in place, so a type emitted in response to
        // initBookId reaches that handler. A missing or empty id closes the screen without loading
        // anything.
        val bookId = intent.getStringExtra(IntentExtras.EDATA_BOOK_ID)
        if (!bookId.isNullOrEmpty()) {
            viewModel.initBookId(bookId)
        } else {
            ToastUtils.toast(this, "잘못된 접근입니다.")
            finish()
        }
    }

    /**
     * The map only shows the shop's location. Zoom buttons and pinch-zoom are turned off so the
     * view stays at its set scale.
     */
    override fun onMapReady(naverMap: NaverMap) {
        this.naverMap = naverMap
        naverMap.uiSettings.apply {
            isZoomControlEnabled = false
            isZoomGesturesEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        AmpLogger.clear()

        // The booking is reloaded on every resume, so changes made on other screens show up on
        // return.
        viewModel.loadBookItem(true)
    }

    override fun onStart() {
        super.onStart()

        // The screen capture callback needs API 34. It is registered in onStart and removed in
        // onStop, so each registration has a matching removal.
        if (Build.VERSION.SDK_INT >= 34) {
            registerScreenCaptureCallback(
                ContextCompat.getMainExecutor(this),
                screenCaptureCallback
            )
        }

    }

    override fun onStop() {
        super.onStop()

        if (Build.VERSION.SDK_INT >= 34) {
            unregisterScreenCaptureCallback(screenCaptureCallback)
        }
    }

    private fun showNaviDialog() {
        val bottomSheetDialog = ReviewBottomSheetDialog(this)
        val binding = ShopDetailTrafficPopupBinding.inflate(layoutInflater)
        binding.tmapNaviContainer.setOnClickListener {
            // While the booking is not yet loaded, a tap does nothing and the sheet stays open.
            val currentBookInfo = viewModel.bookLiveData.value
            if (currentBookInfo != null) {
                val current = viewModel.shopPropertyLiveData.value
                if (current != null) {
                    AnalyticsTracker.logEvent(this, "navigation_popup_click",
                        *current.toVarargArray(),
                        "source" to "book_detail",
                        "action" to "티맵"
                    )
                }
                // TMAP takes x as longitude and y as latitude. For lat 37.5, lng 127.0 this builds
                // goalx=127.0&goaly=37.5. If the link cannot be opened, the store page is shown
                // instead.
                if (!BrowserUtils.browse(
                        this,
                        "tmap://route?goalx=" + currentBookInfo.shop_longitude.toString() + "&goaly=" + currentBookInfo.shop_latitude.toString() + "&goalname=" + currentBookInfo.shop_name,
                        true
                    )
                ) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.skt.tmap.ku")
                        )
                    )
                }
                bottomSheetDialog.dismiss()
            }
        }

        binding.naverNaviContainer.setOnClickListener {
            val currentBookInfo = viewModel.bookLiveData.value
            if (currentBookInfo != null) {
                // Naver Map takes lat before lng, the reverse of the TMAP order.
                if (!BrowserUtils.browse(
                        this,
                        "navermaps://?menu=location&pinType=place&lat=" + currentBookInfo.shop_latitude.toString() + "&lng=" + currentBookInfo.shop_longitude.toString() + "&title=" + currentBookInfo.shop_name,
                        true
                    )
                ) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.nhn.android.nmap")
                        )
                    )
                }
                val current = viewModel.shopPropertyLiveData.value
                if (current != null) {
                    AnalyticsTracker.logEvent(this, "navigation_popup_click",
                        *current.toVarargArray(),
                        "source" to "book_detail",
                        "action" to "네이버"
                    )
                }
                bottomSheetDialog.dismiss()
            }
        }

        binding.kakaoNaviContainer.setOnClickListener {

            val currentBookInfo = viewModel.bookLiveData.value
            if (currentBookInfo != null) {
                // Kakao Navi is checked by package name before launch. Location takes x as
                // longitude and y as latitude, given in WGS84 coordinates.
                if (AppUtils.isInstalledPackage(this, "com.locnall.KimGiSa")) {
                    val location = Location(
                        currentBookInfo.shop_name,
                        currentBookInfo.shop_longitude.toString(),
                        currentBookInfo.shop_latitude.toString()
                    )
                    val option: NaviOption = NaviOption(coordType = CoordType.WGS84)
                    val intent: Intent =
                        NavigationIntentHelper.getInstance()
                            .navigateIntent(location, option)
                    startActivity(intent)
                } else {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.locnall.KimGiSa")
                        )
                    )
                }

                val current = viewModel.shopPropertyLiveData.value
                if (current != null) {
                    AnalyticsTracker.logEvent(this, "navigation_popup_click",
                        *current.toVarargArray(),
                        "source" to "book_detail",
                        "action" to "카카오"
                    )
                }
                bottomSheetDialog.dismiss()
            }
        }

        binding.kakaoMapContainer.setOnClickListener {
            val currentBookInfo = viewModel.bookLiveData.value
            if (currentBookInfo != null) {
                // The daummaps link takes p as "latitude,longitude", for example p=37.5,127.0.
                if (AppUtils.isInstalledPackage(this, "net.daum.android.map")) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("daummaps://look?p=" + currentBookInfo.shop_latitude.toString() + "," + currentBookInfo.shop_longitude.toString())
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=net.daum.android.map")
                        )
                    )
                }

                val current = viewModel.shopPropertyLiveData.value
                if (current != null) {
                    AnalyticsTracker.logEvent(this, "navigation_popup_click",
                        *current.toVarargArray(),
                        "source" to "book_detail",
                        "action" to "카카오맵"
                    )
                }
                bottomSheetDialog.dismiss()
            }
        }
        // A transparent window background lets the popup layout's own background show around its
        // edges.
        val v = bottomSheetDialog.window
        v?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }
}
