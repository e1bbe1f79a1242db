package com.selritro.weather.calendar.base

/** A group of lucky-day words (宜 or 忌, [type]) with its two icons (宜, 忌); [isOpen]: all its words shown. */
class LuckyDayCategory(val type: String, val groupName: String, private val items: List<LuckyDayItem>, private val icons: IntArray) {
    var isOpen = false

    fun dayItems(): List<LuckyDayItem> = items

    fun iconResIds(): IntArray = icons
}
