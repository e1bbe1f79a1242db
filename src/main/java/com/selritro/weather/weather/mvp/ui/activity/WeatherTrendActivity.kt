/*
 * Shows an animated precipitation map for one point, with a trend chart in the marker's info
 * window. Coordinates arrive as intent extras, and a marker is placed there. The presenter is then
 * asked for the trend (desc and rss values) and the tile image list. showTrendImages starts
 * playback and a sequential bitmap download into frameBitmaps. A seek bar stepped every 100 ms
 * draws whichever frames have already arrived as a ground overlay. Map taps, the locate button and
 * GPS updates all move the single clickMarker and reload the trend for its position. initParams
 * must run before initMapViews, because view setup reads cityName, weatherType and isLocationCity.
 */
package com.selritro.weather.weather.mvp.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.location.Address
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.GroundOverlay
import com.amap.api.maps.model.GroundOverlayOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.geocoder.RegeocodeQuery
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.LogUtils

import com.selritro.module_weather.R
import com.selritro.weather.commonres.base.DefaultActivity
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean
import com.selritro.weather.weather.mvp.presenter.WeatherTrendPresenter
import com.selritro.weather.weather.widget.chart.RainMapChartView

import com.selritro.weather.weather.di.component.DaggerWeatherTrendComponent
import com.selritro.weather.weather.mvp.contract.WeatherTrendView
import com.selritro.weather.weather.widget.LoadingDialogHelper as LoadingDialogs
import com.selritro.weather.weather.utils.CollectionUtils
import app.common.platform.device.util.AirMarkerFactory as DistanceCalculator
import com.selritro.weather.commonsdk.utils.toast.ToastUtils
import e.y.a.b.e.ActivityHelper
import e.y.a.b.e.MainThreadExecutor
import app.common.lib.util.NetworkUtil as NetworkUtils
import e.y.a.b.e.v.AppLiveData
import com.airbnb.lottie.SimpleColorFilter
import e.p.a.a_2

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import java.util.HashMap

/**
 * Registered under this ARouter path; callers pass the city_lng, city_lat, city_name,
 * is_rain_or_snow and is_location_city extras that initParams reads.
 */
@Route(path = "/public_weather/WeatherTrendActivity", name = "分钟级降雨趋势")
class WeatherTrendActivity : DefaultActivity<WeatherTrendPresenter?>(), WeatherTrendView,
        AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * When true, the info window shows the one-line tip instead of the expanded chart detail;
     * scheduleClose derives it from the close button's visibility, and map taps and the locate
     * button reset it to false.
     */
    private var tipsVisible = false
    /**
     * Kept as strings from the intent; initMapViews turns them into cityLatLng only when both are
     * non-empty.
     */
    private var cityLat: String? = ""
    private var cityLng: String? = ""
    private var cityName: String? = ""
    /**
     * "0" switches the legend images to rain and "1" to snow; any other value keeps the layout's
     * defaults.
     */
    private var weatherType: String? = ""
    /**
     * Decides whether GPS updates retitle and move the marker, and whether the locate button
     * clears the presenter cache or returns the marker to the city coordinates; it is also passed
     * to every trend load.
     */
    private var isLocationCity = false
    private var titleView: TextView? = null
    /**
     * Null means no trend result yet, so the info window hides its container; an empty list means
     * a result with no values, so only the chart is hidden.
     */
    private var infoWindowData: List<Float>? = null
    private var infoWindowAdapter: AMap.InfoWindowAdapter? = null
    private var infoWindowClickListener: AMap.OnInfoWindowClickListener? = null
    /**
     * The only marker on the map; every placement removes the previous one first, and refresh and
     * reverse geocoding read its position.
     */
    private var clickMarker: Marker? = null
    private var trendDesc: String? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Follows the camera through onCameraChange, so each re-centering keeps the user's zoom;
     * overlays added above zoom 16 are created invisible.
     */
    private var zoomLevel: Float = 9F
    private var cityLatLng: LatLng? = null
    private var newOverlay: GroundOverlay? = null
    /**
     * updateOverlay adds the new overlay before removing this one, so switching frames never
     * leaves the map without an overlay.
     */
    private var currentOverlay: GroundOverlay? = null
    /**
     * Frame index to downloaded bitmap, filled on the main thread as downloads finish; the seek
     * bar draws only indexes present here.
     */
    private var frameBitmaps = HashMap<Int, Bitmap>()
    private var glideTarget: FutureTarget<Bitmap>? = null
    /**
     * Parent of every download coroutine; as a SupervisorJob, one failing child does not cancel
     * the rest, and onDestroy cancels it to stop all downloads.
     */
    private val downloadJob = SupervisorJob()
    /**
     * Holds the pending playback step so scheduleFrame can remove it before posting another,
     * keeping a single stepping chain.
     */
    private var frameStep: Runnable? = null
    private var currentFrame: Int = 0
    private var playing = false
    /**
     * The "images" array from the last successful tile response; updateOverlay reads entry element
     * 2 as four bound numbers, and downloadFrame reads element 0 as the image URL.
     */
    private var imageArray: JsonArray? = null
    /**
     * The GPS observer ignores updates unless this is set; the locate button sets it and
     * placeMarker clears it, so one press handles one update.
     */
    private var pendingLocation = false
    private val viewCache: HashMap<Int, View> = HashMap()

    /**
     * Looks each id up once and caches the view for the activity's lifetime, since the map view is
     * fetched on almost every call.
     */
    fun getView(viewId: Int): View {
        return viewCache.getOrPut(viewId) { findViewById(viewId) }
    }

    /**
     * Builds the Dagger component from the app component and this activity, then injects the
     * presenter used by all the load calls.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        val activityComponent = DaggerWeatherTrendComponent.builder()
        activityComponent.appComponent(appComponent)
        activityComponent.activity(this)
        activityComponent.build().inject(this)
    }

    /**
     * Returns the layout resource for the base activity to inflate.
     */
    override fun initView(savedInstanceState: Bundle?): Int {

        a_2.a(this, -1)
        ActivityHelper.setDarkMode(this)
        return R.layout.weather_activity_trend
    }

    /**
     * The map view must receive onCreate with the saved state before the map is configured, and
     * the intent extras must be read before the views that depend on them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val mapView = getView(R.id.mapview) as TextureMapView
        mapView.onCreate(savedInstanceState)
        initParams()
        initMapViews()
        // Location cities accept a GPS fix only when both values are above zero; for example, a
        // null bean yields 0.0 and 0.0, so cityLatLng keeps its previous value. The title uses the
        // GPS address, or cityName when that is empty.
        AppLiveData.gpsData.observe(this, { gpsBean ->
            if (!pendingLocation) return@observe
            if (isLocationCity) {
                val latitude = gpsBean?.lat?.toDouble() ?: .0
                val longitude = gpsBean?.lng?.toDouble() ?: .0
                if (0 < latitude && 0 < longitude)
                    cityLatLng = LatLng(latitude, longitude)
                setTitleText(if (TextUtils.isEmpty(gpsBean?.address)) cityName else gpsBean?.address)
            } else {
                setTitleText(cityName)
            }
            // placeMarker clears pendingLocation and loads the trend for the new point.
            placeMarker(cityLatLng)
        })
        // Both loads start for the intent coordinates; the play button repeats loadDetail later if
        // imageArray is still null.
        presenter?.loadTrend(cityName ?: "", cityLng, cityLat, isLocationCity)
        presenter?.loadDetail(cityLng, cityLat)
    }

    /**
     * A missing extra makes getStringExtra return null over the "" defaults, which is why later
     * code guards with ?: and TextUtils.isEmpty.
     */
    private fun initParams() {
        cityLng = intent.getStringExtra("city_lng")
        cityLat = intent.getStringExtra("city_lat")
        cityName = intent.getStringExtra("city_name")
        weatherType = intent.getStringExtra("is_rain_or_snow")
        isLocationCity = intent.getBooleanExtra("is_location_city", false)
        LogUtils.debugInfo("initParams lng:$cityLng lat:$cityLat cityName:$cityName isLocationCity:$isLocationCity")
    }

    private fun initMapViews() {
        getView(R.id.weatherTrendTitle)
            .setBackgroundColor(resources.getColor(R.color.public_white))
        getView(R.id.weatherTrendTitle).findViewById<ImageView>(R.id.public_toolbar_back_iv)
            .setImageResource(R.drawable.public_black_back)
        titleView =
            getView(R.id.weatherTrendTitle).findViewById<TextView>(R.id.public_toolbar_normal_title)
        titleView?.text = cityName
        titleView?.isSelected = true

        (getView(R.id.mapZoomLarge) as ImageView).setOnClickListener {
            MainThreadExecutor.post {
                val cameraUpdate = CameraUpdateFactory.zoomIn()
                moveMapCamera(cameraUpdate, null, true)
            }
        }
        (getView(R.id.mapZoomSmall) as ImageView).setOnClickListener {
            MainThreadExecutor.post {
                val cameraUpdate = CameraUpdateFactory.zoomOut()
                moveMapCamera(cameraUpdate, null, true)
            }
        }

        (getView(R.id.mapRefresh) as ImageView).setOnClickListener {
            MainThreadExecutor.post {
                currentFrame = 0
                frameBitmaps.clear()
                infoWindowData = null
                // Clearing playing stops the frame loop at its next tick, because scheduleFrame
                // only reposts while playing is true.
                playing = false
                clickMarker?.showInfoWindow()
                loadingDialog =
                    LoadingDialogs.showDialog(
                        this,
                        R.layout.weather_dialog_location_loading,
                        false
                    ) { _, _ ->

                    }
                presenter?.loadTrendAndDetail(
                    cityName ?: "",
                    clickMarker?.position?.longitude?.toString(),
                    clickMarker?.position?.latitude?.toString(),
                    isLocationCity
                )
            }
        }
        (getView(R.id.mapLocation) as ImageView).setOnClickListener {
            MainThreadExecutor.post {
                pendingLocation = true
                tipsVisible = false
                loadingDialog =
                    LoadingDialogs.showDialog(
                        this,
                        R.layout.weather_dialog_location_loading,
                        false
                    ) { _, _ ->
                    }
                LogUtils.debugInfo("mapLocation isLocationCity:$isLocationCity latitude:${cityLatLng?.latitude} longitude:${cityLatLng?.longitude} lat:${cityLat} lng:$cityLng")
                if (isLocationCity) {
                    presenter?.clearCache()
                } else {
                    setTitleText(cityName)
                    placeMarker(cityLatLng)
                }
            }
        }
        // Only these two values change the legend images.
        if (weatherType == "0") {
            (getView(R.id.rainTrendBar) as ImageView).setImageResource(R.drawable.rain_trend)
            (getView(R.id.stateTrendLogo) as ImageView).setImageResource(R.drawable.rain_logo)
        } else if (weatherType == "1") {
            (getView(R.id.rainTrendBar) as ImageView).setImageResource(R.drawable.snow_trend)
            (getView(R.id.stateTrendLogo) as ImageView).setImageResource(R.drawable.snow_logo)
        }
        // Only location cities get the gray location icon left of the title, with 2 dp of padding.
        if (isLocationCity) {
            val locationDrawable = resources.getDrawable(R.drawable.trend_location)
            locationDrawable.colorFilter = SimpleColorFilter(resources.getColor(R.color.public_color_666666))
            titleView?.setCompoundDrawablesWithIntrinsicBounds(
                locationDrawable,
                null,
                null,
                null
            )
            titleView?.compoundDrawablePadding =
                ArmsUtils.dip2px(App.instance, 2F)
        }

        (getView(R.id.seekBar) as SeekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Also fires when scheduleFrame sets progress in code, which is how playback draws
            // frames; frames not yet downloaded leave the previous overlay in place, and the
            // second seek bar mirrors the position.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                LogUtils.debugInfo("onProgressChanged progress:$progress")
                if (frameBitmaps[progress] != null)
                    updateOverlay(frameBitmaps[progress]!!, progress)
                (getView(R.id.progressSeekBar) as SeekBar).progress = progress
            }

            // Dragging pauses playback and restores the play icon.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                playing = false
                (getView(R.id.seekPlay) as ImageView).setImageResource(R.drawable.icon_rain_seek_play)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        (getView(R.id.seekPlay) as ImageView).setOnClickListener {
            MainThreadExecutor.post {
                if (playing) {
                    playing = false
                    (getView(R.id.seekPlay) as ImageView).setImageResource(R.drawable.icon_rain_seek_play)
                } else {
                    try {
                        if (imageArray != null) {
                            playing = true
                            (getView(R.id.seekPlay) as ImageView).setImageResource(R.drawable.icon_rain_seek_resume)
                            scheduleFrame(imageArray?.size() ?: 0)
                        } else {
                            presenter?.loadDetail(cityLng, cityLat)
                        }
                    } catch (exception: Exception) {
                        LogUtils.debugInfo(exception.toString())
                    }
                }
            }
        }

        // Built-in controls are turned off because the layout supplies its own zoom and locate
        // buttons; taps go to onMapClick.
        val map = (getView(R.id.mapview) as TextureMapView?)?.map
        if (map != null) {
            map.uiSettings.isMyLocationButtonEnabled = false
            map.uiSettings.isZoomControlsEnabled = false
            map.uiSettings.isCompassEnabled = false
            map.uiSettings.isScaleControlsEnabled = false
            map.uiSettings.isRotateGesturesEnabled = false
            map.uiSettings.isTiltGesturesEnabled = false
            map.uiSettings.logoPosition = 0
            map.isMyLocationEnabled = false
            map.setOnMapClickListener(this)
            map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChangeFinish(p0: CameraPosition?) {


                }

                override fun onCameraChange(p0: CameraPosition?) {
                    // Keeps zoomLevel equal to the live camera zoom.
                    zoomLevel = (p0 ?: CameraPosition::class.java.newInstance()).zoom
                }
            })
        }
        if (!TextUtils.isEmpty(cityLat) && !TextUtils.isEmpty(cityLng)) {
            cityLatLng = LatLng(cityLat!!.toDouble(), cityLng!!.toDouble())
            cityLatLng?.let {
                (getView(R.id.mapview) as TextureMapView).post(MapCenterRunnable(it, this))
            }
        }

        // One inflated view is reused, and each showInfoWindow re-renders it from the current
        // fields. No data hides the container, and an empty list hides the chart. Any positive
        // value with tipsVisible false shows the expanded chart with a close button. Otherwise a
        // 40 dp one-line tip with the description is shown.
        infoWindowAdapter = object : AMap.InfoWindowAdapter {
            private var view: View? = null

            override fun getInfoWindow(marker: Marker): View {
                if (view == null)
                    view = LayoutInflater.from(this@WeatherTrendActivity)
                        .inflate(R.layout.weather_map_overly, null)
                view?.let { v ->
                    if (infoWindowData == null) {
                        v.findViewById<FrameLayout>(R.id.mapContainer).visibility = View.GONE
                    } else {
                        v.findViewById<FrameLayout>(R.id.mapContainer).visibility = View.VISIBLE
                        val chart = v.findViewById<RainMapChartView>(R.id.overlyChart)
                        // The chart is fixed at 243 by 120 dp.
                        chart.layoutParams =
                            LinearLayout.LayoutParams(
                                ArmsUtils.dip2px(v.context, 243F),
                                ArmsUtils.dip2px(v.context, 120F)
                            )
                        val descContent = v.findViewById<TextView>(R.id.descContent)
                        descContent.text = trendDesc
                        // For example, rss [0, 0, 0] shows the chart but takes the one-line tip
                        // branch, since no value is positive; [0, 0.2] expands the detail.
                        if (CollectionUtils.orEmpty(infoWindowData).isNotEmpty()) {
                            CollectionUtils.setVisible(chart, true)
                            chart.setData(CollectionUtils.orEmpty(infoWindowData))
                            val closeMapTips = v.findViewById<ImageView>(R.id.closeMapTips)
                            val simpleTips = v.findViewById<TextView>(R.id.simpleTips)
                            // The close button flips tipsVisible through scheduleClose and
                            // re-shows the window.
                            closeMapTips.setOnClickListener { scheduleClose() }
                            val detailMapContainer = v.findViewById<LinearLayout>(R.id.detailMapContainer)
                            val overly_bg_fl = v.findViewById<FrameLayout>(R.id.overly_bg_fl)
                            if (!tipsVisible && showPositiveRain()) {
                                if (showPositiveRain()) {
                                    simpleTips.visibility = View.GONE
                                    detailMapContainer.visibility = View.VISIBLE
                                    closeMapTips.visibility = View.VISIBLE
                                    val mapview = (getView(R.id.mapview) as TextureMapView)
                                    // While expanded, clicks on the window are not handled; the
                                    // collapsed branch restores the listener, so a tap there can
                                    // expand it again.
                                    mapview.map.setOnInfoWindowClickListener(null)
                                    overly_bg_fl.layoutParams =
                                        FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                }
                            } else {
                                detailMapContainer.visibility = View.GONE
                                closeMapTips.visibility = View.GONE
                                simpleTips.visibility = View.VISIBLE
                                val mapview = (getView(R.id.mapview) as TextureMapView)
                                mapview.map.setOnInfoWindowClickListener(infoWindowClickListener)
                                simpleTips.text = trendDesc
                                overly_bg_fl.layoutParams =
                                    FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ArmsUtils.dip2px(
                                            App.instance,
                                            40F
                                        )
                                    )
                            }
                        } else {
                            CollectionUtils.setVisible(chart, false)
                        }
                    }
                }
                LogUtils.debugInfo("infoWindowAdapter getInfoWindow:" + infoWindowData)
                return view!!
            }

            override fun getInfoContents(marker: Marker): View? {
                return null
            }
        }
        // A window tap toggles the expanded state through scheduleClose and records the tapped
        // marker.
        infoWindowClickListener = AMap.OnInfoWindowClickListener { marker ->
            scheduleClose()
            clickMarker = marker
        }
        (getView(R.id.mapview) as TextureMapView).map.setInfoWindowAdapter(infoWindowAdapter)
        (getView(R.id.mapview) as TextureMapView).map.setOnInfoWindowClickListener(infoWindowClickListener)
        (getView(R.id.mapview) as TextureMapView).map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                cityLatLng, zoomLevel
            ), 618, null
        )
    }

    /**
     * Forwards destroy to the map view, dismisses the dialog, cancels every running download and
     * pending Glide request, and drops the cached bitmaps.
     */
    override fun onDestroy() {
        super.onDestroy()
        (getView(R.id.mapview) as TextureMapView).onDestroy()
        infoWindowClickListener = null
        loadingDialog?.dismiss()
        loadingDialog = null
        downloadJob.cancel()

        glideTarget?.let {
            it.cancel(true)
            glideTarget = null
        }
        frameBitmaps.clear()
    }

    /**
     * A tap resets tipsVisible so new data opens expanded. It moves the marker and camera to the
     * tapped point, shows the loading dialog and starts reverse geocoding; trend loading continues
     * in the geocode callbacks.
     */
    override fun onMapClick(p0: LatLng?) {
        MainThreadExecutor.post {
            p0?.let { it ->
                tipsVisible = false
                loadingDialog =
                    LoadingDialogs.showDialog(
                        this,
                        R.layout.weather_dialog_location_loading,
                        false
                    ) { _, _ ->

                    }
                clickMarker?.remove()
                (getView(R.id.mapview) as TextureMapView).map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        it,
                        zoomLevel
                    ), 618, null
                )
                clickMarker = (getView(R.id.mapview) as TextureMapView).map.addMarker(
                    DistanceCalculator.createAMapResourceOptions(
                        it,
                        R.drawable.icon_click_marker
                    )
                )
                reverseGeocode(it)
            }
        }
    }

    /**
     * The map view needs each lifecycle event forwarded; onResume and onSaveInstanceState below do
     * the same.
     */
    override fun onPause() {
        super.onPause()
        (getView(R.id.mapview) as TextureMapView).onPause()
    }

    /**
     * A null result takes the failure path. The title is "city district". When both parts are
     * blank, " " trims to empty and the presenter geocodes the marker position instead. Otherwise
     * the title is set, which also dismisses the dialog, and the trend loads for the marker.
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        if (regeocodeResult == null) {
            showTrendFail()
            return
        }
        val title =
            regeocodeResult.regeocodeAddress.city + " " + regeocodeResult.regeocodeAddress.district
        if (title.trim().isEmpty()) {
            presenter?.reverseGeocode((clickMarker ?: Marker::class.java.newInstance()).position, this)
        } else {
            setTitleText(title)
            presenter?.loadTrend(
                cityName ?: "",
                (clickMarker ?: Marker::class.java.newInstance()).position.longitude.toString(),
                (clickMarker ?: Marker::class.java.newInstance()).position.latitude.toString(),
                isLocationCity
            )
        }
        LogUtils.debugInfo("title:$title rCode：$rCode lng:${(clickMarker ?: Marker::class.java.newInstance()).position.latitude} lat:${(clickMarker ?: Marker::class.java.newInstance()).position.longitude}")
    }

    override fun onResume() {
        super.onResume()
        (getView(R.id.mapview) as TextureMapView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (getView(R.id.mapview) as TextureMapView).onSaveInstanceState(outState)
    }

    /**
     * Dismisses the loading dialog only while the activity is alive, rewinds playback to frame 0
     * and shows a load-failure toast.
     */
    override fun showTrendFail() {
        if (!isActivityDestroyed()) {
            if (loadingDialog != null && loadingDialog?.isShowing!!) {
                loadingDialog?.dismiss()
            }
        }
        currentFrame = 0
        findViewById<FrameLayout>(R.id.mapContainer)?.visibility = View.GONE
        ToastUtils.show(App.instance, "数据加载失败")
    }

    /**
     * A null rss becomes an empty list, so the container shows with the chart hidden; re-showing
     * the window makes the adapter render the new values.
     */
    override fun showWeatherTrendInfo(weatherTrendBean: WeatherTrendBean?) {
        if (!isActivityDestroyed()) {
            if (loadingDialog != null && loadingDialog?.isShowing!!) {
                loadingDialog?.dismiss()
            }
        }
        trendDesc = weatherTrendBean?.desc
        infoWindowData = weatherTrendBean?.rss ?: emptyList()
        LogUtils.debugInfo("infoWindowData:" + infoWindowData)
        clickMarker?.showInfoWindow()
    }

    /**
     * Handles a tile load failure the same way as a trend failure.
     */
    override fun showMapLoadFail() {
        if (!isActivityDestroyed()) {
            if (loadingDialog != null && loadingDialog?.isShowing!!) {
                loadingDialog?.dismiss()
            }
        }
        currentFrame = 0
        findViewById<FrameLayout>(R.id.mapContainer).visibility = View.GONE
        ToastUtils.show(App.instance, "数据加载失败")
    }

    /**
     * A null or empty title returns before anything else, so the loading dialog also stays open in
     * that case.
     */
    private fun setTitleText(title: String?) {
        if (TextUtils.isEmpty(title)) return
        if (!isActivityDestroyed()) {
            if (loadingDialog != null && loadingDialog?.isShowing!!) {
                loadingDialog?.dismiss()
            }
        }
        setTitle(title)
        titleView?.text = title
    }

    /**
     * Each 100 ms tick advances and wraps the frame; with size 3 it runs 0, 1, 2, 0. Setting the
     * seek bar's progress fires onProgressChanged, which draws the overlay. Removing the old step
     * first prevents parallel chains when play is pressed repeatedly.
     */
    private fun scheduleFrame(size: Int) {
        if (playing) {
            val mapView = getView(R.id.mapview) as TextureMapView
            frameStep?.let { mapView.removeCallbacks(it) }
            val step = Runnable {
                currentFrame++
                if (currentFrame == size)
                    currentFrame = 0
                (getView(R.id.seekBar) as SeekBar).progress = currentFrame
                (getView(R.id.progressSeekBar) as SeekBar).progress = currentFrame
                scheduleFrame(size)
            }
            frameStep = step
            mapView.postDelayed(step, 100)
        }
    }

    /**
     * 记录提示详情是否展开并刷新信息窗
     */
    private fun scheduleClose() {
        // Renders the window to read the close button. Visible, meaning expanded, sets tipsVisible
        // to true, so it re-shows collapsed. Gone sets it to false, so it re-expands when any
        // value is positive.
        clickMarker?.let { marker ->
            infoWindowAdapter?.getInfoWindow(marker)?.let { infoWindow ->
                val closeMapTips = infoWindow.findViewById<ImageView>(R.id.closeMapTips)
                tipsVisible = closeMapTips.visibility != View.GONE
                clickMarker?.showInfoWindow()
            }
        }
    }

    /**
     * 判断是否有降雨量
     */
    private fun hasPositiveRain(values: List<Float>?): Boolean {
        if (values != null) {
            for (f in values) {
                if (f > 0) return true
            }
        }
        return false
    }

    /**
     * Loads one frame per coroutine on the default dispatcher, blocking on get() off the main
     * thread. Each coroutine then launches the next index, even after a failure, so frames arrive
     * in order and a bad URL skips only its frame. The chain ends when index reaches the array
     * size.
     */
    private fun downloadFrame(activity: Activity, data: JsonObject, index: Int) {
        try {
            val imageArray = data.getAsJsonArray("images")
            if (index < imageArray.size()) {
                GlobalScope.launch(downloadJob) {
                    try {
                        val bitmap = Glide
                            .with(activity)
                            .asBitmap()
                            .load(imageArray[index].asJsonArray[0].asString)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get()
                        // Writes to the map on the main thread, where the seek bar listener reads
                        // it.
                        if (bitmap != null) MainThreadExecutor.post { frameBitmaps.put(index, bitmap) }
                        downloadFrame(activity, data, index + 1)
                    } catch (e: Exception) {
                        downloadFrame(activity, data, index + 1)
                    }
                    Glide.with(activity).clear(glideTarget)
                }
            }
        } catch (exception: Exception) {
            LogUtils.debugInfo(exception.toString())
        }
    }

    /**
     * Element 2 of the entry holds four numbers: [0] and [1] are one corner's latitude and
     * longitude, [2] and [3] the other's. The builder spans both corners, and the bitmap is
     * stretched over that box.
     */
    private fun updateOverlay(bitmap: Bitmap, index: Int) {
        imageArray?.let { it ->
            val builder = LatLngBounds.Builder()
            builder
                .include(
                    LatLng(
                        it[index].asJsonArray[2].asJsonArray[0].asDouble,
                        it[index].asJsonArray[2].asJsonArray[1].asDouble
                    )
                )
                .include(
                    LatLng(
                        it[index].asJsonArray[2].asJsonArray[2].asDouble,
                        it[index].asJsonArray[2].asJsonArray[3].asDouble
                    )
                )

            val bounds = builder.build()
            newOverlay = (getView(R.id.mapview) as TextureMapView).map.addGroundOverlay(
                GroundOverlayOptions().transparency(0f).zIndex(0f)
                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .visible(zoomLevel <= 16).positionFromBounds(bounds)
            )
            currentOverlay?.remove()
            currentOverlay = newOverlay
        }
    }

    /**
     * Clears pendingLocation even for a null point. With a point, it replaces the marker, animates
     * there at the current zoom and loads the trend; the caller sets the title.
     */
    private fun placeMarker(latLng: LatLng?) {
        pendingLocation = false
        latLng?.let {
            clickMarker?.remove()
            (getView(R.id.mapview) as TextureMapView).map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    it,
                    zoomLevel
                ), 618, null
            )
            clickMarker = (getView(R.id.mapview) as TextureMapView).map.addMarker(
                DistanceCalculator.createAMapResourceOptions(
                    it,
                    R.drawable.icon_click_marker
                )
            )
            presenter?.loadTrend(
                cityName ?: "",
                latLng.longitude.toString(),
                latLng.latitude.toString(),
                isLocationCity
            )
        }
    }

    /**
     * An address without coordinates shows the coordinate title and a failure toast. Otherwise the
     * title becomes the admin area. The trend loads only when the country name is "中国". Elsewhere
     * a fixed message is shown as a collapsed one-line tip, and the dialog is dismissed.
     */
    override fun onLocationGeocoded(lng: LatLng, address: Address) {
        if (!address.hasLatitude() || !address.hasLongitude()) {
            showCoordinateTitle(lng)
        } else {
            setTitleText(address.adminArea)
            if ("中国" == address.countryName) {
                presenter?.loadTrend(
                    cityName ?: "",
                    lng.longitude.toString(),
                    lng.latitude.toString(),
                    isLocationCity
                )
            } else {
                tipsVisible = true
                trendDesc = "暂时观测不了该处气象数据..."
                clickMarker?.showInfoWindow()
                if (!isActivityDestroyed()) {
                    if (loadingDialog != null && loadingDialog?.isShowing!!) {
                        loadingDialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Builds the title from N plus the latitude and E plus the longitude, each passed to
     * formatDecimal with 2 places. networkError only selects the longer toast text that asks the
     * user to check the network.
     */
    private fun showCoordinateTitle(lng: LatLng, networkError: Boolean = false) {
        if (!isActivityDestroyed()) {
            if (loadingDialog != null && loadingDialog?.isShowing!!) {
                loadingDialog?.dismiss()
            }
        }
        setTitleText(
            "N" + CollectionUtils.formatDecimal(
                lng.latitude,
                2
            ) + "度，E" + CollectionUtils.formatDecimal(lng.longitude, 2) + "度"
        )
        ToastUtils.show(
            App.instance,
            if (networkError) "数据加载失败，请检查网络设置" else "数据加载失败"
        )
    }

    /**
     * Queries a 500 m radius in AMap coordinates and answers through onRegeocodeSearched; offline,
     * it skips the query and shows the coordinates with the network toast.
     */
    private fun reverseGeocode(latLng: LatLng) {
        val geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        val query = RegeocodeQuery(
            LatLonPoint(latLng.latitude, latLng.longitude), 500f,
            GeocodeSearch.AMAP
        )
        if (NetworkUtils.isNetworkAvailable(App.instance)) geocodeSearch.getFromLocationAsyn(
            query
        ) else showCoordinateTitle(latLng, true)
    }

    /**
     * Only reverse queries are issued, so forward results need no handling.
     */
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }


    /**
     * Given the activity explicitly, so it can run from the view's queue. It pins the map's center
     * to the middle of the measured view, replaces the marker and animates to the point with the
     * current zoom and zero tilt and bearing.
     */
    class MapCenterRunnable(val latLng: LatLng, val trendActivity: WeatherTrendActivity) :
            Runnable {
        override fun run() {
            trendActivity.clickMarker?.remove()
            (trendActivity.getView(R.id.mapview) as TextureMapView).map.setPointToCenter(
                (trendActivity.getView(R.id.mapview) as TextureMapView).measuredWidth / 2,
                (trendActivity.getView(R.id.mapview) as TextureMapView).measuredHeight / 2
            )
            trendActivity.clickMarker = (trendActivity.getView(R.id.mapview) as TextureMapView).map.addMarker(
                DistanceCalculator.createAMapResourceOptions(
                    latLng,
                    R.drawable.icon_click_marker
                )
            )
            (trendActivity.getView(R.id.mapview) as TextureMapView).map.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        latLng,
                        trendActivity.zoomLevel,
                        0F,
                        0F
                    )
                )
            )

        }
    }

    /**
     * Applies hasPositiveRain to the current trend values.
     */
    private fun showPositiveRain(): Boolean {
        return hasPositiveRain(infoWindowData)
    }

    /**
     * Animates over 618 ms and reports to the callback, or jumps at once without it.
     */
    private fun moveMapCamera(cameraUpdate: CameraUpdate, callback: AMap.CancelableCallback?, animate: Boolean) {
        if (animate)
            (getView(R.id.mapview) as TextureMapView).map.animateCamera(cameraUpdate, 618, callback)
        else
            (getView(R.id.mapview) as TextureMapView).map.moveCamera(cameraUpdate)
    }

    /**
     * Only status "ok" is accepted, and a missing status makes the lookup throw, which the catch
     * logs. Playback starts at once while frames download from index 0; ticks that reach
     * undownloaded frames draw nothing, so the animation fills in as bitmaps arrive.
     */
    override fun showTrendImages(tileInfo: JsonObject) {
        try {
            if (tileInfo["status"].asString == "ok") {
                imageArray = tileInfo.getAsJsonArray("images")
                imageArray?.let {
                    val size = it.size()
                    playing = true
                    (getView(R.id.seekPlay) as ImageView).setImageResource(R.drawable.icon_rain_seek_resume)
                    scheduleFrame(size)
                    if (size > 0) {
                        downloadFrame(this, tileInfo, 0)
                    }
                }
            }
        } catch (exception: Exception) {
            LogUtils.debugInfo(exception.toString())
        }
        LogUtils.debugInfo("showWeatherTrendInfoMap :$tileInfo")
    }

    companion object
}
