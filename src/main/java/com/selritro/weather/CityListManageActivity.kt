/*
 * Exposes the inherited CityListManageActivity unchanged under the "/main/CityListManageActivity"
 * router path, adding nothing.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/CityListManageActivity")
class CityListManageActivity : com.privovan.shunxin.weather.activity.CityListManageActivity() {
}
