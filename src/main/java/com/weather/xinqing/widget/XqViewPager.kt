/*
 * Gives a CustomViewPager subclass a Base64 encoding or decoding path that is fed in chunks. Every
 * write and close uses the coder chosen by initCodec, so initCodec has to come first. Single bytes
 * wait in a buffer created on first use. A range write empties that buffer before sending the
 * range, keeping bytes in order. close pushes out any buffered bytes, then marks the end with an
 * empty finishing call.
 */
package com.weather.xinqing.widget

import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet

import com.privovan.shunxin.weather.widget.CustomViewPager

import java.io.IOException
import java.io.OutputStream

class XqViewPager : CustomViewPager {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var pendingFlags = 0

    private var base64Coder: Base64Coder.Coder? = null

    private var buffer: ByteArray? = null

    /**
     * Counts the valid bytes at the start of buffer and goes back to 0 after each hand-off to the
     * coder.
     */
    private var bufferLength = 0

    private val emptyBytes = ByteArray(0)

    fun initCodec(
        out: OutputStream?,
        flags: Int,
        encode: Boolean
    ) {
        base64Coder = if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(flags, null)
    }

    @Throws(IOException::class)
    private fun writeToCodec(
        b: ByteArray?,
        off: Int,
        len: Int,
        finish: Boolean
    ) {
        base64Coder!!.output =
            ensureCapacity(base64Coder!!.output, base64Coder!!.maxOutputSize(len))
        if (!base64Coder!!.process(b, off, len, finish)) throw Base64DataException("bad base-64")
    }

    @Throws(IOException::class)
    private fun flushBuffer() {
        // An empty buffer is skipped, so flushing never makes a zero-length non-final call.
        if (bufferLength > 0) {
            writeToCodec(buffer, 0, bufferLength, false)
            bufferLength = 0
        }
    }

    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray? {
        return if (b == null || b.size < len) ByteArray(len) else b
    }

    fun configureOutput(out: OutputStream?, flags: Int) {}
    @Throws(IOException::class)
    fun writeBytes(
        b: ByteArray?,
        off: Int,
        len: Int
    ) {
        // A zero or negative length returns at once without flushing, so buffered bytes stay where
        // they are.
        if (len <= 0) return
        flushBuffer()
        writeToCodec(b, off, len, false)
    }

    // Collects single bytes and hands them to the coder once the buffer is full.
    @Throws(IOException::class)
    fun writeByte(b: Int) {
        if (buffer == null) buffer = ByteArray(1024)
        if (bufferLength >= buffer!!.size) {
            writeToCodec(buffer, 0, bufferLength, false)
            bufferLength = 0
        }
        // toByte keeps only the low 8 bits, so 0x141 is stored as 0x41.
        buffer!![bufferLength++] = b.toByte()
    }

    @Throws(IOException::class)
    fun close() {
        // Holds the failure from the flush or the finishing call; it is thrown only after the flag
        // check has run.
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
