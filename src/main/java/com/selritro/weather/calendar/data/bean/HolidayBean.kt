package com.selritro.weather.calendar.data.bean

/** One day of the holiday and shifted-workday table. */
class HolidayBean {
    /** 1 workday, 2 holiday. */
    var type: Int = 0
}
