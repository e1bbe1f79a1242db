/*
 * Exposes the inherited SettingsActivity unchanged under the "/main/SettingsActivity" router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/SettingsActivity")
class SettingsActivity : com.selritro.weather.weather.activity.SettingsActivity() {
}
