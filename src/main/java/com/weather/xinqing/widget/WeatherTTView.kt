/*
 * Fills a two-day forecast row, today and tomorrow, from a WeatherBean. It acts only when exactly
 * two forecast entries exist, sorts them by date, and sets each day's temperature range, weather
 * text and icon, plus an AQI background on today's label. The view also holds a buffered Base64
 * pipeline. Single bytes collect in a 1024-byte buffer. That buffer is sent to the coder as a
 * non-final chunk when it is full, before any array write, and at close, which then sends a
 * zero-length final chunk. setupCoder must run before any write that reaches the coder.
 */
package com.weather.xinqing.widget

import app.weather.core.home.widget.layout.BaseTTLayout
import app.common.platform.device.util.DateUtils2
import app.common.platform.device.util.WarningLevelResolver
import app.common.base.ext.AdLogger
import common.codec.base64.core.Base64Coder
import common.codec.base64.core.Base64DataException

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import com.selritro.weather.weather.net.bean.WeatherBean

import java.io.IOException
import java.io.OutputStream
import java.util.Comparator

import kotlin.jvm.JvmOverloads

class WeatherTTView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet ?= null,
    defStyleAttr: Int = 0
) : BaseTTLayout(context, attrs, defStyleAttr) {
    // Pending bytes that are passed to the Base64 coder in chunks
    private var buffer: ByteArray? = null
    /**
     * Count of valid bytes at the front of buffer; reset to 0 after every chunk is handed to the
     * coder.
     */
    private var bufferLength = 0
    /**
     * Null until setupCoder runs; internalWrite dereferences it with !!, so a flush or array write
     * before then throws NullPointerException.
     */
    private var coder: Base64Coder.Coder? = null
    private var coderFlags = 0
    /**
     * Zero-length input that close passes with finish=true so the coder can emit whatever tail it
     * still holds.
     */
    private val emptyBuffer = ByteArray(0)

    /**
     * Reuses b when it already holds len bytes, otherwise allocates exactly len; for example, size
     * 100 and len 140 gives a new 140-byte array, and the old contents are not copied.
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
     * Sizes the coder's output to maxOutputSize(len) before process, so this chunk always has
     * room; a false result from process becomes Base64DataException.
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
            // Pending bytes must go through before the finishing call, otherwise they would never
            // reach the coder.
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
     * The buffer is allocated lazily. When it is full, all 1024 bytes are sent before b is stored,
     * so the 1025th byte starts the refilled buffer. toByte keeps only the low 8 bits of b.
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
     * Non-positive len is ignored; buffered single bytes are flushed first so they stay ahead of
     * this array in the coder input.
     */
    fun write(b: ByteArray?, off: Int, len: Int) {
        if (len <= 0) {
            return
        }
        flushBuffer()
        internalWrite(b, off, len, false)
    }

    fun setupStream(out: OutputStream?, flags: Int) {}

    /**
     * Any count other than exactly two entries leaves every view with its previous content.
     */
    override fun setWeather(weather: WeatherBean) {
        if (AdLogger.listOrEmpty(weather.wtablesNew).size == 2) {
            // Ascending by fct date, so index 0 is the earlier day whatever order the bean listed
            // them in.
            val wtablesNewBeans =
                AdLogger.listOrEmpty(weather.wtablesNew).sortedWith(WtablesDateComparator())

            val todayWeather: WeatherBean.WtablesNewBean =
                wtablesNewBeans.getOrElse(0) { WeatherBean.WtablesNewBean() }
            val tomorrowWeather: WeatherBean.WtablesNewBean =
                wtablesNewBeans.getOrElse(1) { WeatherBean.WtablesNewBean() }

            // With an empty tcr the temperature text keeps its previous value rather than being
            // cleared.
            if (!TextUtils.isEmpty(todayWeather.tcr)) {
                val tempRange = todayWeather.tcr?: ""
                // Only the first "/" is tinted; for "18/25" indexOf gives 2, so the span covers
                // character 2 alone, and a range without "/" is shown unstyled.
                val iIndex = tempRange.indexOf("/")
                val sspTcr = SpannableString(tempRange)
                if (iIndex >= 0) sspTcr?.setSpan(
                    ForegroundColorSpan(Color.parseColor("#4d333333")),
                    iIndex,
                    iIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.todayTemp.text = sspTcr
            }
            binding.todayWeather.text = todayWeather.wt
            binding.todayWeatherIcon.setImageResource(
                WarningLevelResolver.getWeatherIcon(todayWeather.wtid)
            )
            // The background comes from the bean-level aqi, with 0 passed as the fallback, not
            // from today's entry.
            binding.tvToday.setBackgroundResource(
                WarningLevelResolver.getAqiBackground(AdLogger.parseIntOr(weather.aqi, 0))
            )

            // Same tinting as today's row; tomorrow gets no AQI background.
            if (!TextUtils.isEmpty(tomorrowWeather.tcr)) {
                val tempRange = tomorrowWeather.tcr ?: ""
                val iIndex = tempRange.indexOf("/")
                val sspTcr = SpannableString(tempRange)
                if (iIndex >= 0) sspTcr?.setSpan(
                    ForegroundColorSpan(Color.parseColor("#4d333333")),
                    iIndex,
                    iIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.tomorrowTemp.text = sspTcr
            }
            binding.tomorrowWeather.text = tomorrowWeather.wt
            binding.tomorrowWeatherIcon.setImageResource(
                WarningLevelResolver.getWeatherIcon(tomorrowWeather.wtid)
            )

        }
    }

    /**
     * T is unconstrained, but both arguments are cast to WtablesNewBean, so any other element type
     * throws ClassCastException. compareValues places a null parse result before non-null dates.
     */
    class WtablesDateComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val wtablesA = a as WeatherBean.WtablesNewBean
            val wtablesB = b as WeatherBean.WtablesNewBean

            val dateA = DateUtils2.parseDate(wtablesA.fct, "yyyy-MM-dd")
            val dateB = DateUtils2.parseDate(wtablesB.fct, "yyyy-MM-dd")
            return compareValues(dateA, dateB)
        }
    }
}
