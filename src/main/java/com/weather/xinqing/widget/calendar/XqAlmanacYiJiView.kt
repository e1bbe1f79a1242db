/*
 * Adds a buffered Base64 coding path to an AlmanacYiJiView subclass. initCodec picks an encoder or
 * a decoder, and all later calls use that coder, so it must be called first. Single bytes collect
 * in a 1024-byte buffer. Range writes flush that buffer before feeding their own bytes, which
 * preserves order. close flushes, issues the finishing call with no input, and rethrows the first
 * failure.
 */
package com.weather.xinqing.widget.calendar

import common.calendar.ui.widget.view.base.AlmanacYiJiView
import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet

import java.io.IOException
import java.io.OutputStream

class XqAlmanacYiJiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AlmanacYiJiView(context, attrs, defStyleAttr) {

    /**
     * Null until initCodec runs, so any write or close before then throws NullPointerException
     * through !!.
     */
    private var base64Coder: Base64Coder.Coder? = null

    private var pendingFlags = 0

    private var buffer: ByteArray? = null

    private var bufferLength = 0

    private val emptyBytes = ByteArray(0)

    /**
     * Reuses b when it holds at least len bytes; with b of 64 and len 90, a new 90-byte array is
     * returned.
     */
    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray? {
        return if (b == null || b.size < len) ByteArray(len) else b
    }

    @Throws(IOException::class)
    private fun flushBuffer() {
        if (bufferLength > 0) {
            writeToCodec(buffer, 0, bufferLength, false)
            bufferLength = 0
        }
    }

    @Throws(IOException::class)
    private fun writeToCodec(
        b: ByteArray?,
        off: Int,
        len: Int,
        finish: Boolean
    ) {
        // The output array is sized to maxOutputSize(len) before process runs on the same len.
        base64Coder!!.output =
            ensureCapacity(base64Coder!!.output, base64Coder!!.maxOutputSize(len))
        if (!base64Coder!!.process(b, off, len, finish)) throw Base64DataException("bad base-64")
    }


    fun initCodec(
        out: OutputStream?,
        flags: Int,
        encode: Boolean
    ) {
        base64Coder = if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(flags, null)
    }

    fun configureOutput(out: OutputStream?, flags: Int) {}



    // Collects single bytes and hands them to the coder once the buffer is full.
    @Throws(IOException::class)
    fun writeByte(b: Int) {
        if (buffer == null) buffer = ByteArray(1024)
        if (bufferLength >= buffer!!.size) {
            // With 1024 bytes queued, the whole buffer is handed over before the new byte is
            // stored, so the buffer never holds more than 1024 bytes.
            writeToCodec(buffer, 0, bufferLength, false)
            bufferLength = 0
        }
        buffer!![bufferLength++] = b.toByte()
    }

    @Throws(IOException::class)
    fun writeBytes(
        b: ByteArray?,
        off: Int,
        len: Int
    ) {
        // A len of zero or less returns before flushing, so queued bytes wait for the next write
        // or for close.
        if (len <= 0) return
        flushBuffer()
        writeToCodec(b, off, len, false)
    }

    @Throws(IOException::class)
    fun close() {
        // Keeps the first IOException so that the later steps still run before it is rethrown.
        var e: IOException? = null
        try {
            flushBuffer()
            writeToCodec(emptyBytes, 0, 0, true)
        } catch (ex: IOException) {
            e = ex
        }
        try {
            // The flag bit is only tested; nothing follows from it.
            if (pendingFlags and 0x10 != 0) {
            }
        } catch (ex: IOException) {
            if (e != null) e = ex
        }
        if (e != null) throw e
    }

}
