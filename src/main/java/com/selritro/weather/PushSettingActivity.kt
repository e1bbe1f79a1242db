/*
 * Exposes the inherited PushSettingActivity unchanged under the "/main/PushSettingActivity" router
 * path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/PushSettingActivity")
class PushSettingActivity : com.privovan.shunxin.weather.activity.PushSettingActivity() {
}
