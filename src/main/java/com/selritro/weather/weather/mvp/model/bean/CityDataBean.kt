/*
 * Wraps a saved city for a list and orders items by the city's addTime. A missing city or a
 * missing time counts as 0, so those items sort first.
 */
package com.selritro.weather.weather.mvp.model.bean

import app.weather.common.db.entity.UserWeatherCity

class CityDataBean : Comparable<CityDataBean> {
    var userWeatherCity: UserWeatherCity? = null
    var stateAndType = 13

    constructor(userWeatherCity: UserWeatherCity?) {
        this.userWeatherCity = userWeatherCity
    }

    constructor() {

    }

    override fun compareTo(other: CityDataBean): Int {
        return (userWeatherCity?.addTime ?: 0L).compareTo(other.userWeatherCity?.addTime ?: 0L)
    }
}
