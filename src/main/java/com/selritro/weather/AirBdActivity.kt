/*
 * Registers the base AirBdActivity on the router, with advOffset overridden to 24.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AirBdActivity")
class AirBdActivity : com.privovan.shunxin.weather.activity.AirBdActivity() {

    override var advOffset: Int = 24
}
