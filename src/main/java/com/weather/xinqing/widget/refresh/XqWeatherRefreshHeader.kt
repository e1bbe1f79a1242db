/*
 * Wraps a Base64Coder encoder or decoder, chosen by the encode flag passed to initEncoder, behind
 * byte-writing methods. Those methods share a 1024-byte buffer and its fill count. writeByte holds
 * single bytes until the buffer fills or another call flushes them. writeBytes flushes first and
 * then processes its block in one call. finishEncoding runs the flush and a final empty call with
 * finish true, holding any IOException until the end. initEncoder has to be called first, because
 * encodeBytes unwraps the coder with !!.
 */
package com.weather.xinqing.widget.refresh

import com.selritro.weather.weather.widget.refresh.WeatherRefreshHeader
import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException
import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import java.io.IOException
import java.io.OutputStream

class XqWeatherRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WeatherRefreshHeader(context, attrs, defStyleAttr) {

    private var encoder: Base64Coder.Coder? = null
    private var buffer: ByteArray? = null
    private var pendingCount: Int = 0
    private var flags: Int = 0
    private val emptyBytes = ByteArray(0)

    private fun growBuffer(b: ByteArray?, len: Int): ByteArray {
        // For example, an output array of 200 bytes is reused when maxOutputSize gives 150 and
        // replaced when it gives 260.
        return if(b == null || b.size < len) {
            ByteArray(len)
        } else {
            b // Else, we reuse the previous buffer again.
        }
    }

    @Throws(IOException::class)
    private fun encodeBytes(b: ByteArray?, off: Int, len: Int, finish: Boolean) {
        val encoder = encoder!!
        // Output is sized to maxOutputSize(len) before process so the block fits; false from
        // process becomes Base64DataException.
        encoder.output = growBuffer(encoder.output, encoder.maxOutputSize(len))
        if (!encoder.process(b, off, len, finish)) {
            throw Base64DataException("bad base-64")
        }
    }

    @Throws(IOException::class)
    private fun flushBuffer() {
        // With no waiting bytes, no process call is made.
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

            // Write the last bytes.
            encodeBytes(emptyBytes, 0, 0, true /* finish */)
        } catch(e: IOException) {
            ioe = e
        }

        try {
            if(flags and Base64.NO_CLOSE == 0) {
            }
        } catch(e: IOException) {
            if(ioe != null) {
                ioe = e
            }
        }

        if(ioe != null) {
            throw ioe
        }
    }

    fun initEncoder(out: OutputStream?, flags: Int, encode: Boolean) {
        // Initialize the internally stored decoder or encoder objects based on encoding/decoding.
        encoder = if(encode) {
            Base64Coder.Encoder(flags, null)
        } else { // Decoding
            Base64Coder.Decoder(flags, null)
        }
    }

    @Throws(IOException::class)
    fun writeByte(b: Int) {
        var buf = buffer
        // The buffer is created on the first single-byte write and kept for later calls.
        if(buf == null) {
            buf = ByteArray(1024)
            buffer = buf
        }

        // Because the full check comes before the store, the 1025th byte triggers processing of
        // the 1024 already held and then lands at index 0.
        if(pendingCount >= buf.size) {
            encodeBytes(buffer, 0, pendingCount, false)
            pendingCount = 0
        }
        buf[pendingCount++] = b.toByte()
    }

    @Throws(IOException::class)
    fun writeBytes(b: ByteArray?, off: Int, len: Int) {
        // Returning here skips the flush, so bytes pending from writeByte remain buffered.
        if(len <= 0) {
            return
        }
        // Flush any stored bytes before writing the current ones directly.
        flushBuffer()

        // Directly process and write the current bytes.
        encodeBytes(b, off, len, false)
    }

    fun setOutput(out: OutputStream?, flags: Int) {
    }
}
