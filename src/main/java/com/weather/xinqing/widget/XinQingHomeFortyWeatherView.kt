/*
 * Wraps the forty-day weather view from its base class and adds a buffered Base64 coder on top.
 * setOutput must run first, because it creates the Encoder or Decoder that processBlock reaches
 * through coder!!. Single bytes from writeByte collect in a 1024-byte buffer made on first use.
 * Array writes go straight to the coder after any pending bytes, and finishEncoding pushes the
 * rest with the final-call flag set.
 */
package com.weather.xinqing.widget

import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet
import android.util.Base64

import com.privovan.shunxin.weather.widget.weather.HomeFortyWeatherView

import java.io.IOException
import java.io.OutputStream

/**
 * 描述 ：自定义40日相关view写在这
 */
class XinQingHomeFortyWeatherView : HomeFortyWeatherView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray? {
        return if (b == null || b.size < len) ByteArray(len) else b
    }

    private fun flushPending() {
        if (pendingCount > 0) {
            processBlock(buffer, 0, pendingCount, flushAll = false)
            pendingCount = 0
        }
    }

    private fun processBlock(b: ByteArray?, off: Int, len: Int, flushAll: Boolean) {
        // The coder's output array is reused while it is large enough for maxOutputSize(len);
        // otherwise it is replaced by a new array of exactly that size.
        coder!!.output = ensureCapacity(coder!!.output, coder!!.maxOutputSize(len))
        if (!coder!!.process(b, off, len, flushAll)) {
            throw Base64DataException("bad base-64")
        }
    }

    private var coder: Base64Coder.Coder? = null

    private var pendingCount = 0
    private var buffer: ByteArray? = null
    private var flags = 0
    private val EMPTY_BYTES = ByteArray(0)
    fun setOutputFlags(out: OutputStream?, flags: Int) {
    }


    fun writeByte(b: Int) {
        if (buffer == null) buffer = ByteArray(1024)
        // A full buffer is processed before the new byte is stored, so the 1025th call sends bytes
        // 0..1023, resets pendingCount and stores its byte at index 0.
        if (pendingCount >= buffer!!.size) {
            processBlock(buffer, 0, pendingCount, flushAll = false)
            pendingCount = 0
        }
        buffer!![pendingCount++] = b.toByte()
    }

    fun write(b: ByteArray?, off: Int, len: Int) {
        if (len <= 0) return
        // Pending single bytes go first so that bytes reach the coder in the order they were
        // written.
        flushPending()
        processBlock(b, off, len, flushAll = false)
    }

    fun setOutput(out: OutputStream?, flags: Int, encode: Boolean) {
        coder = if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(flags, null)
    }

    fun finishEncoding() {
        var problem: IOException? = null
        try {
            flushPending()
            processBlock(EMPTY_BYTES, 0, 0, true)
        } catch (e: IOException) {
            problem = e
        }
        try {
            // the no-close flag is only read; no stream is closed here
            flags and Base64.NO_CLOSE
        } catch (e: IOException) {
            if (problem != null) problem = e
        }
        if (problem != null) throw problem
    }
}
