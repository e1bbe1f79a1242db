/*
 * Adds to the air board view from BaseAirBoardView a Base64 Encoder or Decoder that is fed bytes
 * through a local buffer. The calls must come in this order: setOutput, then any mix of writeByte
 * and write, then finishEncoding. Buffered single bytes are processed ahead of any later non-empty
 * array write or the final call, which keeps the input in order.
 */
package com.weather.xinqing.widget

import common.ui.widget.view.base.BaseAirBoardView
import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet
import android.util.Base64

import java.io.IOException
import java.io.OutputStream

/**
 * 描述: 天气指数
 */
class XqAirBoardView : BaseAirBoardView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var coder: Base64Coder.Coder? = null

    private var buffer: ByteArray? = null
    private var pendingCount = 0

    private var flags = 0
    fun writeByte(b: Int) {
        // The buffer is made on first use and then kept, so pendingCount indexes into the same
        // 1024-byte array across calls.
        if (buffer == null) buffer = ByteArray(1024)
        if (pendingCount >= buffer!!.size) {
            processBlock(buffer, 0, pendingCount, flushAll = false)
            pendingCount = 0
        }
        buffer!![pendingCount++] = b.toByte()
    }

    private val EMPTY_BYTES = ByteArray(0)
    fun finishEncoding() {
        // An IOException from flushing or from the final block is held in problem and rethrown at
        // the end, after the flag step has run.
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

    fun write(b: ByteArray?, off: Int, len: Int) {
        // Zero or negative lengths return early and leave buffered bytes pending.
        if (len <= 0) return
        flushPending()
        processBlock(b, off, len, flushAll = false)
    }

    private fun flushPending() {
        if (pendingCount > 0) {
            processBlock(buffer, 0, pendingCount, flushAll = false)
            pendingCount = 0
        }
    }

    /**
     * coder is set only by setOutput; before that the !! calls throw. A false process result turns
     * into Base64DataException.
     */
    private fun processBlock(b: ByteArray?, off: Int, len: Int, flushAll: Boolean) {
        coder!!.output = ensureCapacity(coder!!.output, coder!!.maxOutputSize(len))
        if (!coder!!.process(b, off, len, flushAll)) {
            throw Base64DataException("bad base-64")
        }
    }

    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray? {
        // With an existing 64-byte output and a need of 100, a new 100-byte array is returned; a
        // need of 40 returns the same 64-byte array.
        return if (b == null || b.size < len) ByteArray(len) else b
    }


    fun setOutput(out: OutputStream?, flags: Int, encode: Boolean) {
        coder = if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(flags, null)
    }

    fun setOutputFlags(out: OutputStream?, flags: Int) {
    }
}
