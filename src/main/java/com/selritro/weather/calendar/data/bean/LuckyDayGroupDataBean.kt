package com.selritro.weather.calendar.data.bean

/** A row of the lucky-day list: the title (kind 0: 宜/忌, the word, the count, the word's summary) or the months (kind 1). */
class LuckyDayGroupDataBean @JvmOverloads constructor(
    val kind: Int,
    val yiOrJi: String? = null,
    val name: String? = null,
    val allSeveralDays: Int = 0,
    val dateDesc: String? = null
) {
    var lists: MutableList<List<LuckyDayDataBean>>? = null
}
