/*
 * Equips a CalendarToolBar subclass with a staged Base64 encoder or decoder. initCodec stores the
 * coder, and every write and close dereferences it, so initCodec must run first. writeByte buffers
 * bytes up to 1024 before handing them over. writeBytes flushes that buffer and then passes its
 * range through, keeping call order. close flushes, ends the stream with a zero-length finishing
 * call, and rethrows the first IOException.
 */
package com.weather.xinqing.widget.calendar

import common.calendar.ui.widget.view.base.CalendarToolBar
import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet

import java.io.IOException
import java.io.OutputStream

class XqCalendarToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CalendarToolBar(context, attrs, defStyleAttr) {

    /**
     * Assigned only by initCodec; the writes and close use it through !!, so it must be set before
     * they run.
     */
    private var base64Coder: Base64Coder.Coder? = null

    private var pendingFlags: Int = 0

    private var buffer: ByteArray? = null

    private var bufferLength: Int = 0

    private val emptyBytes = ByteArray(0)

    @Throws(IOException::class)
    fun close() {
        var e: IOException? = null
        try {
            // Flushing before finishing makes sure buffered bytes reach the coder ahead of the
            // final call.
            flushBuffer()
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
        // A failure from the flush or the finish is rethrown here, after the flag check has run.
        if (e != null) {
            throw e
        }
    }

    /**
     * Returns b if it already has len bytes; otherwise returns a new array of exactly len bytes,
     * for example 120 when b has 50.
     */
    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray {
        if (b == null || b.size < len) {
            return ByteArray(len)
        }
        return b
    }

    fun configureOutput(out: OutputStream?, flags: Int) {
    }

    fun initCodec(out: OutputStream?, flags: Int, encode: Boolean) {
        this.base64Coder =
            if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(flags, null)
    }

    // Collects single bytes and hands them to the coder once the buffer is full.
    @Throws(IOException::class)
    fun writeByte(b: Int) {
        // The buffer is made by the first byte written and then kept for later calls.
        if (buffer == null) buffer = ByteArray(1024)
        if (bufferLength >= buffer!!.size) {
            writeToCodec(buffer, 0, bufferLength, false)
            bufferLength = 0
        }
        this.buffer!![bufferLength++] = b.toByte()
    }

    @Throws(IOException::class)
    fun writeBytes(b: ByteArray?, off: Int, len: Int) {
        // Empty or negative lengths return early, so nothing is flushed and no coder call is made.
        if (len <= 0) return
        flushBuffer()
        writeToCodec(b, off, len, false)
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
        // The output is resized before process so that it can hold maxOutputSize(len) bytes.
        base64Coder!!.output = ensureCapacity(base64Coder!!.output, base64Coder!!.maxOutputSize(len))
        if (!base64Coder!!.process(b, off, len, finish)) {
            throw Base64DataException("bad base-64")
        }
    }

}
