/*
 * Registers the inherited web screen under the ARouter path "/main/WebActivity".
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/WebActivity")
class WebActivity : com.privovan.shunxin.weather.activity.WebActivity() {
}
