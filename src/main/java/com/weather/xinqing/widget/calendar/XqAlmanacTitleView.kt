/*
 * Attaches a chunked Base64 encoder or decoder to an AlmanacTitleView subclass. initCodec stores
 * the coder that every write and close depends on, so it must be called before them. writeByte
 * queues bytes in a lazily made 1024-byte buffer. writeBytes drains that queue and then passes its
 * own slice through, so the coder sees bytes in call order. close drains the queue, sends a final
 * empty chunk with finish set, and rethrows any IOException.
 */
package com.weather.xinqing.widget.calendar

import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet

import com.privovan.shunxin.calendar.wegdit.view.AlmanacTitleView

import java.io.IOException
import java.io.OutputStream

class XqAlmanacTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AlmanacTitleView(context, attrs, defStyleAttr) {

    /**
     * Null until initCodec assigns it, and every later call reaches it through !!.
     */
    private var base64Coder: Base64Coder.Coder? = null

    private var pendingFlags: Int = 0

    private var buffer: ByteArray? = null

    private var bufferLength: Int = 0

    private val emptyBytes = ByteArray(0)

    /**
     * A null or short b yields a new array of exactly len bytes, and the old contents are not
     * copied. A b that is already large enough is returned as is.
     */
    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray {
        if (b == null || b.size < len) {
            return ByteArray(len)
        }
        return b
    }

    @Throws(IOException::class)
    private fun flushBuffer() {
        if (bufferLength > 0) {
            writeToCodec(this.buffer, 0, this.bufferLength, false)
            bufferLength = 0
        }
    }

    @Throws(IOException::class)
    private fun writeToCodec(b: ByteArray?, off: Int, len: Int, finish: Boolean) {
        base64Coder!!.output = ensureCapacity(base64Coder!!.output, base64Coder!!.maxOutputSize(len))
        if (!base64Coder!!.process(b, off, len, finish)) {
            throw Base64DataException("bad base-64")
        }
    }

    /**
     * Each call replaces any earlier coder; flags goes to the encoder or decoder unchanged.
     */
    fun initCodec(out: OutputStream?, flags: Int, encode: Boolean) {
        this.base64Coder =
            if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(flags, null)
    }

    fun configureOutput(out: OutputStream?, flags: Int) {
    }

    // Collects single bytes and hands them to the coder once the buffer is full.
    @Throws(IOException::class)
    fun writeByte(b: Int) {
        // The first single-byte write creates the buffer, and later writes reuse it.
        if (buffer == null) buffer = ByteArray(1024)
        if (bufferLength >= buffer!!.size) {
            writeToCodec(buffer, 0, bufferLength, false)
            bufferLength = 0
        }
        // Indexing cannot overflow here, because a full buffer was emptied just above.
        this.buffer!![bufferLength++] = b.toByte()
    }

    @Throws(IOException::class)
    fun close() {
        var e: IOException? = null
        try {
            flushBuffer()
            // The finishing call runs even when nothing was ever written, passing a zero-length
            // slice.
            writeToCodec(this.emptyBytes, 0, 0, true)
        } catch (ex: IOException) {
            e = ex
        }
        try {
            // The flag bit is only tested; nothing follows from it.
            if ((pendingFlags and 0x10) != 0) {
            }
        } catch (ex: IOException) {
            if (e != null) {
                e = ex
            }
        }
        if (e != null) {
            throw e
        }
    }

    @Throws(IOException::class)
    fun writeBytes(b: ByteArray?, off: Int, len: Int) {
        if (len <= 0) return
        // Flushing before the direct write keeps buffered single bytes ahead of this slice.
        flushBuffer()
        writeToCodec(b, off, len, false)
    }
}
