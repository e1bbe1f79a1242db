/*
 * Exposes the inherited MoreRainFallActivity unchanged under the "/main/MoreRainFallActivity"
 * router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/MoreRainFallActivity")
class MoreRainFallActivity : com.privovan.shunxin.weather.activity.MoreRainFallActivity() {
}
