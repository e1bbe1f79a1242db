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
