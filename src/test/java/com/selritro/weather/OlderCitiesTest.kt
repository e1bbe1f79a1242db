package com.selritro.weather

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.weather.common.db.entity.UserWeatherCity
import com.alibaba.android.arouter.launcher.ARouter
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.commonsdk.city.CityRepository
import com.selritro.weather.weather.mvp.ui.activity.SearchCityActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The older generation's city pages (weather.mvp), each opened by its route as ARouter opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OlderCitiesTest {
    @get:Rule
    val reset = AppReset()

    private inline fun <reified T : Activity> open(path: String): T {
        ARouter.getInstance().build(path).navigation()
        val intent = AppStart.nextStarted()!!
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { AppStart.idle() }
    }

    private fun saved() = CityRepository.getUserCities().blockingFirst().map { it.cityCode to it.cityName }

    private fun save(code: Int, name: String) = CityRepository.saveUserCity(UserWeatherCity().apply { cityCode = code; cityName = name }, false)

    /** Types [text] on the search page and taps the first result. */
    private fun searchAndPick(page: SearchCityActivity, text: String) {
        page.findViewById<EditText>(R.id.etSearchCity).setText(text)
        val list = page.findViewById<RecyclerView>(R.id.searchCityRecycler)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun searchFindsACityByPinyinAndAddsIt() {
        save(110105, "朝阳区")
        val page = open<SearchCityActivity>("/public_weather/SearchCityActivity")
        searchAndPick(page, "tianhe")
        waitFor { saved().size == 2 }
        Screens.save(page, "older-city-search")
        assertEquals(listOf(110105 to "朝阳区", 440106 to "天河区"), saved())
    }

    /** Eight saved cities are the most: a ninth is refused with the page's tip. */
    @Test
    fun aNinthCityIsRefused() {
        listOf(110000, 110101, 110105, 110108, 120000, 310000, 310101, 310115).forEach { save(it, "城市$it") }
        val page = open<SearchCityActivity>("/public_weather/SearchCityActivity")
        searchAndPick(page, "天河")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("最多只能添加8个城市", ShadowToast.getTextOfLatestToast())
        assertEquals(8, saved().size)
    }
}
