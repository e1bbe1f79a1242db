/*
 * Lets the user add a city to the saved weather list in four ways: the current location, a grid of
 * hot cities, a grid of provinces that fills the search box, or a pinyin or Chinese search of the
 * city database. initView reads the location state and the first saved city to set the location
 * banner, then calls initCityData. initCityData fills hotCities and provinceNames and, when no
 * located city is saved, moves the IP-derived city and province to the front. initObserve watches
 * the "key_cityselect_location" bus entry that appViewModel.location feeds. It resolves the place
 * to a database row through queryLocationCity, inserts it at index 0 and finishes with result 200;
 * finish removes that bus entry. Adding from search or hot cities appends through
 * WeatherRepository and also returns 200, while back and cancel are refused as long as no city is
 * saved.
 */
package com.selritro.weather.weather.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.melrivik.baselibrary.adapter.BaseListAdapter
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.KeyboardUtil
import com.melrivik.baselibrary.utils.PermissionHelper
import com.melrivik.baselibrary.utils.PrefsUtil
import com.melrivik.baselibrary.utils.SimpleTextWatcher
import com.melrivik.baselibrary.widget.ClearEditText
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.melrivik.thirdlibrary.adapter.BaseViewHolder
import com.melrivik.thirdlibrary.adapter.RecyclerViewAdapter
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.prefaceio.tracker.utils.CollectionsUtil
import com.selritro.weather.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.information.widget.DensityUtils
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ad.WeatherConstants
import com.selritro.weather.weather.helper.LocationCache
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.db.AppDatabase
import com.selritro.weather.weather.db.entity.CityEntity
import com.selritro.weather.weather.ext.*
import com.selritro.weather.weather.livedata.LiveDataBus
import com.selritro.weather.weather.livedata.SafeMutableLiveData
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.widget.ScrollGridView
import com.selritro.weather.weather.window.AppLocationAuthWindow
import com.selritro.weather.weather.window.AppLocationWindow
import java.util.regex.Pattern

open class CitySelectActivity : BaseActivity() {

    /**
     * Popup shown while locating. It stays null until permission is granted, and initObserve
     * reports the outcome to it through showLocationResult.
     */
    private var locationWindow: AppLocationWindow? = null
    /**
     * Popup that sends the user to the system settings. While it is showing,
     * checkLocationPermission in onResume checks again and dismisses it once every location
     * permission is granted.
     */
    private var locationAuthWindow: AppLocationAuthWindow? = null

    private var provinceAdapter: ProvinceAdapter? = null
    private var hotCityAdapter: HotCityAdapter? = null
    /**
     * Created lazily by getSearchAdapter when the first search result arrives, so it stays null
     * until the user has typed a query.
     */
    private var searchAdapter: SearchResultAdapter? = null

    /**
     * Read from the "isEt" extra. When true, initView focuses the search box and opens the
     * keyboard.
     */
    private var isEt: Boolean = false
    /**
     * Backing list of the search RecyclerView. The row click handler indexes it by the bound
     * position, so it must only be replaced as a whole, just before notifyDataSetChanged.
     */
    private val searchCities = ArrayList<CityEntity>()
    /**
     * The LiveData of the query currently observed. afterTextChanged removes its observers before
     * starting a new query, so a slow result for older text cannot overwrite the list for newer
     * text.
     */
    private var searchLiveData: LiveData<*>? = null
    /**
     * Backing list of HotCityAdapter. initHotCities rebuilds it and sortHotCities reorders it in
     * place, so the adapter keeps the same list instance.
     */
    internal val hotCities = ArrayList<ControlBean.HotCityBean>()
    /**
     * Scratch list in which sortHotCities builds the new order before copying it back into
     * hotCities.
     */
    private val recentCities = ArrayList<ControlBean.HotCityBean>()
    /**
     * Backing list of ProvinceAdapter. It is refilled in a fixed order by initProvinceNames and
     * may then be reordered by filterProvinceCities using sortedProvinceNames as scratch space.
     */
    private val provinceNames = ArrayList<String>()
    private val sortedProvinceNames = ArrayList<String>()
    private var source = ""

    /**
     * Outcome of the permission check made from the location banner. A grant opens the locating
     * popup and asks appViewModel for a location keyed "key_cityselect_location", whose result
     * arrives through the bus observer in initObserve. A denial opens the settings popup instead.
     */
    val permissionCallback: PermissionHelper.PermissionCallback = object : PermissionHelper.PermissionCallback {
        override fun onGranted(granted: Boolean) {
            locationWindow = showPopup(AppLocationWindow(getContext())) as AppLocationWindow
            appViewModel.location(key = "key_cityselect_location")
        }

        override fun onDenied() {
            locationAuthWindow = showPopup(AppLocationAuthWindow(getContext()) {
                // 跳转到应用详情页开启权限
                val uri = Uri.parse("package:$packageName")
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
                startActivity(intent)
            }) as AppLocationAuthWindow
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_city_select
    }

    /**
     * Decides the banner text and how the city lists are ordered from two inputs: the current
     * location state and whether the first saved city is a located entry. Only after the lists are
     * filled does it attach the grid adapters.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setImmerseLayout(findViewById(R.id.status_bar))

        CommonUtils.setToast(null)
        CommonUtils.tryCatch {
            source = intent.getStringExtra("source")
            isEt = intent.getBooleanExtra("isEt", false)
            // Makes the box focusable in touch mode before requesting focus, so that the keyboard
            // opens on a focused field.
            if (isEt) {
                findViewById<ClearEditText>(R.id.et).isFocusable = true
                findViewById<ClearEditText>(R.id.et).isFocusableInTouchMode = true
                findViewById<ClearEditText>(R.id.et).requestFocus()

                KeyboardUtil.showKeyboard(this, findViewById<ClearEditText>(R.id.et))
            }
        }
        // A null state means no location attempt has reported yet. The outer else branch treats it
        // the same as missing permission.
        val value = appViewModel.locationState().value
        if (value != null) {
            when (value) {
                WeatherConstants.LocationCodes.noPermission() -> {
                    setLocationText("定位失败，点击开启定位权限后重试", false)
                    initCityData(false, false)
                }
                WeatherConstants.LocationCodes.failed() -> {
                    setLocationText("定位失败，请点击重试", false)
                    initCityData(false, false)
                }
                else -> {
                    // Both checks in the condition just mean the list has at least one entry. When
                    // the list is empty, a new WeatherBean stands in, so the name comes from a
                    // default bean instead of throwing.
                    val cityName = WeatherRepository.getCities().let {

                        if (!CommonUtils.notNullList(it)
                                .isNullOrEmpty() && CommonUtils.notNullList(it).size - 1 >= 0
                        ) it[0] else WeatherBean::class.java.newInstance()
                    }
                        .regionname
                    // Formats the same first-city name, passing that city's isLocation flag to
                    // formatCityName.
                    val locationCity = WeatherRepository.getCities().let {

                        if (!CommonUtils.notNullList(it)
                                .isNullOrEmpty() && CommonUtils.notNullList(it).size - 1 >= 0
                        ) it[0] else WeatherBean::class.java.newInstance()
                    }
                        .isLocation.run {
                            formatCityName(cityName, this)
                        }
                    // The banner shows the city only when the first saved city is a located entry
                    // and the formatted name is not blank. In every other case it shows the retry
                    // text and calls initCityData(false, false), so the lists are ordered around
                    // the IP location without a tip.
                    if (WeatherRepository.getCities().let {

                            if (!CommonUtils.notNullList(it)
                                    .isNullOrEmpty() && CommonUtils.notNullList(it).size - 1 >= 0
                            ) it[0] else WeatherBean::class.java.newInstance()
                        }.isLocation
                    ) {
                        if (locationCity.trim().isNotEmpty()) {
                            setLocationText(locationCity, true)
                            initCityData(true, false)
                        } else {
                            setLocationText("定位失败，请点击重试", false)
                            initCityData(false, false)
                        }
                    } else {
                        setLocationText("定位失败，请点击重试", false)
                        initCityData(false, false)
                    }

                }

            }
        } else {
            setLocationText("定位失败，点击开启定位权限后重试", false)
            initCityData(false, false)
        }
        // initCityData has already run, but these adapters did not exist then, so the
        // provinceAdapter?.notifyDataSetChanged call in filterProvinceCities did nothing. The
        // lists are already in their final order when the grids first bind. Only the database
        // lookup in sortHotCities finishes later and notifies this adapter.
        hotCityAdapter = HotCityAdapter(this, hotCities, R.layout.item_gv_local)
        findViewById<ScrollGridView>(R.id.gv).adapter = hotCityAdapter

        provinceAdapter = ProvinceAdapter(this, provinceNames, R.layout.item_gv1_local)
        findViewById<ScrollGridView>(R.id.gv2).adapter = provinceAdapter

        // The event is reported only when there are no saved cities at all.
        if (WeatherRepository.getSavedCities().isEmpty()) {
            reportEvent("first_city_add_show")
        }
    }

    /**
     * isLocation true means a located city is already saved, so neither list is reordered.
     * withLocation only decides whether sortHotCities shows its "add manually" tip. The ipCityData
     * observer passes (false, true), for example, while failure paths pass (false, false).
     */
    fun initCityData(isLocation: Boolean, withLocation: Boolean) {
        initHotCities(isLocation, withLocation)
        initProvinces(isLocation)
    }

    /**
     * Both branches set the text colour, read the ShapeView config, change bgColor, assign the
     * config back and set a leading icon. isLocation false uses the icon_red_location style and
     * true uses the icon_blue_location style.
     */
    private fun setLocationText(city: String, isLocation: Boolean) {
        findViewById<ShapeView>(R.id.tv_location).text = city
        if (!isLocation) {
            findViewById<ShapeView>(R.id.tv_location).setTextColor(Color.parseColor("#F83430"))
            val config = findViewById<ShapeView>(R.id.tv_location).config
            config.bgColor = Color.parseColor("#FFF4F4")
            findViewById<ShapeView>(R.id.tv_location).config = config
            val drawable = resources.getDrawable(R.mipmap.icon_red_location)
            findViewById<ShapeView>(R.id.tv_location).setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        } else {
            findViewById<ShapeView>(R.id.tv_location).setTextColor(Color.parseColor("#2D92FC"))
            val config = findViewById<ShapeView>(R.id.tv_location).config
            config.bgColor = Color.parseColor("#EFF6FE")
            findViewById<ShapeView>(R.id.tv_location).config = config
            val drawable = resources.getDrawable(R.mipmap.icon_blue_location)
            findViewById<ShapeView>(R.id.tv_location).setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        }
    }

    /**
     * Checks permission again on every resume, which lets the settings popup close after the user
     * returns from the settings screen. The preference flag set here is cleared in onPause, and
     * CacheKeys.cityPageType picks the key in both methods.
     */
    override fun onResume() {
        super.onResume()
        checkLocationPermission()
        if (CacheKeys.cityPageType() == 1) {
            PrefsUtil.put("first_city_search", true)
        } else {
            PrefsUtil.put("city_search", true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (CacheKeys.cityPageType() == 1) {
            PrefsUtil.put("first_city_search", false)
        } else {
            PrefsUtil.put("city_search", false)
        }
    }

    /**
     * Uses the control bean's hot_city list when it has any entries and falls back to the built-in
     * list otherwise. Either way it reorders around the IP city only when no located city is
     * saved.
     */
    private fun initHotCities(isLocation: Boolean, withLocation: Boolean) {
        val controlBean = getControlBean()
        if (!CommonUtils.notNullList(controlBean.hot_city).isNullOrEmpty()) {
            hotCities.clear()
            controlBean.hot_city?.let {
                hotCities.addAll(CommonUtils.notNullList(controlBean.hot_city))
            }
            if (!isLocation) sortHotCities(withLocation)
        } else {
            // 使用默认热门城市
            initDefaultHotCities()
            if (!isLocation) sortHotCities(withLocation)
        }

    }

    /**
     * 过滤并排序省份城市
     * 将定位城市所属省份放到前面
     */
    private fun filterProvinceCities() {
        // Reads the IP lookup result and strips "市" and "省" from its province. For example, "广东省"
        // becomes "广东", so the list becomes 广东 followed by every other name except 广东. A stripped
        // name that is not among the 34 is still put first, so the list grows by one.
        val locationCity = appViewModel.ipCityData().value

        if (locationCity?.data != null && locationCity.data!!.data != null) {
            val province = locationCity.data?.data?.prov?.replace("市", "")?.replace("省", "")

            // 如果定位成功，将定位城市所属省份放到前面
            if (!CollectionsUtil.isEmpty(provinceNames) && province != null) {
                // The scratch list is rebuilt from the start each time. provinceNames is copied
                // back from it and the adapter is told about the change.
                sortedProvinceNames.clear()
                sortedProvinceNames.add(0, province)

                // 添加其余省份（不包括定位省份）
                for (i in provinceNames.indices) {
                    val provinceName = provinceNames[i]
                    if (provinceName.trim() != province.trim()) {
                        sortedProvinceNames.add(provinceName)
                    }
                }

                // 更新省份列表
                provinceNames.clear()
                provinceNames.addAll(sortedProvinceNames)
                provinceAdapter?.notifyDataSetChanged()

            }
        }
    }

    private fun initProvinces(isLocation: Boolean) {
        initProvinceNames()

        if (!isLocation) {
            filterProvinceCities()
        }
    }

    /**
     * 初始化省份名称列表
     */
    private fun initProvinceNames() {
        // Cleared first so that each initCityData call, whether from initView, a location failure
        // or the ipCityData observer, starts again from this fixed order before any reordering.
        provinceNames.clear()

        provinceNames.add("北京")
        provinceNames.add("上海")
        provinceNames.add("天津")
        provinceNames.add("重庆")

        provinceNames.add("河北")
        provinceNames.add("山西")
        provinceNames.add("内蒙古")

        provinceNames.add("吉林")
        provinceNames.add("辽宁")
        provinceNames.add("黑龙江")

        provinceNames.add("江苏")
        provinceNames.add("安徽")
        provinceNames.add("江西")

        provinceNames.add("广东")

        provinceNames.add("湖北")
        provinceNames.add("湖南")
        provinceNames.add("河南")

        provinceNames.add("云南")
        provinceNames.add("四川")
        provinceNames.add("贵州")

        provinceNames.add("海南")

        provinceNames.add("新疆")
        provinceNames.add("浙江")
        provinceNames.add("青海")
        provinceNames.add("西藏")
        provinceNames.add("甘肃")

        provinceNames.add("山东")
        provinceNames.add("广西")

        provinceNames.add("宁夏")
        provinceNames.add("福建")

        provinceNames.add("陕西")

        provinceNames.add("台湾")
        provinceNames.add("香港")
        provinceNames.add("澳门")
    }

    /**
     * 初始化默认热门城市
     */
    private fun initDefaultHotCities() {
        // Cleared first so that the eight built-in entries replace, rather than add to, whatever
        // was there. Each entry pairs a code with a title, and later code compares on both fields.
        hotCities.clear()

        // 添加一些默认热门城市
        var city = ControlBean.HotCityBean()
        city.code = "110000"
        city.title = "北京"
        hotCities.add(city)

        city = ControlBean.HotCityBean()
        city.code = "310000"
        city.title = "上海"
        hotCities.add(city)

        city = ControlBean.HotCityBean()
        city.code = "440100"
        city.title = "广州"
        hotCities.add(city)

        city = ControlBean.HotCityBean()
        city.code = "440300"
        city.title = "深圳"
        hotCities.add(city)

        city = ControlBean.HotCityBean()
        city.code = "320100"
        city.title = "南京"
        hotCities.add(city)

        city = ControlBean.HotCityBean()
        city.code = "420100"
        city.title = "武汉"
        hotCities.add(city)

        city = ControlBean.HotCityBean()
        city.code = "330100"
        city.title = "杭州"
        hotCities.add(city)

        city = ControlBean.HotCityBean()
        city.code = "510100"
        city.title = "成都"
        hotCities.add(city)
    }

    /**
     * 把当前定位城市添加到热门城市中并置顶，去重
     */
    private fun sortHotCities(toast: Boolean) {
        // The tip is shown before any lookup, whether or not an IP city is available.
        if (toast) {
            CommonUtils.showTip("定位失败，请手动添加城市")
        }
        val locationCity = appViewModel.ipCityData().value

        // 获取当前定位城市
        if (locationCity?.data != null && locationCity.data!!.data != null) {
            // Strips "市" from the IP city and then searches with "%<name>市%". For example, "南京市"
            // becomes "南京" and the pattern "%南京市%". Only the first row's code is used.
            val cityName = locationCity.data?.data?.city?.replace("市", "")

            if (cityName != null) {
                // 按城市名查询城市编码
                AppDatabase.cityDao()
                    .queryByCityName("%${cityName}市%")
                    .observe(this as LifecycleOwner) { repositories ->
                        val citys = repositories as List<CityEntity?>?
                        if (citys != null && citys.size > 0) {
                            val city = citys[0]
                            val code = (city?.code).toString()
                            if (!TextUtils.isEmpty(code)) {
                                val HotCity = ControlBean.HotCityBean()
                                HotCity.code = code
                                HotCity.title = cityName
                                // Rebuilds the list as the IP city first, followed by every
                                // existing entry whose trimmed title differs. For example, [北京,
                                // 南京, 上海] with the IP city 南京 becomes [南京, 北京, 上海]. If hotCities
                                // is empty nothing changes. This runs inside a database observer,
                                // so it can happen after the grid has already shown the earlier
                                // order.
                                if (!CollectionsUtil.isEmpty(hotCities)) {
                                    recentCities.clear()
                                    recentCities.add(0, HotCity)
                                    for (cityBean in hotCities) {
                                        if (cityBean.title.trim() != cityName.trim()) {
                                            recentCities.add(cityBean)
                                        }
                                    }
                                    hotCities.clear()
                                    hotCities.addAll(recentCities)
                                    hotCityAdapter?.notifyDataSetChanged()

                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * When request 888 returns result code 200, this screen passes on the index of the last saved
     * city as "position", then finishes with 200 as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 888 && resultCode == 200) {
            intent.putExtra("position", WeatherRepository.getCities().size - 1)
            setResult(200, intent)
            finish()
        }

    }


    /**
     * Acts only while the settings popup exists and is showing. It dismisses the popup when every
     * location permission is now granted, but it does not start locating.
     */
    private fun checkLocationPermission() {
        locationAuthWindow?.let { dialog ->
            if (dialog.isShow()) {
                PermissionHelper.checkPermissions(
                    this,
                    CacheKeys.locationPermissions(),
                    { isAllGranted: Boolean ->
                        if (isAllGranted) {
                            locationAuthWindow?.dismiss()
                        }
                    })
            }
        }

    }

    /**
     * Back is refused while the saved list is empty, so the user cannot leave with no city.
     */
    override fun onBackPressed() {
        if (WeatherRepository.getCities().size == 0) {
            CommonUtils.showToast("至少添加一个城市")
        } else {
            super.onBackPressed()

        }
    }

    /**
     * Each exit path of this screen goes through here, so the bus entry observed in initObserve is
     * removed whenever the screen closes.
     */
    override fun finish() {
        LiveDataBus.remove("key_cityselect_location")
        super.finish()
    }

    override fun initListener() {
        super.initListener()
        // Both listeners ignore repeat taps that come within 500 ms of the last accepted one.
        findViewById<ShapeView>(R.id.tv_location).setOnClickListener(CityPickerClick(500L))
        findViewById<TextView>(R.id.cancel).setOnClickListener(ConfirmSelectClick(500L))
        findViewById<ClearEditText>(R.id.et).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Drops the previous query's observers before anything else, so only the query for
                // the current text can fill searchCities.
                searchLiveData?.removeObservers(this@CitySelectActivity)
                // The result list is visible whenever there is any text and the grids only when
                // the box is empty. The empty-result view is hidden as soon as the box is cleared.
                CommonUtils.setVisible(
                    findViewById<RecyclerView>(R.id.search_list),
                    (findViewById<ClearEditText>(R.id.et).text
                        ?: Editable::class.java.newInstance()).length > 0
                )
                CommonUtils.setVisible(
                    findViewById<ScrollView>(R.id.ll_gv),
                    (findViewById<ClearEditText>(R.id.et).text
                        ?: Editable::class.java.newInstance()).length == 0
                )
                if ((findViewById<ClearEditText>(R.id.et).text
                        ?: Editable::class.java.newInstance()).length == 0
                ) {
                    CommonUtils.setVisible(findViewById<ShapeView>(R.id.empty), false)
                }
                if ((findViewById<ClearEditText>(R.id.et).text
                        ?: Editable::class.java.newInstance())
                        .trim().isNotEmpty()
                ) {
                    val englistStr = "[a-zA-Z]"
                    val pattern1 = Pattern.compile(englistStr)
                    val matcher1 = pattern1.matcher(
                        findViewById<ClearEditText>(R.id.et).text.toString()
                            .trim().substring(0, 1)
                    )

                    // Whichever query runs is kept in searchLiveData, so the next keystroke can
                    // detach it.
                    if (matcher1.matches()) {
                        AppDatabase.cityDao()
                            .queryByPinyin("%" + findViewById<ClearEditText>(R.id.et).text.toString()
                                .trim() + "%")
                            .also { searchLiveData = it }
                            .observe(this@CitySelectActivity) { repositories ->
                                searchCities.clear()
                                // The result is passed through distinctSearchResult, then the
                                // empty view follows whether anything is left, and the adapter is
                                // created on first use.
                                searchCities.addAll(distinctSearchResult(repositories))
                                CommonUtils.setVisible(
                                    findViewById<ShapeView>(R.id.empty),
                                    searchCities.isEmpty()
                                )
                                getSearchAdapter().notifyDataSetChanged()
                            }
                    }
                    val pattern = Pattern.compile("[\u4e00-\u9fa5]")
                    val matcher = pattern.matcher(
                        findViewById<ClearEditText>(R.id.et).text.toString()
                            .trim().substring(0, 1)
                    )
                    if (matcher.matches()) {
                        AppDatabase.cityDao()
                            .queryByChinese("%" + findViewById<ClearEditText>(R.id.et).text.toString()
                                .trim() + "%")
                            .also { searchLiveData = it }
                            .observe(this@CitySelectActivity) { repositories ->
                                CommonUtils.log(
                                    "db->" + repositories.size + "   " +
                                            findViewById<ClearEditText>(R.id.et).text.toString().trim() +
                                            "  " + repositories
                                )
                                // Same handling as the pinyin branch, after logging the row count
                                // and the query text.
                                searchCities.clear()
                                searchCities.addAll(distinctSearchResult(repositories))
                                CommonUtils.setVisible(
                                    findViewById<ShapeView>(R.id.empty),
                                    searchCities.isEmpty()
                                )
                                getSearchAdapter().notifyDataSetChanged()
                            }
                    }

                }
            }

        })
        // Touching the full-screen image hides the keyboard. Returning false leaves the touch
        // unconsumed, so the view still handles it as usual.
        findViewById<ImageView>(R.id.im_full).setOnTouchListener { _: View?, _: MotionEvent? ->
            hideInput(findViewById(R.id.et))
            false
        }

    }

    /**
     * 复制搜索结果；省份名包含输入内容的条目（直辖市、行政区除外）只保留一次
     */
    private fun distinctSearchResult(list: List<CityEntity>): List<CityEntity> {
        // A row is filtered for duplicates only when its districtFullName contains neither "市" nor
        // "行政区" and its province contains the current query text. Such a row is added only if an
        // equal CityEntity is not already in the result. Every other row is always added, and the
        // order of the rows is kept.
        val result = ArrayList<CityEntity>()
        for (city in list) {
            if (city.districtFullName?.contains("市") != true
                && city.districtFullName?.contains("行政区") != true
            ) {
                if (city.province?.contains(findViewById<ClearEditText>(R.id.et).text.toString()) == true) {
                    if (!result.contains(city)) {
                        result.add(city)
                    }
                    continue
                }
            }
            result.add(city)
        }
        return result
    }

    private fun hideInput(editText: EditText) {
        // The as? cast leaves manager null when the service is not an InputMethodManager, in which
        // case nothing is hidden.
        val manager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    override fun initObserve() {
        // When the bus has no entry under the key, a new SafeMutableLiveData is observed instead,
        // so nothing is posted to it from here.
        val liveData = LiveDataBus.get<SafeMutableLiveData<Location>>("key_cityselect_location")
            ?: SafeMutableLiveData::class.java.newInstance() as SafeMutableLiveData<Location>
        // State 1 is success. The place name prefers district, then city, then province, through
        // nested CommonUtils.orDefault calls. queryLocationCity resolves it to a database row,
        // whose code becomes the regioncode of a new located WeatherBean that is inserted at index
        // 0. Any other state reports failure to the popup, sets the banner and reorders the lists
        // without a tip.
        liveData.safeObserve(this@CitySelectActivity as LifecycleOwner, Observer<Location> {
            // A null value is replaced by a new Location, so the state checks below do not need to
            // handle null.
            val current = it ?: Location::class.java.newInstance()
            if (current.state == 1) {
                val cityName = CommonUtils.orDefault(
                    current.district,
                    CommonUtils.orDefault(
                        current.city,
                        current.province
                    )
                )
                queryLocationCity(cityName) { _, locationCity ->
                    val weather = WeatherBean()
                    weather.apply {
                        isLocation = true
                        regioncode = CommonUtils.orDefault(locationCity.code, "")
                        regionname = CommonUtils.orDefault(
                            it.district,
                            CommonUtils.orDefault(
                                it.city,
                                it.province
                            )
                        )
                        refreshTime = System.currentTimeMillis()
                        location = it
                    }
                    // The city is inserted at index 0, which is why the returned "position" extra
                    // is 0 rather than the last index.
                    WeatherRepository.insertCity(weather, 0, true)
                    locationWindow?.showLocationResult(true) {
                        intent.putExtra("position", 0)
                        setResult(200, intent)
                        finish()
                    }
                }
            } else {
                locationWindow?.showLocationResult(false)
                if (current.state == 5) {   // 无定位权限
                    setLocationText("定位失败，点击开启定位权限后重试", false)
                } else {
                    setLocationText("定位失败，请点击重试", false)
                }
                initCityData(false, false)
            }
        })
        // Responds to each IP lookup result. If the location state is null, noPermission or
        // failed, the lists are reordered around the IP city and the tip is shown. On success this
        // happens only when a first city is saved and that city is not a located entry. Any other
        // state changes nothing.
        appViewModel.ipCityData().safeObserve(this@CitySelectActivity as LifecycleOwner, Observer { location ->
            CommonUtils.log("LPB->ipCityData$location")
            location?.let {
                when (appViewModel.locationState().value) {
                    null, WeatherConstants.LocationCodes.noPermission(), WeatherConstants.LocationCodes.failed() -> {// 无定位权限或定位失败
                        CommonUtils.log("LPB->定位权限,定位失败")
                        initCityData(false, true)
                    }

                    WeatherConstants.LocationCodes.success() -> {
                        if (WeatherRepository.getCities() != null
                            && WeatherRepository.getCities().size > 0
                            && !WeatherRepository.getCities()[0].isLocation
                        ) {
                            initCityData(false, true)
                        }
                    }

                }
            }
        })
    }

    /**
     * Builds the adapter over searchCities and attaches it to the RecyclerView on the first call
     * only. Later calls return the same instance.
     */
    private fun getSearchAdapter(): SearchResultAdapter {
        if (searchAdapter == null) {
            searchAdapter = SearchResultAdapter(searchCities, R.layout.item_lv_city_list)
            findViewById<RecyclerView>(R.id.search_list).adapter = searchAdapter
        }
        return searchAdapter!!
    }

    /**
     * Returns color_2D92FC when src contains the trimmed query text and color_333 otherwise. A
     * null or empty src always gets color_333.
     */
    private fun getHighlightColor(src: String?): Int {
        if (!TextUtils.isEmpty(src) && !src.isNullOrEmpty()) {
            if (src.contains(findViewById<ClearEditText>(R.id.et).text!!.trim())) {
                return resources.getColor(R.color.color_2D92FC)

            }
        }
        return resources.getColor(R.color.color_333)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result is also forwarded to PermissionHelper.onRequestPermissionsResult
        // after the default handling.
        PermissionHelper.onRequestPermissionsResult(
            this,
            requestCode, permissions, grantResults
        )
    }

    /**
     * 按定位地名查找数据库中的城市，查不到时依次改用上一级（市、省）查找
     */
    fun queryLocationCity(local: String, func: (String, CityEntity) -> Unit) {
        // A blank name calls back at once with an empty CityEntity and does not touch the
        // database.
        if (!CommonUtils.notEmpty(local)) {
            func.invoke(local, CityEntity())
            return
        }
        AppDatabase.cityDao().queryByArea("%$local%").observe(this as LifecycleOwner, Observer { list ->
            val location = LocationCache.getLocation()
            if (CommonUtils.notNullList(list).isNotEmpty()) {
                // Keeps rows whose code is present, is not the text "NULL" and is not empty, and
                // whose province, stripped of "市" and "省", is contained in the cached province. A
                // row with a null province strips to "", which every province contains, so it
                // passes the province test.
                val cities = CommonUtils.notNullList(list).filter {
                    it.code != null && it.code != "NULL" && (it.code ?: "").isNotEmpty()
                            && location.province.contains(
                        (it.province ?: "").replace("市", "").replace("省", "")
                    )
                }
                // The first row whose full city name contains the cached city and whose province
                // contains the cached province wins. If none of the filtered rows matches, the
                // callback gets an empty CityEntity after the loop, as it does when none is left.
                cities.forEach { city ->
                    if ((city.cityFullName ?: "").contains(CommonUtils.safeText(location.city))
                        && (city.province ?: "").contains(CommonUtils.safeText(location.province))
                    ) {
                        func.invoke(local, city)
                        return@Observer
                    }
                }
                func.invoke(local, CityEntity())
                return@Observer
            }
            // No rows matched the name, so the search moves up one level. A district name retries
            // with the cached city, or with the province when the city is empty. A city name
            // retries with the province. Any other name calls back with an empty CityEntity, which
            // ends the recursion once the province has been tried.
            if (local == location.district) {
                queryLocationCity(CommonUtils.orDefault(location.city, location.province ?: ""), func)
            } else if (local == location.city) {
                queryLocationCity(location.province ?: "", func)
            } else {
                func.invoke(local, CityEntity())
            }
        })
    }

    /**
     * Binds one search row as district, city and province separated by dots, and highlights the
     * parts that contain the query. Visibility is chosen only while the query is non-empty. When
     * city equals district, the district is hidden. When city equals province, the province is
     * hidden. When the province contains the query, the district is hidden; otherwise all three
     * are shown. For example, the query "江苏" on a row with province 江苏 and city 南京 shows only city
     * and province.
     */
    private inner class SearchResultAdapter(ds: MutableList<CityEntity>, layout: Int) :
        RecyclerViewAdapter<CityEntity>(ds, layout) {
        override fun bindViewHolder(holder: BaseViewHolder?, item: CityEntity?, position: Int) {
            holder?.let {
                val tvDistrict = holder.findViewById(R.id.tvDistrict) as TextView
                val dotDistrict = holder.findViewById(R.id.dotDistrict) as TextView
                val tvCity = holder.findViewById(R.id.tvCity) as TextView
                val dotCity = holder.findViewById(R.id.dotCity) as TextView
                val tvProvince = holder.findViewById(R.id.tvProvince) as TextView
                val searchCityContainer = holder.findViewById(R.id.searchCityContainer) as ConstraintLayout
                item?.let {
                    tvDistrict.text = item.district
                    tvCity.text = item.city
                    tvProvince.text = item.province
                    if (!TextUtils.isEmpty(findViewById<ClearEditText>(R.id.et).text?.trim())) {
                        tvDistrict.setTextColor(getHighlightColor(item.district))
                        tvCity.setTextColor(getHighlightColor(item.city))
                        tvProvince.setTextColor(getHighlightColor(item.province))
                        if (TextUtils.equals(item.city, item.district)) {
                            dotDistrict.visibility = View.GONE
                            tvDistrict.visibility = View.GONE
                            dotCity.visibility = View.VISIBLE
                            tvCity.visibility = View.VISIBLE
                            tvProvince.visibility = View.VISIBLE
                        } else if (TextUtils.equals(item.city, item.province)) {
                            dotCity.visibility = View.GONE
                            tvProvince.visibility = View.GONE
                            tvDistrict.visibility = View.VISIBLE
                            tvCity.visibility = View.VISIBLE
                            dotDistrict.visibility = View.VISIBLE
                        } else {
                            if (item.province
                                    ?.contains(findViewById<ClearEditText>(R.id.et).text!!.trim().toString()) == true
                            ) {
                                tvDistrict.visibility = View.GONE
                                dotDistrict.visibility = View.GONE
                                dotCity.visibility = View.VISIBLE
                                tvCity.visibility = View.VISIBLE
                                tvProvince.visibility = View.VISIBLE
                            } else {
                                tvDistrict.visibility = View.VISIBLE
                                dotDistrict.visibility = View.VISIBLE
                                dotCity.visibility = View.VISIBLE
                                tvCity.visibility = View.VISIBLE
                                tvProvince.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                // The click reads searchCities at the bound position. A code that is already
                // saved, or a list of 9 or more saved cities, gets a toast. Otherwise the city is
                // appended with its district as the name, and the screen finishes with result 200.
                searchCityContainer.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        com.bytedance.applog.tracker.Tracker.onClick(v)
                        if (WeatherRepository.getCities()
                                .filter { it.regioncode == searchCities[position].code }
                                .isNotEmpty()
                        ) {
                            CommonUtils.showToast("当前城市已存在")
                        } else if (WeatherRepository.getCities().size >= 9) {
                            CommonUtils.showToast("最多只能添加9个城市")
                        } else {
                            val weather = WeatherBean().apply {
                                regioncode = searchCities[position].code ?: ""
                                regionname = searchCities[position].district.toString()
                                refreshTime = System.currentTimeMillis()
                            }
                            WeatherRepository.appendCity(weather)
                            setResult(200, intent)
                            finish()
                        }
                    }

                })


            }
        }
    }

    /**
     * 防抖点击，间隔时间内的重复点击被忽略
     */
    private abstract inner class OnMultiClickListener(private val debouncingDuration: Long) :
        View.OnClickListener {
        /**
         * Each listener instance keeps its own timer, starting at 0, so its first click always
         * passes. The timer moves only on accepted clicks. With 500 ms, for example, clicks at t
         * and t+300 lead to one action, and a click at t+600 leads to another.
         */
        private var lastClickTime = 0L

        override fun onClick(view: View?) {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= debouncingDuration) {
                lastClickTime = now
                onSingleClick(view)
            }
        }

        abstract fun onSingleClick(view: View?)
    }

    /**
     * 添加热门城市
     */
    private inner class AddHotCityClick(debouncingDuration: Long, val adapter: HotCityAdapter, val position: Int) :
        OnMultiClickListener(debouncingDuration) {
        /**
         * The same duplicate and 9-city checks as a search row, but keyed on the hot city's code.
         * The city is appended with the hot city's title as its name, then the adapter is
         * refreshed and the screen finishes with 200.
         */
        override fun onSingleClick(view: View?) {
            CommonUtils.tryCatch {
                if (WeatherRepository.getCities()
                        .filter { it.regioncode == hotCities[position].code }
                        .isNullOrEmpty()
                ) {
                    if (WeatherRepository.getCities().size >= 9) {
                        CommonUtils.showToast("最多只能添加9个城市")
                    } else {
                        val weather = WeatherBean().apply {
                            regioncode = hotCities[position].code.toString()
                            regionname = hotCities[position].title.toString()
                            refreshTime = System.currentTimeMillis()
                        }
                        WeatherRepository.appendCity(weather)
                        adapter.notifyDataSetChanged()
                        setResult(200, intent)
                        finish()
                    }
                } else {
                    CommonUtils.showToast("当前城市已存在")
                }
            }
        }
    }

    /**
     * 点击省份，填入搜索框并弹出键盘
     */
    private inner class SearchCityClick(debouncingDuration: Long, val adapter: ProvinceAdapter, val city: String) :
        OnMultiClickListener(debouncingDuration) {
        /**
         * Setting the province name as the text fires afterTextChanged. Because its first
         * character is an ideograph, this runs queryByChinese with that name, so the grids give
         * way to the search results.
         */
        override fun onSingleClick(view: View?) {
            CommonUtils.tryCatch {
                val et = findViewById<ClearEditText>(R.id.et)
                adapter.notifyDataSetChanged()
                et.setText(city)
                KeyboardUtil.showKeyboard(this@CitySelectActivity, et)
            }
        }
    }

    /**
     * 点击定位，检查定位权限
     */
    private inner class CityPickerClick(debouncingDuration: Long) :
        OnMultiClickListener(debouncingDuration) {
        /**
         * Sends the result of the permission check to permissionCallback. A grant starts locating,
         * and anything less opens the settings popup.
         */
        override fun onSingleClick(view: View?) {
            PermissionHelper.checkPermissions(
                this@CitySelectActivity,
                CacheKeys.locationPermissions(),
                { isAllGranted: Boolean ->
                    if (isAllGranted) {
                        permissionCallback.onGranted(true)
                    } else {
                        permissionCallback.onDenied()
                    }
                })
        }
    }

    /**
     * 点击取消
     */
    private inner class ConfirmSelectClick(debouncingDuration: Long) :
        OnMultiClickListener(debouncingDuration) {
        /**
         * Applies the same rule as onBackPressed: the screen closes only when at least one city is
         * saved.
         */
        override fun onSingleClick(view: View?) {
            CommonUtils.tryCatch {
                if (WeatherRepository.getCities().size == 0) {
                    CommonUtils.showToast("至少添加一个城市")
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Colours each hot city by whether its code is already in the saved list. A saved city gets
     * filled styling with stroke -1f. Any other city gets a stroke of 0.75 dp converted to pixels.
     */
    inner class HotCityAdapter(context: Context, datas: List<ControlBean.HotCityBean>, layoutId: Int) :
        BaseListAdapter<ControlBean.HotCityBean>(context, datas, layoutId) {
        val activity: CitySelectActivity get() = this@CitySelectActivity

        /**
         * A listener carrying this adapter and the row position is set on each bind.
         */
        override fun convert(holder: ViewHolder, item: ControlBean.HotCityBean, position: Int) {
            (holder.getView(R.id.name) as ShapeView).let {
                it.text = item.title
                if (WeatherRepository.getCities()
                        .filter { it.regioncode == item.code }
                        .isNotEmpty()
                ) {
                    it.setTextColor(Color.parseColor("#2D92FC"))
                    val config = it.config
                    config.bgColor = Color.parseColor("#EFF6FE")
                    config.stroke = -1f
                    config.strokeColor = Color.parseColor("#EFF6FE")
                    it.config = config
                } else {
                    it.setTextColor(Color.parseColor("#222222"))
                    val config = it.config
                    config.bgColor = Color.parseColor("#FAFAFA")
                    config.stroke = DensityUtils.dip2px(applicationContext, 0.75f).toFloat()
                    config.strokeColor = Color.parseColor("#E8E8E8")
                    it.config = config
                }
                it.setOnClickListener(com.selritro.weather.weather.activity.AddHotCityClick(500L, 500L, this, position))
            }
        }
    }


    /**
     * Shows each province name and sets, on every bind, a listener carrying this adapter and the
     * name.
     */
    inner class ProvinceAdapter(context: Context, datas: List<String>, layoutId: Int) :
        BaseListAdapter<String>(context, datas, layoutId) {
        val activity: CitySelectActivity get() = this@CitySelectActivity

        override fun convert(holder: ViewHolder, item: String, position: Int) {
            (holder.getView(R.id.name) as ShapeView).let {
                it.text = item
                it.setOnClickListener(com.selritro.weather.weather.activity.SearchCityClick(500L, 500L, this, item))
            }
        }
    }
}
