package com.selritro.weather.weather.mvp.ui.fragment

/**
 * Minimal stand-in for the older weather home (WeatherFragment.kt, the feed's part of issue 15,
 * still left out): only its companion's pending position, which the city pages set. Delete this
 * file once WeatherFragment.kt is in the build.
 */
class WeatherFragment {
    companion object {
        /** The region code of the city the home should show next; -1 when none. */
        private var pendingPosition = -1

        fun setPendingPosition(position: Int) {
            pendingPosition = position
        }
    }
}
