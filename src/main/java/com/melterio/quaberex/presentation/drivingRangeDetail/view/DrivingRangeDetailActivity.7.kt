package com.melterio.quaberex.presentation.drivingRangeDetail.view

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.ClickThrottle
import com.naver.maps.map.MapFragment
import com.naver.maps.map.OnMapReadyCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.drivingRangeDetail.viewModel.DrivingRangeDetailViewModel

import app.binding.DrivingRangeDetailBinding

import toast.ToastUtils

import app.booking.drivingrange.BookDateAdapter
import app.booking.drivingrange.DrivingRangeAdapter
import app.booking.drivingrange.DrivingRangePriceAdapter
import app.booking.drivingrange.LessonDrivingRangeAdapter
import app.booking.drivingrange.ReviewAdapter

import app.quaberex.util.IntentExtras
import iy.AndroidSchedulers
import statusbar.StatusBarUtil

// Sets up the map, the lists and the tap handlers of the detail screen, and reads the
// shop id and tab flag from the launching intent.
class DrivingRangeDetailActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Must be assigned before setupViews runs, because every view below is reached through it.
     */
    private lateinit var binding: DrivingRangeDetailBinding

    /**
     * Each list has its own adapter, created with the activity. They are attached to their
     * RecyclerViews in setupViews.
     */
    private val nearDrivingRangeAdapter = LessonDrivingRangeAdapter()
    private val reviewAdapter = ReviewAdapter()
    private val bookingAdapter = DrivingRangeAdapter()
    private val priceAdapter = DrivingRangePriceAdapter()
    private val dateAdapter = BookDateAdapter()

    private fun setupViews() {
        StatusBarUtil.translucentStatusBar(this, true)
        StatusBarUtil.cancelLightStatusBar(this)

        val fm = supportFragmentManager
        // Reuse the map fragment the fragment manager already holds, such as one restored after
        // recreation, so a second map is not added to R.id.mapView. A new instance is created and
        // added only when none is found.
        val mapFragment = fm.findFragmentById(R.id.mapView) as MapFragment?
            ?: MapFragment.newInstance().also {
                fm.beginTransaction().add(R.id.mapView, it)
                    .commit()
            }
        // The map arrives later through this activity's onMapReady callback, not at this point.
        mapFragment.getMapAsync(this)

        binding.drivingRangeInfoContainer.nearDrivingRangeRecyclerView.run {
            // The nearby list and the date list scroll horizontally. The other lists use the
            // default vertical LinearLayoutManager.
            layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity, RecyclerView.HORIZONTAL, false)
            adapter = nearDrivingRangeAdapter
        }

        binding.drivingRangeReviewContainer.shopReviewRecyclerView.run {
            layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity)
            adapter = reviewAdapter
        }

        binding.drivingRangeInfoContainer.priceRecyclerView.run {
            layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity)
            adapter = priceAdapter
        }
        binding.drivingRangeBookLayout.dateRecyclerView.run {
            layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity, RecyclerView.HORIZONTAL, false)
            adapter = dateAdapter
        }
        binding.drivingRangeBookLayout.stallRecyclerView.run {
            layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity)
            adapter = bookingAdapter
        }

        binding.drivingRangeReviewContainer.allShopReviewButton.run {
            // Every button below follows the same pattern. Taps go through ClickThrottle, are
            // observed on the main thread, and errors are only printed. The subscription is handed
            // to viewModel with +=.
            ClickThrottle.throttleClick(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { openReviewList() },
                    Throwable::printStackTrace
                ).apply { viewModel += this }
        }

        binding.drivingRangeReviewContainer.noReviewWriteButton.run {
            ClickThrottle.throttleClick(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { openPostCreate() },
                    Throwable::printStackTrace
                ).apply { viewModel += this }
        }

        binding.blackBackButtonOnDetail.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { finishActivity() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        binding.blackShareButton.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { shareDrivingRange() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        // Both like buttons lead to the same handler.
        binding.blackLikeButton.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onLikeClicked() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        // This one shares onLikeClicked with blackLikeButton.
        binding.likeButton.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onLikeClicked() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        binding.drivingRangeInfoContainer.subscribeImageView.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { openSubscribePass() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        binding.layoutBook.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onBookClicked() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        // layoutShare and blackShareButton both call shareDrivingRange.
        binding.layoutShare.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { shareDrivingRange() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        // Consumes taps on the progress overlay
        binding.progressContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        // mapButton and mapContainer both open the map.
        binding.mapButton.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { openMap() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        binding.drivingRangeInfoContainer.mapContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { openMap() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.routeContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { openRoute() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.roadViewContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { openRoadView() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        binding.drivingRangeInfoContainer.copyTextView.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { copyShopAddress() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        binding.layoutCall.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { dialShopPhone() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        // Each tab container has its own handler for book, info and review.
        binding.drivingRangeBookTabContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onBookTabClicked() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        binding.drivingRangeInfoTabContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onInfoTabClicked() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        binding.drivingRangeReviewTabContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onReviewTabClicked() },
                Throwable::printStackTrace
            ).apply { viewModel += this }
        }

        // The shop id is required. Without it the screen shows a toast and finishes, and no view
        // model data is loaded.
        val drivingRangeId: String? = intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)
        drivingRangeId?.let {
            // A missing source extra is passed on as an empty string rather than null.
            val source: String = intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""
            viewModel.initDrivingRange(it, source)
        }
        if (drivingRangeId == null) {
            ToastUtils.toast(this, "잘못된 접근입니다!")
            // finish() does not return from this method, so the review-tab check below still runs
            // before the activity closes.
            finish()
        }
        // The flag defaults to false, so the review tab is selected here only when the launching
        // intent sets it to true.
        val openReviewTab = intent.getBooleanExtra(IntentExtras.EDATA_OPEN_REVIEW_TAB, false)
        if (openReviewTab) {
            viewModel.onTabClicked(DrivingRangeDetailViewModel.ViewType.REVIEW)
        }
    }

}
