/*
 * Robolectric tests of the city list opened from the weather tab. Cities are written straight into
 * WeatherRepository, AppStart.openCityList returns the main activity together with the list, and
 * rows are acted on by adapter position. Changes made in the list reach the weather tab only when
 * the list's result is handed back to main, which the tests do by hand with receiveResult before
 * checking the pager and title. The location test sets a JVM system property named by
 * AMapLocationClient.SETTING and clears it in finally, so it does not outlive that test.
 */
package com.selritro.weather

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.amap.api.location.AMapLocationClient
import com.privovan.shunxin.weather.fragment.WeatherPageFragment
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.fragment.WeatherFragment
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The city list, opened from the weather tab's city button: remove, push city, the located city. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CityManageTest {
    @get:Rule
    val reset = AppReset()

    /**
     * Each city is added at its argument index, so the argument order is the list order. For
     * example, passing a then b puts a at 0 and b at 1.
     */
    private fun saveCities(vararg cities: Pair<String, String>) = cities.forEachIndexed { i, (code, name) ->
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = code; regionname = name }, i)
    }

    /**
     * The holder is read without scrolling, so only rows already laid out can be used. The !!
     * fails the test for any other row.
     */
    private fun row(list: Activity, position: Int): View =
        list.findViewById<RecyclerView>(R.id.rv_city).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun removedCityLeavesTheWeatherTab() {
        saveCities("110105" to "朝阳区", "440100" to "广州市")
        val (main, list) = AppStart.openCityList()
        // Deleting row 0 removes 110105 from the repository at once, before the list closes.
        row(list, 0).findViewById<View>(R.id.tv_delete).performClick()
        assertEquals(listOf("440100"), WeatherRepository.cities().map { it.regioncode })

        list.finish()
        // Robolectric does not deliver a finished activity's result on its own. Passing the list's
        // intent, result code and result data to main makes main handle the return as it would on
        // a device.
        shadowOf(main).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        AppStart.idle()
        assertEquals(1, main.findViewById<ViewPager>(R.id.vp).adapter!!.count)
        assertEquals("广州市", main.findViewById<TextView>(R.id.tv_location).text.toString())
        // The city pages sit under the single WeatherFragment's child fragments, and each page
        // carries its city in the code argument.
        val pages = main.supportFragmentManager.fragments.filterIsInstance<WeatherFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<WeatherPageFragment>()
        assertEquals(listOf("440100"), pages.map { it.requireArguments().getString("code") })
    }

    @Test
    fun removingACityBelowTheShownOneKeepsItShown() {
        saveCities("110105" to "朝阳区", "440100" to "广州市", "440106" to "天河区")
        // Page 1, 广州市, is the one shown. Removing row 2, which lies after it, must leave the pager
        // on index 1 with the same title.
        val (main, list) = AppStart.openCityList(1)
        row(list, 2).findViewById<View>(R.id.tv_delete).performClick()
        list.finish()
        shadowOf(main).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        AppStart.idle()
        assertEquals(1, main.findViewById<ViewPager>(R.id.vp).currentItem)
        assertEquals("广州市", main.findViewById<TextView>(R.id.tv_location).text.toString())
    }

    @Test
    fun lastCityStays() {
        saveCities("110105" to "朝阳区")
        val (_, list) = AppStart.openCityList()
        row(list, 0).findViewById<View>(R.id.tv_delete).performClick()
        // Deleting the only city shows this toast, and the repository keeps its one entry.
        assertEquals("至少保留一个城市", ShadowToast.getTextOfLatestToast())
        assertEquals(1, WeatherRepository.cities().size)
    }

    @Test
    fun tappedCityBecomesThePushCity() {
        saveCities("110105" to "朝阳区", "440100" to "广州市")
        val (_, list) = AppStart.openCityList()
        // Tapping the row itself, not its delete control, makes that city the push city and shows
        // tv_push on its row.
        row(list, 1).performClick()
        AppStart.idle()
        assertEquals("440100", appViewModel().pushCity.code)
        assertEquals(View.VISIBLE, row(list, 1).findViewById<View>(R.id.tv_push).visibility)
        Screens.save(list, "city-list")
    }

    @Test
    fun locatedCityIsAddedBackOnTop() {
        // The property holds comma-separated latitude, longitude and three names. The test expects
        // this point to come back as region 110105.
        System.setProperty(AMapLocationClient.SETTING, "39.92,116.44,北京市,北京市,朝阳区")
        try {
            // Both location permissions are granted before the tap, so the app has no need to ask
            // for them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            saveCities("440100" to "广州市")
            val (_, list) = AppStart.openCityList()
            list.findViewById<View>(R.id.location).performClick()
            // The located city arrives asynchronously, so the test waits until the repository
            // holds two cities.
            AppStart.waitFor { WeatherRepository.cities().size == 2 }
            val first = WeatherRepository.cities()[0]
            // The located city goes to index 0, ahead of the saved city, is flagged isLocation,
            // and the location button then hides.
            assertTrue(first.isLocation)
            assertEquals("110105", first.regioncode)
            assertEquals(View.GONE, list.findViewById<View>(R.id.location).visibility)
            assertEquals(2, list.findViewById<RecyclerView>(R.id.rv_city).adapter!!.itemCount)
        } finally {
            // Clearing the property in finally keeps it out of later tests, even when an assertion
            // fails.
            System.clearProperty(AMapLocationClient.SETTING)
        }
    }
}
