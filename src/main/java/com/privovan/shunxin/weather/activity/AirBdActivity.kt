/*
 * Shows air quality for one area. It reads an area code, a location flag and a name from the
 * intent, then asks AirModel for the current reading, the daily forecast, the ranking and the
 * monitoring stations. LiveData observers registered in observe() push each result into the
 * header, the pollutant grid, the horizontal daily list, the station list and a Baidu map. The
 * map's lifecycle is forwarded by hand from the activity callbacks. Map zoom drives a second path:
 * the first zoom-out to 6.5 or below loads positions for an empty code, and later large zoom
 * swings redraw the markers in a small or big style.
 */
package com.privovan.shunxin.weather.activity

import com.selritro.weather.weather.ad.AdConstant as AdConfigManager
import com.app.thirdlibrary.utils.DensityUtil as ScreenUtil
import com.app.lib.ad.view.loadAd
import com.selritro.weather.weather.livedata.LiveDataBus as LocationBus
import app.main.ad.support.config.ActivityUtil
import app.common.platform.device.util.AqiLevelHelper as AirColorHelper
import app.common.platform.device.util.AirMarkerFactory
import app.common.platform.device.util.DateUtils2
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.melrivik.baselibrary.adapter.CommonAdapter as ViewHolderAdapter
import kotlin.text.isNotBlank as hasValue
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.orEmptyList as safeList
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.ext.toSafeInt as toIntOr
import com.melrivik.baselibrary.ext.setVisible as visible

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.melrivik.thirdlibrary.adapter.BaseViewHolder
import com.melrivik.thirdlibrary.adapter.RecyclerViewAdapter
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.baselibray.wegdit.shapview.ShapeLinearLayout
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityBdAirBinding
import com.selritro.weather.weather.model.AirModel
import com.selritro.weather.weather.net.bean.Air
import com.selritro.weather.weather.net.bean.AirBean
import com.selritro.weather.weather.net.bean.AirPositionBean
import com.selritro.weather.weather.net.bean.AirRankBean
import com.selritro.weather.weather.net.bean.AirStationMarkerBean
import com.selritro.weather.weather.net.bean.Location

import kotlin.math.abs

import org.koin.android.ext.android.inject

/**
 * Open so that variants can change the colors, the item binding and the ad width through its open
 * members.
 */
open class AirBdActivity : AacActivity<AirModel>() {

    override val binding: ActivityBdAirBinding by binding()
    /**
     * Last list returned by the zoomed-out requestPositions("") call, kept so updateMarkers can
     * redraw it when the marker style flips.
     */
    private var airPositions: List<AirPositionBean>? = ArrayList()
    private var mapView: MapView? = null
    /**
     * Pairs each drawn overlay with its bean and is rebuilt on every updateMarkers. The
     * style-switch branch runs only while this is non-empty, so nothing is restyled before the
     * first zoomed-out load.
     */
    private var airStationMarkerBeans = ArrayList<AirStationMarkerBean>()
    /**
     * Zoom of the last finished map movement, or 10 when the status is null. It is reused as the
     * target zoom when centering on the user's location or on a tapped station.
     */
    private var zoom = 10f
    /**
     * Zoom at which the markers were last reconsidered; the next restyle needs a change of more
     * than 2.5 from it.
     */
    private var lastZoom = 7f
    /**
     * Latch that limits the zoomed-out position load to at most once per activity.
     */
    private var autoLoadAir = false
    /**
     * Used as the title, as the key passed to location requests, and as the LocationBus channel
     * name. The reply to a location request therefore reaches this screen, and onDestroy removes
     * the channel.
     */
    private var name = "空气质量"
    /**
     * An empty code hides the map section and skips the initial station load.
     */
    private var areaCode = ""
    var location = false
    /**
     * Marker style passed to AirMarkerFactory; set to false after the zoomed-out load and toggled
     * only across the 6.5 and 8 thresholds.
     */
    private var isBigMap = false
    private var airAdapter: AirQualityGridAdapter? = null
    private var dailyAdapter: DailyAirAdapter? = null
    /**
     * Pixels taken off the screen width when the ad is sized.
     */
    open var advOffset = 0


    override val viewModel: AirModel by inject()

    override fun initView(savedInstanceState: Bundle?) {
        safeRun {
            areaCode = intent.getStringExtra("code").orDefault("")
            location = intent.getBooleanExtra("location", false)
            name = intent.getStringExtra("name").orDefault("")
        }
        // The position callback below dereferences mapView!!, so the map must be set up first.
        initMap()
        viewModel.loadRank(true)
        binding.title.setTitle(name, "#ffffff")
        binding.title.setTitleBgColor("#FF2FB999")

        // The view is disabled for one second after a tap so that a double tap cannot open the
        // rank screen twice.
        binding.llAirRank.setOnClickListener {
            it.isClickable = false
            safeRun {
                ARouter.getInstance().build("/main/AirRankActivity").withString("code", areaCode)
                    .navigation()
            }
            it.postDelayed({ it.isClickable = true }, 1000)
        }
        if (location) {
            binding.title.setTitleIcon(R.mipmap.icon_location)
        }
        viewModel.requestAir(location, areaCode)
        // The map section is shown only when a code was passed, and it is hidden again if the
        // station list comes back empty.
        binding.llMap.visible(areaCode.isNotEmpty())
        if (areaCode.isNotEmpty()) {
            viewModel.requestPositions(areaCode) {
                if (it.safeList().isEmpty()) binding.llMap.visible(false)
                else {
                    // PositionAdapter reads this shared list both for display and in its click
                    // handler, so the list is refilled in place before the adapter is attached.
                    viewModel.positionList().clear()
                    viewModel.positionList().addAll(it.safeList())
                    binding.layoutScrollList.airList.adapter = PositionAdapter()
                    // Every marker position goes into the bounds, so the final camera update
                    // frames all stations at once.
                    val builder = LatLngBounds.Builder()
                    it.safeList().forEach {
                        val markerOptions = AirMarkerFactory.addBaiduMarker(
                            this,
                            mapView!!,
                            LatLng(it.lat, it.lng),
                            it
                        )
                        builder.include(markerOptions?.position)
                    }
                    mapView?.map?.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()))
                }

            }
        }

    }

    /**
     * The Baidu map view receives onCreate with the saved state through the binding, not through
     * the mapView field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.layoutMapContainer.mapview.onCreate(this, savedInstanceState)
    }

    /**
     * The map is destroyed, and this screen's location channel is removed, before the activity
     * itself is torn down.
     */
    override fun onDestroy() {
        mapView?.onDestroy()
        LocationBus.remove(name)
        super.onDestroy()
    }

    /**
     * Pause, resume and state saving are forwarded so the MapView follows the activity lifecycle.
     */
    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun initData() {
        super.initData()
        viewModel.loadRank(true)
        viewModel.requestAir(location, areaCode)
    }

    override fun observe() {
        super.observe()
        // Keeps the rankings whose areaCodes contain areaCode and shows the first match's ranking
        // over the total count. For example, with 300 rankings and a match at 12, the text reads
        // "12" and " / 300". With no match both texts are blank, and any exception sets the rank
        // to "0". A null value is replaced by a new empty AirRankBean.
        ActivityUtil.appViewModel().airRankLiveData.safeObserve(this, Observer {
            try {
                val rankList = mutableListOf<AirRankBean.RankingsBean>()
                (it ?: AirRankBean::class.java.newInstance()).rankings.safeList().forEach {
                    if (it.areaCodes.contains(areaCode)) rankList.add(it)
                }
                binding.apply {
                    rank.text = if (rankList.isNotEmpty()) {
                        rankAll.text =
                            " / ${(it ?: AirRankBean::class.java.newInstance()).rankings.safeList().size}"
                        rankList[0].ranking.toString()
                    } else {
                        rankAll.text = ""
                        ""
                    }
                }
            } catch (e: Exception) {
                binding.rank.text = "0"
            }
        })
        // On each emission the header and ad are refreshed. The daily list is built only on the
        // first emission that has usable entries, so later emissions neither rebuild it nor update
        // the time text.
        viewModel.airData().safeObserve(this, Observer {
            updateAirView(it ?: AirBean::class.java.newInstance())
            binding.airDes.text = (it ?: AirBean::class.java.newInstance()).aqiDesc
            // Entries with a blank aqi only decide visibility and adapter creation. The adapter
            // itself is given the full aqd list.
            val validList = (it ?: AirBean::class.java.newInstance()).aqd.safeList().filter { it.aqi.hasValue() }
            // This only hides the section; nothing here shows it again.
            if (validList.isEmpty()) binding.llAirList.visible(false)
            if (dailyAdapter == null && validList.isNotEmpty()) {
                dailyAdapter = DailyAirAdapter()
                val manager = LinearLayoutManager(this)
                manager.orientation = LinearLayoutManager.HORIZONTAL
                binding.recyclerView.layoutManager = manager
                binding.recyclerView.adapter = dailyAdapter
                dailyAdapter?.notifyDataSetChanged()
                // The time string is parsed as "yyyy-MM-dd HH:mm:ss" and shown as hours and
                // minutes, so a reading taken at 08:30:00 shows as 08:30.
                binding.time.text = "更新于${
                    DateUtils2.format(
                        DateUtils2.parse((it ?: AirBean::class.java.newInstance()).time, "yyyy-MM-dd HH:mm:ss"),
                        "HH:mm"
                    )
                }"
            }
            showAdvert()

        })
        LocationBus.channel<Location>(name).safeObserve(this, Observer {
            // Only a location with state 1 recenters the map, using the current zoom.
            if ((it ?: Location::class.java.newInstance()).state == 1) mapView?.map?.animateMapStatus(
                MapStatusUpdateFactory.newLatLngZoom(
                    LatLng(
                        (it ?: Location::class.java.newInstance()).lat.toDouble(),
                        (it ?: Location::class.java.newInstance()).lng.toDouble()
                    ), zoom
                )
            )
        })
        viewModel.rankVisible().observe(this, Observer {
            binding.llAirRank.visible(it)
        })
    }

    /**
     * The first level color is used for the title and as the gradient start, and the second as the
     * gradient end. A missing entry becomes an empty string before it is parsed.
     */
    open fun updateAirView(it: AirBean) {
        binding.title.setTitleBgColor(AirColorHelper.levelColors(it.aqiLevel).safeList().getOrElse(0) { "" })
        binding.bgAir.setConfig(binding.bgAir.getConfig().apply {
            setStartColor(Color.parseColor(AirColorHelper.levelColors(it.aqiLevel).safeList().getOrElse(0) { "" }))
            setEndColor(
                Color.parseColor(
                    AirColorHelper.levelColors(it.aqiLevel).safeList()
                        .run { if (size >= 2) this[1] else "" })
            )
        })
        // The gauge gets the level text and the aqi converted with toIntOr(0).
        binding.dbvInclude.dbv.setAirLevel(it.aqiLevel, it.aqi.toIntOr(0))
        // The grid adapter wraps viewModel.airList() and is created once. Later calls only notify
        // it, so that list must be changed in place to show new data.
        if (airAdapter == null) {
            airAdapter = AirQualityGridAdapter()
            binding.gv.adapter = airAdapter
        }
        airAdapter?.notifyDataSetChanged()
    }

    private fun initMap() {
        // BD09LL is set before the map is used, so the LatLng values built from the beans are read
        // in that coordinate type.
        SDKInitializer.setCoordType(CoordType.BD09LL)
        mapView = binding.layoutMapContainer.mapview

        mapView?.showScaleControl(false)
        mapView?.showZoomControls(false)
        mapView?.map?.apply {
            // 关闭俯视手势和指南针
            uiSettings.isOverlookingGesturesEnabled = false
            uiSettings.isCompassEnabled = false
        }
        mapView?.map?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeFinish(status: MapStatus?) {
                zoom = status?.zoom ?: 10f
                // The first time zoom reaches 6.5 or less, positions for an empty code are loaded
                // and drawn with small markers. For example, zooming from 10 to 6 sets lastZoom to
                // 6 and starts the load.
                if (zoom <= 6.5 && !autoLoadAir) {
                    lastZoom = zoom
                    autoLoadAir = true
                    viewModel.requestPositions("") {
                        airPositions = it
                        updateMarkers(it)
                        isBigMap = false
                    }
                }
                // 缩放变化较大时切换标记样式并重新绘制
                if (airStationMarkerBeans.isNotEmpty() && abs(lastZoom - zoom) > 2.5 && autoLoadAir) {
                    lastZoom = zoom
                    if (zoom < 6.5 && isBigMap) {
                        isBigMap = !isBigMap
                        updateMarkers(airPositions)
                    } else if (zoom > 8 && !isBigMap) {
                        isBigMap = !isBigMap
                        updateMarkers(airPositions)
                    }
                }
            }

            override fun onMapStatusChangeStart(status: MapStatus?) {

            }

            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {

            }

            override fun onMapStatusChange(status: MapStatus?) {

            }
        })
        binding.layoutMapContainer.mapContainer.setScrollView(binding.scorll)

        // Location is requested only if fine location is already granted; no permission prompt is
        // made here. The result arrives on the LocationBus channel for name, which observe()
        // handles.
        binding.layoutMapContainer.location.setOnClickListener {
            it.isClickable = false
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) ActivityUtil.appViewModel().location(key = name)
            it.postDelayed({ it.isClickable = true }, 1000)
        }
    }


    /**
     * Clears every overlay and marker bean, then redraws the list in the current style. The camera
     * first fits all stations and then returns to the remembered zoom, so the view recenters
     * without a lasting change of zoom level.
     */
    private fun updateMarkers(list: List<AirPositionBean>?) {
        mapView?.map?.clear()
        airStationMarkerBeans.clear()
        val builder = LatLngBounds.Builder()
        list.safeList().forEach {
            val markerOptions = AirMarkerFactory.addBaiduMarker(
                this,
                mapView!!,
                LatLng(it.lat, it.lng),
                it,
                isBigMap
            )
            airStationMarkerBeans.add(AirStationMarkerBean().apply {
                bdOverlay = markerOptions
                bean = it
            })
            builder.include(markerOptions?.position)
        }
        mapView?.map?.animateMapStatus(
            MapStatusUpdateFactory.newLatLngBounds(builder.build())
        )
        mapView?.map?.animateMapStatus(
            MapStatusUpdateFactory.zoomTo(zoom)
        )
    }


    /**
     * Lists the stations from viewModel.positionList(); tapping a row centers the map on that
     * station at the current zoom.
     */
    inner class PositionAdapter :
        ViewHolderAdapter<AirPositionBean>(
            this@AirBdActivity,
            viewModel.positionList(),
            R.layout.item_air_position
        ) {
        override fun convert(viewHolder: ViewHolder, item: AirPositionBean, position: Int) {
            viewHolder.setText(R.id.name, item.name)
            viewHolder.setText(R.id.air, item.aqi)

            val shapeAir = viewHolder.getView(R.id.shape_air) as ShapeView
            shapeAir.text = item.aqiLevel
            AirColorHelper.setLevelColor(
                item.aqiLevel,
                shapeAir
            )

            val linearLayout = viewHolder.getView(R.id.ll)
            linearLayout.setOnClickListener {
                it.isClickable = false
                mapView?.map?.apply {
                    // The station is looked up by row index in the shared list, with a new empty
                    // bean used when the index is out of range.
                    val pos = viewModel.positionList().safeList()
                        .getOrElse(position) { AirPositionBean::class.java.newInstance() }
                    animateMapStatus(
                        MapStatusUpdateFactory.newLatLngZoom(
                            LatLng(
                                pos.lat,
                                pos.lng
                            ), zoom
                        )
                    )
                }
                it.postDelayed({ it.isClickable = true }, 1000)
            }
        }
    }

    /**
     * Called after the default daily binding; it does nothing unless a subclass overrides it.
     */
    open fun onBindDailyItem(
        holder: BaseViewHolder,
        item: AirBean.AqdBean,
        position: Int
    ) {

    }
    /**
     * The item list is taken from airData().value when the adapter is constructed, so later
     * LiveData values do not reach it.
     */
    inner class DailyAirAdapter :
        RecyclerViewAdapter<AirBean.AqdBean>(
            (viewModel.airData().value ?: AirBean::class.java.newInstance()).aqd,
            R.layout.item_fif_air
        ) {
        override fun bindData(holder: BaseViewHolder, item: AirBean.AqdBean, position: Int) {
            val day = DateUtils2.dayName(DateUtils2.parse(item.time, "yyyy-MM-dd"))
            holder.setText(R.id.time, day)
            val llBg = holder.findView<ShapeLinearLayout>(R.id.ll_bg)
            llBg.setConfig(llBg.getConfig().apply {
                // Today's card uses getCardBgColor(). Other days use a color with alpha 00, which
                // is fully transparent.
                setBgColor(Color.parseColor(if (day == "今天") getCardBgColor() else "#00F4F5F9"))
            })
            holder.setText(
                R.id.date,
                DateUtils2.format(DateUtils2.parse(item.time, "yyyy-MM-dd"), "MM-dd").replace("-", "/")
            )
            // An aqi of zero, or one that toIntOr maps to zero, gets a blank label colored by the
            // "air_color" key.
            if (item.aqi.toIntOr(0) == 0) {
                holder.setText(R.id.air_color, "")
                AirColorHelper.setLevelColor(
                    "air_color",
                    holder.findView<ShapeView>(R.id.air_color)
                )
            } else {
                holder.setText(R.id.air_color, item.aqiLevel)
                AirColorHelper.setLevelColor(
                   item.aqiLevel,
                    holder.findView<ShapeView>(R.id.air_color)
                )
            }
            onBindDailyItem(holder,item,position)
        }

    }

    /**
     * Grid cells at positions 2, 3 and 5 show the title2 label. It reads "2" at positions 2 and 3
     * and "3" at position 5. The divider is hidden at positions 2 and 5, so position 3 shows both
     * the label and the divider.
     */
    open fun bindAirItem(holder: ViewHolder, item: Air, position: Int) {
        holder.setText(R.id.name, item.name)
        holder.setText(R.id.detail, item.content)
        holder.setText(R.id.num, item.num.toString())

        AirColorHelper.setLevelColor(
            item.air_color,
            holder.getView(R.id.air_color) as ShapeView
        )
        val divider = holder.getView(R.id.divider)
        val title2 = holder.getView(R.id.title2) as TextView
        title2.text = "2"
        title2.visible(position == 2 || position == 3 || position == 5)
        if (position == 5)
            title2.text = "3"
        divider.visible(position != 2 && position != 5)

    }

    inner class AirQualityGridAdapter :
        ViewHolderAdapter<Air>(this@AirBdActivity, viewModel.airList(), R.layout.item_air_pm) {
        override fun convert(viewHolder: ViewHolder, item: Air, position: Int) {
            bindAirItem(viewHolder, item, position)
        }

    }

    open fun getCardBgColor() = "#F4F5F9"

    /**
     * Runs on every air emission, with the ad width set to the screen width minus advOffset.
     */
    open fun showAdvert() {
        binding.advMaterialView.loadAd(
            AdConfigManager.airPageKey(),
            this,
            getWidth = ScreenUtil.getScreenWidth() - advOffset
        )
    }


}
