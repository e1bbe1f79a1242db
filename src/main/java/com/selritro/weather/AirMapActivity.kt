/*
 * Exposes the inherited AirMapActivity unchanged under the "/main/AirMapActivity" router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AirMapActivity")
class AirMapActivity : com.privovan.shunxin.weather.activity.AirMapActivity() {
}
