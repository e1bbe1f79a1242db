/*
 * Keeps a Base64Coder encoder or decoder, chosen by initEncoder, and feeds it bytes either in
 * batches gathered by writeByte or as whole blocks from writeBytes. The 1024-byte buffer and
 * pendingCount are shared by those writers, flushBuffer and finishEncoding. All of them reach the
 * coder only through encodeBytes. Calling any of them before initEncoder fails at the !! unwrap.
 */
package com.weather.xinqing.widget.chart

import com.selritro.weather.weather.widget.chart.RainMapChartView
import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException
import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import java.io.IOException
import java.io.OutputStream

class XqRainMapChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RainMapChartView(context, attrs, defStyleAttr) {

    private var encoder: Base64Coder.Coder? = null
    private var buffer: ByteArray? = null
    private var pendingCount = 0
    private var flags = 0
    private val emptyBytes = ByteArray(0)

    private fun growBuffer(b: ByteArray?, len: Int): ByteArray {
        return if (b == null || b.size < len) ByteArray(len) else b
    }

    @Throws(IOException::class)
    private fun encodeBytes(b: ByteArray?, off: Int, len: Int, finish: Boolean) {
        val encoder = encoder!!
        // Room for maxOutputSize(len) is ensured before process; a false result becomes
        // Base64DataException.
        encoder.output = growBuffer(encoder.output, encoder.maxOutputSize(len))
        if (!encoder.process(b, off, len, finish)) {
            throw Base64DataException("bad base-64")
        }
    }

    @Throws(IOException::class)
    private fun flushBuffer() {
        // When no single bytes are waiting, nothing is passed on and no process call is made.
        if (pendingCount > 0) {
            encodeBytes(buffer, 0, pendingCount, false)
            pendingCount = 0
        }
    }

    @Throws(IOException::class)
    fun finishEncoding() {
        // A failure from the flush or the final call is held in ioe and rethrown at the end, so
        // the second try block still runs.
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
        // An empty or negative length returns before the flush, so earlier single bytes stay
        // buffered.
        if (len <= 0) return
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
        // After 1024 stored bytes, the next call encodes those 1024, sets the count to 0 and puts
        // its byte at index 0.
        if (pendingCount >= buf.size) {
            encodeBytes(buffer, 0, pendingCount, false)
            pendingCount = 0
        }
        buf[pendingCount++] = b.toByte()
    }
}
