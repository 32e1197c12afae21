package com.melterio.quaberex.presentation.drivingRangeDetail.view

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.booking.drivingrange.ReviewAdapter
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.naver.maps.map.j_2
import com.melterio.quaberex.data.entity.LessonDrivingRange
import dialog.ReviewBottomSheetDialog
import com.kakao.sdk.navi.NaviClient as NavigationIntentHelper
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils

class DrivingRangeDetailActivity() : AppCompatActivity(), j_2 {
    companion object {
        /**
         * Starts KimGiSa navigation to the driving range, or opens its store page when the app is missing.
         */
        private fun onNavigateClick(activity: DrivingRangeDetailActivity, dialog: ReviewBottomSheetDialog, view: View) {
            val drivingRange: LessonDrivingRange? = activity.viewModel.drivingRangeLiveData.value
            // With no driving range loaded yet this does nothing: no navigation, no analytics
            // event, and the dialog stays open.
            drivingRange?.let { range ->
                if (AppUtils.isInstalledPackage(activity, "com.locnall.KimGiSa")) {
                    // Longitude goes before latitude because the location takes x then y; a
                    // missing shop name becomes an empty label.
                    val location = com.kakao.sdk.navi.model.Location(range.shop_name ?: "", 
                        range.shop_longitude.toString(), range.shop_latitude.toString())
                    activity.startActivity(NavigationIntentHelper.instance.navigateIntent(location, NaviOption(coordType = CoordType.WGS84)))
                } else {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.locnall.KimGiSa"))
                    activity.startActivity(intent)
                }
                // Logged the same way whether navigation started or the store page opened.
                AnalyticsTracker.logEvent(
                    activity,
                    "navigation_popup_click",
                    "source" to "driving_range_detail",
                    "action" to "카카오"
                )
                // Dismissed only after an activity was started for the loaded range.
                dialog.dismiss()
            }
        }
    }
    
    private val reviewAdapter: ReviewAdapter by lazy { ReviewAdapter() }
}
