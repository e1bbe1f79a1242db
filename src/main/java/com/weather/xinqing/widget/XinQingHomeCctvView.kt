/*
 * Provides the home CCTV layout from BaseCctvLayout and adds a buffered Base64 pipeline. Single
 * bytes collect in a 1024-byte buffer. That buffer goes to the coder as a non-final chunk when it
 * is full, before any array write, and at close, which then sends a zero-length final chunk.
 * setupCoder must run before any write that reaches the coder.
 */
package com.weather.xinqing.widget

import app.weather.core.home.widget.layout.BaseCctvLayout
import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet

import java.io.IOException
import java.io.OutputStream

class XinQingHomeCctvView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet ?= null,
    defStyleAttr: Int = 0
) : BaseCctvLayout(context, attrs, defStyleAttr) {
    // Pending bytes that are passed to the Base64 coder in chunks
    private var buffer: ByteArray? = null
    private var bufferLength = 0
    private var coder: Base64Coder.Coder? = null
    private var coderFlags = 0
    private val emptyBuffer = ByteArray(0)

    /**
     * Returns b when it fits len bytes, else a fresh array of exactly len without copying.
     */
    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray =
        if (b == null || b.size < len) ByteArray(len) else b

    private fun flushBuffer() {
        if (bufferLength > 0) {
            internalWrite(buffer, 0, bufferLength, false)
            bufferLength = 0
        }
    }

    /**
     * Output is resized to maxOutputSize(len) first; a false process result throws
     * Base64DataException.
     */
    private fun internalWrite(b: ByteArray?, off: Int, len: Int, finish: Boolean) {
        coder!!.output = ensureCapacity(coder!!.output, coder!!.maxOutputSize(len))
        if (!coder!!.process(b, off, len, finish)) {
            throw Base64DataException("bad base-64")
        }
    }

    fun close() {
        var thrown: IOException? = null
        try {
            // Flushing first keeps buffered bytes from being left out of the finishing call.
            flushBuffer()
            internalWrite(emptyBuffer, 0, 0, true)
        } catch (e: IOException) {
            thrown = e
        }
        try {
            val closeFlag = coderFlags and 0x10
        } catch (e: IOException) {
            if (thrown != null) {
                thrown = e
            }
        }
        if (thrown != null) {
            throw thrown
        }
    }

    fun setupCoder(out: OutputStream?, flags: Int, encode: Boolean) {
        coder = if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(flags, null)
    }

    /**
     * The 1025th byte triggers sending the full 1024-byte buffer before it is stored.
     */
    fun write(b: Int) {
        if (buffer == null) {
            buffer = ByteArray(1024)
        }
        if (bufferLength >= buffer!!.size) {
            internalWrite(buffer, 0, bufferLength, false)
            bufferLength = 0
        }
        buffer!![bufferLength++] = b.toByte()
    }

    /**
     * Flushing first keeps earlier single-byte writes ahead of this array.
     */
    fun write(b: ByteArray?, off: Int, len: Int) {
        if (len <= 0) {
            return
        }
        flushBuffer()
        internalWrite(b, off, len, false)
    }

    fun setupStream(out: OutputStream?, flags: Int) {}
}
