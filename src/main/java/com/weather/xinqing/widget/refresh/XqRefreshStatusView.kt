/*
 * Collects bytes from writeByte in a lazily created 1024-byte array and hands them to the
 * Base64Coder encoder or decoder set up by initEncoder. Blocks given to writeBytes go to the same
 * coder. Only encodeBytes talks to the coder; it sizes the output and turns a rejected block into
 * Base64DataException. finishEncoding ends the stream by draining the buffer and making one last
 * process call with finish set.
 */
package com.weather.xinqing.widget.refresh

import app.core.base.view.widget.refresh.BaseRefreshView
import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException
import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import java.io.IOException
import java.io.OutputStream

class XqRefreshStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BaseRefreshView(context, attrs, defStyleAttr) {

    private var encoder: Base64Coder.Coder? = null
    private var buffer: ByteArray? = null
    private var pendingCount = 0
    private var flags = 0
    private val emptyBytes = ByteArray(0)

    private fun growBuffer(b: ByteArray?, len: Int): ByteArray {
        // An array of at least len bytes is kept as is; a 512-byte array asked for 600 is replaced
        // by a new 600-byte one.
        return if (b == null || b.size < len) ByteArray(len) else b
    }

    @Throws(IOException::class)
    private fun encodeBytes(b: ByteArray?, off: Int, len: Int, finish: Boolean) {
        val encoder = encoder!!
        encoder.output = growBuffer(encoder.output, encoder.maxOutputSize(len))
        if (!encoder.process(b, off, len, finish)) {
            throw Base64DataException("bad base-64")
        }
    }

    @Throws(IOException::class)
    private fun flushBuffer() {
        // The count is cleared only after encodeBytes returns, so if it throws, the same bytes
        // still count as pending.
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
            // The flush comes first so buffered bytes are processed before the call that ends the
            // stream.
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

    fun initEncoder(out: OutputStream?, flags: Int, encode: Boolean) {
        encoder = if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(flags, null)
    }

    @Throws(IOException::class)
    fun writeByte(b: Int) {
        var buf = buffer
        if (buf == null) {
            buf = ByteArray(1024)
            buffer = buf
        }
        if (pendingCount >= buf.size) {
            encodeBytes(buffer, 0, pendingCount, false)
            pendingCount = 0
        }
        buf[pendingCount++] = b.toByte()
    }

    @Throws(IOException::class)
    fun writeBytes(b: ByteArray?, off: Int, len: Int) {
        // Returning early also skips the flush, leaving any bytes from writeByte pending.
        if (len <= 0) return
        flushBuffer()
        encodeBytes(b, off, len, false)
    }

    fun setOutput(out: OutputStream?, flags: Int) {
    }
}
