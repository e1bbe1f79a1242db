/*
 * Makes one suspending call to api().调班调休() and returns its result unchanged.
 */
package com.selritro.weather.weather.model

import com.selritro.weather.weather.ext.api

class ShiftScheduleFetcher {
    suspend fun fetch() = api().调班调休()
}
