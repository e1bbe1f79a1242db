/*
 * Robolectric tests of the weather tab's speak button for a seeded Guangzhou entry. The first
 * checks the synthesizer request's token and text against the server's forecast, then the length
 * of the saved WAV, then that a second tap stops playback. The second points RetrofitFactory at a
 * port with no listener and expects only a toast. It swaps the base URL and clears the cached
 * `retrofit` field, and restores both in `finally` so later tests reach the server again.
 */
package com.selritro.weather

import android.view.View
import android.widget.TextView
import com.alibaba.idst.util.SpeechSynthesizer
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.RetrofitFactory
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.utils.SpeakerUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Voice broadcast: the weather tab's speak button reads out the city shown; a second tap stops it. */
@RunWith(RobolectricTestRunner::class)
class SpeakTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun speakButtonSpeaksTheCityShownAndStopsOnSecondTap() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        // The spoken text must contain the `wtn` and `tcn` of the entry at index 1 of `ybds`.
        val today = Server.get("weather/home?code=440100").getJSONObject("data").getJSONArray("ybds").getJSONObject(1)
        val speak = main.findViewById<View>(R.id.speak)

        speak.performClick()
        waitFor { SpeakerUtils.isAudioPlaying() }
        // `lastStarted` holds the request the synthesizer was started with; the `!!` fails the
        // test if it never started.
        val request = SpeechSynthesizer.lastStarted!!
        assertTrue(request.token.isNotEmpty())
        for (part in listOf("广州市", today.getString("wtn"), today.getString("tcn") + "摄氏度"))
            assertTrue(request.text, request.text.contains(part))
        // The saved voice holds every chunk the synthesizer streamed (100 ms, 3200 bytes each at 16 kHz), the first one too.
        val chunks = (SpeechSynthesizer.silentPcmBytes(SpeechSynthesizer.spokenText(request.text), 16000) + 3199) / 3200
        val voice = File(main.cacheDir.parent, "voice_440100.wav")
        // The file grows as chunks arrive, so the test waits for the full length before asserting
        // it.
        waitFor { voice.length() == chunks * 3200 }
        assertEquals(chunks * 3200, voice.length())

        AppStart.idle(600)
        speak.performClick()
        AppStart.idle()
        assertFalse(SpeakerUtils.isAudioPlaying())
    }

    @Test
    fun withNoTokenFromTheServerNothingIsSpoken() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        // Cleared first, so a null afterwards proves this tap started nothing.
        SpeechSynthesizer.lastStarted = null
        val baseUrl = RetrofitFactory.BASE_URL
        // Cleared after each change of `BASE_URL`, so the factory cannot hand back a client built
        // with the previous base URL.
        val cached = RetrofitFactory::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        try {
            // The token request goes to a port where no server listens.
            val closedPort = java.net.ServerSocket(0).use { it.localPort }
            RetrofitFactory.BASE_URL = "http://127.0.0.1:$closedPort/"
            cached.set(RetrofitFactory, null)
            ShadowToast.reset()
            main.findViewById<View>(R.id.speak).performClick()
            // The toast is the only visible sign that the failed request was handled.
            waitFor { ShadowToast.getLatestToast() != null }
            assertNull(SpeechSynthesizer.lastStarted)
            assertFalse(SpeakerUtils.isAudioPlaying())
        } finally {
            RetrofitFactory.BASE_URL = baseUrl
            cached.set(RetrofitFactory, null)
        }
    }
}
