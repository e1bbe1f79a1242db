package com.selritro.weather

import android.content.pm.PackageManager
import app.weather.common.db.entity.UserWeatherCity
import com.jess.arms.utils.ArmsUtils
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.commonres.bean.CityWeather
import com.selritro.weather.commonres.weather.DefaultWeatherModel
import com.selritro.weather.commonres.weather.DefaultWeatherPresenter
import com.selritro.weather.commonsdk.utils.SpUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import e.weather.common.support.notification.WeatherView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The older generation (MVPArms screens and services) as the app joins it. */
@RunWith(RobolectricTestRunner::class)
class OlderGenerationTest {
    @get:Rule
    val reset = AppReset()

    /** Records what the presenter shows. */
    private class ShownWeather : WeatherView {
        val shown = mutableListOf<Pair<CityWeather, Int>>()
        override fun setWeather(weather: CityWeather, state: Int) { shown += weather to state }
        override fun onWeatherLoaded(weather: CityWeather) {}
        override fun setError() {}
        override fun finishRefresh() {}
        override fun showLocationFailed() {}
        override fun getRxPermissions(): RxPermissions? = null
        override fun getUsePackageManager(): PackageManager = RuntimeEnvironment.getApplication().packageManager
    }

    /** DefaultWeatherPresenter, built as the notification services build it, loads a city from the server and keeps it five minutes. */
    @Test
    fun defaultWeatherPresenterCachesFiveMinutes() {
        val app = RuntimeEnvironment.getApplication()
        val component = ArmsUtils.obtainAppComponentFromContext(app)
        val view = ShownWeather()
        val presenter = DefaultWeatherPresenter(DefaultWeatherModel(component.repositoryManager()), view, component.rxErrorHandler())
        val code = Server.codes().first()
        val city = UserWeatherCity().apply { cityCode = code.toInt(); cityName = "北京" }

        presenter.requestWeather(city, false)
        waitFor { view.shown.size == 1 }
        val (fresh, state) = view.shown[0]
        assertEquals(0, state)
        assertEquals(Server.get("weather/home?code=$code").getJSONObject("data").getString("regionname"), fresh.regionname)

        presenter.requestWeather(city, false)
        waitFor { view.shown.size == 2 }
        assertEquals(fresh.requestDate, view.shown[1].first.requestDate)

        val key = "REQUESTINDEXDATA_${code}_北京"
        SpUtils.putObject(key, fresh.apply { requestDate -= 5 * 60_000L + 1 })
        presenter.requestWeather(city, false)
        waitFor { view.shown.size == 3 }
        assertNotEquals(fresh.requestDate, view.shown[2].first.requestDate)
    }
}
