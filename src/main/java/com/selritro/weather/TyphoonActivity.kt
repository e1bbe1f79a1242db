/*
 * Exposes the inherited TyphoonActivity unchanged under the "/main/TyphoonActivity" router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/TyphoonActivity")
class TyphoonActivity : com.privovan.shunxin.weather.activity.TyphoonActivity() {
}
