/*
 * Feeds a map screen through replaying subjects. The two load methods read the current position
 * from the location repository and publish a zoom centre, start point and goal point;
 * loadByRoutInfo also publishes a route and starts a looping progress value that a view can
 * animate. Because these are BehaviorSubjects, a late observer still gets the latest value of
 * each. The click handlers open a store page when the target app is missing, or otherwise a deep
 * link carrying the given coordinates.
 */
package com.melterio.quaberex.presentation.mapDetail.viewModel

import android.content.Context
import android.util.Log
import io.reactivex.Observable
import app.quaberex.util.AppUtils
import app.quaberex.util.plusAssign
import app.repository.LocationRepository
import app.repository.NaverRepository
import com.naver.maps.geometry.LatLng
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.browse
import java.util.concurrent.TimeUnit

class MapDetailViewModel(private val context: Context, private val locationUseCase: LocationRepository,
                         private val mapUseCase: NaverRepository) : BaseViewModel() {

    internal val routeSubject = BehaviorSubject.create<List<LatLng>>()
    internal val startPositionSubject = BehaviorSubject.create<LatLng>()
    internal val goalPositionSubject = BehaviorSubject.create<LatLng>()
    /**
     * Values run from 0.01 to 1.0 in steps of 0.01, then start again at 0.01.
     */
    internal val routeProgressSubject = BehaviorSubject.create<Double>()
    internal val zoomSubject = BehaviorSubject.create<Pair<LatLng, Double>>()
    /**
     * Prevents a second progress stream when rxLocation emits again or loadByRoutInfo is called
     * again.
     */
    private var progressStarted = false

    /**
     * No schedulers are set, so the subjects are fed on whichever thread rxLocation emits on.
     */
    fun loadByRoutInfo(goalLat: Double, goalLng: Double, routeInfo: List<LatLng>) {
        compositeDisposable += locationUseCase.rxLocation
                .subscribe({
                    // The centre is the plain average of the start and goal points. For example,
                    // (37.0, 127.0) and (37.5, 127.5) give (37.25, 127.25) at zoom 8.0.
                    val centerPos = LatLng((it.first + goalLat) / 2.0, (it.second + goalLng) / 2.0)
                    zoomSubject.onNext(Pair(centerPos, 8.0))
                    startPositionSubject.onNext(LatLng(it.first, it.second))
                    goalPositionSubject.onNext(LatLng(goalLat, goalLng))
                    routeSubject.onNext(routeInfo)
                    if (!progressStarted) {
                        startRouteProgress()
                    }
                }, {
                    it.printStackTrace()
                })
    }

    fun loadRoute(goalLat: Double, goalLng: Double) {
        // Unlike loadByRoutInfo, this waits 1000 ms on the io scheduler before publishing, and it
        // never emits a route or starts progress.
        compositeDisposable += locationUseCase.rxLocation
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribe({
                    val centerPos = LatLng((it.first + goalLat) / 2.0, (it.second + goalLng) / 2.0)
                    zoomSubject.onNext(Pair(centerPos, 8.0))
                    startPositionSubject.onNext(LatLng(it.first, it.second))
                    goalPositionSubject.onNext(LatLng(goalLat, goalLng))
                    Log.d("MAP_DEBUG", "start : ${it.first}, ${it.second}, goal : $goalLat, $goalLng")
                }, {
                    it.printStackTrace()
                })
    }

    // Emits route progress from 0.01 to 1.0 every 30 ms, restarting endlessly
    private fun startRouteProgress() {
        progressStarted = true
        // zip pairs each 30 ms tick with the next value of 1..100. Once the range is used up, zip
        // completes and repeat resubscribes to both, so one cycle takes about 3 seconds.
        compositeDisposable += Observables.zip(
                Observable.interval(30, TimeUnit.MILLISECONDS),
                Observable.fromIterable(1..100)
        )
                .repeat()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe({ routeProgressSubject.onNext(it.second / 100.0) }, { it.printStackTrace() })
    }


    fun onDriverClicked(lat: Double, lng: Double) {
        // If the app is missing, the store page opens instead and the coordinates are dropped.
        if (!AppUtils.isInstalledPackage(context, "com.kakao.wheel")) {
            context.browse("https://play.google.com/store/apps/details?id=com.kakao.wheel&hl=ko", true)
        } else {
            context.browse("https://driver.kakao.com/applaunch/user?type=call&e_lat=${lat}&e_lng=${lng}", true)
        }
    }

    fun onTaxiClicked(destLat: Double, destLng: Double) {
        if (!AppUtils.isInstalledPackage(context, "com.kakao.taxi")) {
            context.browse("https://play.google.com/store/apps/details?id=com.kakao.taxi&hl=ko", true)
        } else {
            context.browse("https://t.kakao.com/launch?type=taxi&dest_lat=${destLat}&dest_lng=${destLng}", true)
        }
    }

    fun onWalkingClicked(endLat: Double, endLng: Double) {
        // The deep link needs the current position as its start point, so the browser opens only
        // after rxLocation emits, on the main thread.
        compositeDisposable += locationUseCase.rxLocation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!AppUtils.isInstalledPackage(context, "net.daum.android.map")) {
                        context.browse("https://play.google.com/store/apps/details?id=net.daum.android.map&hl=ko", true)
                    } else {
                        context.browse("daummaps://route?sp=${it.first},${it.second}&ep=$endLat,$endLng&by=FOOT", true)
                    }
                }, {
                    it.printStackTrace()
                })
    }


}
