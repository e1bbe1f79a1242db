package app.common.base.core.config

/** The app's configuration constants; here the analytics event names of the city search page. */
object WidgetConfig {
    object WidgetConfigHolder {
        fun searchInputEvent(): String = "city_search_input"

        fun searchResultClickEvent(): String = "city_search_result_click"

        fun amapSearchShowEvent(): String = "city_search_amap_show"

        fun baiduSearchShowEvent(): String = "city_search_baidu_show"

        val instance: WidgetConfigHolder
            get() = this

        // The toolbox page's tools and its desktop widget entry.
        fun desktopWidgetEvent(): String = "toolbox_desktop_widget"

        fun airMapEvent(): String = "toolbox_air_map"

        fun typhoonEvent(): String = "toolbox_typhoon"

        fun weatherMapEvent(): String = "toolbox_weather_map"

        fun airRankEvent(): String = "toolbox_air_rank"

        fun fitWeatherEvent(): String = "toolbox_fit_weather"

        fun pushSettingEvent(): String = "toolbox_push_setting"

        fun widgetEvent(): String = "toolbox_widget"
    }
}
