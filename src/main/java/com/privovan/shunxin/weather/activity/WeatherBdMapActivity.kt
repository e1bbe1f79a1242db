/*
 * Shows rain and weather conditions on a Baidu map for one point: the city from the app-wide
 * current weather, a tapped spot or the device location. initView sets up cityInfo and the map,
 * then asks the view model for rain frames, minute rain and city weather; observeViewModel draws
 * each result as it arrives. When the fall data reports "ok", playback starts, and each tick moves
 * the seek bar, whose listener draws the matching bitmap from vm.rainBitmaps as a ground overlay.
 * Map taps place a marker and reverse-geocode the spot, and the geocoder callback requests that
 * place's weather. All of these paths share the overlay fields, rainFrameIndex, rainPlaying and
 * zoomLevel.
 */
package com.privovan.shunxin.weather.activity

import com.melrivik.baselibrary.ext.safeRun as catching
import com.melrivik.baselibrary.ext.orEmptyList as safeList
import com.melrivik.baselibrary.ext.toSafeDouble as safeToDouble
import com.melrivik.baselibrary.ext.showToast as toast
import com.melrivik.baselibrary.ext.setVisible as visible
import com.selritro.weather.weather.livedata.LiveDataBus as LocationBus
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.formatRegionName as formatDistrict
import app.common.platform.device.util.AqiLevelHelper
import app.common.platform.device.util.AirMarkerFactory
import app.common.platform.device.util.DateUtils2
import app.common.platform.device.util.WarningLevelResolver

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar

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
import com.privovan.shunxin.databinding.ActivityWeatherBdMapBinding
import com.selritro.weather.weather.model.WeatherMapModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.MapCityWeatherBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.net.bean.WeatherRainBean

import org.koin.android.ext.android.inject

open class WeatherBdMapActivity : AacActivity<WeatherMapModel>(), OnGetGeoCoderResultListener,
    BaiduMap.OnMapClickListener {
    override val vm: WeatherMapModel by inject()
    /**
     * The binding is built by calling the generated static inflate(LayoutInflater) through
     * reflection, and the first access also sets it as the content view, so whatever touches
     * binding first also shows the layout.
     */
    override val binding: ActivityWeatherBdMapBinding by lazy {
        val inflated = ActivityWeatherBdMapBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityWeatherBdMapBinding
        setContentView(inflated.root)
        inflated
    }
    /**
     * Marker for the city or the last tapped point; it is removed before each replacement, so at
     * most one such marker is tracked.
     */
    private var clickOverlay: Overlay? = null
    /**
     * Ground overlay for the radar frame added most recently.
     */
    private var rainOverlay: Overlay? = null
    /**
     * Marker for the last successful location fix, replaced on each new fix.
     */
    private var locationOverlay: Overlay? = null
    /**
     * Overlay that showRainOverlay removes once the next frame has been added, so the old frame
     * stays up until the new one is in place.
     */
    private var lastRainOverlay: Overlay? = null
    private var mapView: MapView? = null
    /**
     * Created on the first reverse geocode and destroyed in onDestroy.
     */
    private var reverseGeoCoder: GeoCoder? = null

    /**
     * Starts as WarningLevelResolver.defaultCity() and is overwritten in initView unless the
     * screen was opened from a tab.
     */
    private var cityInfo = WarningLevelResolver.defaultCity()

    /**
     * Read from the "isFromTab" extra; when true the default city is kept.
     */
    private var fromTab = false

    /**
     * Index of the shown radar frame; playRainFrames copies it into seekBar.progress.
     */
    private var rainFrameIndex = 0
    /**
     * Checked on each playback tick; clearing it stops the loop after the tick already posted.
     */
    private var rainPlaying = false

    /**
     * Follows the map zoom as it changes and is reused for every recenter, so moving to a new
     * point keeps the user's zoom.
     */
    private var zoomLevel = 8f
    /**
     * True only after the dismiss button has collapsed the chart; a tap on des reopens the chart
     * only while it is true.
     */
    private var rainChartVisible = false

    /**
     * 播放中每100ms切换到下一帧降水图
     */
    private fun playRainFrames() {

        // The mapView serves only as the handler to post on, so no map means no playback.
        catching {
            val handler = mapView ?: return@catching
            if (!rainPlaying) return@catching

            // Each tick runs 100 ms later and wraps at the frame count: with 20 images, index 19
            // plus 1 equals 20, so the index resets to 0; otherwise it moves up by one.
            handler.postDelayed({
                if (rainFrameIndex + 1 == (vm.fall.value ?: JsonObject::class.java.newInstance())
                        .getAsJsonArray("images").size()
                ) {
                    rainFrameIndex = 0
                } else {
                    rainFrameIndex++
                }
                // Setting progress fires the seek bar listener, which draws the frame if its
                // bitmap has been loaded.
                binding.seekBar.progress = rainFrameIndex
                // Calls itself to schedule the next tick, which first checks rainPlaying again.
                playRainFrames()
            }, 100)

        }

    }


    private fun initMap() {
        // Coordinates are handled as BD09LL, so each LatLng here is a Baidu latitude and
        // longitude.
        SDKInitializer.setCoordType(CoordType.BD09LL)
        // No zoom or scale controls and no rotation, but pinch zoom is allowed; the starting zoom
        // of 8 matches the default of zoomLevel.
        val mapOpt =
            BaiduMapOptions()
                .mapType(BaiduMap.MAP_TYPE_NORMAL)
                .zoomControlsEnabled(false)
                .scaleControlEnabled(false)
                .rotateGesturesEnabled(false)
                .zoomGesturesEnabled(true)
                .mapStatus(MapStatus.Builder().zoom(8f).build())

        // The MapView is created in code and fills flMapContainer.
        mapView = MapView(this, mapOpt)
        binding.flMapContainer.addView(
            mapView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )

        // Taps on the map go to onMapClick.
        mapView?.map?.setOnMapClickListener(this)
        mapView?.map?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(status: MapStatus?) {
            }

            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
            }

            override fun onMapStatusChange(status: MapStatus?) {
                // When the status is null, zoomLevel falls back to 8.
                zoomLevel = status?.zoom ?: 8f
            }

            override fun onMapStatusChangeFinish(status: MapStatus?) {
            }

        })

        // Posted so it runs after the view has been added: it requests minute rain for cityInfo,
        // places the location icon if the city is location-based and the click icon otherwise,
        // then centers on the city at the current zoom.
        mapView?.post {
            vm.requestMinuteRain(cityInfo.bdLatLng?.latitude.toString(), cityInfo.bdLatLng?.longitude.toString())

            clickOverlay = mapView?.map?.addOverlay(
                AirMarkerFactory.createBaiduResourceOptions(
                    cityInfo.bdLatLng ?: LatLng::class.java.newInstance(),
                    if (!cityInfo.isLocation) R.mipmap.icon_click_marker else R.mipmap.icon_location_marker
                )
            )
            mapView?.map?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cityInfo.bdLatLng, zoomLevel))

        }

    }

    /**
     * 地图上展示某一帧降水预报图
     */
    private fun showRainOverlay(bitmap: Bitmap, index: Int) {
        // images[index][2] holds four numbers used as south-west latitude and longitude, then
        // north-east latitude and longitude. For example, [30.0, 110.0, 35.0, 116.0] gives corners
        // (30, 110) and (35, 116).
        val southwest = LatLng(
            (vm.fall.value ?: JsonObject::class.java.newInstance())
                .getAsJsonArray("images")
                .get(index)
                .asJsonArray.get(2)
                .asJsonArray.get(0)
                .asDouble,
            (vm.fall.value ?: JsonObject::class.java.newInstance())
                .getAsJsonArray("images")
                .get(index)
                .asJsonArray.get(2)
                .asJsonArray.get(1)
                .asDouble,
        )

        val northeast = LatLng(
            (vm.fall.value ?: JsonObject::class.java.newInstance())
                .getAsJsonArray("images")
                .get(index)
                .asJsonArray.get(2)
                .asJsonArray.get(2)
                .asDouble,
            (vm.fall.value ?: JsonObject::class.java.newInstance())
                .getAsJsonArray("images")
                .get(index)
                .asJsonArray.get(2)
                .asJsonArray.get(3)
                .asDouble
        )

        val bounds = LatLngBounds.Builder().include(northeast).include(southwest).build()

        // The frame is visible only if zoomLevel was at most 16 when it was added; zooming later
        // does not change an overlay already on the map.
        rainOverlay = mapView?.map?.addOverlay(
            GroundOverlayOptions().positionFromBounds(bounds).zIndex(0).visible((zoomLevel <= 16f))
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .transparency(1f)
        )
        // Removing the previous frame after adding the new one means the map is never without a
        // frame between ticks.
        lastRainOverlay?.remove()
        lastRainOverlay = rainOverlay
    }

    /**
     * 逆地理编码（坐标转地址名称）
     */
    private fun reverseGeocode(latLng: LatLng) {
        // One GeoCoder is reused for every lookup. Its result arrives in
        // onGetReverseGeoCodeResult.
        val geoCoder = reverseGeoCoder ?: GeoCoder.newInstance().also { reverseGeoCoder = it }
        geoCoder.setOnGetGeoCodeResultListener(this)
        // A new LatLng carrying the same coordinates is passed to the geocoder.
        val bdLatLng = LatLng(latLng.latitude, latLng.longitude)
        // Searches within a radius of 1000 around the point.
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(bdLatLng).newVersion(1).radius(1000))
    }


    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
    }


    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        try {
            // Joins city and district with a space; with city "A" and district "B" this gives "A
            // B". If both are missing the result is a single space, which trims to empty.
            var district =
                "${(result ?: ReverseGeoCodeResult::class.java.newInstance()).addressDetail?.city ?: ""} ${(result ?: ReverseGeoCodeResult::class.java.newInstance()).addressDetail?.district ?: ""}"
            // Only when the geocoder gave no name but did give coordinates is the name taken from
            // AirMarkerFactory.getAreaName.
            if (district.trim().isEmpty() && result?.location?.latitude != null && result.location?.longitude != null) {
                district = AirMarkerFactory.getAreaName(result.location?.latitude!!, result.location?.longitude!!, this)
            }
            binding.title.setTitleText(district)
            // The city name is sent as an empty string when the result has none.
            vm.requestCityWeather(
                result?.location?.latitude.toString(), result?.location?.longitude.toString(),
                (result ?: ReverseGeoCodeResult::class.java.newInstance()).addressDetail?.city ?: ""
            )
        } catch (e: Throwable) {
        }
    }


    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        // Fills the weather card for the current point; the detail row is shown only when tc is
        // not empty.
        vm.cityWeather.safeObserve(this) {
            binding.llWeatherDetail.visible((it ?: MapCityWeatherBean::class.java.newInstance()).tc.length > 0)
            binding.weatherTemp.text = "${(it ?: MapCityWeatherBean::class.java.newInstance()).tc}°"
            binding.weatherStatus.text = (it ?: MapCityWeatherBean::class.java.newInstance()).wt

            AqiLevelHelper.setLevelColor(
                (it ?: MapCityWeatherBean::class.java.newInstance()).aqiLevel,
                binding.airColor
            )
            // An aqi of "0" hides both the color dot and the air text.
            binding.airColor.visible((it ?: MapCityWeatherBean::class.java.newInstance()).aqi != "0")
            binding.air.visible((it ?: MapCityWeatherBean::class.java.newInstance()).aqi != "0")
            binding.air.text =
                "${(it ?: MapCityWeatherBean::class.java.newInstance()).aqiLevel} ${(it ?: MapCityWeatherBean::class.java.newInstance()).aqi}"
            // wdir and ws are shown joined by a space.
            binding.cloud.text =
                "${(it ?: MapCityWeatherBean::class.java.newInstance()).wdir} ${(it ?: MapCityWeatherBean::class.java.newInstance()).ws}"
            binding.weight.text = "湿度 ${(it ?: MapCityWeatherBean::class.java.newInstance()).rh}%"

            binding.iconWeather.setBackgroundResource(
                WarningLevelResolver.getWeatherIcon((it ?: MapCityWeatherBean::class.java.newInstance()).wtid)
            )

        }

        // The channel is keyed by localClassName, the same key removed in onDestroy.
        LocationBus.channel<Location>(localClassName).safeObserve(this) { location ->
            if ((location ?: Location::class.java.newInstance()).state == 1) {
                locationOverlay?.remove()
                val center = com.baidu.mapapi.model.LatLng(
                    (location ?: Location::class.java.newInstance()).lat.toDouble(),
                    (location ?: Location::class.java.newInstance()).lng.toDouble()
                )
                binding.title.setTitleText(
                    formatDistrict((location ?: Location::class.java.newInstance()).district, true)
                )
                vm.requestMinuteRain(center.latitude.toString(), center.longitude.toString())

                vm.requestCityWeather(
                    center.latitude.toString(), center.longitude.toString(),
                    (location ?: Location::class.java.newInstance()).district
                )
                locationOverlay = mapView?.map?.addOverlay(AirMarkerFactory.createBaiduResourceOptions(center, R.mipmap.icon_location_marker))

                mapView?.map?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoomLevel))

            } else if ((location ?: Location::class.java.newInstance()).state == 2) {
                toast("定位失败，请检查GPS")
            }
        }
        // When rss has entries, the chart and its dismiss button are shown, rainChartVisible is
        // reset and the chart is fed the entries. When rss is empty, only the chart is hidden, and
        // des and dismiss are left unchanged.
        vm.minuteRain.safeObserve(this) { data ->

            if ((data ?: WeatherRainBean::class.java.newInstance()).rss.safeList().isNotEmpty()) {
                binding.des.text = (data ?: WeatherRainBean::class.java.newInstance()).desc

                binding.chartInclude.chart.visible(true)
                binding.dismiss.visible(true)
                rainChartVisible = false

                binding.chartInclude.chart.updateData((data ?: WeatherRainBean::class.java.newInstance()).rss.safeList())
            } else {
                binding.chartInclude.chart.visible(false)

            }

        }
        vm.fall.safeObserve(this) {
            catching {
                // Only the "ok" status does anything; any other status is ignored here.
                when ((it ?: JsonObject::class.java.newInstance()).get("status").asString) {
                    "ok" -> {
                        // Playback starts here, before any bitmap exists, so early ticks move the
                        // seek bar without drawing until rainBitmaps has entries.
                        rainPlaying = true
                        binding.seekPlay.setImageResource(R.mipmap.icon_rain_seek_resume)
                        playRainFrames()

                        // Element [1] of a frame is in seconds and is multiplied by 1000 to get
                        // millis for formatting. Reading frames 6, 12 and 18 needs at least 19
                        // frames.
                        binding.time2.text = DateUtils2.formatMillis(
                            (vm.fall.value ?: JsonObject::class.java.newInstance())
                                .getAsJsonArray("images").get(6)
                                .asJsonArray.get(1).asLong * 1000, "HH:mm"
                        )

                        binding.time3.text = DateUtils2.formatMillis(
                            (vm.fall.value ?: JsonObject::class.java.newInstance())
                                .getAsJsonArray("images").get(12)
                                .asJsonArray.get(1).asLong * 1000, "HH:mm"
                        )

                        binding.time4.text = DateUtils2.formatMillis(
                            (vm.fall.value ?: JsonObject::class.java.newInstance())
                                .getAsJsonArray("images").get(18)
                                .asJsonArray.get(1).asLong * 1000, "HH:mm"
                        )

                        // With at least one frame, loading starts with frame 0.
                        if ((vm.fall.value ?: JsonObject::class.java.newInstance()).getAsJsonArray("images").size() > 0) {
                            vm.loadFallImage(this@WeatherBdMapActivity, 0)
                        }
                    }
                }
            }

        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        catching {
            // From a tab, cityInfo keeps its default. Otherwise it copies the region name, code,
            // location flag and coordinates from the app-wide current weather.
            fromTab = intent.getBooleanExtra("isFromTab", false)
            if (!fromTab) {
                cityInfo.run {
                    regionName = ((appViewModel().currentWeather.value ?: CurrentWeatherBean::class.java.newInstance())
                        .weather ?: WeatherBean::class.java.newInstance()).regionname
                    regionCode = ((appViewModel().currentWeather.value ?: CurrentWeatherBean::class.java.newInstance())
                        .weather ?: WeatherBean::class.java.newInstance()).regioncode
                    isLocation = ((appViewModel().currentWeather.value ?: CurrentWeatherBean::class.java.newInstance())
                        .weather ?: WeatherBean::class.java.newInstance()).isLocation
                    this.bdLatLng = LatLng(
                        ((appViewModel().currentWeather.value ?: CurrentWeatherBean::class.java.newInstance())
                            .weather ?: WeatherBean::class.java.newInstance()).latitude.safeToDouble(),
                        ((appViewModel().currentWeather.value ?: CurrentWeatherBean::class.java.newInstance())
                            .weather ?: WeatherBean::class.java.newInstance()).longitude.safeToDouble()
                    )
                }

            }
        }
        // initMap runs after cityInfo is set because its posted block reads cityInfo.bdLatLng for
        // the first marker and camera.
        initMap()

        binding.title.setTitleText(cityInfo.regionName)
        if (cityInfo.isLocation) {
            binding.title.setTitleIcon(R.mipmap.icon_location_black)
        }
        // This button only shows a hint. Like the other buttons here, it disables itself for 1000
        // ms so repeated taps are ignored.
        binding.btn.setOnClickListener { view ->
            view.isClickable = false
            toast("点击地图查看地域降水量")
            view.postDelayed({
                view.isClickable = true
            }, 1000)
        }
        // The first rain frames and weather are requested for cityInfo.
        vm.requestFall(cityInfo.bdLatLng?.latitude.toString(), cityInfo.bdLatLng?.longitude.toString(), "2")
        vm.requestCityWeather(
            cityInfo.bdLatLng?.latitude.toString(), cityInfo.bdLatLng?.longitude.toString(), cityInfo
                .regionName
        )
        // Collapses the minute-rain chart and turns des into a prompt to reopen it.
        binding.dismiss.setOnClickListener { view ->
            view.isClickable = false
            rainChartVisible = true

            binding.chartInclude.chart.visible(false)
            binding.dismiss.visible(false)
            binding.des.text = "点击查看分钟级降雨"
            view.postDelayed({
                view.isClickable = true
            }, 1000)
        }
        binding.des.setOnClickListener { view ->

            view.isClickable = false

            // The chart and the stored minute-rain text come back only if the chart had been
            // collapsed.
            if (rainChartVisible) {
                rainChartVisible = false

                binding.chartInclude.chart.visible(true)
                binding.dismiss.visible(true)
                binding.des.text = (vm.minuteRain.value ?: WeatherRainBean::class.java.newInstance()).desc
            }
            view.postDelayed({
                view.isClickable = true
            }, 1000)
        }
        binding.location.setOnClickListener { view ->
            view.isClickable = false
            // For a location-based city this asks the view model to locate again. Otherwise it
            // returns to the city: the tapped marker is removed, the title reset, data
            // re-requested, the city marker re-added and the map recentered.
            if (cityInfo.isLocation) {
                vm.startLocation(this)
            } else {
                clickOverlay?.remove()
                binding.title.setTitleText(cityInfo.regionName)
                vm.requestMinuteRain(cityInfo.bdLatLng?.latitude.toString(), cityInfo.bdLatLng?.longitude.toString())
                vm.requestCityWeather(
                    cityInfo.bdLatLng?.latitude.toString(), cityInfo.bdLatLng?.longitude.toString(), cityInfo
                        .regionName
                )

                clickOverlay = mapView?.map?.addOverlay(
                    AirMarkerFactory.createBaiduResourceOptions(
                        cityInfo.bdLatLng ?: LatLng::class.java.newInstance(),
                        R.mipmap.icon_click_marker
                    )
                )
                mapView?.map?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cityInfo.bdLatLng, zoomLevel));
            }
            view.postDelayed({
                view.isClickable = true
            }, 1000)
        }
        binding.seekPlay.setOnClickListener { view ->
            view.isClickable = false
            // Pausing only clears the flag, so the pending tick ends the loop. Resuming restarts
            // playback if the fall data is "ok", and otherwise requests the frames again.
            if (rainPlaying) {
                rainPlaying = false
                binding.seekPlay.setImageResource(R.mipmap.icon_rain_seek_play)
            } else {
                catching {
                    when ((vm.fall.value ?: JsonObject::class.java.newInstance()).get("status").asString) {
                        "ok" -> {
                            rainPlaying = true
                            binding.seekPlay.setImageResource(R.mipmap.icon_rain_seek_resume)
                            playRainFrames()
                        }

                        else -> {
                            vm.requestFall(
                                cityInfo.bdLatLng?.latitude.toString(), cityInfo.bdLatLng?.longitude.toString(), "2"
                            )
                        }
                    }
                }
            }
            view.postDelayed({
                view.isClickable = true
            }, 1000)
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                // A frame is drawn only when its bitmap is already in vm.rainBitmaps, whether the
                // user or playback moved the bar.
                if (vm.rainBitmaps.get(progress) != null) {
                    showRainOverlay(vm.rainBitmaps.get(progress)!!, progress)
                }
            }

            // Touching the seek bar pauses playback so the user's choice of frame is not
            // overwritten by the next tick.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                rainPlaying = false
                binding.seekPlay.setImageResource(R.mipmap.icon_rain_seek_play)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SDKInitializer.initialize(this)

    }

    override fun onPause() {
        // Playback stops when the screen is paused, and the button shows the play icon again.
        rainPlaying = false
        super.onPause()
        binding.seekPlay.setImageResource(R.mipmap.icon_rain_seek_play)
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        rainPlaying = false
        // Drops the location channel this screen observed, releases the geocoder and tears down
        // the map.
        LocationBus.remove(localClassName)
        reverseGeoCoder?.destroy()
        reverseGeoCoder = null
        mapView?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map's state is saved into the same bundle.
        mapView?.onSaveInstanceState(outState)
    }


    override fun onMapPoiClick(poi: MapPoi?) {

    }

    override fun onMapClick(latlng: LatLng?) {
        // The old tapped marker is removed even when latlng is null.
        clickOverlay?.remove()

        if (latlng != null) {
            // The marker is placed and the spot reverse-geocoded; the weather request follows from
            // onGetReverseGeoCodeResult. The map then centers at the current zoom and minute rain
            // is requested directly, while the radar frames stay as they were.
            clickOverlay = mapView?.map?.addOverlay(AirMarkerFactory.createBaiduResourceOptions(latlng, R.mipmap.icon_click_marker))
            reverseGeocode(latlng)
            mapView?.map?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, zoomLevel));
            vm.requestMinuteRain(latlng.latitude.toString(), latlng.longitude.toString())
        }
    }
}
