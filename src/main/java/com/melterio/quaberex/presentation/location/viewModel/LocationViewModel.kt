/*
 * Publishes location data through two BehaviorSubjects. loadLastLocation pushes the current
 * coordinate pair, and onLocationUpdate turns coordinates into a shortened address string. Both
 * run on io threads and register with the base class's compositeDisposable. Emissions therefore
 * arrive on io threads, and late subscribers get the latest value replayed.
 */
package com.melterio.quaberex.presentation.location.viewModel

import android.content.Context
import app.quaberex.util.AppUtils
import app.quaberex.util.plusAssign
import app.repository.LocationRepository
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers.io
import io.reactivex.subjects.BehaviorSubject

class LocationViewModel constructor(private val context: Context,private val locationUseCase:LocationRepository) : BaseViewModel() {
    internal val lastLocationSubject = BehaviorSubject.create<Pair<Double, Double>>()
    internal val addressSubject = BehaviorSubject.create<String>()
    fun loadLastLocation() {

        compositeDisposable += locationUseCase.rxLocation
                .subscribeOn(io())
                .observeOn(io())
                .subscribe( {

                    lastLocationSubject.onNext(it)


                }, LocationLastLocationErrorPrinter )


    }

    fun onLocationUpdate(latitude: Double, longitude: Double) {

        // The lookup runs inside fromCallable, so it executes on the io scheduler. A thrown
        // exception reaches LocationAddressErrorPrinter.
        compositeDisposable += Single.fromCallable {

            val address = AppUtils.findAddress(context, latitude, longitude)


            var formattedAddress = address


            // keep the second and third words of the address when present
            formattedAddress.split(" ").let {
                // For "A B C D" this gives "B C", for "A B" it gives "B", and a single word is
                // kept as is.
                formattedAddress = when{
                    it.size > 2 -> "${it[1]} ${it[2]}"
                    it.size == 2 -> it[1]
                    else -> it[0]
                }

            }


            return@fromCallable formattedAddress

        }
                .subscribeOn(io())
                .observeOn(io())
                .subscribe( {

                   addressSubject.onNext(it)  }, LocationAddressErrorPrinter )


    }

}
