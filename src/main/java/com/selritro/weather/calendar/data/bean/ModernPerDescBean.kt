package com.selritro.weather.calendar.data.bean

/** An almanac word and its explanation. */
class ModernPerDescBean(var title: String?, var content: String?)
