/*
 * Exposes the inherited CitySelectActivity unchanged under the "/main/CitySelectActivity" router
 * path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/CitySelectActivity")
class CitySelectActivity : com.selritro.weather.weather.activity.CitySelectActivity() {
}
