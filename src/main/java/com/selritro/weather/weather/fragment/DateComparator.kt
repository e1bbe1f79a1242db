/*
 * Orders WtablesNewBean items ascending by their fct field, parsed as a yyyy-MM-dd date.
 */
package com.selritro.weather.weather.fragment

import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.net.bean.WeatherBean
import kotlin.comparisons.compareValues

class DateComparator<T> : java.util.Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        // Elements of any other type fail the cast with ClassCastException.
        return compareValues(TimeUtils.parseDate((p0 as WeatherBean.WtablesNewBean).fct, "yyyy-MM-dd"), TimeUtils.parseDate((p1 as WeatherBean.WtablesNewBean).fct, "yyyy-MM-dd"))
    }
}
