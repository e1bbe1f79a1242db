/*
 * Gathers fixed settings as constants on a companion object, read as AppConfig members without an
 * instance; only the app name comes at run time, from the shared context's string resources.
 */
package app.base.common.config.app

import com.melrivik.baselibrary.utils.AppContextHolder
import com.qq.e.R

class AppConfig {
    /**
     * Each const val is inlined into callers at compile time, so a changed value needs every
     * module that reads it rebuilt.
     */
    companion object {
        /**
         * Same comma-separated text as allChannelNames; edit both together so they stay equal.
         */
        const val channelNames = "hwgfxqtq1,vivogxqtq1,oppogxqtq1,xmgxqtq1,yybgxqtq1,bdgxqtq1,rygxqtq1"
        const val shortToken = "YOUR_SHORT_TOKEN"
        const val apiSecret = "YOUR_API_SECRET"
        const val adUnitId = "YOUR_AD_UNIT_ID"
        const val signatureKey = "YOUR_SIGNATURE_KEY"
        const val tertiaryId = "YOUR_TERTIARY_ID"
        const val reportEnabled = false
        const val emptyValue = ""
        const val posId = "YOUR_POS_ID"
        const val gdtAppId = "YOUR_GDT_APP_ID"
        const val appKey = "YOUR_APP_KEY"
        const val offlineMode: Boolean = false
        const val shortHash: String = "YOUR_SHORT_HASH"
        const val extraFlag: Boolean = false
        const val featureFlagA: Boolean = false
        const val testSlot: String = "test1"
        const val secondaryAppId: String = "YOUR_SECONDARY_APP_ID"
        const val sdkKeyHash: String = "YOUR_SDK_KEY_HASH"
        const val allChannelNames: String = "hwgfxqtq1,vivogxqtq1,oppogxqtq1,xmgxqtq1,yybgxqtq1,bdgxqtq1,rygxqtq1"
        /**
         * Holds the first two entries of the full channel list, in the same comma-separated form.
         */
        const val enabledChannels: String = "hwgfxqtq1,vivogxqtq1"
        const val channelId: String = "100041"

        // Resolved once from resources when the class is first loaded
        val appName: String = AppContextHolder.getContext().resources.getString(R.string.app_name)
    }
}
