/*
 * Shows a shop on a Naver map with markers for the start and goal, a route line and its progress,
 * and hands the destination off to outside navigation or map apps. onCreate inflates the layout,
 * subscribes to the view model's position, route and progress streams, then reads the shop extras
 * and asks the view model to load the route. The map arrives later through onMapReady, so each
 * stream stores its marker, bounds or route flag in a field, and onMapReady attaches whatever has
 * already arrived. Throttled clicks launch an app by URI or intent, fall back to a store page, and
 * log an analytics event. One CompositeDisposable holds every subscription until onDestroy.
 */
package com.melterio.quaberex.presentation.mapDetail.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import app.base2.BaseActivity
import app.binding.MapDetailBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.marker.MeMarkerView
import app.marker.ShopMarkerView
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import com.naver.maps.map.overlay.PathOverlay
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.mapDetail.viewModel.MapDetailViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MapDetailActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Injected through Koin rather than taken from the activity; copyAddressToClipboard uses it to
     * reach the clipboard service.
     */
    val context: Context by inject()
    val viewModel: MapDetailViewModel by viewModel()
    private lateinit var binding: MapDetailBinding
    /**
     * Null until onMapReady runs. Subscribers that fire before then pass null to setMap, so their
     * results stay detached until onMapReady attaches them from the fields below.
     */
    private var naverMap: NaverMap? = null
    private val disposables = CompositeDisposable()
    /**
     * This field, the next one, routeBounds and routeReady hold results that arrived before the
     * map, so onMapReady can attach the markers, fit the camera and show the path.
     */
    private var goalMarker: Marker? = null
    private var startMarker: Marker? = null
    private var routeBounds: LatLngBounds? = null
    private var routeReady = false

    /**
     * The base line and both outlines are transparent, so only the part marked as passed is drawn.
     * With progress 0.5, the first half of the route shows in the passed color and the rest stays
     * invisible. The overlay is lazy because it needs resources, and the same instance takes both
     * the coordinates and the progress.
     */
    private val pathOverlay by lazy {
        PathOverlay().apply {
            setColor(ResourcesCompat.getColor(resources, R.color.transparent, null))
            setPassedColor(ResourcesCompat.getColor(resources, R.color.color415fce, null))
            setOutlineColor(ResourcesCompat.getColor(resources, R.color.transparent, null))
            setPassedOutlineColor(ResourcesCompat.getColor(resources, R.color.transparent, null))
            width = 20
        }
    }

    private fun bindRouteStreams() {
        // zip pairs the nth start with the nth goal, so the camera moves only once both positions
        // exist. A second start with no matching goal waits for one.
        disposables += Observables.zip(
            viewModel.startPositionSubject,
            viewModel.goalPositionSubject
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Padding is left, top, right, bottom: 200 px at the sides and 400 px above and
                // below keep both markers clear of the edges. If the map is not stored yet,
                // onMapReady makes the move.
                val bounds = LatLngBounds.from(it.first, it.second)
                routeBounds = bounds
                naverMap?.moveCamera(
                    CameraUpdate.fitBounds(
                        bounds,
                        200, 400, 200, 400
                    )
                )
                Log.d("MAP_DEBUG", "naver map ${naverMap != null}")
            }, {
                it.printStackTrace()
            })

        // Progress only changes how much of the shared overlay counts as passed. The coordinates
        // come from the routeSubject subscriber below.
        disposables += viewModel.routeProgressSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ progress ->
                pathOverlay.setProgress(progress)
            }, {
                it.printStackTrace()
            })

        // A new goal marker is built for each emission and replaces the stored one. If the map is
        // not ready, setMap receives null and onMapReady attaches the stored marker later.
        disposables += viewModel.goalPositionSubject
            .subscribeOn(Schedulers.io())
            .map { position ->
                Marker().apply {
                    setPosition(position)
                    icon = OverlayImage.fromView(ShopMarkerView(this@MapDetailActivity))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                goalMarker = result
                result.setMap(naverMap)
            },
                {
                    it.printStackTrace()
                })

        // Works the same way as the goal stream, but with the user's own marker view.
        disposables += viewModel.startPositionSubject
            .subscribeOn(Schedulers.io())
            .map { position ->
                Marker().apply {
                    setPosition(position)
                    icon = OverlayImage.fromView(MeMarkerView(this@MapDetailActivity))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                startMarker = result
                result.setMap(naverMap)
            },
                {
                    it.printStackTrace()
                })

        // Route coordinates go onto the single shared overlay. routeReady records that it has
        // content, so onMapReady can show it if the map was missing at this point.
        disposables += viewModel.routeSubject
            .subscribeOn(Schedulers.io())
            .map { route ->
                pathOverlay.coords = route
                pathOverlay
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pathOverlay ->
                routeReady = true
                pathOverlay.setMap(naverMap)
            },
                {
                    it.printStackTrace()
                })
    }

    private fun bindViews() {
        (supportFragmentManager.findFragmentById(R.id.mapView) as MapFragment).getMapAsync(this)

        // If an extra is missing, latitude and longitude fall back to 0.0. The route is still
        // requested for that point.
        val shopLat: Double = intent.getDoubleExtra(IntentExtras.EDATA_SHOP_LAT, 0.0)
        val shopLng: Double = intent.getDoubleExtra(IntentExtras.EDATA_SHOP_LNG, 0.0)
        // This triggers the streams subscribed in bindRouteStreams. That is why onCreate
        // subscribes to them before calling this method.
        viewModel.loadRoute(shopLat, shopLng)

        val shopName: String? = intent.getStringExtra(IntentExtras.EDATA_SHOP_NAME)
        val shopAddress: String? = intent.getStringExtra(IntentExtras.EDATA_SHOP_ADDRESS)
        binding.addressTextView.text = shopAddress

        binding.backButton.setOnClickListener {
            finish()
        }

        // Each click that ClickThrottle lets through runs its action on the main thread. Tmap is
        // called with longitude first, to match its goalx and goaly parameters.
        disposables += ClickThrottle.throttleClick(binding.tmapNaviContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { startTmapNavigation(shopLng, shopLat, shopName) },
                Throwable::printStackTrace
            )

        disposables += ClickThrottle.throttleClick(binding.naverNaviContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { startNaverMapNavigation(shopLat, shopLng, shopName) },
                Throwable::printStackTrace
            )

        disposables += ClickThrottle.throttleClick(binding.kakaoNaviContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { openKakaoNavi(shopName, shopLng, shopLat) },
                Throwable::printStackTrace
            )

        disposables += ClickThrottle.throttleClick(binding.kakaoMapContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { openDaumMap(shopLat, shopLng) },
                Throwable::printStackTrace
            )

        disposables += ClickThrottle.throttleClick(binding.copyTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { copyAddressToClipboard(shopAddress) },
                Throwable::printStackTrace
            )
    }

    // Opens the route in the Tmap app, or its store page when it cannot be opened.
    private fun startTmapNavigation(
        lng: Double,
        lat: Double,
        name: String?
    ) {
        // With newTask true, browse returns false when no activity can open the URI, which sends
        // the user to the store page. The name is URI-encoded so spaces or ampersands cannot break
        // the query.
        if (!browse("tmap://route?goalx=${lng}&goaly=${lat}&goalname=${Uri.encode(name)}", true)) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.skt.tmap.ku")
                )
            )
        }
        // The event is logged after either branch, so a click counts even when only the store
        // opened. An absent source extra becomes the text "null" through the string template.
        AnalyticsTracker.logEvent(
            this,
            "map_navi_click",
            "source" to "${intent.getStringExtra(IntentExtras.EDATA_SOURCE)}",
            "action" to "티맵"
        )
    }

    // Opens the place in the Naver Map app, or its store page when it cannot be opened.
    private fun startNaverMapNavigation(
        lat: Double,
        lng: Double,
        name: String?
    ) {
        if (!browse("navermaps://?menu=location&pinType=place&lat=${lat}&lng=${lng}&title=${Uri.encode(name)}", true)) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.nhn.android.nmap")
                )
            )
        }
        AnalyticsTracker.logEvent(
            this,
            "map_navi_click",
            "source" to "${intent.getStringExtra(IntentExtras.EDATA_SOURCE)}",
            "action" to "네이버"
        )
    }

    private fun openKakaoNavi(name: String?, lng: Double, lat: Double) {
        // The store page opens only when neither package is installed. Either package is enough to
        // try the Kakao navigation intent.
        if (!AppUtils.isInstalledPackage(this, "com.locnall.KimGiSa")
            && !AppUtils.isInstalledPackage(this, "com.lguplus.navi")
        ) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.locnall.KimGiSa")
                    )
                )
        } else {
            startActivity(
                name?.let {
                    // The Kakao Location takes x as longitude and y as latitude, both as strings,
                    // and the coordinates are marked as WGS84.
                    NaviClient.instance
                        .navigateIntent(Location(it, lng.toString(), lat.toString()),
                            NaviOption(CoordType.WGS84))
                }
            )
        }

        AnalyticsTracker.logEvent(
            this,
            "map_navi_click",
            "source" to "${intent.getStringExtra(IntentExtras.EDATA_SOURCE)}",
            "action" to "카카오"
        )
    }

    private fun openDaumMap(lat: Double, lng: Double) {
        // The check is done by package lookup before launching, rather than by catching a failed
        // launch as the Tmap and Naver paths do. The URI carries latitude before longitude.
        if (AppUtils.isInstalledPackage(this, "net.daum.android.map")) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("daummaps://look?p=$lat,$lng"))
            )
        } else {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=net.daum.android.map")
                )
            )
        }

        AnalyticsTracker.logEvent(
            this,
            "map_navi_click",
            "source" to "${intent.getStringExtra(IntentExtras.EDATA_SOURCE)}",
            "action" to "카카오맵"
        )
    }

    private fun copyAddressToClipboard(address: String?) {
        val clipboard: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // When the address extra was absent, the clip holds null as its text.
        val clip = ClipData.newPlainText("주소복사", address)
        clipboard.setPrimaryClip(clip)
        toast("클립보드에 복사되었습니다.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before bindViews, which reads the map fragment and the buttons
        // through it.
        binding = MapDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Subscribing before bindViews calls loadRoute means route emissions reach these
        // subscribers even if the subjects do not replay past values.
        bindRouteStreams()
        bindViews()
    }

    /**
     * Applies whatever the streams stored before the map existed. Results that arrive later attach
     * themselves through the now non-null naverMap.
     */
    override fun onMapReady(naverMap: NaverMap) {
        this.naverMap = naverMap
        Log.d("MAP_DEBUG", "naver map ${naverMap != null}")
        goalMarker?.setMap(naverMap)
        startMarker?.setMap(naverMap)
        routeBounds?.let {
            naverMap.moveCamera(CameraUpdate.fitBounds(it, 200, 400, 200, 400))
        }
        // A flag is checked instead of the overlay, because the lazy overlay may already exist
        // from progress updates before any route has arrived.
        if (routeReady) {
            pathOverlay.setMap(naverMap)
        }
    }

    override fun onDestroy() {
        // Disposing before super stops stream callbacks from touching the views or the map of an
        // activity that is being destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        fun startActivity(
            context: Context,
            shopName: String,
            shopLat: Double,
            shopLng: Double,
            address: String,
            source: String
        ) {
            // These extra keys are the ones bindViews reads, so any caller of this method supplies
            // every value the screen expects.
            val intent = context.intentFor<MapDetailActivity>(
                IntentExtras.EDATA_SHOP_NAME to shopName,
                IntentExtras.EDATA_SHOP_LAT to shopLat,
                IntentExtras.EDATA_SHOP_LNG to shopLng,
                IntentExtras.EDATA_SHOP_ADDRESS to address,
                IntentExtras.EDATA_SOURCE to source
            )
            // FLAG_ACTIVITY_NEW_TASK lets a caller start the screen from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
