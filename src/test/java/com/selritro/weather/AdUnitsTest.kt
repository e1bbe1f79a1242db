package com.selritro.weather

import app.main.ad.manager.AdConfigManager
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.ext.appViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The slots' GroMore ad units: the asset's until the server's config brings its own. */
@RunWith(RobolectricTestRunner::class)
class AdUnitsTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun adUnitsComeFromTheServersConfigElseFromTheAsset() {
        // The Application has started the ad SDK; no config has come from the server yet.
        assertEquals("YOUR_GROMORE_SPLASH_ID", AdConfigManager.splashId)
        assertEquals("YOUR_GROMORE_INTERSTITIAL_ID", AdConfigManager.interstitialId)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { appViewModel().controlLiveData.value != null }
        val units = Server.get("config/control").getJSONObject("gromore").getJSONArray("stream_ads").getJSONObject(0)
        assertEquals(units.getJSONObject("splash").getString("id"), AdConfigManager.splashId)
        assertEquals(units.getJSONObject("home_feed_big").getString("id"), AdConfigManager.homeFeedBigId)
        assertEquals(units.getJSONObject("intersitial").getString("id"), AdConfigManager.interstitialId)
    }
}
