package app.packer.reader.core

import android.content.Context
import java.util.zip.ZipFile

/** The channel that the packer wrote into the installed APK, as its ZIP comment; null when none. */
object TextConverter {
    fun readChannel(context: Context): String? =
        runCatching { ZipFile(context.applicationInfo.sourceDir).use { it.comment } }.getOrNull()
}
