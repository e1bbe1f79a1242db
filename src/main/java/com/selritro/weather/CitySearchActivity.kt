/*
 * Exposes the inherited CitySearchActivity unchanged under the "/main/CitySearchActivity" router
 * path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/CitySearchActivity")
class CitySearchActivity : com.privovan.shunxin.weather.activity.CitySearchActivity() {
}
