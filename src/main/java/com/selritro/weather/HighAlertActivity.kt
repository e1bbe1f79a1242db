/*
 * Exposes the inherited HighAlertActivity unchanged under the "/main/HighAlertActivity" router
 * path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/HighAlertActivity")
class HighAlertActivity : com.selritro.weather.weather.activity.HighAlertActivity() {
}
