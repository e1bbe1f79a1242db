/*
 * Shows a Baidu map for the stored city, with an animated air-quality image overlay and a weather
 * summary for the chosen point. Setup builds the MapView, drops a marker on the city and asks the
 * view model for its weather. The air data observer fills the seek bar with frame times and starts
 * the view model's image sequence, whose callback either draws one cached frame or starts the
 * frame loop. Map taps, the locate button and location results each move a marker, recentre at the
 * tracked zoom and reload weather. The playing flag and imageIndex are shared by the play button,
 * that callback, the frame loop and onPause.
 */
package com.privovan.shunxin.weather.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.google.gson.JsonObject
import com.melrivik.thirdlibrary.base.AacActivity
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityAirBdMapBinding
import com.privovan.shunxin.weather.model.AirMapViewModel
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.MapCityWeatherBean
import com.melrivik.baselibrary.ext.safeRun as runSafely
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.ext.showToast
import com.melrivik.baselibrary.ext.toSafeDouble as toDoubleOrDefault
import com.melrivik.baselibrary.ext.toSafeLong as toLongOrDefault
import com.selritro.weather.weather.livedata.LiveDataBus as AdLogger
import com.selritro.weather.weather.ext.formatRegionName
import app.common.platform.device.util.AqiLevelHelper
import app.common.platform.device.util.AirMarkerFactory
import app.common.platform.device.util.WarningLevelResolver
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * 百度地图页面
 */
open class AirBdMapActivity : AacActivity<AirMapViewModel>(),
    OnGetGeoCoderResultListener, BaiduMap.OnMapClickListener {

    /**
     * City read once from the store on first use; its region name, location flag and both
     * coordinate forms drive the title, the first marker and the first weather request.
     */
    private val cityBean by lazy { WarningLevelResolver.cityStore.getCity() }

    private var mapView: MapView? = null
    /**
     * Marker for the tapped or reset point; it is removed before a new one is added, so at most
     * one exists.
     */
    private var clickMarker: Overlay? = null//点击mark
    private var locationMarker: Overlay? = null//定位的
    /**
     * Point the zoom buttons centre on; when null they fall back to the city's bdLatLng.
     */
    private var selectedLatLng: LatLng? = null //点击或者定位
    /**
     * Read by the frame loop on each pass, so setting it false ends the loop at its next check.
     */
    private var playing: Boolean = false //是否播放
    /**
     * Frame currently shown, shared by the sequence callback and the frame loop; the loop wraps it
     * to 0 at the end of the images array.
     */
    private var imageIndex = 0
    private var frameLoop: Job? = null
    var job: Deferred<Unit>? = null
    /**
     * groundOverlay is the frame on screen; nextGroundOverlay holds the one just added until the
     * swap in drawGroundOverlay.
     */
    private var groundOverlay: Overlay? = null
    private var nextGroundOverlay: Overlay? = null
    private var geoCoder: GeoCoder? = null
    /**
     * Kept equal to the map's zoom by the status change listener, so the zoom buttons step from
     * the current value, e.g. 8.0 becomes 9.0 or 7.0.
     */
    private var zoomLevel: Float = 4.17f


    override val viewModel: AirMapViewModel by inject()

    /**
     * Inflates through the binding's static inflate method and sets it as the content view, so the
     * first access of binding also attaches the layout.
     */
    override val binding: ActivityAirBdMapBinding by lazy {
        val inflated = ActivityAirBdMapBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityAirBdMapBinding
        setContentView(inflated.root)
        inflated
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SDKInitializer.initialize(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initMap()
        binding.title.setImmersiveTitle(cityBean.regionName)

        if (cityBean.isLocation) {//定位城市显示定位图标
            binding.title.setRightIcon(R.mipmap.icon_location_black)
        }
        // Air data is requested once here; its result reaches the airLiveData observer, which
        // starts playback.
        viewModel.loadAirQuality(cityBean.latlng?.latitude.toString(), cityBean.latlng?.longitude.toString())

        // 每个按钮点击后 1 秒内不可再次点击
        binding.location.setOnClickListener {
            // Each button turns itself off and turns back on after 1000 ms, so rapid taps cannot
            // stack map moves or play toggles.
            it.isClickable = false
            // A located city asks for a fresh fix, answered through the Location channel below;
            // any other city resets marker, title, selection and weather to the stored city.
            if (cityBean.isLocation) {
                viewModel.startLocation(this)
            } else {
                clickMarker?.remove()
                binding.title.setImmersiveTitle(cityBean.regionName)
                viewModel.loadCityWeather(cityBean.latlng?.latitude.toString(), cityBean.latlng?.longitude.toString())
                clickMarker = mapView?.map?.addOverlay(
                    AirMarkerFactory.createBaiduResourceOptions(
                        cityBean.bdLatLng ?: LatLng::class.java.newInstance(),
                        R.mipmap.icon_click_marker
                    )
                )
                selectedLatLng = LatLng(
                    (cityBean.bdLatLng ?: LatLng::class.java.newInstance()).latitude,
                    (cityBean.bdLatLng ?: LatLng::class.java.newInstance()).longitude
                )
                mapView?.map?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cityBean.bdLatLng, zoomLevel))
            }
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.seekPlay.setOnClickListener {
            it.isClickable = false
            playPause()
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.zoomAdd.setOnClickListener {
            it.isClickable = false
            // zoomLevel + 1 only asks for the change; the status listener then stores the new
            // zoom, so the next tap builds on it.
            val latLng = selectedLatLng ?: (cityBean.bdLatLng ?: LatLng::class.java.newInstance())
            mapView?.map?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, zoomLevel + 1))
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.zoomCut.setOnClickListener {
            it.isClickable = false
            val latLng = selectedLatLng ?: (cityBean.bdLatLng ?: LatLng::class.java.newInstance())
            mapView?.map?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, zoomLevel - 1))
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
    }

    override fun observeData() {
        super.observeData()
        //天气
        viewModel.weatherLiveData.safeObserve(this, Observer<MapCityWeatherBean> {
            // A null value is replaced by a bean built through its no-argument constructor, so the
            // bindings below always have an object to read.
            val bean = it ?: MapCityWeatherBean::class.java.newInstance()
            // An empty tc hides the info row with INVISIBLE, which keeps its layout space.
            binding.llInfo.visibility = if (bean.tc.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            binding.weatherTemp.text = "${bean.tc}°"
            binding.weatherStatus.text = bean.wt
            AqiLevelHelper.setLevelColor(bean.aqiLevel, binding.airColor)
            // An aqi of exactly "0" hides both the colour swatch and the text.
            binding.airColor.setVisible(bean.aqi != "0")
            binding.air.setVisible(bean.aqi != "0")
            binding.air.text = "${bean.aqiLevel} ${bean.aqi}"
            binding.cloud.text = "${bean.wdir} ${bean.ws}"
            binding.weight.text = "湿度 ${bean.rh}%"
            binding.iconWeather.setBackgroundResource(WarningLevelResolver.getWeatherIcon(bean.wtid))
        })
        // Channel keyed by this activity's localClassName; onDestroy removes the same key.
        AdLogger.channel<Location>(localClassName).safeObserve(this, Observer<Location> {
            val location = it ?: Location::class.java.newInstance()
            // Only states 1 and 2 are handled; any other state changes nothing.
            if (location.state == 1) {//定位成功
                // The location marker is replaced, while clickMarker is left on the map.
                locationMarker?.remove()
                val lngLat = LatLng(location.lat.toDouble(), location.lng.toDouble())
                binding.title.setImmersiveTitle(formatRegionName(location.district, true))
                viewModel.loadCityWeather(
                    lngLat.latitude.toString(),
                    lngLat.longitude.toString()
                )
                locationMarker = mapView?.map?.addOverlay(AirMarkerFactory.createBaiduResourceOptions(lngLat, R.mipmap.icon_location_marker))
                mapView?.map?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(lngLat, zoomLevel))
            } else if (location.state == 2) {//定位失败
                showToast("定位失败，请检查GPS")
            }
        })
        viewModel.airLiveData.safeObserve(this, Observer<JsonObject> { json ->
            runSafely {
                binding.seekPlay.setImageResource(R.mipmap.icon_air_map_pause_bar)
                runSafely {
                    // Each entry of images is an array whose item 1 holds a number as text,
                    // multiplied by 1000 for the seek bar, e.g. "120" becomes 120000.
                    val strList = ArrayList<Long>()
                    for (jsonElement in json.getAsJsonArray("images")) {
                        strList.add(jsonElement.asJsonArray[1].asString.toLongOrDefault() * 1000)
                    }
                    binding.seekbarInclude.seekBar.setDate(strList)
                }
                // With an empty images array no sequence is started, leaving the bar showing the
                // pause icon.
                if (json.getAsJsonArray("images").size() > 0) {//判断是否有图片
                    viewModel.playImageSequence(this@AirBdMapActivity) { i, b ->
                        if (!isFinishing && !isDestroyed) {
                            imageIndex = i
                            playing = true
                            // When b is true the frame loop takes over from imageIndex i;
                            // otherwise only frame i is drawn, and only if its bitmap is already
                            // cached.
                            if (b) {
                                startImageAnimation()
                            } else if (viewModel.bitmapCache[imageIndex] != null) {
                                binding.seekbarInclude.seekBar.setProgress(imageIndex)
                                drawGroundOverlay(viewModel.bitmapCache[imageIndex] as Bitmap, imageIndex)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * @param latLng
     * 地理反编码
     */
    private fun reverseGeocode(latLng: LatLng) {
        // One GeoCoder is created on first use and reused; onDestroy destroys it.
        val geoCoder = this.geoCoder ?: GeoCoder.newInstance().also { this.geoCoder = it }//发起反地理编码请求(经纬度->地址信息)
        geoCoder.setOnGetGeoCodeResultListener(this)
        ReverseGeoCodeOption()
            .location(LatLng(latLng.latitude, latLng.longitude))
            .newVersion(1)
            .radius(1000)
            .apply {
                geoCoder.reverseGeoCode(this)
            }
    }

    /**
     * 播放/暂停
     */
    private fun playPause() {
        // Pausing only clears the flag and icon; the running loop stops on its own at its next
        // check.
        if (playing) { //正在播放触发为暂停
            playing = false
            binding.seekPlay.setImageResource(R.mipmap.icon_air_map_play_bar)
        } else {
            runSafely {
                playing = true
                binding.seekPlay.setImageResource(R.mipmap.icon_air_map_pause_bar)
                startImageAnimation()
            }
        }
    }

    private fun startImageAnimation() {
        runSafely {
            // Only one frame loop runs: a new start ends the one before.
            frameLoop?.cancel()
            // Launched in the view model's scope rather than the activity's, so it is bounded by
            // the playing flag and by cancel here.
            frameLoop = viewModel.viewModelScope.launch(Dispatchers.IO) {
                launch {
                    while (playing && isActive) {
                        withContext(Dispatchers.Main) {
                            if (viewModel.bitmapCache[imageIndex] != null) {
                                binding.seekbarInclude.seekBar.setProgress(imageIndex)
                                drawGroundOverlay(viewModel.bitmapCache[imageIndex] as Bitmap, imageIndex)
                            }
                            imageIndex++
                            val imagesCoords = (viewModel.airLiveData.value ?: JsonObject::class.java.newInstance())
                                .getAsJsonArray("images")
                            // Wrap example: with 5 images, index 4 is drawn, becomes 5, and is
                            // reset to 0 for the next pass; frames not yet cached are skipped but
                            // still advance the index.
                            if (imageIndex >= imagesCoords.size()) {
                                imageIndex = 0 // Loop back to the first image
                            }
                        }
                        delay(100)
                    }
                }
            }
        }
    }

    private fun initMap() {
        // Set before the MapView is created so coordinates passed to the map are read as BD09LL.
        SDKInitializer.setCoordType(CoordType.BD09LL)
        val baiduMapOptions = BaiduMapOptions().apply {
            mapType(BaiduMap.MAP_TYPE_NORMAL)
            zoomControlsEnabled(false)//地图伸缩按钮
            scaleControlEnabled(false)//地图比例尺
            rotateGesturesEnabled(false)//是否允许旋转地图
            zoomGesturesEnabled(true)//是否允许手势缩放
            // Initial zoom of 8; zoomLevel itself starts at 4.17 and changes only once the status
            // listener fires.
            mapStatus(MapStatus.Builder().apply { zoom(8f) }.build())
        }

        MapView(this, baiduMapOptions).apply {
            mapView = this
            // -1 for both sizes is MATCH_PARENT, so the map fills the container.
            binding.flMapContainer.addView(this, FrameLayout.LayoutParams(-1, -1))
            mapView?.map?.setOnMapClickListener(this@AirBdMapActivity)
            mapView?.map?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
                override fun onMapStatusChangeStart(p0: MapStatus?) {
                }

                override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {
                }

                override fun onMapStatusChangeFinish(p0: MapStatus?) {
                }

                override fun onMapStatusChange(p0: MapStatus?) {
                    // Keeps zoomLevel current during gestures and programmatic moves; a null
                    // status resets it to 8.
                    zoomLevel = p0?.zoom ?: 8f
                }

            })
            // Posted to the view's queue so the marker, selection and centring run after the map
            // view has been added.
            mapView?.post {
                //将要展示的页面拿去查询当前的天气（利用信息的经纬度）
                viewModel.loadCityWeather(
                    (cityBean.latlng ?: com.amap.api.maps.model.LatLng::class.java.newInstance()).latitude.toString(),
                    (cityBean.latlng ?: com.amap.api.maps.model.LatLng::class.java.newInstance()).longitude.toString()
                )
                //createMark
                clickMarker = mapView?.map?.addOverlay(
                    AirMarkerFactory.createBaiduResourceOptions(
                        cityBean.bdLatLng ?: LatLng::class.java.newInstance(),
                        if (cityBean.isLocation) R.mipmap.icon_location_marker else R.mipmap.icon_click_marker
                    )
                )
                selectedLatLng = LatLng(
                    (cityBean.bdLatLng ?: LatLng::class.java.newInstance()).latitude,
                    (cityBean.bdLatLng ?: LatLng::class.java.newInstance()).longitude
                )
                //自定义地图状态
                mapView?.map?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cityBean.bdLatLng, zoomLevel))
            }

        }

    }


    /**
     * Corner coordinates come from images[index][2]: entries 0 and 1 give the south-west latitude
     * and longitude, entries 2 and 3 the north-east ones, each parsed from text.
     */
    private fun drawGroundOverlay(bitmap: Bitmap, index: Int) {
        //1 获取范围的边界地理坐标
        val southWest = LatLng(
            (viewModel.airLiveData.value ?: JsonObject::class.java.newInstance())
                .getAsJsonArray("images")[index].asJsonArray[2].asJsonArray[0].asString.toDoubleOrDefault(),
            (viewModel.airLiveData.value ?: JsonObject::class.java.newInstance())
                .getAsJsonArray("images")[index].asJsonArray[2].asJsonArray[1].asString.toDoubleOrDefault()
        )
        val northEast = LatLng(
            (viewModel.airLiveData.value ?: JsonObject::class.java.newInstance())
                .getAsJsonArray("images")[index].asJsonArray[2].asJsonArray[2].asString.toDoubleOrDefault(),
            (viewModel.airLiveData.value ?: JsonObject::class.java.newInstance())
                .getAsJsonArray("images")[index].asJsonArray[2].asJsonArray[3].asString.toDoubleOrDefault()
        )
        // The bounds are built from both corners, so the image is stretched to exactly that
        // rectangle.
        val bounds = LatLngBounds.Builder()
            .include(northEast)
            .include(southWest)
            .build()
        //创建地图叠加图层
        val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        val option = GroundOverlayOptions()
            .positionFromBounds(bounds)
            .zIndex(0)
            .image(descriptor)
            .transparency(1f)
        // The new frame is added before the old one is removed, so there is no moment with neither
        // frame on the map.
        nextGroundOverlay = mapView?.map?.addOverlay(option)
        groundOverlay?.remove()
        groundOverlay = nextGroundOverlay
    }

    override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
        try {
            // Joins city and district with a space; with both missing the result is a lone space,
            // which trim turns into the empty case.
            var address =
                "${(reverseGeoCodeResult ?: ReverseGeoCodeResult::class.java.newInstance()).addressDetail?.city ?: ""} ${(reverseGeoCodeResult ?: ReverseGeoCodeResult::class.java.newInstance()).addressDetail?.district ?: ""}"
            if (address.trim().isEmpty()) {
                if (reverseGeoCodeResult?.location?.latitude != null && reverseGeoCodeResult?.location?.longitude != null) {
                    // Falls back to AirMarkerFactory.getAreaName from the result's coordinates
                    // when the geocoder gave no names.
                    address = AirMarkerFactory.getAreaName(
                        reverseGeoCodeResult?.location?.latitude!!,
                        reverseGeoCodeResult?.location?.longitude!!,
                        this
                    )
                }
            }
            // Any exception above is swallowed and leaves the previous title in place.
            binding.title.setImmersiveTitle(address)
        } catch (e: Exception) {
        }
    }

    override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {
    }

    override fun onMapClick(p0: LatLng?) {
        // The old marker is removed even for a null point, which then just returns.
        clickMarker?.remove()
        if (p0 == null) {
            return
        }
        clickMarker = mapView?.map?.addOverlay(AirMarkerFactory.createBaiduResourceOptions(p0, R.mipmap.icon_click_marker))
        selectedLatLng = p0
        reverseGeocode(p0)
        // The map recentres on the tap at the tracked zoom, so taps never change the zoom.
        mapView?.map?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(p0, zoomLevel))
        viewModel.loadCityWeather(
            p0.latitude.toString(),
            p0.longitude.toString()
        )
    }

    override fun onMapPoiClick(p0: MapPoi?) {
    }

    override fun onPause() {
        super.onPause()
        // Stops the frame loop at its next check and shows the play icon, so returning to the
        // screen starts in a paused state.
        playing = false
        binding.seekPlay.setImageResource(R.mipmap.icon_air_map_play_bar)
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时执行mapView. onResume ()，实现地图生命周期管理
        mapView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // View model resources are released first, then the map, the geocoder and the location
        // channel.
        viewModel.releaseResources()
        job?.cancel()
        mapView?.onDestroy()
        geoCoder?.destroy()
        geoCoder = null
        playing = false
        // Removes the Location channel registered in observeData under the same localClassName
        // key.
        AdLogger.remove(localClassName)
    }


}
