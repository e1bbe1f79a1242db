/*
 * Exposes the inherited AirRankActivity unchanged under the "/main/AirRankActivity" router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AirRankActivity")
class AirRankActivity : app.weather.main.feature.activity.AirRankActivity() {
}
