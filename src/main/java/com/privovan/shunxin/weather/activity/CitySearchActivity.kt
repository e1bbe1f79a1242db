/*
 * Lets the user type a place name and add a matching city to the stored weather list. Each text
 * change sends the trimmed query to one of three backends chosen by searchType: a local city
 * database through LiveData queries, AMap input tips, or Baidu suggestions. Each backend turns its
 * hits into SearchResultBean rows that replace searchResults, the list shared with the list
 * adapter, and callbacks are dropped when the activity is gone or the text has changed since.
 * Tapping a row goes through addDbCity or addMapCity, which check for duplicates and a nine-city
 * cap before saving, setting result code 200 and finishing, and pausing sends a search log.
 */
package com.privovan.shunxin.weather.activity

import com.melrivik.baselibrary.ext.nN
import com.melrivik.baselibrary.ext.runOnUiThread as runOnUi
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.ext.showToast as toast
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.KeyboardUtil as AppContextHelper
import com.melrivik.baselibrary.utils.SimpleTextWatcher
import app.main.module.ad.floating.FloatAdManager
import com.privovan.shunxin.weather.adapter.SearchCityAdapter
import com.privovan.shunxin.weather.adapter.SearchMapCityAdapter
import com.selritro.weather.weather.db.entity.CityEntity as CityBean
import app.common.base.core.config.WidgetConfig
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.ioSearch
import com.selritro.weather.weather.ext.isActivityAlive
import com.selritro.weather.weather.ext.setStatusBar
import com.selritro.weather.weather.ext.track
import com.selritro.weather.weather.ext.trackPageShow
import app.common.platform.device.util.WarningLevelResolver

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.google.gson.Gson
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.baselibrary.base.BaseViewModel
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityCitySearchBinding
import com.selritro.weather.weather.db.AppDatabase
import com.privovan.shunxin.weather.net.bean.SearchResultBean
import com.selritro.weather.weather.net.bean.WeatherBean

import org.koin.android.ext.android.inject

import java.util.regex.Pattern

/**
 * 搜索
 */
open class CitySearchActivity : AacActivity<BaseViewModel>(), FloatAdManager.Callback2 {
    /**
     * Backing list shared by reference with whichever adapter initView installs; search callbacks
     * clear and refill it in place and then notify the adapter, so replacing the list object would
     * detach it from the adapter.
     */
    var searchResults: ArrayList<SearchResultBean> = arrayListOf()
    /**
     * Any value other than "1" or "2" falls to the Baidu branch in the text watcher.
     */
    private var searchType: String = "2" //1:自带数据库  2:高德地图   3:百度地图


    /**
     * One-shot flag, so the search-input event is tracked only on the first non-blank input for
     * each activity instance.
     */
    private var searchEnabled = true
    override fun setupListeners() {
        super.setupListeners()
        // Each edit starts a new search without cancelling earlier ones, so every callback
        // compares the keyword it was started with against the current text and discards stale
        // replies; e.g. typing "be" then "bei" quickly, the "be" reply arrives with searchEt "be"
        // ≠ "bei" and is ignored.
        binding.et.addTextChangedListener(object : SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                setVisible(binding.tvBg, binding.et.text.nN().isEmpty())
                setVisible(binding.searchList, binding.et.text.nN().isNotEmpty())
                // Clearing the text hides the empty-state view; for non-empty text it is shown
                // only once a search returns zero rows.
                if (binding.et.text.nN().isEmpty()) {
                    setVisible(binding.empty, false)
                }
                if (binding.et.text.nN().trim().isNotEmpty()) {
                    if (searchType == "1") {
                        // Database rows are copied into fresh SearchResultBean objects without
                        // setting type, so whatever type SearchResultBean starts with decides the
                        // item-click route for these rows.
                        searchDbData(getSearchText().trim()) { searchEt, result ->
                            if (!isActivityAlive(this@CitySearchActivity)) return@searchDbData
                            if (searchEt != getSearchText().trim()) return@searchDbData
                            searchResults.clear()
                            result?.forEach {
                                val model = SearchResultBean()
                                model.code = it.code
                                model.name_search_cn = it.name_search_cn
                                model.district_search_cn = it.district_search_cn
                                model.name_cn = it.name_cn
                                model.district_cn = it.district_cn
                                model.prov_cn = it.prov_cn
                                searchResults.add(model)
                            }
                            setVisible(binding.empty, searchResults.isEmpty())
                            (binding.searchList.adapter as SearchCityAdapter).notifyDataSetChanged()
                        }
                    }else if(searchType == "2"){
                        searchAMapData(getSearchText().trim()) { searchEt, result ->
                            if (!isActivityAlive(this@CitySearchActivity)) return@searchAMapData
                            if (searchEt != getSearchText().trim()) return@searchAMapData
                            searchResults.clear()
                            searchResults.addAll(result.nN())
                            setVisible(binding.empty, searchResults.isEmpty())
                            (binding.searchList.adapter as SearchMapCityAdapter).notifyDataSetChanged()
                        }
                    }else{
                        searchBdMapData(getSearchText().trim()) { searchEt, result ->
                            if (!isActivityAlive(this@CitySearchActivity)) return@searchBdMapData
                            if (searchEt != getSearchText().trim()) return@searchBdMapData
                            searchResults.clear()
                            searchResults.addAll(result.nN())
                            setVisible(binding.empty, searchResults.isEmpty())
                            (binding.searchList.adapter as SearchMapCityAdapter).notifyDataSetChanged()
                        }
                    }
                    if(searchEnabled){
                        track(
                            eventName = WidgetConfig.WidgetConfigHolder.searchInputEvent()
                        )
                        searchEnabled =false
                    }
                }
            }
        })
        /**
         * 搜索条件选择
         */
        binding.searchList.setOnItemClickListener { adapterView, view, i, l ->
            if (searchResults[i].type == 1 || searchResults[i].type == 3) {
                if (searchResults[i].styleType == 1) {
                    addMapCity(this, searchResults[i])
                }
            } else {
                addDbCity(
                    this,
                    searchResults[i].code.orEmpty(),
                    searchResults[i].name_cn.toString()
                )
            }

            track(
                eventName = WidgetConfig.WidgetConfigHolder.searchResultClickEvent()
            )
        }
        /**
         * 取消按钮
         */
        binding.cancel.setOnClickListener(CancelClickListener(binding.cancel, 1000,this))
        /**
         * 全屏事件拦截
         */
        binding.imFull.setOnTouchListener { p0, p1 ->
            hideKeyboard(binding.et)
            false
        }
    }

    /**
     * Adapters receive this through their lambdas, so they read the live text each time they call
     * it rather than a copy taken at creation.
     */
    private fun getSearchText(): String {
        return binding.et.text.toString().trim()
    }

    /**
     * 隐藏软键盘
     */
    fun hideKeyboard(et_text: EditText) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the safe cast yields null
        // instead of throwing, in which case hiding is simply skipped.
        val manager = et_text.context.getSystemService("input_method") as? InputMethodManager
        manager?.hideSoftInputFromWindow(et_text.windowToken, 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBar(binding.statusBar)
        // searchType is taken from the map_select field of the first poi_search entry returned by
        // ioSearch.
        runOnUi {
            binding.et.run {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                AppContextHelper.showKeyboard(this@CitySearchActivity, binding.et)
            }
            searchType = ioSearch().nN().poi_search.nN().getOrNull(0).nN().map_select
        }
        // The adapter installed here must match the casts in the text watcher and search helpers:
        // "1" uses SearchCityAdapter, "2" and "3" use SearchMapCityAdapter, and any other value
        // installs no adapter.
        when(searchType){
            "1"->{
                binding.searchList.adapter = SearchCityAdapter(this, searchResults, R.layout.item_lv_city_list) {
                    getSearchText()
                }
            }
            "2"->{
                trackPageShow(
                    eventName = WidgetConfig.WidgetConfigHolder.amapSearchShowEvent()
                )
                binding.searchList.adapter = SearchMapCityAdapter(this, searchResults, R.layout.item_search_distinct) {
                    getSearchText()
                }
            }
            "3"->{
                trackPageShow(
                    eventName = WidgetConfig.WidgetConfigHolder.baiduSearchShowEvent()
                )
                // The privacy agreement is set before initialize, and both run before
                // searchBdMapData creates a SuggestionSearch.
                SDKInitializer.setAgreePrivacy(AppContextHolder.context, true);
                SDKInitializer.initialize(AppContextHolder.context)
                binding.searchList.adapter = SearchMapCityAdapter(this, searchResults, R.layout.item_search_distinct) {
                    getSearchText()
                }
            }
        }
    }


    /**
     * Duplicates are detected by region code, and the cap is checked afterwards; e.g. with nine
     * stored cities, size 9 >= 9 shows the limit toast and nothing is saved. The new entry holds
     * only code, name and refresh time, and result 200 is returned with the incoming intent.
     */
    private fun addDbCity(context: Activity, code: String, nameCn: String) {
        if (WarningLevelResolver.store.getWeatherList().filter { it.regioncode == code }.isNotEmpty()) {
            toast("当前城市已存在")
            return
        }
        if (WarningLevelResolver.store.getWeatherList().size >= 9) {
            toast("最多只能添加9个城市")
            return
        }
        val weatherBean = WeatherBean()
        weatherBean.regioncode = code
        weatherBean.regionname = nameCn
        weatherBean.refreshTime = System.currentTimeMillis()
        WarningLevelResolver.store.updateCurrent(weatherBean)
        context.setResult(200, context.intent)
        context.finish()
    }


    /**
     * Map results carry no region code, so duplicates are detected by name_cn against regionname;
     * two different places sharing a name therefore count as the same city. fromMapSrc is "gd" for
     * type 1 and "bd" for anything else.
     */
    private fun addMapCity(context: Activity, result: SearchResultBean) {
        if (WarningLevelResolver.store.getWeatherList().filter { it.regionname == result.name_cn }.isNotEmpty()) {
            toast("当前城市已存在")
            return
        }
        if (WarningLevelResolver.store.getWeatherList().size >= 9) {
            toast("最多只能添加9个城市")
            return
        }
        val weatherBean = WeatherBean()
        weatherBean.regionname = result.name_cn.toString()
        weatherBean.latitude = result.lat.toString()
        weatherBean.longitude = result.lon.toString()
        weatherBean.refreshTime = System.currentTimeMillis()
        weatherBean.isFromMapSdk = true
        weatherBean.fromMapSrc = if (result.type == 1) {
            "gd"
        } else {
            "bd"
        }
        WarningLevelResolver.store.updateCurrent(weatherBean)
        context.setResult(200, context.intent)
        context.finish()
    }

    /**
     * Holds the LiveData queries started by the latest database search, so clearDbSearchQueries
     * can detach their observers before a new search; without this, older queries would keep
     * delivering results into the shared list.
     */
    private val dbSearchQueries = mutableListOf<LiveData<*>>()

    private fun clearDbSearchQueries() {
        dbSearchQueries.forEach { it.removeObservers(this) }
        dbSearchQueries.clear()
    }

    /**
     * An empty keyword reports null at once. Otherwise the first character decides the query: a
     * Latin letter searches by name and falls back to pinyin when that returns nothing, a CJK
     * character runs the Chinese query, and anything else, such as a digit, runs no query, so the
     * callback never fires. The keyword is wrapped as "%bei%" for "bei".
     */
    private fun searchDbData(
        searchEt: String = "",
        searchFunc: (String, List<CityBean>?) -> Unit
    ) {
        if (searchEt.isEmpty()) {
            searchFunc(searchEt, null)
            return
        }
        clearDbSearchQueries()
        //按首字符是字母还是汉字分别查询
        if (Pattern.compile("[a-zA-Z]").matcher(searchEt.substring(0, 1)).matches()) {
            AppDatabase.cityDao()
                .searchByName("%$searchEt%").also { dbSearchQueries.add(it) }.observe(this, object : Observer<List<CityBean>> {
                    override fun onChanged(p0: List<CityBean>) {
                        if (p0.isEmpty()) {
                            AppDatabase.cityDao().queryByPinyin("%$searchEt%").also { dbSearchQueries.add(it) }.observe(this@CitySearchActivity) {
                                searchFunc(searchEt, it)
                            }
                        } else {
                            searchFunc(searchEt, p0)
                        }
                    }
                })
        } else if (Pattern.compile("[\u4e00-\u9fa5]").matcher(searchEt.substring(0, 1)).matches()) {
            AppDatabase.cityDao().queryByChinese("%$searchEt%").also { dbSearchQueries.add(it) }.observe(this) {
                searchFunc(searchEt, it)
            }
        }
    }

    /**
     * The second InputtipsQuery argument is the city; an empty string sets none. A new Inputtips
     * request is made for every keystroke.
     */
    private fun searchAMapData(
        keyword: String = "",
        callback: (String, List<SearchResultBean>?) -> Unit
    ) {
        // 1. 构建输入提示查询对象 (InputtipsQuery)
        // keyword: 用户输入的关键词
        val inputtipsQuery = InputtipsQuery(keyword, "")

        // 2. 构建 Inputtips 对象并设置监听器
        val inputtips = Inputtips(this, inputtipsQuery)
        inputtips.setInputtipsListener(object : Inputtips.InputtipsListener {
            override fun onGetInputtips(tipsList: List<Tip>?, code: Int) {
                val data = mutableListOf<SearchResultBean>()
                tipsList?.forEach {
                    // Tips lacking a point, district, name or address are dropped, and kept tips
                    // are tagged type 1 for the item-click route.
                    if (it.point != null && it.district.isNotEmpty() && it.name.isNotEmpty() && it.address.isNotEmpty()) {
                        val searchResultBean = SearchResultBean()
                        searchResultBean.district_cn = it.district
                        searchResultBean.name_cn = it.name
                        searchResultBean.address = it.address
                        searchResultBean.lat = it.point.latitude
                        searchResultBean.lon = it.point.longitude
                        searchResultBean.type = 1
                        data.add(searchResultBean)
                    }
                }
                // The callback receives whatever setData returns, which the caller then copies
                // into searchResults.
                callback(keyword, (binding.searchList.adapter as SearchMapCityAdapter).setData(data))
            }
        })

        // 3. 异步请求输入提示
        inputtips.requestInputtipsAsyn()
    }

    /**
     * Creates a new SuggestionSearch for every call; suggestions are filtered like the AMap tips
     * but must also have a city, and are tagged type 3.
     */
    private fun searchBdMapData(keyword: String = "", callback: (String, List<SearchResultBean>?) -> Unit) {
        val sugSearch = SuggestionSearch.newInstance()
        // 设置搜索结果监听器
        sugSearch.setOnGetSuggestionResultListener(object : OnGetSuggestionResultListener {
            override fun onGetSuggestionResult(res: SuggestionResult?) {
                val data = res?.allSuggestions.orEmpty()
                val resultData = mutableListOf<SearchResultBean>()
                if (data.isNotEmpty()) {
                    data.forEach {
                        if (it.pt != null && it.district.isNotEmpty() && it.key.isNotEmpty() && it.city.isNotEmpty() && it.address.isNotEmpty()) {
                            val searchResultBean = SearchResultBean()
                            searchResultBean.district_cn = it.district
                            searchResultBean.name_cn = it.key
                            searchResultBean.address = it.address
                            searchResultBean.lat = it.pt.latitude
                            searchResultBean.lon = it.pt.longitude
                            searchResultBean.type = 3
                            resultData.add(searchResultBean)
                        }
                    }
                }
                callback(keyword, (binding.searchList.adapter as SearchMapCityAdapter).setData(resultData))
            }
        })
        // 发起检索请求
        sugSearch.requestSuggestion(
            SuggestionSearchOption()
                .city(WarningLevelResolver.store.getWeatherList().nN().getOrNull(0).nN().location?.city ?: "北京")
                .citylimit(false)
                .keyword(keyword)
        )
    }

    /**
     * 取消点击
     */
    private class CancelClickListener(val view: View, val delay: Long,val activity: CitySearchActivity) : View.OnClickListener {
        /**
         * The clicked view is made unclickable before navigating back, and postDelayed on the same
         * view restores it after delay milliseconds.
         */
        override fun onClick(v: View) {
            v.isClickable = false
            activity.onBackPressed()
            v.postDelayed({ v.isClickable = true }, delay)
        }
    }

    /**
     * Logging is skipped when the first stored weather entry has a non-empty tc; otherwise, for
     * non-blank text, the trimmed query and a "1"/"0" flag for whether any results are held are
     * sent as JSON through logEvent.
     */
    private fun reportSearchLog() {
        val weatherBean = WarningLevelResolver.store.loadWeatherList().nN().getOrNull(0).nN()
        if (weatherBean.tc.isNotEmpty()) {
            return
        }
        val searchContent = binding.et.text?.trim().toString()
        if (searchContent.isNotEmpty()) {
            val map = ArrayMap<String, String>()
            map["time"] = System.currentTimeMillis().toString()
            map["apptypeid"] = "100041"
            map["version"] = "3.2.2"
            map["searched_content"] = searchContent
            map["search_results"] = if (searchResults.isNotEmpty()) "1" else "0"
            appViewModel()
                .logEvent("1", Gson().toJson(map))
        }
    }

    override val viewModel: BaseViewModel by inject()

    /**
     * The binding is inflated by calling the generated static inflate(LayoutInflater) through
     * reflection, and setContentView happens on first access, so the content view exists only once
     * something reads binding.
     */
    override val binding: ActivityCitySearchBinding by lazy {
        val binding = ActivityCitySearchBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityCitySearchBinding
        setContentView(binding.root)
        binding
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Runs every time the screen is left, including right after a city is added and the activity
     * finishes.
     */
    override fun onPause() {
        super.onPause()
        reportSearchLog()
    }
}
