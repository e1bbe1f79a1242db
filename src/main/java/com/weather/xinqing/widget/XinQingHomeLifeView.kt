/*
 * Extends the life-index weather view with a Base64 coder that takes in bytes in blocks. setOutput
 * decides between encoding and decoding and must come before any write, because every block goes
 * through coder!!. writeByte collects bytes in a 1024-byte buffer made on first use. write sends
 * arrays on once the buffer is drained, and finishEncoding ends the stream.
 */
package com.weather.xinqing.widget

import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet
import android.util.Base64

import com.privovan.shunxin.weather.widget.weather.HomeWeatherLifeView

import java.io.IOException
import java.io.OutputStream

/**
 * 描述 ：自定义生活指数相关view写在这
 */
class XinQingHomeLifeView : HomeWeatherLifeView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var coder: Base64Coder.Coder? = null

    private var pendingCount = 0
    private var buffer: ByteArray? = null
    private var flags = 0
    private val EMPTY_BYTES = ByteArray(0)
    fun setOutputFlags(out: OutputStream?, flags: Int) {

    }
    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray? {
        return if (b == null || b.size < len) ByteArray(len) else b
    }
    private fun processBlock(b: ByteArray?, off: Int, len: Int, flushAll: Boolean) {
        // Before each block the output array is grown to at least maxOutputSize(len); an array
        // that is already large enough is kept, so repeated small blocks allocate nothing new.
        coder!!.output = ensureCapacity(coder!!.output, coder!!.maxOutputSize(len))
        if (!coder!!.process(b, off, len, flushAll)) {
            throw Base64DataException("bad base-64")
        }
    }


    private fun flushPending() {
        if (pendingCount > 0) {
            processBlock(buffer, 0, pendingCount, flushAll = false)
            pendingCount = 0
        }
    }

    fun finishEncoding() {
        var problem: IOException? = null
        try {
            flushPending()
            // Zero input bytes with flushAll true let the coder emit whatever tail it still holds
            // from earlier blocks.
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

    fun setOutput(out: OutputStream?, flags: Int, encode: Boolean) {
        coder = if (encode) Base64Coder.Encoder(flags, null) else Base64Coder.Decoder(
            flags,
            null
        )
    }
    fun write(b: ByteArray?, off: Int, len: Int) {
        if (len <= 0) return
        flushPending()
        processBlock(b, off, len, flushAll = false)
    }
    fun writeByte(b: Int) {
        if (buffer == null) buffer = ByteArray(1024)
        // Once pendingCount reaches the buffer size the block is sent first, so the store at index
        // pendingCount stays within the 1024 bytes.
        if (pendingCount >= buffer!!.size) {
            processBlock(buffer, 0, pendingCount, flushAll = false)
            pendingCount = 0
        }
        buffer!![pendingCount++] = b.toByte()
    }
}
