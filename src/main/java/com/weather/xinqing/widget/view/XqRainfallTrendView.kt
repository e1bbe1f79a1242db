/*
 * Adds a streaming Base64 coder and an id-to-view cache to a RainfallTrendView. The coder comes
 * from initCoder and must exist before write, writeByte or close, as process dereferences it.
 * process also grows the coder's output array for each chunk. writeByte batches bytes in a
 * 1024-byte array, write flushes that batch before passing its own range on, and close finishes
 * with an empty chunk.
 */
package com.weather.xinqing.widget.view

import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.privovan.shunxin.weather.widget.RainfallTrendView
import java.io.IOException
import java.io.OutputStream
import java.util.HashMap

class XqRainfallTrendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RainfallTrendView(context, attrs, defStyleAttr) {

    private var buffer: ByteArray? = null
    private var bufferCount = 0
    private var coder: Base64Coder.Coder? = null
    private var viewCache: HashMap<Int, View?>? = null
    private val emptyBuffer = ByteArray(0)
    private var flags = 0

    /**
     * A null array or one under size is replaced, never shrunk: size 64 on a 32-byte array yields
     * a new 64-byte array.
     */
    private fun ensureCapacity(array: ByteArray?, size: Int): ByteArray {
        if (array == null || array.size < size) {
            return ByteArray(size)
        }
        return array
    }

    private fun process(input: ByteArray?, offset: Int, length: Int, finish: Boolean) {
        coder!!.output = ensureCapacity(coder!!.output, coder!!.maxOutputSize(length))
        if (!coder!!.process(input, offset, length, finish)) {
            throw Base64DataException("bad base-64")
        }
    }

    private fun flushBuffer() {
        if (bufferCount > 0) {
            process(buffer, 0, bufferCount, false)
            bufferCount = 0
        }
    }

    fun setOutput(stream: OutputStream?, flags: Int) {
    }

    /**
     * The flush keeps byte order when writeByte and write calls are mixed; a length of zero or
     * less returns without touching the buffer.
     */
    fun write(input: ByteArray?, offset: Int, length: Int) {
        if (length > 0) {
            flushBuffer()
            process(input, offset, length, false)
        }
    }

    fun writeByte(b: Int) {
        if (buffer == null) {
            buffer = ByteArray(1024)
        }
        if (bufferCount >= buffer!!.size) {
            process(buffer, 0, bufferCount, false)
            bufferCount = 0
        }
        buffer!![bufferCount++] = b.toByte()
    }

    fun initCoder(stream: OutputStream?, flags: Int, encode: Boolean) {
        coder = if (encode) {
            Base64Coder.Encoder(flags, null)
        } else {
            Base64Coder.Decoder(flags, null)
        }
    }

    /**
     * Errors from the flush or the finishing call are held, not thrown, so the later block still
     * runs; the first one kept is thrown at the end.
     */
    fun close() {
        var thrown: IOException? = null
        try {
            flushBuffer()
            process(emptyBuffer, 0, 0, true)
        } catch (e: IOException) {
            thrown = e
        }
        // no stream is attached, so there is nothing to close or flush here
        if (flags and 16 == 0) {
            try {
            } catch (e: IOException) {
                if (thrown == null) {
                    thrown = e
                }
            }
        }
        if (thrown != null) {
            throw thrown
        }
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view != null) {
            return view
        }
        view = findViewById(id)
        viewCache!![id] = view
        return view
    }

    /**
     * Empties the map but keeps it allocated; later lookups refill it through findViewById.
     */
    override fun clearCache() {
        viewCache?.clear()
    }
}
