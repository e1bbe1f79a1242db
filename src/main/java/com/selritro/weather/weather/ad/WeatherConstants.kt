package com.selritro.weather.weather.ad

/**
 * Constants of the weather module: the states of a weather/location request and the weather
 * condition codes (wtid) the server sends.
 */
object WeatherConstants {
    object LocationCodes {
        const val LOADING = 0
        const val SUCCESS = 1
        const val OUTDATED = 2
        const val SERVER_ERROR = 3
        const val FAIL = 4
        const val NO_CITY = 5

        fun pendingLocation() = LOADING
        fun retryLocation() = FAIL
        fun located() = SUCCESS
        fun weatherFresh() = SUCCESS
        fun success() = SUCCESS
        fun failed() = FAIL
        /** No city could be had: without location permission there is no located city. */
        fun noPermission() = NO_CITY
    }

    /** The state of a weather refresh, as AppViewModel.refreshState carries it. */
    object RefreshState {
        const val IDLE = 0
        const val REFRESHING = 1

        fun idle() = IDLE
        fun refreshing() = REFRESHING
    }

    /** Analytics event names of the weather page. */
    object Event {
        fun rainClick() = "home_rain_click"
        fun weatherClick() = "home_weather_click"
        fun typhoonClick() = "home_typhoon_click"
        fun typhoonShow() = "home_typhoon_show"
        fun airClick() = "home_air_click"
        fun airShow() = "home_air_show"
        fun warnClick() = "home_warn_click"
        fun warnShow() = "home_warn_show"
        fun stickTop() = "home_stick_top"
        fun hour24Show() = "home_24h_show"
        fun day15Show() = "home_15d_show"
        fun day40Show() = "home_40d_show"
        fun lifeShow() = "home_life_show"
        fun cctvShow() = "home_cctv_show"
    }

    object WeatherCode {
        fun sunnyCode() = "0"
        fun cloudyCode() = "1"
        fun overcastCode() = "2"
        fun thunderShowerCode() = "4"
        fun hailCode() = "5"
        fun sleetCode() = "6"
        fun lightRainCode() = "7"
        fun moderateRainCode() = "8"
        fun heavyRainCode() = "9"
        fun rainstormCode() = "10"
        fun lightSnowCode() = "14"
        fun moderateSnowCode() = "15"
        fun heavySnowCode() = "16"
        fun blizzardCode() = "17"
        fun fogCode() = "18"
        fun floatingDustCode() = "29"
        fun sandstormCode() = "30"
        fun lightHazeCode() = "53"
        fun moderateHazeCode() = "54"
        fun heavyHazeCode() = "55"
        fun galeCode() = "100"
    }
}
