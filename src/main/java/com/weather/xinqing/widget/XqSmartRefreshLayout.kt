/*
 * Adds a buffered Base64 stage to a CustomSmartRefreshLayout subclass. initCodec must run first,
 * because every later call dereferences the coder it stores. writeByte gathers bytes in a
 * 1024-byte buffer. writeBytes flushes that buffer before passing its own range on, so bytes reach
 * the coder in call order. close flushes the rest, makes one final finishing call, and rethrows
 * the first IOException it caught.
 */
package com.weather.xinqing.widget

import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet

import com.privovan.shunxin.weather.widget.CustomSmartRefreshLayout

import java.io.IOException
import java.io.OutputStream

class XqSmartRefreshLayout : CustomSmartRefreshLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var pendingFlags: Int = 0

    /**
     * Stays null until initCodec runs; writeToCodec dereferences it with !!, so writing or closing
     * before that throws NullPointerException.
     */
    private var base64Coder: Base64Coder.Coder? = null

    private var buffer: ByteArray? = null

    private var bufferLength: Int = 0

    private val emptyBytes = ByteArray(0)

    fun initCodec(out: OutputStream?, flags: Int, encode: Boolean) {
        this.base64Coder =
            if (encode)
                Base64Coder.Encoder(flags, null)
            else
                Base64Coder.Decoder(flags, null)
    }

    @Throws(IOException::class)
    private fun writeToCodec(b: ByteArray?, off: Int, len: Int, finish: Boolean) {
        // The coder's output array is replaced only when it is too small: a 100-byte array is kept
        // when maxOutputSize(len) is 80, and replaced by a new 140-byte array when it is 140.
        base64Coder!!.output = ensureCapacity(base64Coder!!.output, base64Coder!!.maxOutputSize(len))
        if (!base64Coder!!.process(b, off, len, finish))
            throw Base64DataException("bad base-64")
    }

    @Throws(IOException::class)
    private fun flushBuffer() {
        if (bufferLength > 0) {
            writeToCodec(this.buffer, 0, this.bufferLength, false)
            bufferLength = 0
        }
    }

    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray {
        if (b == null || b.size < len) {
            return ByteArray(len)
        }
        return b
    }


    fun configureOutput(out: OutputStream?, flags: Int) {}

    @Throws(IOException::class)
    fun writeBytes(b: ByteArray?, off: Int, len: Int) {
        if (len <= 0) return
        // Flushing first sends earlier single bytes to the coder ahead of this range, which keeps
        // the input order.
        flushBuffer()
        writeToCodec(b, off, len, false)
    }

    // Collects single bytes and hands them to the coder once the buffer is full.
    @Throws(IOException::class)
    fun writeByte(b: Int) {
        if (buffer == null) buffer = ByteArray(1024)
        // On the 1025th byte, the full 1024 bytes are handed over and the count resets, so that
        // byte lands at index 0.
        if (bufferLength >= buffer!!.size) {
            writeToCodec(buffer, 0, bufferLength, false)
            bufferLength = 0
        }
        this.buffer!![bufferLength++] = b.toByte()
    }

    @Throws(IOException::class)
    fun close() {
        var e: IOException? = null
        try {
            flushBuffer()
            // This is the only call that passes finish as true, and it adds no new input.
            writeToCodec(emptyBytes, 0, 0, true)
        } catch (ex: IOException) {
            e = ex
        }
        try {
            // The flag bit is only tested; nothing follows from it.
            if ((pendingFlags and 0x10) != 0) {}
        } catch (ex: IOException) {
            if (e != null) {
                e = ex
            }
        }
        if (e != null) throw e
    }
}
