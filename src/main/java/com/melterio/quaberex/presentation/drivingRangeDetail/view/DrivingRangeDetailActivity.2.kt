package com.melterio.quaberex.presentation.drivingRangeDetail.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.binding.DrivingRangeDetailBinding
import app.booking.drivingrange.BookDateAdapter
import app.booking.drivingrange.DrivingRangeAdapter
import app.booking.drivingrange.DrivingRangePriceAdapter
import app.booking.drivingrange.LessonDrivingRangeAdapter
import app.booking.drivingrange.ReviewAdapter
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Marker
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.presentation.post.view.PostActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import q10.i_2
import r10.a_2
import app.shop.ui.ParkingLotAdapter
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras

class DrivingRangeDetailActivity : AppCompatActivity(), j_2 {

    private var binding: DrivingRangeDetailBinding? = null

    private var naverMap: NaverMap? = null
    private var marker: Marker? = null

    // region launchers & helper

    private val subscribePassLauncher: e.d_2<Intent> =
        registerForActivityResult(f.d_2(), ::onSubscribeResult)

    /**
     * Shared by review writing and post viewing, so onShareResult runs after either one returns.
     */
    private val postCreateLauncher: e.d_2<Intent> =
        registerForActivityResult(f.d_2(), ::onShareResult)

    private val calendarHelper = DrivingRangePriceAdapter()

    // endregion

    // Logs an analytics event when the user captures this screen.
    private val screenCaptureCallback: Lazy<Activity.ScreenCaptureCallback> = lazy {
        // Built lazily, so the callback object is not created until first accessed.
        Activity.ScreenCaptureCallback {
            AnalyticsTracker.logEvent(
                this@DrivingRangeDetailActivity,
                "page_capture","page" to "shop_dr_detail")

        }
    }

    // region adapter

    private val nearDrivingRangeAdapter = LessonDrivingRangeAdapter { dr ->
        Companion.startActivity(this@DrivingRangeDetailActivity, dr.shop_id ?: "", "dr_detail_recommend")
    }

    /**
     * Every launch here goes through postCreateLauncher, so returning from a post or a new review
     * is handled by onShareResult. The review button only reacts once drivingRangeLiveData has a
     * value.
     */
    private val reviewAdapter = ReviewAdapter(
        true,
        onResvClick = {
            viewModel.drivingRangeLiveData.value?.let { dr ->
                PostCreateActivity.startActivityForDrivingRangeWrite(
                    this,
                    postCreateLauncher,
                    dr.shop_id ?: "", dr.shop_name ?: "", "dr_detail", dr.category ?: ""
                )
            }
        },
        onMoreClick = { review ->
            postCreateLauncher.launch(
                a_2.createIntent(
                    this,
                    PostActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_POST_ID to review.idx,
                        IntentExtras.EDATA_SHOP_NAME to "",
                        IntentExtras.EDATA_POST_OPEN_MORE to true
                    )
                )
            )
        }, onContentClick = { idx ->
            postCreateLauncher.launch(
                a_2.createIntent(
                    this,
                    PostActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_POST_ID to idx,
                        IntentExtras.EDATA_SHOP_NAME to "",
                        IntentExtras.EDATA_POST_OPEN_MORE to false
                    )
                )
            )
        }, onLikeClick = { position ->
            viewModel.onLikeUnlikeButtonClicked(position)
        }, onProfileClick = { mb_id ->
            MemberActivity.startActivity(this, mb_id)
            overridePendingTransition(R.anim.slide_up_200, R.anim.slide_stay)
        })

    /**
     * Only forwards selections; the view model holds the selected time and booking unit.
     */
    private val bookingAdapter = DrivingRangeAdapter(
        onTimeClick = { viewModel.onTimeSelected(it) },
        onUnitClick = { viewModel.onBookingBoxSelected(it) }
    )

    /**
     * Date changes are forwarded to the view model.
     */
    private val dateAdapter = BookDateAdapter {
        viewModel.onBookDateSelected(it)
    }

    /**
     * Does nothing until drivingRangeLiveData has a value. A null park_images list opens the
     * viewer with no items. Each image URL fills both media fields, and the tapped position is
     * passed so the viewer starts on that image.
     */
    private val imageClickHandler = ParkingLotAdapter { position ->
        viewModel.drivingRangeLiveData.value?.let { dr ->
            val parks = dr.park_images ?: emptyList()

            val mediaItems = mutableListOf<RemotePostMediaItem>()
            parks.forEach {
                mediaItems.add(RemotePostMediaItem(Type.IMAGE, it, it))
            }

            MediaActivity.startActivity(
                this,
                ArrayList(mediaItems),
                position,
                true
            )
        }
    }

    // endregion

    // region handlers

    private val unlikeHandler: (Any?) -> Unit = {
        setResult(Activity.RESULT_OK)
        viewModel.onDrivingRangeLikeClicked()
    }

    /**
     * The "dr_detail_banner" source tags this entry point. The result comes back through
     * onSubscribeResult.
     */
    private val bookBannerClick: (Any?) -> Unit = {
        SubscribePassActivity.startActivity(
            subscribePassLauncher,
            this,
            SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN,
            "dr_detail_banner"
        )
    }

    private val bookingClickHandler: (Any?) -> Unit = {
        viewModel.onBookButtonClicked()
    }

    private val shareSchedulesHandler: (Any?) -> Unit = {
        showShareDialog()
    }

    /**
     * Intentionally a no-op handler.
     */
    private val toastHandler: (Any?) -> Unit = { }

    /**
     * The same action as updateSchedulesHandler; both open the map detail.
     */
    private val scheduleRefreshHandler: (Any?) -> Unit = {
        openMapDetail()
    }

    private val updateSchedulesHandler: (Any?) -> Unit = {
        openMapDetail()
    }

    private val naviClickHandler: (Any?) -> Unit = {
        showNaviDialog()
    }

    /**
     * All three values are read from the current LiveData snapshot at tap time. The analytics
     * event is logged after the web view is started.
     */
    private val openRoadViewHandler: (Any?) -> Unit = {
        val lat = viewModel.drivingRangeLiveData.value?.shop_latitude
        val lng = viewModel.drivingRangeLiveData.value?.shop_longitude
        val name = viewModel.drivingRangeLiveData.value?.shop_name
        val intent = a_2.createIntent(
            this,
            WebViewActivity::class.java,
            arrayOf(
                "EDATA_WEB_URL" to "https://golfapp.example/panorama?lat=$lat&lng=$lng",
                "EDATA_TITLE" to "$name - 거리뷰",
                "EDATA_USER_AGENT" to AppUtils.getWebViewUserAgent("roadview").toString()
            )
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)

        AnalyticsTracker.logEvent(
            this, "road_view_click",
            "source" to "driving_range_detail"
        )
    }

    /**
     * With no address loaded, an empty string is copied and the toast still appears.
     */
    private val copyShopAddressHandler: (Any?) -> Unit = {
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val addr = viewModel.drivingRangeLiveData.value?.shop_addr1 ?: ""
        val clipData = ClipData.newPlainText("주소복사", addr)
        clipboardManager.setPrimaryClip(clipData)
        i_2.toast(this, "클립보드에 복사되었습니다.")
    }

    /**
     * Prefers shop_safe_tel and falls back to shop_tel. If both are null, the tap does nothing.
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed without
     * the user.
     */
    private val shopPhoneDialHandler: (Any?) -> Unit = {
        val phone =
            viewModel.drivingRangeLiveData.value?.shop_safe_tel ?: viewModel.drivingRangeLiveData.value?.shop_tel
        if (phone != null) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            startActivity(intent)
        }
    }

    // endregion

    val viewModel: DrivingRangeDetailViewModel by viewModel()

}
