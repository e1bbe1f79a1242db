/*
 * Batches single bytes from writeByte into a 1024-byte array and passes them, or whole blocks from
 * writeBytes, to the Base64Coder encoder or decoder that initEncoder creates. Every path reaches
 * the coder through encodeBytes, which sizes the output first. Because encodeBytes unwraps the
 * coder with !!, initEncoder must run before any write or finishEncoding. finishEncoding drains
 * pending bytes and then makes a last process call with finish set.
 */
package com.weather.xinqing.widget.calendar

import app.core.base.ui.widget.calendar.BaseCalendarView
import app.util.codec.base64.Base64Coder
import app.util.codec.base64.BadBase64Exception
import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import java.io.IOException
import java.io.OutputStream

class XqWuXingItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCalendarView(context, attrs, defStyleAttr) {

    private var encoder: Base64Coder.Coder? = null
    private var buffer: ByteArray? = null
    private var pendingCount = 0
    private var flags = 0
    private val emptyBytes = ByteArray(0)

    /**
     * Reuses b when it already holds len bytes and allocates otherwise; with a 100-byte array, len
     * 140 gives a new array and len 80 keeps the old one.
     */
    private fun growBuffer(b: ByteArray?, len: Int): ByteArray {
        return if (b == null || b.size < len) ByteArray(len) else b
    }

    @Throws(IOException::class)
    private fun encodeBytes(b: ByteArray?, off: Int, len: Int, finish: Boolean) {
        val encoder = encoder!!
        // Output room comes from maxOutputSize(len) before process runs, and a false result from
        // process is raised as BadBase64Exception.
        encoder.output = growBuffer(encoder.output, encoder.maxOutputSize(len))
        if (!encoder.process(b, off, len, finish)) {
            throw BadBase64Exception("bad base-64")
        }
    }

    @Throws(IOException::class)
    private fun flushBuffer() {
        if (pendingCount > 0) {
            encodeBytes(buffer, 0, pendingCount, false)
            pendingCount = 0
        }
    }

    @Throws(IOException::class)
    fun finishEncoding() {
        var ioe: IOException? = null
        try {
            flushBuffer()
            encodeBytes(emptyBytes, 0, 0, true)
        } catch (e: IOException) {
            ioe = e
        }

        try {
            if (flags and Base64.NO_CLOSE == 0) {
            }
        } catch (e: IOException) {
            if (ioe != null) {
                ioe = e
            }
        }

        if (ioe != null) {
            throw ioe
        }
    }

    fun setOutput(out: OutputStream?, flags: Int) {
    }

    fun initEncoder(out: OutputStream?, flags: Int, encode: Boolean) {
        encoder = if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(flags, null)
    }

    @Throws(IOException::class)
    fun writeBytes(b: ByteArray?, off: Int, len: Int) {
        if (len <= 0) return
        // Pending single bytes are processed first so they stay ahead of this block.
        flushBuffer()
        encodeBytes(b, off, len, false)
    }

    @Throws(IOException::class)
    fun writeByte(b: Int) {
        var buf = buffer
        if (buf == null) {
            buf = ByteArray(1024)
            buffer = buf
        }
        // The full check runs before the store: after 1024 bytes, the next call sends those 1024
        // on, resets the count and stores its byte at index 0.
        if (pendingCount >= buf.size) {
            encodeBytes(buffer, 0, pendingCount, false)
            pendingCount = 0
        }
        buf[pendingCount++] = b.toByte()
    }
}
