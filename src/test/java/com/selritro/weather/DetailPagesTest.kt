/*
 * Robolectric tests that open four detail pages by ARouter path, each with the extras the page
 * reads. Each test builds the started intent into the activity, waits for its asynchronous load,
 * saves a screenshot and compares the shown text with the test Server's answer for the same city
 * or point. Coordinates come from the home answer for 440100, or for a searched code in the rain
 * test. A preference flag forces the live page to fetch its own data. The rain page is retried
 * through its refresh button when its answer lands before its marker.
 */
package com.selritro.weather

import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.mvp.ui.activity.AirActivity
import com.selritro.weather.weather.mvp.ui.activity.FifteenWeatherDetailsActivity
import com.selritro.weather.weather.net.bean.WeatherBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selritro.weather.weather.mvp.ui.activity.LiveWeatherActivity
import com.selritro.weather.weather.mvp.ui.dialog.AirIndexDialog
import com.selritro.weather.weather.mvp.ui.activity.WeatherTrendActivity
import com.selritro.weather.weather.widget.chart.RainMapChartView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The older generation's weather detail pages (weather.mvp), each opened by its route as ARouter does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailPagesTest {
    /**
     * JUnit applies this rule around every test here, through the property's getter.
     */
    @get:Rule
    val reset = AppReset()

    /**
     * Each call sends a new Server.get and returns the data object of the home answer for the
     * code.
     */
    private fun home(code: String): JSONObject = Server.get("weather/home?code=$code").getJSONObject("data")

    /** The page shows the conditions that the weather tab prefetched; after a failed prefetch it asks the server itself. */
    @Test
    fun liveConditionsAfterAFailedPrefetchComeFromTheServer() {
        val city = home("440100")
        // get().toString() turns the JSON value into text whether it is held as a number or a
        // string, for use as an extra and as a query value.
        val lat = city.get("latitude").toString()
        val lng = city.get("longitude").toString()
        // Marking the prefetch as failed makes the page ask the server itself, which the
        // expectations below depend on.
        SpUtils.putBoolean("sp_prefetch_live_fail", true)
        ARouter.getInstance().build("/public_weather/LiveWeatherActivity").withString("lat_params", lat).withString("lng_params", lng)
            .withBoolean("is_gps_params", false).withString("location_name_params", "广州").navigation()
        val page = Robolectric.buildActivity(LiveWeatherActivity::class.java, AppStart.nextStarted()).setup().get()
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        waitFor { text(R.id.weatherLiveTemperature).isNotEmpty() }
        Screens.save(page, "older-live-weather")

        // The expected answer is fetched by the same point the page was given.
        val live = Server.get("weather/home/location?lat=$lat&lng=$lng").getJSONObject("data")
        val detail = live.getJSONObject("homeDetail")
        assertEquals(live.getString("regionname"), text(R.id.liveWeatherLocation))
        assertEquals(live.getString("tc"), text(R.id.weatherLiveTemperature))
        assertEquals(detail.getString("zs"), text(R.id.weatherLiveDesc))
        assertEquals(detail.getString("sunrise"), text(R.id.sunriseTime))
        // fct is read as yyyy-MM-dd HH:mm…, so substring(11, 16) keeps HH:mm, wrapped in the two
        // fixed phrases.
        assertEquals("实况天气" + detail.getString("fct").substring(11, 16) + "发布", text(R.id.weatherLivePublish))
        // Only descs with these six names get a row, so any other name in the answer is left out
        // of the expected count.
        val shown = setOf("体感温度", "紫外线", "湿度", "气压", "风向风力", "能见度")
        val descs = detail.getJSONArray("descs").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("name") } }
        assertEquals(descs.count { it in shown }, page.findViewById<RecyclerView>(R.id.weatherLiveRecycler).adapter!!.itemCount)
    }

    @Test
    fun airQualityOfACityWithItsPollutantsHoursDaysAndStations() {
        val city = home("440100")
        ARouter.getInstance().build("/public_weather/AirActivity").withBoolean("location", false)
            .withString("lat", city.get("latitude").toString()).withString("lng", city.get("longitude").toString())
            .withString("cityCode", "440100").withString("cityName", "广州").navigation()
        val page = Robolectric.buildActivity(AirActivity::class.java, AppStart.nextStarted()).setup().get()
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        // Both the scroll content and the air map block must be visible. Idling afterwards lets
        // late drawing finish before the screenshot.
        waitFor { page.findViewById<View>(R.id.sl).visibility == View.VISIBLE && page.findViewById<View>(R.id.rl_air_map).visibility == View.VISIBLE }
        AppStart.idle(600)
        Screens.save(page, "older-air")

        // The expected answer is fetched with 24 hours and 15 days, the counts the two lists below
        // are checked against.
        val air = Server.get("air?code=440100&shape=older&hours=24&days=15").getJSONObject("data")
        assertEquals("广州", text(R.id.tv_title))
        assertEquals(air.getString("aqi"), text(R.id.tv_air_num))
        val level = air.getString("aqiLevel")
        // The levels 优 and 良 are shown after 空气, and any other level gets 污染 appended. For
        // example, 优 gives 空气优, and a level X that is neither gives X污染.
        assertEquals(if (level == "优" || level == "良") "空气$level" else level + "污染", text(R.id.tv_air_state))
        // The time is cut to HH:mm, as on the live page, and followed by 发布.
        assertEquals(air.getString("time").substring(11, 16) + "发布", text(R.id.tv_publish_time))
        assertEquals(24, page.findViewById<RecyclerView>(R.id.air_24_hour).adapter!!.itemCount)
        assertEquals(15, page.findViewById<RecyclerView>(R.id.fif_air).adapter!!.itemCount)
        // The station list shows at most 10 stations. With 14 stations the count is 10, and with 6
        // it is 6.
        assertEquals(minOf(10, Server.get("air/stations?code=440100").getJSONArray("data").length()), page.findViewById<ListView>(R.id.air_list).adapter.count)

        // The PM2.5 cell opens its index dialog.
        val grid = page.findViewById<GridView>(R.id.gv)
        // The first grid cell holds PM2.5 and must show the server's pm25 value.
        assertEquals(air.getString("pm25"), (grid.getChildAt(0).findViewById<TextView>(R.id.tv_value)).text.toString())
        grid.getChildAt(0).findViewById<View>(R.id.ll_air_dialog).performClick()
        // The cell opens a dialog rather than a page, so it is read from ShadowDialog.
        val dialog = ShadowDialog.getLatestDialog() as AirIndexDialog
        assertEquals("细颗粒物", dialog.tv_title3.text.toString())
        assertEquals(air.getString("pm25Desc"), dialog.tv_desc.text.toString())
    }

    @Test
    fun fifteenDaysOpenAtTheAskedDayWithItsWeatherLunarDateAndAir() {
        val city = home("440100")
        // Entry 1 of prediction is the day asked for through fct, and the pager is expected to
        // open on its page, index 1.
        val today = city.getJSONArray("prediction").getJSONObject(1)
        // Gson turns the hourly array into YbhsBean objects so that they can travel as a
        // parcelable list extra.
        val hours: ArrayList<WeatherBean.YbhsBean> = Gson().fromJson(city.getJSONArray("ybhs").toString(), object : TypeToken<ArrayList<WeatherBean.YbhsBean>>() {}.type)
        ARouter.getInstance().build("/public_weather/FifteenWeatherDetailsActivity").withBoolean("location", false)
            .withString("lat", city.get("latitude").toString()).withString("lng", city.get("longitude").toString())
            .withString("cityCode", "440100").withString("cityName", "广州").withString("fct", today.getString("fct"))
            .withParcelableArrayList("ybhsArrayList", hours).navigation()
        val page = Robolectric.buildActivity(FifteenWeatherDetailsActivity::class.java, AppStart.nextStarted()).setup().get()
        val pager = page.findViewById<ViewPager>(R.id.vp_fif_details)
        waitFor { pager.adapter != null }
        // instantiateItem returns the adapter's fragment for page 1, reusing it if it is already
        // attached.
        val shown = ((pager.adapter as FragmentPagerAdapter).instantiateItem(pager, 1) as Fragment)
        fun text(id: Int) = shown.requireView().findViewById<TextView>(id).text.toString()
        // The page's view and its air and lunar texts load later, so all three are awaited.
        waitFor { shown.view != null && text(R.id.weather_aqi_text).isNotEmpty() && text(R.id.weather_lunar_day).isNotEmpty() }
        Screens.save(page, "older-fifteen-days")

        assertEquals("广州天气详情", page.title.toString())
        // There is one page per prediction entry.
        assertEquals(city.getJSONArray("prediction").length(), pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals("今天", (page.findViewById<TabLayout>(R.id.tl_fif_weather_details).getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tv_week)).text.toString())
        // The day page shows tcr and wt as given, and its date is fct with each hyphen turned into
        // a dot.
        assertEquals(today.getString("tcr"), text(R.id.tv_temp))
        assertEquals(today.getString("wt"), text(R.id.tv_weather_state))
        assertEquals(today.getString("fct").replace('-', '.'), text(R.id.weather_date))
        // The day's air level comes from a one-day air answer and is shown after 空气.
        val air = Server.get("air?code=440100&shape=older&hours=24&days=1").getJSONObject("data")
        assertEquals("空气" + air.getString("aqiLevel"), text(R.id.weather_aqi_text))
        assertEquals(View.VISIBLE, shown.requireView().findViewById<View>(R.id.weather_24_hour).visibility)
        // Paging on takes the first days' pages down.
        pager.currentItem = 4
        AppStart.idle()
        // The pager reaches index 4 and stays there once the pages are rebuilt.
        assertEquals(4, pager.currentItem)
    }

    /** The located city's minute rain: the server's text and its two hours of rates over the marker. */
    @Test
    fun minuteRainTrendOfTheLocatedCity() {
        // A place where it rains now when there is one, so the window shows its chart.
        val trends = Server.codes().take(12).map { code -> home(code).let { it.get("longitude").toString() to it.get("latitude").toString() } }
            .map { (lng, lat) -> Triple(lng, lat, Server.get("weather/trend?lng=$lng&lat=$lat").getJSONObject("data")) }
        // The first of up to twelve places whose rssPre is "1" is used. When none is raining, the
        // first place is used and the no-rain branch below is the one checked.
        val (lng, lat, trend) = trends.firstOrNull { it.third.getString("rssPre") == "1" } ?: trends.first()
        // is_location_city is true, and the city name is a fixed label rather than a server value.
        ARouter.getInstance().build("/public_weather/WeatherTrendActivity").withString("city_lng", lng).withString("city_lat", lat)
            .withString("city_name", "定位").withString("is_rain_or_snow", "0").withBoolean("is_location_city", true).navigation()
        val page = Robolectric.buildActivity(WeatherTrendActivity::class.java, AppStart.nextStarted()).setup().get()
        // The test server can answer before the city's marker is placed (a post after the page is laid
        // out), leaving no marker to show the answer over; the refresh button asks again at the marker.
        waitFor { page.findViewById<TextView>(R.id.descContent)?.text?.isNotEmpty() == true }
        // If the description view is still missing after the first wait, the refresh button asks
        // again at the marker.
        if (page.findViewById<TextView>(R.id.descContent) == null) page.findViewById<View>(R.id.mapRefresh).performClick()
        waitFor { page.findViewById<TextView>(R.id.descContent)?.text?.isNotEmpty() == true }
        Screens.save(page, "older-rain-trend")

        assertEquals(trend.getString("desc"), page.findViewById<TextView>(R.id.descContent).text.toString())
        // The rates are turned into floats so the list compares equal to the chart's stored
        // points.
        val rss = trend.getJSONArray("rss").let { a -> (0 until a.length()).map { a.getDouble(it).toFloat() } }
        val chart = page.findViewById<RainMapChartView>(R.id.overlyChart)
        // dataPoints is private, so it is read by reflection. It must equal the server's rates, in
        // the same order.
        assertEquals(rss, RainMapChartView::class.java.getDeclaredField("dataPoints").apply { isAccessible = true }.get(chart))
        // Any rate above zero counts as rain and makes detailMapContainer visible. With no rain
        // the container is hidden and simpleTips shows the desc instead.
        val raining = rss.any { it > 0 }
        assertEquals(raining, page.findViewById<View>(R.id.detailMapContainer).visibility == View.VISIBLE)
        if (!raining) assertEquals(trend.getString("desc"), page.findViewById<TextView>(R.id.simpleTips).text.toString())
    }
}
