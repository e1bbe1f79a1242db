/*
 * Callers set the shared loading flag, and showLoadingIfDue clears it after running the callback.
 */
package app.common.platform.device.util

/**
 * Function: showLoading 1.5 seconds throttle
 * 1.5秒内最多只有一次loading，且只在loading标记为true时显示
 */
class LoadingThrottle {
    companion object {
        var lastShown = 0L
        var loading = false
        fun showLoadingIfDue(showLoadingWeather: () -> Unit) {
            // If the loading was shown at 0 ms, a call at 1000 ms skips and leaves loading true,
            // while a call at 1600 ms runs it.
            if (System.currentTimeMillis() - lastShown > 1500 && loading) {
                lastShown = System.currentTimeMillis()
                showLoadingWeather()
                loading = false
            }
        }
    }
}
