package app.common.base.core.config

/** The app's configuration constants; here the analytics event names of the city search page. */
object WidgetConfig {
    object WidgetConfigHolder {
        fun searchInputEvent(): String = "city_search_input"

        fun searchResultClickEvent(): String = "city_search_result_click"

        fun amapSearchShowEvent(): String = "city_search_amap_show"

        fun baiduSearchShowEvent(): String = "city_search_baidu_show"
    }
}
