package com.melterio.quaberex.presentation.main.map.view

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import app.quaberex.util.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.data.entity.LessonDrivingRangeMarkerHelper
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import e.d_2
import mx.a_2
import ob.f_2
import ob.g_2

class NearFragment : Fragment(),
    j_2,
    NaverMap.OnCameraIdleListener,
    Overlay.OnClickListener {

    companion object {
        fun newInstance(): NearFragment {
            return NearFragment()
        }
    }

    private val resultLauncher: d_2

    private var markerHelper: LessonDrivingRangeMarkerHelper? = null

    private var naverMap: NaverMap? = null
    private fun setUpMapAndPermissions() {
        // Rotation stays enabled while tilt, zoom buttons, compass and logo clicks are turned off.
        naverMap?.uiSettings?.apply {
            isZoomControlEnabled = false
            isTiltGesturesEnabled = false
            isCompassEnabled = false
            isLogoClickEnabled = false
            isRotateGesturesEnabled = true
        }

        naverMap?.addOnCameraIdleListener(this)
        // A map tap clears the shop selection and collapses the bottom sheet for the current view
        // type; lesson mode also collapses the lesson list and fully hides the selected-instructor
        // list.
        naverMap?.setOnMapClickListener { point, latLng ->
            viewModel.onTupTimeClosedIfNeed()
            viewModel.setShopUnselected()
            when (viewModel.viewTypeLiveData.value) {
                NearViewModel.ViewType.VIEW_TYPE_SHOP -> {
                    if (shopListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                        shopListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                else -> {
                    when (viewModel.lessonViewTypeLiveData.value) {
                        NearViewModel.LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE -> {
                            if (lessonDrivingRangeListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                                lessonDrivingRangeListBehavior.state =
                                    BottomSheetBehavior.STATE_COLLAPSED
                            }
                        }

                        else -> {
                            if (lessonListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                                lessonListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            }
                            if (selectedInstrcutorListBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                                selectedInstrcutorListBehavior.state =
                                    BottomSheetBehavior.STATE_HIDDEN
                            }
                        }
                    }
                }
            }
        }

        // Everything above runs even without an attached activity; with none, both permission
        // requests are skipped and only the map settings and listeners stay in place.
        val context = activity ?: return
        // Only asks when the permission can still be requested and is not yet granted, so the
        // prompt and its analytics event are not repeated once allowed.
        if (f_2.canRequestPermission(context, POST_NOTIFICATIONS)
            && !f_2.isGranted(context, POST_NOTIFICATIONS)
        ) {
            // Notification permission is only requested at runtime on API 33 and above; on older
            // devices this branch does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModel += a_2
                    .with(context)
                    .setDeniedTitle("알림 권한 허용이 필요해요")
                    .setDeniedMessage("설정 -> 권한에서 알림 권한을 허용해주세요.")
                    .setPermissions(POST_NOTIFICATIONS)
                    .request()
                    .subscribe(
                        {
                            // The result can arrive after the fragment has left its activity, in
                            // which case no analytics event is logged.
                            activity?.let { activity ->
                                if (it.isGranted()) {
                                    AnalyticsTracker.logEvent(
                                        activity,
                                        "push_allow_popup_click",
                                        "source" to "main",
                                        "action" to "allow"
                                    )
                                } else {
                                    AnalyticsTracker.logEvent(
                                        activity,
                                        "push_allow_popup_click",
                                        "source" to "main",
                                        "action" to "later"
                                    )
                                }
                            }
                        },
                        { it.printStackTrace() },
                    )
            }
        }

        // Location and data load whether or not permission is granted; only the location source
        // waits for a grant.
        val myLocationPermissionAction = { it: g_2 ->
            Log.d("CURRENT_DEBUG", "메인 초기화")
            viewModel.loadLocationAndData()
            if (it.isGranted()) {
                initLocationSource()

            }
        }

        viewModel += a_2
            .with(context)
            .setDeniedTitle("위치 정보 권한 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 위치 정보 권한을 허용해주세요.")
            .setPermissions(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
            )
            .request()
            .subscribe(
                myLocationPermissionAction,
                { it.printStackTrace() },
            )
    }
}
