package com.selritro.weather

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenvenex.shadow.mediation.AdLoader
import com.fenvenex.shadow.mediation.MediationManager
import com.fenvenex.shadow.mediation.SplashLoader
import com.fenvenex.shadow.mediation.api.InteractionListener
import com.fenvenex.shadow.mediation.config.SlotConfig
import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.fenvenex.shadow.mediation.display.MaterialViewSpec
import com.fenvenex.shadow.mediation.source.AdMaterial
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.activity.FifteenWeatherDetailsActivity
import com.selritro.weather.weather.activity.HotSplashActivity
import com.selritro.weather.weather.activity.WeatherActivity
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ad.widget.AdPopMaterialView
import com.selritro.weather.weather.ad.widget.ExtAdMaterialView
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The ad SDK as the Application starts it, and the app's ad places with "no ad" and with a given ad. */
@RunWith(RobolectricTestRunner::class)
class AdPlacesTest {
    @get:Rule
    val reset = AppReset()

    private lateinit var mainController: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    /** An ad of placeholder material, handed to the stand-in by the test. */
    private val placeholderAd = object : AdMaterial {
        var renderedInto: BaseMaterialView? = null
        override fun getDesc() = "placeholder ad"
        override fun getAppName() = "placeholder"
        override fun getIconUrl(): String? = null
        override fun render(view: BaseMaterialView, spec: MaterialViewSpec, listener: InteractionListener?) {
            renderedInto = view
        }
        override fun onResume() {}
        override fun onPause() {}
        override fun resumeVideo() {}
        override fun pauseVideo() {}
    }

    @Before
    fun startApp() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 0)
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = mainController.get()
        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
    }

    @Test
    fun adSdkStartsWithTheAppsSlotIds() {
        val slots = MediationManager.getParams().defaultConfigProvider
        assertEquals(listOf("887423393", "5061354326157265"), slots.provide("open", 0).sources.map { it.placementId })
        assertEquals(listOf("945749238"), slots.provide("bigxwxq", 0).sources.map { it.placementId })
        assertEquals(SlotConfig.EMPTY, slots.provide("mixbt24pre15", 0))
    }

    private fun feedViews(page: View): List<ExtAdMaterialView> = AppStart.views(page).filterIsInstance<ExtAdMaterialView>()

    /** Taps today's row of the weather tab's 15 days: its detail page has the hourly feed place. */
    private fun openDayDetail(): View {
        // Taps closer together than this count as one double tap.
        AppStart.idle(600)
        main.findViewById<ViewGroup>(R.id.ll_fif_days).getChildAt(1).performClick()
        val page = Robolectric.buildActivity(FifteenWeatherDetailsActivity::class.java, AppStart.nextStarted()).setup().get()
        AppStart.idle()
        return page.window.decorView
    }

    @Test
    fun feedPlaceHidesWithNoAdAndShowsAGivenAd() {
        val noAd = feedViews(openDayDetail())
        assertTrue(noAd.isNotEmpty())
        assertTrue(noAd.all { it.visibility == View.GONE })

        AdLoader.answerNextLoadWith(placeholderAd)
        val shown = feedViews(openDayDetail()).single { it.visibility == View.VISIBLE }
        assertEquals(shown, placeholderAd.renderedInto)
    }

    /** Taps the weather block: its live-conditions page has the picture place. */
    private fun openLiveWeather(): View {
        AppStart.idle(600)
        main.findViewById<View>(R.id.weather_ll).performClick()
        val page = Robolectric.buildActivity(WeatherActivity::class.java, AppStart.nextStarted()).setup().get()
        AppStart.idle()
        return page.findViewById(R.id.weather_live_ad)
    }

    @Test
    fun picturePlaceHidesWithNoAdAndShowsAGivenAd() {
        assertEquals(View.GONE, openLiveWeather().visibility)

        AdLoader.answerNextLoadWith(placeholderAd)
        val shown = openLiveWeather()
        assertEquals(View.VISIBLE, shown.visibility)
        assertEquals(shown, placeholderAd.renderedInto)
    }

    @Test
    fun iconPlaceHidesWithNoAdAndShowsAGivenAd() {
        val icon = main.findViewById<ViewGroup>(R.id.adv_icon)
        assertEquals(View.GONE, icon.visibility)

        // The weather page asks again each time it comes back.
        AdLoader.answerNextLoadWith(placeholderAd)
        mainController.pause().resume()
        AppStart.idle()
        assertEquals(View.VISIBLE, icon.visibility)
        // The placeholder has no icon: its picture view shows it.
        assertEquals(icon, placeholderAd.renderedInto!!.parent)
        assertEquals(View.VISIBLE, placeholderAd.renderedInto!!.visibility)
    }

    @Test
    fun splashPlaceShowsAGivenAd() {
        // Back from the background: the warm-start page asks for the "open" ad (WarmStartTest: with none it closes).
        while (AppStart.nextStarted() != null) Unit
        mainController.pause().stop()
        mainController.restart().resume()
        SplashLoader.answerNextLoadWith(placeholderAd)
        val splash = Robolectric.buildActivity(HotSplashActivity::class.java, AppStart.nextStarted()).setup().get()
        AppStart.idle()
        assertEquals(splash.findViewById<ViewGroup>(R.id.root), placeholderAd.renderedInto!!.parent)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.btm).visibility)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun popPlaceAsksOnceAndShowsAGivenAd() {
        // Nothing in the app sets this flag; the 12-hour check reads it.
        CacheKeys.setShowMainPop(true)
        assertTrue(appViewModel().showPopAdIfNeeded(main))
        AppStart.idle()
        assertNull(AdUtils.ad_pop)
        // With no ad the request flag stays set (clearPopStatus is never called), so no second request is made.
        assertTrue(AdUtils.isAdPopLoading)

        AdUtils.clearPopStatus()
        CacheKeys.setShowMainPop(true)
        AdLoader.answerNextLoadWith(placeholderAd)
        assertTrue(appViewModel().showPopAdIfNeeded(main))
        AppStart.idle()
        assertTrue(AdUtils.ad_pop!!.isShow())
        val adView = AdUtils.ad_pop!!.findViewById<AdPopMaterialView>(R.id.ad_pop_view)
        assertEquals(adView, placeholderAd.renderedInto)
        assertFalse(CacheKeys.isShowMainPop())
    }
}
