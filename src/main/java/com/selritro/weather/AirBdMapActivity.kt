/*
 * Exposes the inherited AirBdMapActivity unchanged under the "/main/AirBdMapActivity" router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AirBdMapActivity")
class AirBdMapActivity : com.privovan.shunxin.weather.activity.AirBdMapActivity() {
}
