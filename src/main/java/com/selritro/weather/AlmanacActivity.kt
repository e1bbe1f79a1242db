/*
 * Routes "/main/AlmanacActivity" to the inherited AlmancMainActivity, with no added behaviour.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AlmanacActivity")
class AlmanacActivity : com.selritro.weather.calendar.activity.AlmancMainActivity() {
}
