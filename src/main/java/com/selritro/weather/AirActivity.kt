/*
 * Registers the base AirActivity on the router, with hourCount overridden to 24.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AirActivity")
class AirActivity : com.selritro.weather.weather.activity.AirActivity() {

    override var hourCount = 24
}
