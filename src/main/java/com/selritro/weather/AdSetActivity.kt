/*
 * Exposes the inherited AdSetActivity unchanged under the "/main/AdSetActivity" router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AdSetActivity")
class AdSetActivity : com.privovan.shunxin.weather.activity.AdSetActivity() {
}
