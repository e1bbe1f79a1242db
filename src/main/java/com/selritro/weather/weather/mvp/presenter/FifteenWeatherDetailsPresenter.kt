/*
 * Runs the 15-day forecast screen from the activity's intent to the tab strip. initFromIntent
 * stores the location flag, coordinates, city code, target forecast key fct and life-index list,
 * shows the city name, then triggers the first load. refresh replays loadWeather with those stored
 * values, choosing a coordinate or city-code request. Each request reads a per-city or
 * per-coordinate failure flag from SpUtils, passes it to the model and rewrites it with the
 * outcome. Successful lists go through handleWeatherList, which stamps each item with what the
 * inner pages need and picks the tab to open. setupTabs and the two style methods then dress the
 * tab strip's custom views.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Application
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.selritro.module_weather.R
import com.selritro.weather.weather.net.bean.WeatherBean.YbhsBean
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.net.bean.FifItemWeatherBean
import com.selritro.weather.weather.mvp.ui.activity.FifteenWeatherDetailsActivity
import com.selritro.weather.calendar.wegdit.PicIndicatorTabLayout
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.selritro.weather.commonsdk.utils.ListUtils
import lib.weather.app.common.util.RxUtils
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.mvp.contract.FifteenDetailsModel
import com.selritro.weather.weather.mvp.contract.FifteenWeatherDetailsView as FifteenDetailsView
import com.selritro.weather.weather.mvp.ui.adapter.FifteenWeatherPagerAdapter as FifteenTabAdapter
import javax.inject.Inject
import kotlin.jvm.JvmField
import me.jessyan.autosize.utils.AutoSizeUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class FifteenWeatherDetailsPresenter @Inject constructor(model: FifteenDetailsModel, rootView: FifteenDetailsView) :
        BasePresenter<FifteenDetailsModel, FifteenDetailsView>(model, rootView) {
    @Inject
    @JvmField
    var errorHandler: RxErrorHandler? = null
    @Inject
    @JvmField
    var application: Application? = null
    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null
    @Inject
    @JvmField
    var appManager: AppManager? = null
    /**
     * Selects the request path in loadWeather and is copied onto each item, where the inner page's
     * loadAqi branches on it.
     */
    private var location = false //是否是定位进入的

    //由activity传递过来的参数
    private var lat: String = ""
    private var lng: String = ""
    private var cityCode: String = ""
    /**
     * Compared with each item's fct in handleWeatherList to choose the tab the view opens on.
     */
    private var fct: String = ""
    private var ybhsList: List<YbhsBean>? = null //天气与生活指数的list

    /**
     * Must run before refresh gives meaningful results; until then location is false, so refresh
     * would take the city-code path with the field defaults.
     */
    fun initFromIntent(activity: FifteenWeatherDetailsActivity) {
        // A missing bundle or a missing key both yield false.
        location = activity.intent.extras?.getBoolean("location") ?: (false)
        lat = activity.intent.extras?.getString("lat") ?: String::class.java.newInstance()
        lng = activity.intent.extras?.getString("lng") ?: String::class.java.newInstance()
        cityCode = activity.intent.extras?.getString("cityCode") ?: String::class.java.newInstance()
        fct = activity.intent.extras?.getString("fct") ?: String::class.java.newInstance()
        // ybhsList stays null when the extra is absent. handleWeatherList then leaves each item's
        // list as it arrived.
        ybhsList = activity.intent.extras?.getParcelableArrayList("ybhsArrayList")
        mRootView?.showTitle(activity.intent.extras?.getString("cityName") ?: String::class.java.newInstance())
        // Issued last, so every field above is set before the request reads them.
        refresh()
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        loadWeather(location, lat, lng, cityCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.errorHandler = null
    }

    /**
     * Parameters arrive as lat, lng but loadByLocation takes lng first, hence the swapped order
     * below.
     */
    fun loadWeather(isLocation: Boolean, lat: String, lng: String, cityCode: String) {
        if (isLocation) {
            loadByLocation(lng, lat)
        } else {
            loadByCity(cityCode)
        }
    }

    fun loadByCity(cityCode: String?) {
        // The key is the fixed prefix followed by the city code. True means the last request for
        // this city failed, and the value goes to the model as its third argument.
        val requestState = SpUtils.getBoolean("sp_fifteen_day_weather_request_state_+" + cityCode, false)
        mModel.getFifteenWeather(cityCode, "24", requestState)
                .compose(RxUtils.applySchedulers())
                .subscribe(object :
                        ErrorHandleSubscriber<List<FifItemWeatherBean>>(errorHandler) {
                    override fun onNext(list: List<FifItemWeatherBean>) {
                        // The list is processed before the flag is reset, so an exception in
                        // handleWeatherList leaves the failure flag unchanged.
                        handleWeatherList(list)
                        SpUtils.put(
                                "sp_fifteen_day_weather_request_state_+" + cityCode, false)
                    }

                    // Records the failure for this city, so the next loadByCity hands true to the
                    // model.
                    override fun onError(t: Throwable) {
                        if (mRootView != null)
                            mRootView.showLoadError(t)
                        SpUtils
                                .put("sp_fifteen_day_weather_request_state_+" + cityCode,
                                        true)
                    }
                })
    }

    fun loadByLocation(lng: String, lat: String, cityCode: String = "") {
        // The coordinate key joins lng and lat with a plus sign, so swapping the two would read a
        // different entry.
        val requestState = SpUtils
                .getBoolean("sp_fifteen_day_weather_request_state_+" + lng + "+" + lat, false)
        mModel.getFifteenWeatherDetails(lng, lat, cityCode, requestState)
                .compose(RxUtils.applySchedulers())
                .subscribe(object :
                        ErrorHandleSubscriber<List<FifItemWeatherBean>>(errorHandler) {
                    override fun onNext(list: List<FifItemWeatherBean>) {
                        handleWeatherList(list)
                        SpUtils.put(
                                "sp_fifteen_day_weather_request_state_+" + lng + "+" + lat,
                                false)
                    }

                    override fun onError(t: Throwable) {
                        if (mRootView != null)
                            mRootView.showLoadError(t)
                        SpUtils
                                .put("sp_fifteen_day_weather_request_state_+" + lng + "+" + lat,
                                        true)
                    }
                })
    }

    /**
     * 处理获取的天气数据
     */
    fun handleWeatherList(s: List<FifItemWeatherBean>) {
        // Once the view is detached, the results are discarded without mutating the items.
        if (mRootView == null) return
        if (ListUtils.isNotEmpty(s)) {
            // Defaults to index 1 when nothing matches fct. If several items
            // match, the last one wins.
            var jumpPosition = 1
            // Location, coordinates and city code are copied onto each item.
            // Without ybhsList the items keep whatever list they arrived with.
            //将其他实体里的天气生活信息封装进天气实体中
            s.forEachIndexed { index, element ->
                if (element.fct.equals(fct)) jumpPosition = index
                if (ybhsList != null) element.ybhsArrayList = ybhsList
                element.isLocation = location
                element.latData = lat
                element.lngData = lng
                element.cityCodeData = cityCode
            }
            // The same list instance whose items were just mutated is handed to the view along
            // with the chosen index.
            mRootView.showWeatherList(s, jumpPosition)
        } else {
            // A null or empty result is shown to the user as a load error, not as an empty pager.
            mRootView.showLoadError(RuntimeException("无数据"))
        }
    }

    /**
     * Expects the tab layout to already hold tabs. getTabAt returns null past the last tab, so
     * list entries without a tab are skipped, and a null weatherList does nothing.
     */
    fun setupTabs(
            weatherList: List<FifItemWeatherBean>?, fromJava: PicIndicatorTabLayout,
            adapter: FifteenTabAdapter
    ) {
        weatherList?.let {
            for (i in it.indices) {
                // The adapter builds the custom view for the same index, and the style methods
                // later look inside it for tv_week and tv_date.
                val tab = fromJava?.getTabAt(i)
                tab?.let {
                    it.setCustomView(adapter?.getTabView(i))
                }
                //默认选中第一个
                if (i == 0) tab?.let { styleTabSelected(it) }
            }
        }
    }

    /**
     * 选中样式
     */
    fun styleTabSelected(tab: TabLayout.Tab) {
        // The custom view must contain both TextViews; a missing custom view or child makes the
        // cast throw.
        val weekTV = tab.customView?.findViewById<View>(R.id.tv_week) as TextView
        val dateTV = tab.customView?.findViewById<View>(R.id.tv_date) as TextView
        weekTV.isSelected = true
        dateTV.isSelected = true
        // Selected text is 18 dp for the weekday and 15 dp for the date, each converted to pixels
        // before use. That is 1 dp and 2 dp larger than the unselected 17 and 13.
        weekTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(App.context, 18f).toFloat())
        dateTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(App.context, 15f).toFloat())
        weekTV.gravity = Gravity.CENTER
        dateTV.gravity = Gravity.CENTER
    }

    /**
     * 未选中样式
     */
    fun styleTabUnselected(tab: TabLayout.Tab) {
        val weekTV = tab.customView?.findViewById<View>(R.id.tv_week) as TextView
        val dateTV = tab.customView?.findViewById<View>(R.id.tv_date) as TextView
        weekTV.isSelected = false
        dateTV.isSelected = false
        weekTV.gravity = Gravity.CENTER
        dateTV.gravity = Gravity.CENTER
        // Sizes are applied after gravity here, the reverse of styleTabSelected; the two setters
        // do not depend on each other.
        weekTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(App.context, 17f).toFloat())
        dateTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(App.context, 13f).toFloat())
    }
}
