/*
 * Exposes the inherited CalendarActivity unchanged under the "/main/CalendarActivity" router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/CalendarActivity")
class CalendarActivity : com.selritro.weather.calendar.activity.CalendarActivity() {
}
