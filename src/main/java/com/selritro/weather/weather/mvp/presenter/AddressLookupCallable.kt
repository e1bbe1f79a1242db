/*
 * Wraps a blocking reverse geocode of one coordinate in a Callable that returns an Observable
 * source, so Observable.defer runs the Geocoder lookup only on subscription and on the
 * subscriber's scheduler. The result is one Address: the first match, or an Address built with
 * Locale.CHINA when the lookup returns nothing or throws IOException.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Activity
import android.location.Address
import android.location.Geocoder

import com.amap.api.maps.model.LatLng
import com.melrivik.baselibrary.common.CommonUtils

import io.reactivex.Observable
import io.reactivex.ObservableSource

import java.io.IOException
import java.util.Locale
import java.util.concurrent.Callable

class AddressLookupCallable(
        private val activity: Activity,
        private val latLng: LatLng
) : Callable<ObservableSource<Address>> {
    override fun call(): ObservableSource<Address> {
        val geocoder = Geocoder(activity, Locale.CHINESE)
        try {
            // maxResults is 1, so at most one match is returned, and it becomes addresses[0].
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (addresses.isNotEmpty()) {
                val address: Address
                if (CommonUtils.notNullList(addresses).isNotEmpty() && CommonUtils.notNullList(addresses).size - 1 >= 0) {
                    address = addresses[0]
                } else {
                    address = Address::class.java.newInstance()
                }
                return Observable.just(address)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // No result or lookup failure: emit an empty address
        return Observable.just(Address(Locale.CHINA))
    }
}
