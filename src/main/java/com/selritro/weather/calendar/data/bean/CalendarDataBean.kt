/*
 * One calendar list row: item type, position, ad text and Cps entries.
 */
package com.selritro.weather.calendar.data.bean

import com.selritro.weather.commonres.bean.Cps

class CalendarDataBean(var itemType: Int) {

    var position = 0
    var AD: String? = null
    var cps: List<Cps>? = null
}
