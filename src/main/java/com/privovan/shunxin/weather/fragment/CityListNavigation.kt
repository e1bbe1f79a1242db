/*
 * Opens the city list management screen from the fragment and expects a result under request code
 * 888.
 */
package com.privovan.shunxin.weather.fragment

import app.core.util.helper.route.RouteHelper

class CityListNavigation(
    private val fragment: BaseWeatherFragment
) : () -> Unit {

    override fun invoke() {
        RouteHelper.build(fragment, "/main/CityListManageActivity")
            .startForResult(888)
    }
}
