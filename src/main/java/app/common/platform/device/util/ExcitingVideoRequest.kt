/*
 * Builds a flat string map of app type, channel, source channel, version, OS and location fields
 * for a request. If any step throws, the trace is printed and the entries added so far are still
 * returned.
 */
package app.common.platform.device.util

import com.melrivik.baselibrary.utils.AppContextHolder
import app.common.core.util.ChannelHelper
import com.meituan.android.walle.WalleChannelReader
import java.util.HashMap

object ExcitingVideoRequest {

    fun buildParams(): Map<String, String> {
        val reqMap = HashMap<String, String>()
        try {
            reqMap["apptypeid"] = "100041"
            reqMap["appcqid"] =
                WalleChannelReader.getChannel(AppContextHolder.getApplication(), "test1")
                    ?: "test1"
            reqMap["srcqid"] = ChannelHelper.getSourceChannelId() ?: ""
            reqMap["appver"] = ChannelHelper.getAppVersion() ?: ""
            reqMap["os"] = "android"
            // Longitude and latitude come from two separate currentLocation() calls rather than
            // one shared result.
            val location = KtLocation
            reqMap["lng"] = location.currentLocation().lng
            reqMap["lat"] = location.currentLocation().lat
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return reqMap
    }
}
