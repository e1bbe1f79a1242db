/*
 * Exposes the inherited City2ndActivity unchanged under the "/main/City2ndActivity" router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/City2ndActivity")
class City2ndActivity : com.selritro.weather.weather.activity.City2ndActivity() {
}
