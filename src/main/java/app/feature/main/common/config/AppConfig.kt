/*
 * Holds app settings as compile-time constants, plus appName, which is read from the app's string
 * resources when the companion object is initialised.
 */
package app.feature.main.common.config

import com.melrivik.baselibrary.utils.AppContextHolder
import com.qq.e.R

class AppConfig {
    companion object {
        const val appId: String = "YOUR_APP_ID"
        const val accessToken: String = "YOUR_ACCESS_TOKEN"
        const val sdkAppId: String = "YOUR_SDK_APP_ID"
        const val apiKey: String = "YOUR_API_KEY"
        const val loggingEnabled: Boolean = true
        const val channelName: String = "test1"
        const val strictMode: Boolean = false
        /**
         * Several channel names are packed into one comma-separated string.
         */
        const val vendorChannels: String = "hwgfxqtq1,vivogxqtq1"
        const val productId: String = "100041"
        const val secondaryAppId: String = "YOUR_SECONDARY_APP_ID"
        const val backupAppId: String = "YOUR_BACKUP_APP_ID"
        const val autoInitEnabled: Boolean = true
        const val defaultText: String = ""

        @JvmStatic
        val appName: String = AppContextHolder.getContext().resources.getString(R.string.app_name)
    }
}
