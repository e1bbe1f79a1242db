/*
 * Shows air-quality image frames over an AMap map, with the weather of one point. initViews builds
 * the map, centres it on the stored city and has the view model load that city's weather and the
 * air image list. observeData fills the info card from weatherLiveData, and from airLiveData it
 * sets the seek bar's times and starts the view model's image sequence. showFrame draws one frame
 * as the single ground overlay, and play reposts the step Runnable every 100 ms while playing is
 * true. Tapping the map moves the marker, reloads the weather there and reverse-geocodes the
 * title.
 */
package com.privovan.shunxin.weather.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.common.platform.device.util.AirMarkerFactory
import app.common.platform.device.util.AqiLevelHelper
import app.common.platform.device.util.WarningLevelResolver
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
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
import com.google.gson.JsonObject
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.ext.toSafeDouble
import com.melrivik.baselibrary.ext.toSafeLong
import com.melrivik.thirdlibrary.base.AacActivity
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityAirBdMapBinding
import com.privovan.shunxin.weather.model.AirMapViewModel
import org.koin.android.ext.android.inject

/**
 * The AQI map on AMap (map_select "2"): the air-quality frames of [AirMapViewModel] over the map, played in turn,
 * and the weather of the current city or of a tapped point. The Baidu page is [AirBdMapActivity].
 */
open class AirMapActivity : AacActivity<AirMapViewModel>(), AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {

    override val viewModel: AirMapViewModel by inject()

    /**
     * The first access inflates the layout and sets it as the content view.
     */
    override val binding: ActivityAirBdMapBinding by lazy {
        ActivityAirBdMapBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    /**
     * Read once on first access, so the location button returns to the city as it was at that
     * moment.
     */
    private val city by lazy { WarningLevelResolver.cityStore.getCity() }
    private var mapView: TextureMapView? = null
    private var marker: Marker? = null
    private var overlay: GroundOverlay? = null
    private var playing = false
    /**
     * Index of the frame on screen, kept in step with the seek bar's progress.
     */
    private var frame = 0
    private val zoom = 8f
    private val step = Runnable {
        if (playing && viewModel.bitmapCache.isNotEmpty()) {
            // Wraps past the seek bar's max: with max 9, frame 9 steps to 0. The Runnable then
            // reposts itself through play(true), so the loop runs until playing turns false.
            frame = (frame + 1) % (binding.seekbarInclude.seekBar.max + 1)
            showFrame(frame)
            play(true)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The map view is made in code and fills flMapContainer (-1 means MATCH_PARENT for both
        // sides).
        mapView = TextureMapView(this).also { binding.flMapContainer.addView(it, FrameLayout.LayoutParams(-1, -1)) }
        mapView?.map?.setOnMapClickListener(this)
        binding.title.setImmersiveTitle(city.regionName)
        if (city.isLocation) binding.title.setRightIcon(R.mipmap.icon_location_black)
        // Falls back to 0,0 when the city has no coordinates.
        showPoint(city.latlng ?: LatLng(0.0, 0.0))
        viewModel.loadAirQuality(city.latlng?.latitude.toString(), city.latlng?.longitude.toString())
        binding.location.setOnClickListener {
            binding.title.setImmersiveTitle(city.regionName)
            showPoint(city.latlng ?: LatLng(0.0, 0.0))
        }
        // Each tap moves the camera one zoom level from where it is now, with no animation.
        binding.zoomAdd.setOnClickListener { mapView?.map?.moveCamera(CameraUpdateFactory.zoomTo(mapView!!.map.cameraPosition.zoom + 1)) }
        binding.zoomCut.setOnClickListener { mapView?.map?.moveCamera(CameraUpdateFactory.zoomTo(mapView!!.map.cameraPosition.zoom - 1)) }
        binding.seekPlay.setOnClickListener { play(!playing) }
    }

    override fun observeData() {
        viewModel.weatherLiveData.safeObserve(this) {
            // INVISIBLE, not GONE, so the card keeps its space while no temperature is known.
            binding.llInfo.visibility = if (it.tc.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            binding.weatherTemp.text = "${it.tc}°"
            binding.weatherStatus.text = it.wt
            AqiLevelHelper.setLevelColor(it.aqiLevel, binding.airColor)
            // An AQI of "0" hides the air label.
            binding.air.setVisible(it.aqi != "0")
            binding.air.text = "${it.aqiLevel} ${it.aqi}"
            binding.cloud.text = "${it.wdir} ${it.ws}"
            binding.weight.text = "湿度 ${it.rh}%"
            binding.iconWeather.setBackgroundResource(WarningLevelResolver.getWeatherIcon(it.wtid))
        }
        // Element 1 of each images entry is a time in seconds, scaled to milliseconds for the seek
        // bar: 1200 becomes 1200000.
        viewModel.airLiveData.safeObserve(this) { json ->
            binding.seekbarInclude.seekBar.setDate(json.getAsJsonArray("images").map { it.asJsonArray[1].asString.toSafeLong() * 1000 })
            // Each frame is drawn as it arrives; once all are in, they play in a loop.
            viewModel.playImageSequence(this) { i, last ->
                runOnUiThread { if (last) play(true) else showFrame(i) }
            }
        }
    }

    private fun showPoint(latLng: LatLng) {
        marker?.remove()
        // Only one marker at a time: the previous one is removed first.
        marker = mapView?.map?.addMarker(AirMarkerFactory.createAMapResourceOptions(latLng, R.mipmap.icon_click_marker))
        mapView?.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
        // Every point shown, the city or a tapped one, also reloads the weather card for it.
        viewModel.loadCityWeather(latLng.latitude.toString(), latLng.longitude.toString())
    }

    private fun play(on: Boolean) {
        // Cannot be switched on once the activity is finishing, so a late frame callback does not
        // restart playback.
        playing = on && !isFinishing
        binding.seekPlay.setImageResource(if (playing) R.mipmap.icon_air_map_pause_bar else R.mipmap.icon_air_map_play_bar)
        // Clearing any pending step first keeps at most one step queued, however often play is
        // called.
        binding.root.removeCallbacks(step)
        if (playing) binding.root.postDelayed(step, 100)
    }

    private fun showFrame(index: Int) {
        val bitmap: Bitmap = viewModel.bitmapCache[index] ?: return
        // Element 2 of the images entry holds two corners as latitude and longitude strings,
        // box[0],box[1] and box[2],box[3], and the bounds are built from both.
        val box = (viewModel.airLiveData.value ?: JsonObject()).getAsJsonArray("images")[index].asJsonArray[2].asJsonArray
        val bounds = LatLngBounds.Builder()
            .include(LatLng(box[0].asString.toSafeDouble(), box[1].asString.toSafeDouble()))
            .include(LatLng(box[2].asString.toSafeDouble(), box[3].asString.toSafeDouble()))
            .build()
        // The new overlay is added before the old one is removed, so the map is never left without
        // a frame in between. If the frame's bitmap is not cached yet, the method returns before
        // this and the old overlay stays.
        val next = mapView?.map?.addGroundOverlay(GroundOverlayOptions().positionFromBounds(bounds).image(BitmapDescriptorFactory.fromBitmap(bitmap)))
        overlay?.remove()
        overlay = next
        frame = index
        binding.seekbarInclude.seekBar.progress = index
    }

    override fun onMapClick(point: LatLng?) {
        point ?: return
        showPoint(point)
        // Reverse-geocodes the tap within a 1000 m radius, in AMap coordinates; the answer arrives
        // in onRegeocodeSearched.
        GeocodeSearch(this).apply { setOnGeocodeSearchListener(this@AirMapActivity) }
            .getFromLocationAsyn(RegeocodeQuery(LatLonPoint(point.latitude, point.longitude), 1000f, GeocodeSearch.AMAP))
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
        // The result code is not checked; only a non-null address changes the title, to its city
        // and district.
        val address = result?.regeocodeAddress ?: return
        binding.title.setImmersiveTitle("${address.city} ${address.district}")
    }

    /**
     * Required by OnGeocodeSearchListener; only reverse lookups are issued here.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {
    }

    override fun onPause() {
        super.onPause()
        // Stops the loop and drops the pending step while the page is not in front.
        play(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any step still queued does nothing, since the Runnable checks playing first.
        playing = false
        viewModel.releaseResources()
        // The map view is destroyed with the activity, as the AMap map view lifecycle needs.
        mapView?.onDestroy()
    }
}
