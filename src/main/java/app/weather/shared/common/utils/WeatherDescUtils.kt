package app.weather.shared.common.utils

import android.content.Context

/** The lines the pull-to-refresh header shows, one at a time, none twice in a row of pulls. */
class WeatherDescUtils private constructor() {
    private val descs = listOf(
        "下拉刷新，看看天气有没有变化", "出门前看看天气，心里更有数", "天气多变，记得常来看看",
        "关注天气，关注生活", "最新天气，一拉就有"
    )

    /** A line not yet in [shown]; once all were shown, [shown] starts over. */
    fun pickDesc(shown: HashSet<String>): String {
        if (shown.size >= descs.size) shown.clear()
        val desc = descs.first { it !in shown }
        shown.add(desc)
        return desc
    }

    companion object {
        private val instance = WeatherDescUtils()

        fun getInstance(context: Context?): WeatherDescUtils = instance
    }
}
