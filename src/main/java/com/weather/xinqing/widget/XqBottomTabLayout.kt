/*
 * Extends BaseBottomTabLayout with a streaming Base64 coder. setOutput builds an Encoder when
 * encode is true and a Decoder otherwise, and every later block reaches it through coder!!.
 * writeByte and flushPending share buffer and pendingCount: bytes pile up until 1024 are held or
 * until another write or finishEncoding drains them.
 */
package com.weather.xinqing.widget

import common.ui.widget.view.base.BaseBottomTabLayout
import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet
import android.util.Base64

import java.io.IOException
import java.io.OutputStream

class XqBottomTabLayout : BaseBottomTabLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    private var flags = 0
    private var coder: Base64Coder.Coder? = null
    private var pendingCount = 0
    private var buffer: ByteArray? = null

    private fun flushPending() {
        // pendingCount is reset only after the block succeeds, so if processBlock throws, the
        // bytes stay pending.
        if (pendingCount > 0) {
            processBlock(buffer, 0, pendingCount, flushAll = false)
            pendingCount = 0
        }
    }

    /**
     * Without an earlier setOutput the !! calls throw; process returning false surfaces as
     * Base64DataException.
     */
    private fun processBlock(b: ByteArray?, off: Int, len: Int, flushAll: Boolean) {
        coder!!.output = ensureCapacity(coder!!.output, coder!!.maxOutputSize(len))
        if (!coder!!.process(b, off, len, flushAll)) {
            throw Base64DataException("bad base-64")
        }
    }

    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray? {
        // A null output, or one smaller than maxOutputSize(len), is replaced by a new array of
        // that size; otherwise the current array is reused.
        return if (b == null || b.size < len) ByteArray(len) else b
    }

    fun setOutput(out: OutputStream?, flags: Int, encode: Boolean) {
        coder = if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(flags,  null)
    }

    fun setOutputFlags(out: OutputStream?, flags: Int) {
    }

    fun finishEncoding() {
        var problem: IOException? = null
        try {
            flushPending()
            // The empty input with flushAll true is the last block, and it asks the coder to
            // finish whatever it carried over.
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
        if (len <= 0) return
        // Draining pending bytes first keeps earlier writeByte input ahead of this array.
        flushPending()
        processBlock(b, off, len, flushAll = false)
    }

    fun writeByte(b: Int) {
        if (buffer == null) buffer = ByteArray(1024)
        if (pendingCount >= buffer!!.size) {
            processBlock(buffer, 0, pendingCount, flushAll = false)
            pendingCount = 0
        }
        buffer!![pendingCount++] = b.toByte()
    }
    private val EMPTY_BYTES = ByteArray(0)
}
