/*
 * Binds a 15-day forecast card. Each bind fills allDays from the city's ybds list and copies
 * either all of it or its first seven entries into visibleDays. visibleDays goes to a
 * ListFifAdapter and allDays goes to the Day15Weather chart. The list and the chart are two tabs:
 * switchTab swaps their visibility and colours, and only a tap on a tab writes the choice to
 * SpUtils, which the next bind reads back. The expand toggle changes visibleDays in place and
 * notifies the adapter, and the shared expandedAll flag carries that choice across holders and
 * rebinds. Taps on either view open the detail route through openDetail, which needs
 * setWeatherInfo to have been called to pass city data.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.launcher.ARouter
import com.selritro.module_weather.R
import com.selritro.module_weather.R2
import com.selritro.weather.weather.net.bean.WeatherBean.YbdsBean
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.mvp.model.bean.CityWeather
import com.selritro.weather.weather.mvp.ui.adapter.ListFifAdapter
import com.selritro.weather.weather.widget.weather.Day15Weather
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.calendar.base.BaseHolder
import e.y.a.b.e.MainThreadExecutor
import app.weather.common.db.entity.UserWeatherCity
import com.selritro.weather.commonsdk.utils.SpUtils

/**
 * 15天预测ViewHolder
 */
class Weather15dayViewHolder(itemView: View) : BaseHolder<CityWeather>(itemView) {
    @BindView(R2.id.day15_weather)
    lateinit var day15Weather: Day15Weather

    @BindView(R2.id.list_15_day)
    lateinit var list15day: TextView

    @BindView(R2.id.trend_15_day)
    lateinit var trend15day: TextView

    @BindView(R2.id.list_15_recycler)
    lateinit var list15recycler: RecyclerView

    @BindView(R2.id.list_15_more)
    lateinit var list15more: TextView

    @BindView(R2.id.weather_hsv_15day)
    lateinit var weatherHsv15day: HorizontalScrollView

    @BindView(R2.id.weather_15_title)
    lateinit var titleTextView: TextView

    private var weatherInfo: UserWeatherCity? = null
    private var fifAdapter: ListFifAdapter? = null

    /**
     * allDays holds the full forecast for the chart, and visibleDays is the list the adapter
     * shows; both are vals that are refilled, never replaced, so the adapter keeps working on the
     * same instance.
     */
    private val allDays = ArrayList<YbdsBean>()
    private val visibleDays = ArrayList<YbdsBean>()

    override fun bindData(data: CityWeather, position: Int) {
        super.bindData(data, position)

        // 数据初始化
        data.cityWeather?.let { weatherData ->
            weatherData.ybds?.let {
                // If cityWeather or ybds is null, both lists keep whatever the previous bind put
                // in them.
                allDays.clear()
                allDays.addAll(it)
                visibleDays.clear()
                // 根据全局状态决定显示内容
                if (expandedAll) {
                    visibleDays.addAll(allDays)
                } else {
                    // In the collapsed view this copies the first seven days, for example indices
                    // 0 through 6 of a 15-entry forecast.
                    visibleDays.addAll(allDays.subList(0, 7))
                }
            }
        }

        // RecyclerView配置
        fifAdapter = ListFifAdapter(visibleDays)
        list15recycler.adapter = fifAdapter

        // 折线图设置
        day15Weather.setWeathers(allDays)
        day15Weather.setOnItemClickListener(object : Day15Weather.OnItemClickListener {
            override fun onItemClick(bean: YbdsBean, index: Int) {
                openDetail(bean, data)
            }
        })

        // 列表项点击事件
        fifAdapter?.setListener(object : DefaultAdapter.OnItemClickListener<YbdsBean> {
            override fun onItemClick(view: View?, viewType: Int, item: YbdsBean?, position: Int) {
                if (view?.id == R.id.list_15_bg) {
                    // position indexes visibleDays, which is the list this adapter was built on,
                    // so it points at the tapped row.
                    openDetail(visibleDays[position], data)
                }
            }
        })

        // 初始化Tab状态
        switchTab(SpUtils.getBoolean("sp_fif_weather_state"))

        // Tab点击事件
        list15day.setOnClickListener { switchTab(true, true) }
        // Tab taps pass true as the second argument, so the choice is saved; the bind-time call
        // above passes only the stored value and leaves storage untouched.
        trend15day.setOnClickListener { switchTab(false, true) }

    }

    /**
     * 统一跳转详情页方法
     */
    private fun openDetail(bean: YbdsBean, data: CityWeather) {
        // The parameters are read inside the Runnable, so they reflect weatherInfo when it runs;
        // without setWeatherInfo, location is false, lat and lng are null, and cityCode becomes
        // the text "null".
        MainThreadExecutor.execute(Runnable {
            // 获取必要参数
            val location = weatherInfo?.isLocationCity ?: false
            val lat = weatherInfo?.getLat()
            val lng = weatherInfo?.getLng()
            val cityCode = weatherInfo?.cityCode.toString()
            val fct = bean?.fct ?: ""

            ARouter.getInstance()
                .build("/public_weather/FifteenWeatherDetailsActivity")
                .withBoolean("location", location)// 传递当前定位信息
                .withString("lat", lat)
                .withString("lng", lng)
                .withString("cityCode", cityCode)
                .withString("fct", fct)
                .withString("cityName", data.cityWeather?.cityName ?: "")
                .withParcelableArrayList("ybhsArrayList", data.cityWeather?.ybhs)
                .navigation(App.instance)
        })
    }

    /**
     * 切换Tab状态
     *
     * @param is15day    是否显示15日列表
     * @param needAnimation 是否保存当前Tab状态
     */
    private fun switchTab(is15day: Boolean, needAnimation: Boolean = false) {
        if (is15day) {
            list15day.setTextColor(itemView.context.resources.getColor(R.color.public_color_44A0FF))
            trend15day.setTextColor(itemView.context.resources.getColor(R.color.public_color_BABFCC))
            list15recycler.visibility = View.VISIBLE
            weatherHsv15day.visibility = View.GONE

            // 展开更多逻辑
            list15more.setOnClickListener {
                // The current size decides the direction: with 15 entries visible, 15 is more than
                // 7, so the list collapses to seven; with seven or fewer it expands to allDays.
                // expandedAll is updated so later binds start in the same state.
                if (visibleDays.size > 7) {
                    // 收起状态
                    visibleDays.clear()
                    visibleDays.addAll(allDays.subList(0, 7))
                    list15more.text = "查看15天天气"
                    expandedAll = false
                    val drawable1 = itemView.context.resources.getDrawable(R.drawable.show_more_15)
                    list15more.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null)
                } else {
                    // 展开状态
                    expandedAll = true
                    visibleDays.clear()
                    visibleDays.addAll(allDays)
                    list15more.text = "点击收起"
                    val drawable1 = itemView.context.resources.getDrawable(R.drawable.show_simple_15)
                    list15more.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null)
                }
                // visibleDays was changed in place, so the adapter must be told to redraw.
                fifAdapter?.notifyDataSetChanged()
            }
            list15more.visibility = View.VISIBLE
        } else {
            trend15day.setTextColor(itemView.context.resources.getColor(R.color.public_color_44A0FF))
            list15day.setTextColor(itemView.context.resources.getColor(R.color.public_color_BABFCC))
            list15recycler.visibility = View.GONE
            weatherHsv15day.visibility = View.VISIBLE
            list15more.visibility = View.GONE
        }

        // 保存本地存储
        if (needAnimation) {
            SpUtils.putBoolean("sp_fif_weather_state", is15day)
        }
    }

    fun setWeatherInfo(weatherInfo: UserWeatherCity) {
        this.weatherInfo = weatherInfo
    }

    companion object {
        /**
         * This is a companion field, so one value is shared by every instance of this holder.
         */
        var expandedAll = false // 全局展开状态
    }
}
