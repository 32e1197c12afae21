package com.melterio.quaberex.presentation.drivingRangeDetail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import browser.BrowserUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.naver.maps.map.OnMapReadyCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.Option
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.media.view.MediaActivity
import app.binding.DrivingRangeDetailBinding
import dialog.ReviewBottomSheetDialog
import app.booking.drivingrange.DrivingRangePriceAdapter
import app.booking.drivingrange.InstructorAdapter
import app.booking.drivingrange.LessonDrivingRangeAdapter
import app.booking.drivingrange.ReviewAdapter
import app.ui.list.OptionAdapter
import app.shop.ui.ParkingLotAdapter
import app.quaberex.util.AnalyticsTracker

class DrivingRangeDetailActivity : AppCompatActivity(), OnMapReadyCallback {
    private lateinit var binding: DrivingRangeDetailBinding
    private lateinit var reviewAdapter: ReviewAdapter

    private lateinit var nearDrivingRangeAdapter: LessonDrivingRangeAdapter

    /**
     * Activity.ScreenCaptureCallback exists only from API 34, so older devices get null here and
     * callers must handle that.
     */
    private val screenCaptureCallback by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            Activity.ScreenCaptureCallback {
                Toast.makeText(this, "has captured screen", Toast.LENGTH_SHORT).show()
            }
        else null
    }

    companion object {
        private const val IMAGE_AUTO_SLIDE_INTERVAL = 5000
        private const val NUM_IMAGES_ON_ROW = 5
    }

    private lateinit var imageClickHandler: ParkingLotAdapter

    private val calendarHelper = DrivingRangePriceAdapter()

    /**
     * Does nothing and leaves the dialog open when no driving range has been loaded yet.
     */
    private fun onTmapClicked(
            activity: DrivingRangeDetailActivity,
            bottomSheetDialog: ReviewBottomSheetDialog,
            v: View) = viewModel.drivingRangeLiveData.value?.let {
        // TMap takes x as longitude and y as latitude, so the order is swapped compared with the
        // Naver URL.
        val goalx = it.shop_longitude
        val goaly = it.shop_latitude
        val goalname = it.shop_name
        // A null shop name becomes an empty goalname rather than the text "null".
        val url = "tmap://route?goalx=$goalx&goaly=$goaly&goalname=${goalname ?: ""}"
        val playstore = "market://details?id=com.skt.tmap.ku"
        // When the route URL cannot be opened, the Play Store listing for the app is opened
        // instead.
        if (!BrowserUtils.browse(activity, url, true))
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playstore)))
        AnalyticsTracker.logEvent(activity, "navigation_popup_click",
                "source" to "driving_range_detail", "action" to "티맵")
        bottomSheetDialog.dismiss()
    }

    private fun onNaverClicked(
            activity: DrivingRangeDetailActivity,
            bottomSheetDialog: ReviewBottomSheetDialog,
            v: View) = viewModel.drivingRangeLiveData.value?.let {
        // Naver Maps takes named lat and lng parameters.
        val lat = it.shop_latitude
        val lng = it.shop_longitude
        val shopName = it.shop_name
        val url = "navermaps://?menu=location&pinType=place&lat=$lat&lng=$lng&title=${shopName ?: ""}"
        val playstore = "market://details?id=com.nhn.android.nmap"
        if (!BrowserUtils.browse(activity, url, true))
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playstore)))
        AnalyticsTracker.logEvent(activity, "navigation_popup_click",
                "source" to "driving_range_detail", "action" to "네이버")
        bottomSheetDialog.dismiss()
    }


    private fun bindRange(drivingRange: LessonDrivingRange) {
        with(drivingRange) {
            // finish() only schedules closing, so the bindings below still run for a hidden shop.
            if (use != true) {
                Toast.makeText(this@DrivingRangeDetailActivity,
                        "매장 요청으로 비공개 처리된 매장입니다.",
                        Toast.LENGTH_LONG).show()
                finish()
            }

            // Only the comment, capacity or images make the section visible. A shop with just
            // parking_type keeps it hidden even though the sub-info text is filled.
            binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingLotInfoContainer.visibility =
                    if (!parking_comment.isNullOrEmpty() || !parking_capacity.isNullOrEmpty() || !park_images.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingInfoTextView.visibility =
                    if (!parking_comment.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingInfoTextView.text = parking_comment ?: ""

            // For type "A" and capacity "30" this gives "주차장 형태 : A\n주차 가능 대수 : 30". With only the
            // type set, the text ends in a newline.
            val parkingCapacityText = buildString {
                if (!parking_type.isNullOrEmpty()) append("주차장 형태 : ${parking_type}\n")
                if (!parking_capacity.isNullOrEmpty()) append("주차 가능 대수 : ${parking_capacity}")
            }
            binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingSubInfoTextView.visibility =
                    if (parkingCapacityText.isNotEmpty()) View.VISIBLE else View.GONE
            binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingSubInfoTextView.text = parkingCapacityText

            // The photo list and its layout manager are attached only when there are images to
            // show.
            if (!park_images.isNullOrEmpty()) {
                binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingPhotoView.adapter = imageClickHandler
                binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingPhotoView.layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity, LinearLayoutManager.HORIZONTAL, false)
                imageClickHandler.submitList(park_images)
                binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingPhotoView.visibility = View.VISIBLE
            } else {
                binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingPhotoView.visibility = View.GONE
            }

            (shop_images ?: emptyList()).run {
                if (isNotEmpty()) {
                    binding.topBannerView.adapter = imagePagerAdapter(this)
                    binding.topBannerView.startAutoScroll(IMAGE_AUTO_SLIDE_INTERVAL)
                    binding.pageIndicatorView.count = size
                    binding.topBannerView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        override fun onPageSelected(position: Int) {
                            // Keeps the indicator dot in step with the page the user or
                            // auto-scroll lands on.
                            binding.pageIndicatorView.selection = position
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }

                    })
                }
            }

            binding.shopTypeTextView.text = dr_type ?: ""
            binding.machineTextView.text = shop_machine ?: ""
            binding.shopNameTextView.text = shop_name ?: ""
            binding.shopNameTextViewOnToolBar.text = shop_name ?: ""
            binding.textAddress.text = shop_addr1 ?: ""
            // Falls back from addr1 to addr2 to the short address, then to an empty string. The
            // header address above uses addr1 only.
            binding.drivingRangeInfoContainer.addressTextViewOnDetailActivity.text = shop_addr1 ?: shop_addr2 ?: shop_addr_short
                    ?: ""
            binding.drivingRangeInfoContainer.machineCountTextView.text = shop_machine_count
                    ?: ""

            binding.drivingRangeInfoContainer.drivingRangeTimeTextView.text = allShopTime ?: ""
            if (!booking_comment.isNullOrEmpty()) {
                binding.drivingRangeInfoContainer.usageInfoTextView.text = booking_comment ?: ""
                binding.drivingRangeInfoContainer.subscribeNoticeContainer.visibility = View.VISIBLE
            } else {
                binding.drivingRangeInfoContainer.subscribeNoticeContainer.visibility = View.GONE
            }

            // A null price list leaves whatever list the adapter already holds.
            driving_range_prices?.let {
                calendarHelper.submitList(it)
            }

            // A null option list leaves the container's visibility unchanged, while an empty list
            // hides it.
            optionList?.let {
                if (it.isNotEmpty()) {
                    binding.drivingRangeInfoContainer.drivingRangeOptionRecyclerView.run {
                        // Options are laid out in a grid of NUM_IMAGES_ON_ROW columns.
                        layoutManager = GridLayoutManager(this@DrivingRangeDetailActivity, NUM_IMAGES_ON_ROW)
                        val adapter = OptionAdapter()
                        adapter.setItem(it.map { option ->
                            Option(option.imageResourceId, option.text)
                        })
                        this.adapter = adapter
                    }
                    binding.drivingRangeInfoContainer.drivingRangeOptionContainer.visibility = View.VISIBLE
                } else {
                    binding.drivingRangeInfoContainer.drivingRangeOptionContainer.visibility = View.GONE
                }
            }

            if (!lesson_instructors.isNullOrEmpty()) {
                binding.drivingRangeInfoContainer.academyInstructorListRecyclerView.layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity)
                val adapter = InstructorAdapter()
                adapter.submitList(lesson_instructors)
                binding.drivingRangeInfoContainer.academyInstructorListRecyclerView.adapter = adapter
                binding.drivingRangeInfoContainer.academyInstructorListContainer.visibility = View.VISIBLE
            } else {
                binding.drivingRangeInfoContainer.academyInstructorListContainer.visibility = View.GONE
            }

            if (!owner_comment.isNullOrEmpty()) {
                binding.drivingRangeInfoContainer.shopOwnerNoticeTextView.text = owner_comment
                binding.drivingRangeInfoContainer.ownerNoticeContainer.visibility = View.VISIBLE
            } else {
                binding.drivingRangeInfoContainer.ownerNoticeContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Each page's view doubles as its key object, so isViewFromObject can compare them by
     * equality.
     */
    private fun imagePagerAdapter(images: List<String>) = object : PagerAdapter() {
        override fun getCount() = images.size

        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The view is inflated detached and added by hand below, because the pager expects
            // instantiateItem to do the adding.
            val itemView = layoutInflater.inflate(R.layout.layout_driving_range_image, container, false)
            val imageView = itemView.findViewById<ImageView>(R.id.drivingRangeImageView)
            Glide.with(this@DrivingRangeDetailActivity)
                    .load(images[position])
                    .apply(RequestOptions().centerCrop())
                    .into(imageView)
            // The click opens the whole gallery at this page's position, not just the single
            // image.
            itemView.setOnClickListener { openImage(this@DrivingRangeDetailActivity, images, position, itemView) }
            container.addView(itemView)
            return itemView
        }

        // The key is the view returned by instantiateItem, so the cast always holds.
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

        // Each path fills both media item fields. The list keeps the order of imagePaths, so
        // clickedImageIndex still points at the tapped image.
        private fun openImage(activity: DrivingRangeDetailActivity, imagePaths: List<String>, clickedImageIndex: Int, v: View) {
            val mediaItems: MutableList<RemotePostMediaItem> = mutableListOf()
            imagePaths.forEach {
                mediaItems.add(RemotePostMediaItem(Type.IMAGE, it, it))
            }
            MediaActivity.startActivity(activity, mediaItems, clickedImageIndex)
        }
    }

}
