package base.weather.core.common.data

/** Names of the analytics events the pages report. */
object EventKeys {
    /** The listen page's broadcasts, by page. */
    object Listen {
        fun getEventId(): String = "listen_weather"
        fun getTodayValue(): String = "today"
        fun getFutureValue(): String = "future"
    }
}
