package com.selritro.weather.calendar.data.bean

import org.joda.time.LocalDate

/** One matching day of a lucky-day search. */
class LuckyDayDataBean {
    var gz: String? = null
    var comeDays: String? = null
    var week: String = ""
    var year: String? = null
    var mouth: String? = null
    var day: String? = null
    var localDate: LocalDate? = null
    var zhi12StarShen: String? = null
    var lunarMouthDay: String? = null
    /** The number of days of its month, set on the month's first day. */
    var currMouthCount: String? = null
}
