/*
 * Comparator that orders WtablesNewBean items by their fct date, parsed as yyyy-MM-dd, earliest
 * first.
 */
package com.selritro.weather.weather.fragment

import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.net.bean.WeatherBean
import java.util.Date

/**
 * 按 fct 日期（yyyy-MM-dd）升序比较 WtablesNewBean
 */
internal class WtablesDateComparator<T> : Comparator<T> {
    override fun compare(d1: T, d2: T): Int {
        // Any element that is not a WtablesNewBean throws ClassCastException here.
        val date1: Date? = TimeUtils.parseDate((d1 as WeatherBean.WtablesNewBean).fct, "yyyy-MM-dd")
        val date2: Date? = TimeUtils.parseDate((d2 as WeatherBean.WtablesNewBean).fct, "yyyy-MM-dd")
        // compareValues treats a null date as smaller than any date, so such items sort first.
        return compareValues(date1, date2)
    }
}
