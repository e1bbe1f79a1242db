/*
 * Extends a temperature trend view with a cache of child views and a buffered base-64 coding path.
 * findViewById results are kept in a map that is built on first use and emptied by
 * clearCachedViews. Before write, writeByte or finish is called, initCodec must set up the coder.
 * Bytes written one at a time wait in a 1024-byte buffer, which is flushed through process ahead
 * of bulk input and at finish, so arrival order is kept.
 */
package com.weather.xinqing.widget.view

import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.privovan.shunxin.weather.widget.TemperatureTrendView

import java.io.IOException
import java.io.OutputStream
import java.util.HashMap

class XqTemperatureTrendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TemperatureTrendView(context, attrs, defStyleAttr) {
    /**
     * Built on the first lookup; each entry maps a view id to its lookup result, which may be
     * null.
     */
    private var viewCache: HashMap<Int, View?>? = null


    fun setOutput(out: OutputStream?, flags: Int) {
    }


    override fun getCachedView(n: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var thiz = viewCache!![n]
        // Null entries are treated as misses, so an id that finds no view is looked up again each
        // time.
        if (thiz == null) {
            thiz = findViewById<View>(n)
            viewCache!![n] = thiz
        }
        return thiz
    }


    override fun clearCachedViews() {
        viewCache?.clear()
    }

    private var codec: Base64Coder.Coder?=null
    private var flags = 0
    /**
     * Buffer for bytes written one at a time.
     */
    private var buffer: ByteArray?=null


    /**
     * Number of bytes in the buffer.
     */
    private var pendingCount = 0

    private val emptyBytes = byteArrayOf()

    private fun flushBuffer() {
        if (pendingCount > 0) {
            process(buffer, 0, pendingCount, false)
            pendingCount = 0
        }
    }

    /**
     * Keeps b if it is at least max long and otherwise returns a fresh array of size max; for
     * example, size 64 with max 96 gives a new 96-byte array.
     */
    private fun ensureCapacity(b: ByteArray?, max: Int): ByteArray? {
        return if (b == null || b.size < max) {
            ByteArray(max)
        } else {
            b
        }
    }

    /**
     * Sizes the codec output for len bytes before each call, so initCodec must have run first. A
     * rejected chunk raises Base64DataException.
     */
    private fun process(b: ByteArray?, offset: Int, len: Int, finish: Boolean) {
        codec!!.output = ensureCapacity(codec!!.output,codec!!.maxOutputSize(len))
        if (!codec!!.process(b, offset, len, finish)) {
            throw Base64DataException("bad base-64")
        }
    }

    /**
     * Creates an encoder or a decoder with the given flags.
     */
    fun initCodec(out: OutputStream?, flags: Int, encode: Boolean) {
        codec = if (encode) {
            Base64Coder.Encoder(flags,null)
        } else {
            Base64Coder.Decoder(flags,null)
        }
    }

    @Throws(IOException::class)
    fun finish() {
        var e: IOException? = null
        try {
            // Flushing first keeps buffered bytes ahead of the closing call. The empty chunk with
            // finish true ends the coding, and a failure is stored and rethrown after the
            // remaining steps.
            flushBuffer()
            process(emptyBytes, 0, 0, true)
        } catch (ioe: IOException) {
            e = ioe
        }
        if (flags and 0x10 == 0) {
            try {

            } catch (ioe: IOException) {
                if (e != null) {
                    e = ioe
                }
            }
        }
        if (e != null) {
            throw e
        }
    }


    @Throws(IOException::class)
    fun write(b: ByteArray?, off: Int, len: Int) {
        // Lengths of zero or less return early, leaving any pending bytes in the buffer.
        if (len <= 0) {
            return
        }
        // Process any pending bytes first.
        flushBuffer()
        // Process the input.
        process(b, off, len, false)
    }

    @Throws(IOException::class)
     fun writeByte(b: Int) {

        if (buffer == null) {
            buffer = ByteArray(1024)
        }
        // If our pending chunk is full, process the buffer.
        if (pendingCount >= buffer!!.size) {
            // For example, once 1024 bytes are pending, the next writeByte call processes them,
            // resets the count to zero and places the new byte at index 0.
            process(buffer, 0, pendingCount, false)
            pendingCount = 0
        }
        buffer!![pendingCount++] = b.toByte()
    }
}
