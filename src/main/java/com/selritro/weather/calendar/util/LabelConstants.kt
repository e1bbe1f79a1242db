package com.selritro.weather.calendar.util

/** The twelve double-hours' branches, the hour tabs' labels. */
object LabelConstants {
    val labels = listOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
}
