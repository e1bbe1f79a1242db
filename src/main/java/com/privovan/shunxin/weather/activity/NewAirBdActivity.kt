/*
 * Shows an air-quality screen for one place: an AQI header tinted by level, a pollutant grid, a
 * horizontal trend strip, a ranking line, an ad and a Baidu map of monitoring stations. initView
 * reads the intent extras and sets up the map before asking AirModel for data. observeData then
 * pushes each LiveData result into the views and adapters. The map status listener loads stations
 * with an empty code once the user zooms out. It then redraws their markers in simple or detailed
 * style as the zoom moves. Zoom, marker style and the station list are shared between the listener
 * and drawMarkers, and the MapView is driven through every lifecycle override below.
 */
package com.privovan.shunxin.weather.activity

import com.app.core.ad.AdPositions
import com.app.core.ad.util.AdSizeHelper
import com.app.core.ad.view.loadMaterialAd
import com.app.core.weather.global.appViewModel
import com.app.core.weather.location.LocationBus
import app.common.platform.device.util.AirMarkerFactory
import app.common.platform.device.util.DateUtils2
import app.common.platform.device.util.WarningLevelResolver
import com.common.base.adapter.BaseListAdapter
import app.ui.ViewHolder
import com.common.base.ext.isNumeric
import com.common.base.ext.listOrEmpty
import com.common.base.ext.orDefault
import com.common.base.ext.runSafely
import com.common.base.ext.setVisible
import com.common.base.ext.toIntOrDefault

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.melrivik.thirdlibrary.adapter.BaseViewHolder
import com.melrivik.thirdlibrary.adapter.RecyclerViewAdapter
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityNewBdAirBinding
import com.privovan.shunxin.weather.model.AirModel
import com.privovan.shunxin.weather.net.bean.Air
import com.privovan.shunxin.weather.net.bean.AirBean
import com.privovan.shunxin.weather.net.bean.AirPositionBean
import com.privovan.shunxin.weather.net.bean.AirRankBean
import com.privovan.shunxin.weather.net.bean.AirStationMarkerBean
import com.privovan.shunxin.weather.net.bean.Location
import com.privovan.shunxin.weather.widget.weather.FifTemperatureView

import kotlin.math.abs

import org.koin.android.ext.android.inject

/**
 * The class is open and exposes adOffset and loadAd as open members, so subclasses can change how
 * the ad is sized and loaded.
 */
open class NewAirBdActivity : AacActivity<AirModel>() {
    private var airAdapter: AirPmAdapter? = null
    private var trendAdapter: AirTrendAdapter? = null
    private var mapView: MapView? = null
    /**
     * Highest and lowest daily aqi, set in applyAirInfo and passed to every trend row's line so
     * all rows scale against the same range; they stay at their previous values if parsing fails.
     */
    var maxAqi:Int = 0
    var minAqi:Int = 0

    /**
     * 当前地图级别
     */
    private var zoomLevel: Float = 10f

    /**
     * 上一次地图级别 默认放大7
     */
    private var previousZoom = 7f

    /**
     * 标识检测站图标加载
     */
    private var showStations = false

    /**
     * 标识标记点地标简单样式
     */
    private var simpleMarkers = false

    /**
     * 检测站列表
     */
    private var stations: List<AirPositionBean.Postion>? = ArrayList()

    /**
     * 地图标签列表
     */
    private var markers = ArrayList<AirStationMarkerBean>()

    //定位地点名称
    private var airTopic = "空气质量"

    /**
     * 城市码
     */
    private var cityCode = ""

    /**
     * 广告宽度预留偏移
     */
    open var adOffset:Int = 0

    /**
     * Read from the "location" extra; it is passed to every requestAirData call and decides
     * whether the title shows the location icon.
     */
    private var locationEnabled = false

    /**
     * The first access inflates the layout and calls setContentView, so the content view is set by
     * whichever code touches binding first.
     */
    override val binding: ActivityNewBdAirBinding by lazy {
        val vb = ActivityNewBdAirBinding.inflate(layoutInflater)
        setContentView(vb.root)
        vb
    }

    override val model: AirModel by inject()

    /**
     * Clears all map overlays and the markers list, then adds one marker per station in the
     * current simpleMarkers style and records each one. It collects the marker positions into
     * bounds, animates to fit them, then animates to zoomLevel. A null list draws no markers.
     */
    private fun drawMarkers(bean: List<AirPositionBean.Postion>?) {
        //清空
        mapView?.map?.clear()
        markers.clear()
        val builder = LatLngBounds.Builder()

        for (postion in bean.listOrEmpty()) {
            ///点标
            val markerOptions: MarkerOptions? = AirMarkerFactory.addBaiduMarker(
                    this,
                    mapView!!,
                    LatLng(postion.lat, postion.lng),
                    postion,
                    simpleMarkers
            )
            val stationMarkerBean = AirStationMarkerBean()
            stationMarkerBean.bdOverlay = markerOptions
            stationMarkerBean.bean = postion
            markers.add(stationMarkerBean)
            // Each marker position widens the bounds, so the first animation below frames every
            // station drawn.
            builder.include(markerOptions?.position)
        }
        val mLatLngBounds = builder.build()
        //调整地图视野到对应区域
        var mMapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(mLatLngBounds)
        mapView?.map?.animateMapStatus(mMapStatusUpdate)
        //设定缩放级别
        mMapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoomLevel)
        mapView?.map?.animateMapStatus(mMapStatusUpdate)
    }


    /**
     * Takes the colour pair for aqiLevel from WarningLevelResolver. The first colour tints the
     * title and starts the background gradient, and the second ends it.
     */
    private fun applyAirInfo(it: AirBean) {
        binding.apply {
            this.title.setTitleBgColor(WarningLevelResolver.getWarningColor(it.aqiLevel)?.firstOrNull()?: "")
            this.bgAir.config.apply {
                this.setStartColor(Color.parseColor(WarningLevelResolver.getWarningColor(it.aqiLevel)?.firstOrNull()?: ""))
                this.setEndColor(Color.parseColor(WarningLevelResolver.getWarningColor(it.aqiLevel)?.getOrNull(1)?: ""))
            }.let {
                this.bgAir.applyConfig(it)
            }
            this.dbvInclude.apply {
                this.dbv.setAirValue(it.aqiLevel, it.aqi.toIntOrDefault(0))
            }
            //加载其他空气指数
            if (airAdapter == null){
                airAdapter = AirPmAdapter()
                this.gv.adapter = airAdapter
            }
            try {
                // Compares aqi strings as Ints, e.g. "35","80","52" gives max 80 and min 35; an
                // empty or null list falls back to a default AqdBean; a non-numeric aqi throws
                // here and is caught.
                maxAqi = (it.aqd?.maxByOrNull { x ->  x.aqi.toInt()} ?: AirBean.AqdBean()).aqi.toInt()
                minAqi = (it.aqd?.minByOrNull { x ->  x.aqi.toInt()} ?: AirBean.AqdBean()).aqi.toInt()
            }catch (e:Exception){
                e.printStackTrace()
            }
            airAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 百度地图操作
     */
    private fun initMap() {
        /**设置坐标系 */
        SDKInitializer.setCoordType(CoordType.BD09LL);
        mapView = binding.layoutMapContainer.mapview

        /**
         * 隐藏比例尺
         */
        mapView?.showScaleControl(false)
        /**
         * 隐藏缩放控件
         */
        mapView?.showZoomControls(false)
        /// 关闭俯视手势和指南针
        mapView?.map?.apply {
            this.uiSettings.isOverlookingGesturesEnabled = false
            this.uiSettings.isCompassEnabled = false
        }
        ///地图状态监听
        mapView?.map?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {

            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {
            }

            // Example: zooming out to 6.0 with no stations shown sets previousZoom to 6.0, sets
            // showStations and loads stations with an empty code. A later zoom to 9 differs by 3
            // (more than 2.5) and is above 8, so the markers switch to simple style. Zooming back
            // to 6 differs by 3 and is below 6.5, so they switch back to detailed.
            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                zoomLevel = mapStatus?.zoom ?: 10f
                if (zoomLevel <= 6.5 && !showStations) {
                    //更新早期地图参数
                    previousZoom = zoomLevel
                    // Set before the load and never cleared, so this station request is made at
                    // most once per screen.
                    showStations = true
                    model.loadAirPositions("", {
                        stations = it
                        drawMarkers(it)
                        // Runs after drawMarkers, so the first draw uses whatever style was
                        // current, and the flag then reads false.
                        simpleMarkers = false
                    })
                }

                //地图级别跨度大于2.5时按级别切换标记样式
                if (markers.isNotEmpty() && abs(previousZoom - zoomLevel) > 2.5 && showStations) {
                    previousZoom = zoomLevel
                    if (zoomLevel < 6.5 && simpleMarkers) {
                        simpleMarkers = !simpleMarkers
                        drawMarkers(stations)
                    } else if (zoomLevel > 8 && !simpleMarkers) {
                        simpleMarkers = !simpleMarkers
                        drawMarkers(stations)
                    }

                }
            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {
            }
        })
        // Hands the page's scroll view to the map container.
        binding.layoutMapContainer.mapContainer.setScrollView(binding.scorll)
        ///点击定位
        binding.layoutMapContainer.location.setOnClickListener {
            // The button is disabled for one second to drop repeated taps. The location request is
            // made only when fine location is granted. Its result comes back through LocationBus
            // under airTopic, which observeData watches.
            it.isClickable = false
            if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                appViewModel().requestLocation(airTopic)
            }
            //避免快速点击
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    /**
     * Reads the "code", "location" and "name" extras. It must call initMap before
     * loadAirPositions, because that callback dereferences mapView with !! when it places markers.
     */
    override fun initView(savedInstanceState: Bundle?) {
        runSafely {
            cityCode = intent.getStringExtra("code").orDefault("")
            locationEnabled = intent.getBooleanExtra("location",false)
            airTopic = intent.getStringExtra("name").orDefault("")
        }

        initMap()
        model.setRefreshing(true)
        binding.title.apply {
            this.setTitleText(airTopic, "#ffffff")
            this.setTitleBgColor("#FF2FB999")
            binding.llAirRank.setOnClickListener {
                it.isClickable = false
                runSafely {
                    ARouter.getInstance().build("/main/AirRankActivity")
                        .withString("code",cityCode).navigation()
                }
                it.postDelayed({
                    it.isClickable = true
                }, 1000)
            }
           // The location icon appears only when the screen was opened in location mode.
           if (locationEnabled){
               this.setRightIcon(R.mipmap.icon_location)
           }
        }
        model.requestAirData(locationEnabled,cityCode)
        // The map section shows only when a city code was given; the callback below hides it again
        // if no stations come back.
        binding.llMap.setVisible(cityCode.isNotEmpty())
        //加载检测点
        if (cityCode.isNotEmpty()) {
            // Copies the city's stations into model.positionList and attaches the station list
            // adapter. It adds default-style markers without recording them in markers, then
            // frames the map around them.
            model.loadAirPositions(cityCode, {
                if (it.isNullOrEmpty()) {
                    binding.llMap.setVisible(false)
                } else {
                    model.positionList().clear()
                    model.positionList().addAll(it)
                    binding.layoutScrollList.airList.adapter = AirPositionAdapter()
                    val builder = LatLngBounds.Builder()
                    for (postion in it) {
                        //点标
                        val markerOptions: MarkerOptions? = AirMarkerFactory.addBaiduMarker(
                                this,
                                mapView!!,
                                LatLng(postion.lat, postion.lng),
                                postion
                        )
                        builder.include(markerOptions?.position)
                    }
                    mapView?.map?.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()))
                }
            })
        }
    }

    /**
     * A refresh repeats the same request as initView with the same extras.
     */
    override fun loadData() {
        super.loadData()
        model.setRefreshing(true)
        model.requestAirData(locationEnabled,cityCode)
    }

    override fun observeData() {
        super.observeData()
        // Keeps only rankings whose areaCodes contain cityCode. If 300 rankings come back and the
        // match has ranking 12, the text reads "12" and " / 300". With no match both texts are
        // blank, and any exception sets the rank to "0".
        appViewModel().airRankLiveData().safeObserve(this,{
            try {
                val rankData = ArrayList<AirRankBean.RankingsBean>()
                it?.rankings?.forEach { x ->
                    if (x.areaCodes.contains(cityCode)){
                        rankData.add(x)
                    }
                }
                binding.rank.text = if (rankData.isNotEmpty()) "${rankData.firstOrNull()?.ranking ?: ""}" else ""
                binding.rankAll.text = if (rankData.isNotEmpty()) " / ${it?.rankings?.size ?: 0}" else ""
            } catch (e: Exception) {
                binding.rank.text = "0"
            }
        })
        // A null emission is shown as a default AirBean. Only aqd entries whose aqi is numeric
        // count toward deciding whether the trend section is shown.
        model.airLiveData().safeObserve(this,{
            applyAirInfo(it ?: AirBean())
            binding.airDes.text = (it ?: AirBean()).aqiDesc
            val airData = ArrayList(it?.aqd?.filter { x ->
                x.aqi.isNumeric()
            }?: ArrayList())
            // The section is hidden here but never made visible again by this observer.
            if (airData.isEmpty()) binding.llAirList.setVisible(false)
            // The trend adapter is created only on the first emission that has numeric data, and
            // the update time is set only then. Its rows come from the live data's full aqd list,
            // not from airData.
            if (trendAdapter == null && airData.isNotEmpty()) {
                trendAdapter = AirTrendAdapter()
                //加载曲线
                binding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
                    this.orientation = LinearLayoutManager.HORIZONTAL
                }
                binding.recyclerView.adapter = trendAdapter
                trendAdapter?.notifyDataSetChanged()
                binding.time.text = "更新于${DateUtils2.formatMillis(DateUtils2.parseToMillis((it ?: AirBean()).time,"yyyy-MM-dd HH:mm:ss"),"HH:mm")}"
            }
            // An ad load is requested on every air-data emission.
            loadAd()
        })
        // A location with state 1 recentres the map at the current zoomLevel; other states are
        // ignored.
        LocationBus.liveData(airTopic).safeObserve(this, { location ->
            if (location?.state == 1) {
                mapView?.map?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(LatLng((location ?: Location()).lat.toDouble(),(location ?: Location()).lng.toDouble()),zoomLevel))
            }
        })
        model.rankVisibleLiveData().observe(this,{
            binding.llAirRank.setVisible(it)
        })
    }

    /**
     * 加载广告
     */
    open fun loadAd() {
        // The offset passed in is the helper's maximum ad width minus adOffset, so a subclass
        // raising adOffset lowers the offset.
        binding.advMaterialView.loadMaterialAd(AdPositions.airPagePosition(),
            this, offsetPx = AdSizeHelper.maxAdWidth() - adOffset
        )
    }

    /**
     * Grid rows are bound from model.airItems(). A value is shown and coloured by air_color only
     * when it parses to a number above zero; "0", "abc" or an empty value show "-".
     */
    inner class AirPmAdapter : BaseListAdapter<Air>(this@NewAirBdActivity, model.airItems(), R.layout.item_new_air_pm) {
        override fun convert(holder: ViewHolder, bean: Air, position: Int) {
            holder.setText(R.id.detail, bean.content)

            if (!bean.num.isNullOrEmpty() && (bean.num?.toDoubleOrNull() ?: 0.0) > 0) {
                holder.setText(R.id.num, bean.num.toString())
                (holder.getView(R.id.num) as TextView).setTextColor(
                    Color.parseColor(WarningLevelResolver.getLevelColor(bean.air_color)))
            } else {
                holder.setText(R.id.num, "-")
            }
        }
    }


    /**
     * Rows come from model.positionList(). Tapping a row recentres the map on that station at the
     * current zoomLevel and blocks taps for one second. The station is looked up again with
     * getOrNull, so an index out of range falls back to a default Postion.
     */
    inner class AirPositionAdapter : BaseListAdapter<AirPositionBean.Postion>(this@NewAirBdActivity, model.positionList(), R.layout.item_air_position) {
        override fun convert(holder: ViewHolder, bean: AirPositionBean.Postion, position: Int) {
            holder.setText(R.id.name, bean.name)
            holder.setText(R.id.air, bean.aqi)
            (holder.getView(R.id.shape_air) as ShapeView).apply {
                this.setText(bean.aqiLevel)
                WarningLevelResolver.applyLevelShape(bean.aqiLevel,this)
            }
            holder.getView(R.id.ll).setOnClickListener {
                it.isClickable = false
                //重新定位中心点
                mapView?.map?.apply {
                    this.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(LatLng(
                        (model.positionList().getOrNull(position) ?: AirPositionBean.Postion()).lat,
                        (model.positionList().getOrNull(position) ?: AirPositionBean.Postion()).lng),zoomLevel))
                }
                //避免快速点击
                it.postDelayed({
                    it.isClickable = true
                }, 1000)
            }
        }
    }

    /**
     * 空气质量趋势
     */
    inner class AirTrendAdapter :
            RecyclerViewAdapter<AirBean.AqdBean>((model.airLiveData().value ?: AirBean()).aqd, R.layout.item_fif_line_air) {
        /**
         * Each row's date is parsed with "yyyy-MM-dd". The row whose label equals "今天" gets the
         * tinted background and bold dark text. Row 0 is then greyed, which overrides the today
         * colour when both apply.
         */
        override fun bindData(
                holder: BaseViewHolder,
                item: AirBean.AqdBean,
                position: Int
        ) {
            runSafely ({
                holder.setText(
                        R.id.tv_week,
                        DateUtils2.getChineseMonth(DateUtils2.parseToMillis(item.time, "yyyy-MM-dd"))
                )
                holder.findView<LinearLayout>(R.id.ll).setBackgroundColor(
                        Color.parseColor(if (DateUtils2.getChineseMonth(
                                        DateUtils2.parseToMillis(
                                                item.time,
                                                "yyyy-MM-dd"
                                        )
                                ) == "今天"
                        ) "#F4F5F9" else "#00F4F5F9")
                )
                if (DateUtils2.getChineseMonth(DateUtils2.parseToMillis(item.time, "yyyy-MM-dd")) == "今天") {
                    holder.findView<TextView>(R.id.tv_week).setTextColor(
                            Color.parseColor(
                                    "#212122"
                            )
                    )
                    holder.findView<TextView>(R.id.tv_week).typeface =
                            Typeface.defaultFromStyle(Typeface.BOLD)
                }
                if (position == 0) {
                    holder.findView<TextView>(R.id.tv_week).setTextColor(
                            Color.parseColor(
                                    "#C4C7CC"
                            )
                    )
                }
                holder.setText(
                        R.id.tv_date, DateUtils2.formatMillis(
                                DateUtils2.parseToMillis(item.time, "yyyy-MM-dd"),
                                "MM-dd"
                        ).replace("-", "/")
                )

                // An aqi of 0, or one that cannot be parsed (defaulting to 0), shows no level
                // text, and the shape gets the "air_color" key instead of a level.
                if (item.aqi.toIntOrDefault(0) == 0){
                    holder.setText(R.id.tv_air_level, "")
                    WarningLevelResolver.applyLevelShape("air_color",holder.findView<ShapeView>(R.id.air_color))
                }else{
                    holder.setText(R.id.tv_air_level, item.aqiLevel)
                    WarningLevelResolver.applyLevelShape(item.aqiLevel,holder.findView<ShapeView>(R.id.air_color))
                }

                // The neighbours are read from the current live data, not the adapter's list. With
                // 5 entries, row 0 gets before = 888 and after = the aqi of entry 1; row 4 gets
                // after = 888. An aqd list that is absent ends the binding here.
                val airData = (model.airLiveData().value ?: AirBean()).aqd
                airData?:return@runSafely
                //判断其前一天和后一天
                val beforeAir = if (position-1 >= 0) airData[position-1].aqi.toInt() else  888
                val afterAir = if (airData.size-1 >= position+1) airData[position+1].aqi.toInt() else  888
                //  设置曲线图
                holder.findView<FifTemperatureView>(R.id.ttv_temperature).setPointResource(
                        R.mipmap.icon_char_point_yellow)
                // Draws this row's segment from the previous, current and next values, scaled
                // between maxAqi and minAqi.
                holder.findView<FifTemperatureView>(R.id.ttv_temperature).setLineData(
                        holder.itemView.context.getString(R.string.weahter_15_day_line),
                        maxAqi,
                        minAqi,
                        beforeAir,
                        item.aqi.toInt(),
                        afterAir,
                        position
                )
                holder.setText(R.id.tv_air_num, item.aqi)
                holder.findView<TextView>(R.id.tv_air_num).setTextColor(
                    Color.parseColor(WarningLevelResolver.getLevelColor(item.aqiLevel)))
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView receives onCreate only after super.onCreate has returned.
        binding.layoutMapContainer.mapview.onCreate(this,savedInstanceState)
    }

    override fun onDestroy() {
        // Destroys the map and releases the LocationBus channel for airTopic before the base class
        // tears down.
        binding.layoutMapContainer.mapview.onDestroy()
        LocationBus.release(airTopic)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the MapView after the activity itself has paused.
        binding.layoutMapContainer.mapview.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume to the MapView after the activity itself has resumed.
        binding.layoutMapContainer.mapview.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the MapView add its own state to the same bundle.
        binding.layoutMapContainer.mapview.onSaveInstanceState(outState)
    }
}
