/*
 * Extends a scrolling list view with a cache of child views and a buffered base-64 coding path.
 * Lookups by id go through a lazily created map, so each id is searched once until
 * clearCachedViews empties it. For coding, initCodec must run before write, writeByte or finish.
 * Single bytes collect in a 1024-byte buffer, which is pushed through process before any bulk
 * write and at finish, so the coder receives bytes in the order they arrived.
 */
package com.weather.xinqing.widget.view

import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException
import com.selritro.weather.weather.widget.ScrollListView

import android.content.Context
import android.util.AttributeSet
import android.view.View

import java.io.IOException
import java.io.OutputStream
import java.util.HashMap

class XqScrollListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollListView(context, attrs, defStyleAttr) {
    /**
     * Created on the first lookup and keyed by view id; it can also hold null results.
     */
    private var viewCache: HashMap<Int, View?>? = null


    fun setOutput(out: OutputStream?, flags: Int) {
    }


    override fun getCachedView(n: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var thiz = viewCache!![n]
        // A stored null counts as a miss, so an id with no matching view is searched again on
        // every call.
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
     * Reuses b when it already holds max bytes and otherwise allocates exactly max; for example, a
     * 100-byte array with max 140 yields a new 140-byte array.
     */
    private fun ensureCapacity(b: ByteArray?, max: Int): ByteArray? {
        return if (b == null || b.size < max) {
            ByteArray(max)
        } else {
            b
        }
    }

    /**
     * Grows the codec output to fit len bytes before each call, so initCodec must have run first.
     * A rejected chunk raises Base64DataException.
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
            // Pending single bytes must go first so they come before the final call. The empty
            // chunk with finish set then lets the coder close its output, and any IOException is
            // held and rethrown at the end.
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
        // A zero or negative length returns before flushing, so buffered bytes stay pending.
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
            // For example, after 1024 writeByte calls the buffer is full, so the 1025th call sends
            // all 1024 bytes, resets the count and stores its own byte at index 0.
            process(buffer, 0, pendingCount, false)
            pendingCount = 0
        }
        buffer!![pendingCount++] = b.toByte()
    }
}
