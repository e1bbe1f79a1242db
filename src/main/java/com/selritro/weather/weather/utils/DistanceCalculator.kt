package com.selritro.weather.weather.utils

import com.amap.api.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Distances on the earth's surface. */
object DistanceCalculator {
    private const val EARTH_RADIUS_M = 6371000.0

    /** Metres between [start] and [end] along the great circle; no start gives 0. */
    fun calculateDistance(start: LatLng?, end: LatLng): Double {
        start ?: return 0.0
        val dLat = Math.toRadians(end.latitude - start.latitude)
        val dLng = Math.toRadians(end.longitude - start.longitude)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(start.latitude)) * cos(Math.toRadians(end.latitude)) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * EARTH_RADIUS_M * asin(sqrt(a))
    }
}
