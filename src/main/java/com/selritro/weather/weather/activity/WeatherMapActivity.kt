/*
 * Shows a map screen with an animated precipitation radar and a rain-trend chart for one chosen
 * point. initViews takes the starting point from the app-wide current weather, sets up the map and
 * asks WeatherMapModel for radar frames and rain data. initObservers turns the replies into UI.
 * Rain data fills description and rainValues, which the info-window adapter reads whenever the
 * marker's window is shown. Radar frames start a 100 ms loop that moves the seek bars, and the
 * seek-bar listener draws each cached bitmap as a ground overlay. Map taps reverse-geocode through
 * AMap, with the model's loadAddress as fallback, before rain data is loaded for the tapped point.
 */
package com.selritro.weather.weather.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.Observer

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
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.bumptech.glide.request.FutureTarget
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.ext.keepDecimals
import com.melrivik.baselibrary.ext.nN
import com.melrivik.baselibrary.ext.printLog
import com.melrivik.baselibrary.ext.orEmptyList as safeList
import com.melrivik.baselibrary.ext.showToast
import com.melrivik.baselibrary.ext.toSafeDouble as toDoubleOrDefault
import com.melrivik.baselibrary.ext.visibleOrGone
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.information.widget.DensityUtils
import app.common.lib.util.NetworkUtil as NetworkUtils
import app.common.platform.device.util.AirMarkerFactory as MarkerFactory
import com.selritro.weather.weather.ext.formatRegionName
import com.selritro.weather.weather.ext.getAppModel as getAppViewModel
import com.selritro.weather.weather.livedata.LiveDataBus
import com.selritro.weather.weather.model.WeatherMapModel
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.WeatherRainBean
import com.selritro.weather.weather.widget.LoadingDialogHelper
import com.selritro.weather.weather.widget.chart.RainMapChartView

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.lang.ref.WeakReference

/**
 * Registers itself both as the map-click listener in setupMap and as the reverse-geocode listener
 * in searchAddress.
 */
open class WeatherMapActivity : AacBaseActivity(), AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_weather_map
    }

    /**
     * When true, the info window shows only the one-line summary. refreshInfoWindow sets it from
     * the close icon's visibility, handleGeocodeAddress sets it for places with no data, and
     * onMapClick clears it.
     */
    private var tipsVisible: Boolean = false
    /**
     * Created on the first empty reverse-geocode result and reused by every later loadAddress
     * call.
     */
    private var contextRef: WeakReference<Context>? = null
    override fun getBaseViewModel(): BaseViewModel {
        return getWeatherMapModel()
    }

    /**
     * Copied from the current weather entry in initViews and used only to decide whether the title
     * gets the location icon.
     */
    private var isLocation: Boolean = false
    private var loadingDialog: AlertDialog? = null
    private var infoWindowAdapter: AMap.InfoWindowAdapter? = null
    /**
     * A frame change adds newOverlay first and then removes currentOverlay, so the map is not left
     * without a radar frame in between.
     */
    private var currentOverlay: GroundOverlay? = null
    private var newOverlay: GroundOverlay? = null
    private var imageFutureTarget: FutureTarget<Bitmap>? = null
    private var isPlaying = false
    /**
     * Radar frames. The element at index 2 of each entry holds the four numbers that showOverlay
     * uses as bounds.
     */
    private var trendImages: JsonArray? = null
    private var clickMarker: Marker? = null
    private var infoWindowClickListener: AMap.OnInfoWindowClickListener? = null
    /**
     * The home point. It is set in initViews, replaced by a successful location result, and
     * returned to by the location button.
     */
    private var latLng: LatLng? = null
    private var locationPicked: Boolean = false
    private var currentType: String = ""

    /**
     * The map view's onCreate must run before setupMap touches its map.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<TextureMapView>(R.id.mapview).onCreate(savedInstanceState)
        // The title is the formatted region name of the current weather entry. It is stored in
        // locationTitle so the location button can restore it.
        val regionName = getAppViewModel().currentWeather.value.nN().weather.nN().regionname
        locationTitle =
            formatRegionName(regionName, getAppViewModel().currentWeather.value.nN().weather.nN().isLocation)
        initTitle(locationTitle ?: "")
        isLocation = getAppViewModel().currentWeather.value.nN().weather.nN().isLocation
        if (isLocation) {
            setTitleIcon(R.mipmap.icon_location, "")
        }
        latLng = if (getAppViewModel().currentWeather.value.nN().weather.nN().isLocation)
            LatLng(
                getAppViewModel().currentWeather.value.nN().weather.nN().location.nN().lat.toDoubleOrDefault(),
                getAppViewModel().currentWeather.value.nN().weather.nN().location.nN().lng.toDoubleOrDefault()
            )
        else LatLng(
            getAppViewModel().currentWeather.value.nN().weather.nN().latitude.toDoubleOrDefault(),
            getAppViewModel().currentWeather.value.nN().weather.nN().longitude.toDoubleOrDefault()
        )
        // latLng must already be set here, because setupMap places the marker and moves the camera
        // to it.
        setupMap()
        // Both requests send the same point as strings, and the third argument is passed
        // unchanged. The trailing lambda is the failure path, which stops playback and hides the
        // chart through showTrendFail.
        getWeatherMapModel().loadRadarData("${latLng?.latitude ?: ""}",
            "${latLng?.longitude ?: ""}", "2") {
            showTrendFail()
        }
        getWeatherMapModel().loadRainData("${latLng?.latitude ?: ""}",
            "${latLng?.longitude ?: ""}") {
            showTrendFail()
        }
    }

    /**
     * description and rainValues are written by showWeatherTrendInfo and handleGeocodeAddress. The
     * adapter reads them again on every render.
     */
    private var description: String? = null
    private var rainValues: MutableList<Float> = mutableListOf()

    private fun setupMap() {
        if (currentType == "0") {
            findViewById<ImageView>(R.id.rainTrendBar).setImageResource(R.mipmap.rain_trend)
            findViewById<ImageView>(R.id.stateTrendLogo).setImageResource(R.mipmap.rain_logo)
        } else if (currentType == "1") {
            findViewById<ImageView>(R.id.rainTrendBar).setImageResource(R.mipmap.snow_trend)
            findViewById<ImageView>(R.id.stateTrendLogo).setImageResource(R.mipmap.snow_logo)
        }
        // Built-in controls and rotate or tilt gestures are turned off. The layout's zoom buttons
        // drive the camera through moveCamera2 instead.
        findViewById<TextureMapView>(R.id.mapview)?.map?.apply {
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = false
            uiSettings.isScaleControlsEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isTiltGesturesEnabled = false
            uiSettings.logoPosition = 0
            isMyLocationEnabled = false
            setOnMapClickListener(this@WeatherMapActivity)
            setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChange(cameraPosition: CameraPosition?) {
                    // Keeps the zoom field in step with pinch gestures, so later marker moves and
                    // overlay visibility use the zoom the user chose.
                    zoom = cameraPosition.nN().zoom
                }

                override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                }
            })
        }
        latLng?.let {
            // place the marker once the map view has been laid out
            findViewById<TextureMapView>(R.id.mapview).post {
                clickMarker = findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                    MarkerFactory.createAMapResourceOptions(it, R.mipmap.icon_click_marker)
                )
            }
        }
        // The adapter inflates one view and reuses it, rebuilding that view's state on every call.
        // Calling showInfoWindow again is therefore how the window gets refreshed.
        infoWindowAdapter = object : AMap.InfoWindowAdapter {
            private var infoWindow: View? = null
            override fun getInfoContents(marker: Marker): View? {
                return null
            }

            override fun getInfoWindow(marker: Marker): View {
                if (infoWindow == null) {
                    infoWindow =
                        LayoutInflater.from(this@WeatherMapActivity)
                            .inflate(R.layout.weather_map_overly, null)
                }
                infoWindow?.also {
                    // With no rain values the whole chart container is hidden, whatever
                    // tipsVisible is.
                    if (rainValues.isEmpty()) {
                        it.findViewById<FrameLayout>(R.id.mapContainer).visibility = View.GONE
                    } else {
                        it.findViewById<FrameLayout>(R.id.mapContainer).visibility = View.VISIBLE
                        val overlyChart = it.findViewById<RainMapChartView>(R.id.overlyChart)
                        // The chart is fixed at 243 by 120 dp, converted to pixels for the device
                        // density.
                        val layoutParams = android.widget.LinearLayout.LayoutParams(
                            DensityUtils.dip2px(it.context, 243f),
                            DensityUtils.dip2px(it.context, 120f)
                        )
                        overlyChart.layoutParams = layoutParams
                        it.findViewById<TextView>(R.id.descContent).setText(description)
                        if (rainValues.safeList().isEmpty()) {
                            overlyChart.visibleOrGone(false)
                        } else {
                            overlyChart.visibleOrGone(true)
                            overlyChart.updateData(rainValues)
                            val closeMapTipsIv = it.findViewById<ImageView>(R.id.closeMapTips)
                            val simpleTipsTv = it.findViewById<TextView>(R.id.simpleTips)
                            // The close icon is visible only in expanded mode. Tapping it makes
                            // refreshInfoWindow set tipsVisible to true, which collapses the
                            // window.
                            closeMapTipsIv.setOnClickListener {
                                refreshInfoWindow()
                            }
                            val detailMapContainerLl =
                                it.findViewById<LinearLayout>(R.id.detailMapContainer)
                            val overlyBgFl = it.findViewById<FrameLayout>(R.id.overly_bg_fl)
                            // the detailed chart is only shown when it has not been collapsed and there is rain
                            if (tipsVisible || !hasRainValue(rainValues)) {
                                detailMapContainerLl.visibility = View.GONE
                                closeMapTipsIv.visibility = View.GONE
                                // In collapsed mode the info-window click listener is attached, so
                                // tapping the summary expands the window again. Expanded mode
                                // detaches it, so taps on the chart do not collapse it.
                                simpleTipsTv.apply {
                                    visibility = View.VISIBLE
                                    this@WeatherMapActivity.findViewById<TextureMapView>(R.id.mapview).map
                                        .setOnInfoWindowClickListener(infoWindowClickListener)
                                    setText(description)
                                    // The summary background is a fixed 40 dp tall; expanded mode
                                    // goes back to wrap_content below.
                                    val layoutParams1 = FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        DensityUtils.dip2px(AppContextHolder.getApp(), 40f)
                                    )
                                    overlyBgFl.layoutParams = layoutParams1
                                }
                            } else {
                                if (hasRainValue(rainValues)) {
                                    simpleTipsTv.visibility = View.GONE
                                    detailMapContainerLl.visibility = View.VISIBLE
                                    closeMapTipsIv.visibility = View.VISIBLE
                                    findViewById<TextureMapView>(R.id.mapview).map.setOnInfoWindowClickListener(null)
                                    val layoutParams1 = FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    overlyBgFl.layoutParams = layoutParams1
                                }
                            }
                        }
                    }
                }
                return infoWindow!!
            }
        }
        // Tapping the window toggles collapsed and expanded mode through refreshInfoWindow and
        // keeps the tapped marker as clickMarker.
        infoWindowClickListener = object : AMap.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: Marker) {
                refreshInfoWindow()
                clickMarker = marker
            }
        }
        findViewById<TextureMapView>(R.id.mapview).map.setInfoWindowAdapter(infoWindowAdapter)
        findViewById<TextureMapView>(R.id.mapview).map.setOnInfoWindowClickListener(infoWindowClickListener)
        // 618 is the animation duration in milliseconds, the same value every animated camera move
        // in this class uses; zoom starts at 9.
        findViewById<TextureMapView>(R.id.mapview).map
            .animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 618, null)
    }

    /**
     * A Koin view-model delegate, resolved on the first getWeatherMapModel call.
     */
    private val weatherMapModel: Lazy<WeatherMapModel> = viewModel<WeatherMapModel>()
    protected fun getWeatherMapModel(): WeatherMapModel = weatherMapModel.value

    @SuppressLint("")
    override fun initObservers() {
        // A non-empty rss list fills the info window. A null or empty list goes to the failure
        // path.
        getWeatherMapModel().getRainData().observeSafely(this, Observer {
            if (it.nN().rss.safeList().isNotEmpty()) {
                showWeatherTrendInfo(it)
            } else {
                showTrendFail()
            }
        })
        // The status field chooses between starting radar playback and the map failure path, and
        // the work runs on the UI thread.
        getWeatherMapModel().getImagesData().observeSafely(this, Observer { bJson ->
            runOnUiThread {
                val status = bJson.nN()["status"].asString
                if (status == "") {
                    showWeatherTrendInfoMap(bJson)
                } else {
                    showTrendMapFail()
                }
            }
        })
        // The channel is keyed by this activity's class name, and onDestroy removes it. State 1
        // moves the home point, retitles and re-places the marker, and state 2 only shows a toast.
        // Any result closes the loading dialog.
        LiveDataBus.channel<Location>(getLocalClassName())
            .observeSafely(this, Observer { location: Location? ->
                dismissLoading()
                if (location.nN().state == 1) {
                    latLng = LatLng(location.nN().lat.toDouble(), location.nN().lng.toDouble())
                    val title = formatRegionName(location.nN().district, true)
                    initTitle(title)
                    printLog("WeatherMapActivity LiveDataBus latLng:${latLng?.longitude} ${latLng?.latitude}")
                    placeMarkerAt(latLng)
                } else if (location.nN().state == 2) {
                    showToast("")
                }
            })
        // Fallback answer to loadAddress, used when reverse geocoding gives an empty name.
        // handleGeocodeAddress receives the latLng field, the home point, not clickMarker's
        // position.
        getWeatherMapModel().getAddressData().observeSafely(this, Observer {
            runOnUiThread {
                printLog("WeatherMapActivity googleAddress latLng:${it?.longitude} ${it?.latitude}")
                if (it == null) {
                    showTrendFail()
                } else {
                    handleGeocodeAddress(latLng, it)
                }
            }
            dismissLoading()
        })
    }

    /**
     * The title built in initViews, restored when the location button is pressed.
     */
    private var locationTitle: String? = ""

    /**
     * Replaces the chart data and reopens the marker's window so the adapter renders it. A null
     * rss gives an empty list, which hides the container.
     */
    private fun showWeatherTrendInfo(weatherRainBean: WeatherRainBean?) {
        printLog("WeatherMapActivity showWeatherTrendInfo weatherRainBean:${weatherRainBean}")
        dismissLoading()
        description = weatherRainBean?.desc
        rainValues = weatherRainBean?.rss?.toMutableList() ?: mutableListOf()
        clickMarker?.showInfoWindow()
    }

    /**
     * Current frame index, shared by the playback loop, both seek bars, the refresh button and the
     * failure paths.
     */
    private var position = 0
    /**
     * Marks playback as running, starts the loop with the frame count and asks the model to
     * preload bitmaps from index 0. Any exception while reading the JSON ends the method with no
     * UI change.
     */
    private fun showWeatherTrendInfoMap(images: JsonObject) {
        printLog("WeatherMapActivity showWeatherTrendInfoMap")
        try {
            val statusu = images["status"]
            val status = statusu.asString
            if (status == "") {
                trendImages = images.getAsJsonArray("images")
                trendImages?.let {
                    val size = it.size()
                    isPlaying = true
                    findViewById<ImageView>(R.id.seekPlay).setImageResource(R.drawable.icon_rain_seek_resume)
                    // The loop can start before bitmaps arrive, because onProgressChanged draws
                    // only indexes already in the bitmap cache.
                    startTrendPlayback(size)
                    if (size > 0) {
                        getWeatherMapModel().preloadImages(this@WeatherMapActivity, 0)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Toggles the window. getInfoWindow re-renders with the current flag, and the close icon's
     * visibility then shows whether it was expanded. Expanded gives a visible icon, so tipsVisible
     * becomes true and the next showInfoWindow draws the collapsed summary, and the reverse also
     * holds.
     */
    private fun refreshInfoWindow() {
        clickMarker?.run {
            infoWindowAdapter?.let { adapter ->
                adapter.getInfoWindow(this)?.let { view ->
                    val closeMapTipsIv = view.findViewById<ImageView>(R.id.closeMapTips)
                    tipsVisible = closeMapTipsIv.visibility != View.GONE
                    clickMarker?.showInfoWindow()
                }
            }
        }
    }

    /**
     * Returns true at the first value above zero, so [0, 0, 0.3] gives true. A null list, an empty
     * list or an all-zero list gives false.
     */
    private fun hasRainValue(list: List<Float>?): Boolean {
        list?.run {
            this.forEach { value ->
                if (value > 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Index 2 of the frame holds four numbers. Pairs (0,1) and (2,3) are included as two corners
     * of the bounds. The overlay is created hidden when zoom is above 16, for example 17.
     */
    private fun showOverlay(bitmap: Bitmap, index: Int) {
        trendImages?.let {
            val builder = LatLngBounds.Builder().include(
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
            val build = builder.build()
            newOverlay = findViewById<TextureMapView>(R.id.mapview).map.addGroundOverlay(
                GroundOverlayOptions()
                    .transparency(0.0f)
                    .zIndex(0f)
                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .visible(zoom <= 16)
                    .positionFromBounds(build)
            )
            // The old overlay is removed only after the new one is on the map.
            currentOverlay?.remove()
            currentOverlay = newOverlay
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Zoom in reads the live camera zoom, adds 1 (9 becomes 10), stores it in zoom and
        // animates.
        findViewById<ImageView>(R.id.mapZoomLarge).setOnClickListener {
            val zoomMap = findViewById<TextureMapView>(R.id.mapview)
                .map.cameraPosition.zoom + 1f
            zoom = zoomMap
            moveCamera2(CameraUpdateFactory.zoomTo(zoomMap), null, true)
        }

        findViewById<ImageView>(R.id.mapZoomSmall).setOnClickListener {
            val zoomMap = findViewById<TextureMapView>(R.id.mapview)
                .map.cameraPosition.zoom - 1f
            zoom = zoomMap
            moveCamera2(CameraUpdateFactory.zoomTo(zoomMap), null, true)
        }

        // Rewinds both seek bars to frame 0 and reloads radar around the camera's current centre,
        // not around the marker.
        findViewById<ImageView>(R.id.mapRefresh).setOnClickListener {
            position = 0
            findViewById<SeekBar>(R.id.seekBar).progress = position
            findViewById<SeekBar>(R.id.progressSeekBar).progress = position
            val latLng = findViewById<TextureMapView>(R.id.mapview).map.cameraPosition.target
            getWeatherMapModel().loadRadarData("${latLng?.latitude ?: ""}",
                "${latLng?.longitude ?: ""}", "2") {
                showTrendFail()
            }
        }
        // Returns to the home point with its original title and reloads rain data there through
        // placeMarkerAt, without geocoding.
        findViewById<ImageView>(R.id.mapLocation).setOnClickListener {
            locationPicked = true
            initTitle(locationTitle ?: "")
            placeMarkerAt(latLng)
        }
        // Each progress change, from the user or from the playback loop, draws the cached bitmap
        // for that index if there is one. It also copies the index to progressSeekBar.
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                if (getWeatherMapModel().getBitmapCache()[i] != null) {
                    showOverlay(getWeatherMapModel().getBitmapCache()[i] as Bitmap, i)
                }
                findViewById<SeekBar>(R.id.progressSeekBar).progress = i
            }

            // Touching the bar pauses playback. The loop posts nothing further once isPlaying is
            // false.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isPlaying = false
                findViewById<ImageView>(R.id.seekPlay).setImageResource(R.drawable.icon_rain_seek_play)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Play resumes from the current position, using the frame count of trendImages or 0 when
        // there are none.
        findViewById<ImageView>(R.id.seekPlay).setOnClickListener {
            if (!isPlaying) {
                isPlaying = true
                findViewById<ImageView>(R.id.seekPlay).setImageResource(R.drawable.icon_rain_seek_resume)
                startTrendPlayback(trendImages?.size() ?: 0)
            } else {
                isPlaying = false
                findViewById<ImageView>(R.id.seekPlay).setImageResource(R.drawable.icon_rain_seek_play)
            }
        }
    }

    /**
     * Camera zoom shared by marker moves and overlay visibility. It is updated by gestures and the
     * zoom buttons.
     */
    private var zoom = 9f

    /**
     * Kept so each start can remove the pending step, which leaves at most one step posted by this
     * method at a time.
     */
    private var playbackStep: Runnable? = null

    /**
     * Every 100 ms, position goes up by one and wraps to 0 when it reaches size, so size 5 plays
     * 1, 2, 3, 4, 0, 1 and so on. Setting the progress triggers onProgressChanged, which draws the
     * frame. Each step reschedules itself only while isPlaying is true.
     */
    private fun startTrendPlayback(size: Int) {
        if (isPlaying) {
            val mapView = findViewById<TextureMapView>(R.id.mapview)
            playbackStep?.let { mapView.removeCallbacks(it) }
            val step = Runnable {
                position += 1
                if (position == size) {
                    position = 0
                }
                findViewById<SeekBar>(R.id.seekBar).progress = position
                findViewById<SeekBar>(R.id.progressSeekBar).progress = position
                startTrendPlayback(size)
            }
            playbackStep = step
            mapView.postDelayed(step, 100)
        }
    }

    /**
     * isMove true animates over 618 ms with the optional callback. False jumps at once, and the
     * callback is not used.
     */
    private fun moveCamera2(cameraUpdate: CameraUpdate, cancelableCallback: AMap.CancelableCallback?, isMove: Boolean) {
        findViewById<TextureMapView>(R.id.mapview).run {
            if (isMove) {
                this.map.animateCamera(cameraUpdate, 618, cancelableCallback)
            } else {
                this.map.moveCamera(cameraUpdate)
            }
        }
    }

    /**
     * Failure path for radar frames. It returns to frame 0, stops playback, resets the play icon,
     * hides the chart container and closes the loading dialog.
     */
    private fun showTrendMapFail() {
        printLog("WeatherMapActivity showTrendMapFail")
        dismissLoading()
        position = 0
        isPlaying = false
        findViewById<ImageView>(R.id.seekPlay).setImageResource(R.mipmap.icon_rain_seek_play)
        findViewById<FrameLayout>(R.id.mapContainer).visibility = View.GONE
        showToast("")
    }


    /**
     * Failure path for rain data and geocoding, with the same reset as showTrendMapFail.
     */
    private fun showTrendFail() {
        printLog("WeatherMapActivity showTrendFail")
        dismissLoading()
        position = 0
        isPlaying = false
        findViewById<ImageView>(R.id.seekPlay).setImageResource(R.mipmap.icon_rain_seek_play)
        findViewById<FrameLayout>(R.id.mapContainer)?.visibility = View.GONE
        showToast("")
    }

    /**
     * Does nothing when latLng is null. If countryName matches the literal, the title becomes
     * locality, or a space plus subLocality when locality is null, and rain data is loaded.
     * Otherwise the title becomes adminArea and the window collapses to a fixed message without a
     * data request.
     */
    private fun handleGeocodeAddress(latLng: LatLng?, address: Address) {
        dismissLoading()
        latLng?.run {
            if (address.hasLatitude() && address.hasLongitude()) {
                if ("" == address.countryName) {
                    initTitle(
                        address.locality ?: " " + address.subLocality
                    )
                    getWeatherMapModel().loadRainData(latLng.latitude.toString(),
                        latLng.longitude.toString()) {
                        showTrendFail()
                    }
                } else {
                    initTitle(address.adminArea ?: "")
                    tipsVisible = true
                    description = "暂时观测不了该处气象数据..."
                    clickMarker?.showInfoWindow()
                }
            } else {
                // An address without coordinates falls back to a title made of the point's
                // coordinates.
                showLatLngTip(latLng)
            }
        }
    }

    /**
     * Builds "city district" from AMap's result, leaving a part blank when it is missing. If both
     * parts are blank, the model's loadAddress is asked for the marker's position, and its answer
     * arrives through getAddressData. Otherwise the title is set and rain data is loaded for the
     * marker's position.
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, p1: Int) {
        val nativeTitle = (regeocodeResult?.regeocodeAddress?.city
            ?: "") + " " + (regeocodeResult?.regeocodeAddress?.district
            ?: "")
        printLog("WeatherMapActivity onRegeocodeSearched:${nativeTitle}")
        if (nativeTitle.trim().isEmpty()) {
            if (contextRef == null) {
                contextRef = WeakReference<Context>(this@WeatherMapActivity)
            }
            getWeatherMapModel().loadAddress(clickMarker.nN().position, contextRef)
        } else {
            initTitle(nativeTitle)
            dismissLoading()
            getWeatherMapModel().loadRainData(clickMarker?.position?.latitude?.toString(),
                clickMarker?.position?.longitude?.toString()) {
                showTrendFail()
            }
        }
    }

    /**
     * Required by the listener interface; searchAddress only starts reverse geocoding, so this
     * stays empty.
     */
    override fun onGeocodeSearched(regeocodeResult: GeocodeResult?, p1: Int) {
    }

    /**
     * Clears collapsed mode, shows the loading dialog, moves a new marker to the tapped point and
     * starts reverse geocoding. The dialog is closed by whichever result path finishes.
     */
    override fun onMapClick(latlng: LatLng?) {
        latlng?.run {
            tipsVisible = false
            loadingDialog =
                LoadingDialogHelper.showDialog(
                    this@WeatherMapActivity,
                    R.layout.weather_dialog_location_loading,
                    false
                ) { _, _ -> }

            clickMarker?.remove()
            findViewById<TextureMapView>(R.id.mapview).map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(latlng, zoom),
                618,
                null
            )
            clickMarker = findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                MarkerFactory.createAMapResourceOptions(
                    latlng,
                    R.mipmap.icon_click_marker
                )
            )
            searchAddress(latlng)
        }
    }

    private fun searchAddress(latlng: LatLng) {
        // A new GeocodeSearch is created for each tap, with a 500 m radius and AMap coordinates.
        // Without a network no query is sent, and the coordinates become the title.
        val geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
        val latLonPoint = LatLonPoint(latlng.latitude, latlng.longitude)
        val query = RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP)
        if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext().applicationContext)) {
            geocodeSearch.getFromLocationAsyn(query)
        } else {
            showLatLngTip(latlng, true)
        }
    }


    /**
     * Replaces the marker and loads rain data for the point directly, without geocoding. A null
     * point only resets locationPicked.
     */
    private fun placeMarkerAt(latLng: LatLng?) {
        locationPicked = false
        latLng?.run {
            clickMarker?.remove()
            findViewById<TextureMapView>(R.id.mapview).map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(latLng, zoom),
                618,
                null
            )
            clickMarker = findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                MarkerFactory.createAMapResourceOptions(
                    latLng,
                    R.mipmap.icon_click_marker
                )
            )
            getWeatherMapModel().loadRainData(latLng.latitude.toString(), latLng.longitude.toString()) {
                showTrendFail()
            }
        }
    }


    /**
     * Every result path can call this, since it dismisses the dialog only when it is showing and
     * the activity is not finishing.
     */
    private fun dismissLoading() {
        if (!isFinishing) {
            loadingDialog?.run {
                if (this.isShowing) {
                    this.dismiss()
                }
            }
        }
    }

    /**
     * The title is both coordinates passed through keepDecimals(2) and joined. The toast flag
     * chooses which toast call runs.
     */
    private fun showLatLngTip(latLng: LatLng, toast: Boolean = false) {
        dismissLoading()
        initTitle("${latLng.latitude.keepDecimals(2)}${latLng.longitude.keepDecimals(2)}")
        if (toast) {
            showToast("")
        } else {
            showToast("")
        }
    }

    /**
     * Stops playback and removes this screen's LiveDataBus channel before super. It then drops the
     * listener, dismisses the dialog, cancels the image target and forwards destroy to the map
     * view.
     */
    override fun onDestroy() {
        isPlaying = false
        LiveDataBus.remove(getLocalClassName())
        super.onDestroy()
        if (infoWindowClickListener != null) {
            infoWindowClickListener = null
        }
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
        if (imageFutureTarget != null) {
            imageFutureTarget?.cancel(true)
            imageFutureTarget = null
        }
        findViewById<TextureMapView>(R.id.mapview).onDestroy()
    }

    /**
     * AMap's TextureMapView must receive the activity's lifecycle calls, and this forwards resume.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextureMapView>(R.id.mapview).onResume()
    }

    /**
     * Pausing stops playback and resets the play icon before the map view is paused.
     */
    override fun onPause() {
        super.onPause()
        isPlaying = false
        findViewById<ImageView>(R.id.seekPlay)?.setImageResource(R.mipmap.icon_rain_seek_play)
        super.onPause()
        findViewById<TextureMapView>(R.id.mapview).onPause()
    }

    /**
     * Lets the map view save its own state into the same bundle that initViews passes back to its
     * onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<TextureMapView>(R.id.mapview).onSaveInstanceState(outState)
    }
}
