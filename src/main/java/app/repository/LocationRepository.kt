package app.repository

import android.content.Context
import android.location.LocationManager
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.NaverService
import io.reactivex.Single

class LocationRepository(
    private val context: Context,
    private val api: NaverService,
    private val preferenceStore: RxSharedPreferences,
) {
    /** Same as [getRxLocation]; callers use both forms. */
    @get:JvmName("rxLocation")
    val rxLocation: Single<Pair<Double, Double>>
        get() = getRxLocation()

    /**
     * The device's newest last-known position (latitude to longitude) from Android's location
     * service; AgmGlobal's default position when no provider has one or location is not permitted.
     */
    fun getRxLocation(): Single<Pair<Double, Double>> = Single.fromCallable {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        if (location != null) location.latitude to location.longitude
        else AgmGlobal.DEFAULT_LAT to AgmGlobal.DEFAULT_LNG
    }
}
