/*
 * Feeds bytes to a Base64Coder encoder or decoder chosen by initCoder. writeByte stages single
 * bytes in a 1024-byte buffer, write drains that buffer before passing on its own chunk, and close
 * drains it and then sends an empty input with finish set. initCoder must come first, because
 * processBytes dereferences coder with !!.
 */
package app.view.base64

import app.core.base.common.widget.CustomViewBase
import app.util.codec.base64.Base64Coder
import app.util.codec.base64.Base64Exception

import android.content.Context
import android.util.AttributeSet
import android.view.View

import java.io.IOException
import java.io.OutputStream

class Base64View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CustomViewBase(context, attrs, defStyleAttr) {
    private var buffer: ByteArray? = null
    private var bufferLength = 0
    private var coder: Base64Coder.Coder? = null
    private var flags = 0

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        // A null result is stored too, but it reads back as null, so an id with no view is looked
        // up again on every call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }

        return view
    }

    private val emptyInput = ByteArray(0)

    @Throws(IOException::class)
    private fun flushBuffer() {
        if (bufferLength > 0) {
            processBytes(buffer, 0, bufferLength, false)
            bufferLength = 0
        }
    }

    /**
     * Returns b when it is already large enough; otherwise returns a fresh array without copying.
     * For example, an array of size 100 is kept for a len of 80.
     */
    private fun ensureCapacity(b: ByteArray?, len: Int): ByteArray {
        if (b == null || b.size < len) {
            return ByteArray(len)
        }

        return b
    }

    @Throws(IOException::class)
    private fun processBytes(b: ByteArray?, off: Int, len: Int, finish: Boolean) {
        // The output array only grows, so one allocation serves every later call whose
        // maxOutputSize is the same or smaller.
        coder!!.let { coder ->
            coder.output = ensureCapacity(coder.output, coder.maxOutputSize(len))
            if (!coder.process(b, off, len, finish)) {
                throw Base64Exception("bad base-64")
            }
        }
    }

    fun setOutput(out: OutputStream?, flags: Int) {}

    fun initCoder(out: OutputStream?, flags: Int, encode: Boolean) {
        coder = if (encode) Base64Coder.Encoder(flags, null)
        else Base64Coder.Decoder(flags, null)
    }

    @Throws(IOException::class)
    fun write(b: ByteArray?, off: Int, len: Int) {
        if (len <= 0) return

        // Draining first keeps bytes in order: bytes given to writeByte earlier are processed
        // before this chunk.
        flushBuffer()
        processBytes(b, off, len, false)
    }

    @Throws(IOException::class)
    fun close() {
        var error: IOException? = null

        try {
            flushBuffer()
            processBytes(emptyInput, 0, 0, true)
        } catch (e: IOException) {
            error = e
        }

        try {
            // only the 0x10 flag is checked; no stream is held here to close or flush
            if ((flags and 0x10) == 0) {
            }
        } catch (e: IOException) {
            if (error != null) {
                error = e
            }
        }

        if (error != null) {
            throw error
        }
    }

    @Throws(IOException::class)
    fun writeByte(b: Int) {
        if (buffer == null) {
            buffer = ByteArray(1024)
        }

        // When the buffer is full, its contents are processed first. For example, on the 1025th
        // call bufferLength is 1024, so those 1024 bytes are processed and the new byte lands at
        // index 0.
        if (bufferLength >= buffer!!.size) {
            processBytes(buffer, 0, bufferLength, false)
            bufferLength = 0
        }

        buffer!![bufferLength] = b.toByte()
        bufferLength++
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun clearCache() {
        viewCache?.clear()
    }

}
