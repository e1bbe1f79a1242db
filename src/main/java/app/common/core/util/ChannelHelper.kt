/*
 * Reads install identity: the channel from the APK's ZIP comment through TextConverter, and the
 * device's Android id.
 */
package app.common.core.util

import app.packer.reader.core.TextConverter
import com.melrivik.baselibrary.utils.AppContextHolder

/** The app's distribution channel. */
object ChannelHelper {
    /**
     * Null when the APK carries no ZIP comment or cannot be opened.
     */
    fun fetchChannel(): String? = TextConverter.readChannel(AppContextHolder.getContext())

    /** The device's Android id. */
    fun getDeviceId(): String =
        android.provider.Settings.Secure.getString(AppContextHolder.getContext().contentResolver, android.provider.Settings.Secure.ANDROID_ID).orEmpty()
}
