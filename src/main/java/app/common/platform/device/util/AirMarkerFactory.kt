/*
 * Builds air-quality markers and icons for two map SDKs, AMap and Baidu, and holds related
 * geographic helpers. The bean-based functions start from a Postion bean. For the small form, its
 * aqiLevel picks an icon through AqiLevelHelper. For the large form, its aqi text and a level
 * background fill an inflated item_map_air_marker_info layout. The add functions turn that view
 * into a bitmap through viewToBitmap and place it on the given map, while the create functions
 * only build options or descriptors for the caller to add. The rest convert coordinates between
 * the two SDKs, measure distance, read asset bytes and reverse-geocode a point with the platform
 * Geocoder.
 */
package app.common.platform.device.util

import app.core.base.ext.formatDecimal
import app.common.platform.device.util.AqiLevelHelper as AirLevelBackground
import app.common.platform.device.util.AqiLevelHelper
import com.melrivik.baselibrary.utils.AppContextHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.location.CoordinateConverter
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.baidu.mapapi.map.BitmapDescriptor as BBitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory as BBitmapDescriptorFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions as BMarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng as BLatLng
import com.selritro.weather.R
import com.selritro.weather.weather.net.bean.AirPositionBean as Postion
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Keeps no fields of its own, so each function works only from its arguments, except
 * createAMapResourceOptions, which also reads AppContextHolder.context.
 */
object AirMarkerFactory {
    /**
     * Passes latitude, then longitude, to the AMap converter check and returns its answer
     * unchanged.
     */
    fun isInAMapRange(latlng: LatLng): Boolean {
        return CoordinateConverter.isAMapDataAvailable(
            latlng.latitude,
            latlng.longitude
        )
    }

    /**
     * Draws the bean into a bitmap and adds it to aMap at latlng as a draggable marker, returning
     * the Marker the map created. isBig selects the layout with the aqi text and level background;
     * otherwise only the level icon is drawn.
     */
    fun addAMapMarker(
        context: Context,
        aMap: AMap,
        latlng: LatLng,
        bean: Postion,
        isBig: Boolean = true
    ): Marker {
        val bitmap: Bitmap?
        if (isBig) {
            // Inflated with no parent, so no window ever lays it out; viewToBitmap measures and
            // lays it out itself before drawing.
            val view: View =
                View.inflate(context, R.layout.item_map_air_marker_info, null)
            val bg = view.findViewById<ImageView>(R.id.bg)
            val air = view.findViewById<TextView>(R.id.air)
            air.text = bean.aqi
            val aqiLevel = bean.aqiLevel
            val texts: List<String?>? = AqiLevelHelper.textsFor(aqiLevel)
            // Only the first text of the level is used as the background key; a null or empty list
            // falls back to an empty string instead of failing.
            val resKey = if ((texts.isNullOrEmpty())) "" else texts[0]!!
            // AirLevelBackground is an import alias of AqiLevelHelper, so this is the same object
            // that supplied textsFor.
            AirLevelBackground.setLevelBackground(bg, resKey)
            // viewToBitmap returns Bitmap?, and the result goes straight into fromBitmap without a
            // null check.
            bitmap = viewToBitmap(view)
        } else {
            val view = ImageView(context)
            val aqiLevel = bean.aqiLevel
            view.setImageResource(AqiLevelHelper.iconFor(aqiLevel))
            bitmap = viewToBitmap(view)
        }

        //在marker所在的经纬度位置，添加一个平面的图片覆盖物。
        return aMap.addMarker(
            MarkerOptions().position(latlng).draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        )
    }

    /**
     * Same drawing as addAMapMarker, but for Baidu: the marker is not draggable, it is added as an
     * overlay, and the options are returned rather than a created marker.
     */
    fun addBaiduMarker(
        context: Context,
        aMap: MapView,
        latlng: BLatLng,
        bean: Postion,
        isBig: Boolean = true
    ): BMarkerOptions {
        val bitmap: Bitmap?
        if (isBig) {
            val view: View =
                View.inflate(context, R.layout.item_map_air_marker_info, null)
            val bg = view.findViewById<ImageView>(R.id.bg)
            val air = view.findViewById<TextView>(R.id.air)
            air.text = bean.aqi
            val aqiLevel = bean.aqiLevel
            val texts: List<String?>? = AqiLevelHelper.textsFor(aqiLevel)
            val resKey = if ((texts.isNullOrEmpty())) "" else texts[0]!!
            AirLevelBackground.setLevelBackground(bg, resKey)
            bitmap = viewToBitmap(view)
        } else {
            val view = ImageView(context)
            val aqiLevel = bean.aqiLevel
            view.setImageResource(AqiLevelHelper.iconFor(aqiLevel))
            bitmap = viewToBitmap(view)
        }

        //在marker所在的经纬度位置，添加一个平面的图片覆盖物。
        val markerOptions = BMarkerOptions().position(latlng).draggable(false)
            .icon(BBitmapDescriptorFactory.fromBitmap(bitmap))
        // When the MapView has no map, nothing is added, yet the options are still returned to the
        // caller.
        aMap.map?.addOverlay(markerOptions)
        return markerOptions
    }

    /**
     * Builds options only; the caller must add them to a map. The anchor (0.5, 1) puts the icon's
     * bottom centre on latLng.
     */
    fun createBaiduResourceOptions(
        latLng: BLatLng,
        res: Int,
        isVisit: Boolean = true
    ): OverlayOptions {
        val descriptorFactory = BBitmapDescriptorFactory.fromResource(res)
        val ooB: BMarkerOptions =
            BMarkerOptions().position(latLng).visible(isVisit).draggable(false)
                .anchor(0.5f, 1f).icon(descriptorFactory);
        return ooB;
    }

    /**
     * Decodes res into a bitmap using the application context from AppContextHolder, not a
     * caller's context, so the holder must be set before this runs.
     */
    fun createAMapResourceOptions(
        latLng: LatLng,
        res: Int,
        isVisit: Boolean = true
    ): MarkerOptions {
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng).visible(isVisit).anchor(0.5f, 1f)
            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                AppContextHolder.context.getResources(), res))
        )
        // Keeps the marker upright toward the screen rather than laid flat on the map plane.
        markerOptions.setFlat(false)
        return markerOptions
    }

    /**
     * Here isSmall selects the icon-only form, the opposite sense of isBig in the add functions.
     * fromView lets the SDK draw the view, so viewToBitmap is not used.
     */
    fun createAMapIcon(
        context: Context,
        bean: Postion,
        isSmall: Boolean
    ): BitmapDescriptor {
        var bitmapDescriptor: BitmapDescriptor
        if (isSmall) {
            val view = ImageView(context)
            val aqiLevel: String? = bean.aqiLevel
            view.setImageResource(AqiLevelHelper.iconFor(aqiLevel))
            bitmapDescriptor = BitmapDescriptorFactory.fromView(view)
        } else {
            val view = View.inflate(context, R.layout.item_map_air_marker_info, null)
            val bg = view.findViewById<ImageView>(R.id.bg)
            val air = view.findViewById<TextView>(R.id.air)
            air.text = bean.aqi
            val aqiLevel = bean.aqiLevel
            val texts: List<String?>? = AqiLevelHelper.textsFor(aqiLevel)
            val resKey = if ((texts.isNullOrEmpty())) "" else texts[0]!!
            AirLevelBackground.setLevelBackground(bg, resKey)
            bitmapDescriptor = BitmapDescriptorFactory.fromView(view)
        }
        return bitmapDescriptor
    }

    /**
     * Baidu counterpart of createAMapIcon with the same isSmall branches and the same background
     * key fallback.
     */
    fun createBaiduIcon(
        context: Context,
        bean: Postion,
        isSmall: Boolean
    ): BBitmapDescriptor {
        var bitmapDescriptor: BBitmapDescriptor
        if (isSmall) {
            val view = ImageView(context)
            val aqiLevel: String? = bean.aqiLevel
            view.setImageResource(AqiLevelHelper.iconFor(aqiLevel))
            bitmapDescriptor = BBitmapDescriptorFactory.fromView(view)
        } else {
            val view = View.inflate(context, R.layout.item_map_air_marker_info, null)
            val bg = view.findViewById<ImageView>(R.id.bg)
            val air = view.findViewById<TextView>(R.id.air)
            air.text = bean.aqi
            val aqiLevel = bean.aqiLevel
            val texts: List<String?>? = AqiLevelHelper.textsFor(aqiLevel)
            val resKey = if ((texts.isNullOrEmpty())) "" else texts[0]!!
            AirLevelBackground.setLevelBackground(bg, resKey)
            bitmapDescriptor = BBitmapDescriptorFactory.fromView(view)
        }
        return bitmapDescriptor
    }

    /**
     * 返回字节数组
     *
     * @param FileStr 文件名
     *
     * @return byte[] 字节数组
     */
    fun readAssetBytes(context: Context, FileStr: String): ByteArray? {
        // Stays null if opening the asset throws, so null means the file could not be opened.
        var bytes: ByteArray? = null
        var inStream: InputStream? = null
        try {
            inStream = context.getResources().getAssets().open(FileStr)
            // The buffer length comes from available(), and the array is filled by a single read
            // call.
            bytes = ByteArray(inStream.available())
            inStream.read(bytes)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing runs in finally, whether or not the read succeeded; a failure while closing
            // is only printed.
            try {
                inStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bytes
    }

    /** The great-circle distance between two points, in metres. */
    fun getDistance(from: LatLng, to: LatLng): Double {
        // Haversine form: the angles are converted to radians first because sin and cos take
        // radians.
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val dLat = lat2 - lat1
        val dLng = Math.toRadians(to.longitude - from.longitude)
        // h is the squared half-chord between the points; identical points give dLat = dLng = 0,
        // so h = 0 and the distance is 0.
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
        // atan2(sqrt(h), sqrt(1 - h)) doubled gives the central angle in radians, and multiplying
        // by the radius constant turns it into an arc length.
        return 2 * 6371008.8 * atan2(sqrt(h), sqrt(1 - h))
    }

    /**
     * 百度地图转高德地图经纬
     */
    fun bd09ToGcj02(lat: Double, lng: Double): LatLng {
        // Takes latitude first, unlike gcj02ToBd09, which takes longitude first. It undoes
        // gcj02ToBd09: the offsets are removed, then small corrections are applied to the polar
        // radius z and angle theta.
        val x_pi = Math.PI * 3000.0 / 180.0
        val x = lng - 0.0065
        val y = lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * x_pi)
        val theta = atan2(y, x) - 0.000003 * cos(x * x_pi)
        val gg_lng = z * cos(theta)
        val gg_lat = z * sin(theta)
        return LatLng(gg_lat, gg_lng)
    }

    /**
     * 高德地图转百度地图经纬
     */
    fun gcj02ToBd09(gg_lng: Double, gg_lat: Double): LatLng {
        // Works in polar form: it corrects z and theta, goes back to x and y, then adds the
        // offsets. The result is returned as an AMap LatLng even though it is in Baidu's system.
        val x_pi = Math.PI * 3000.0 / 180.0
        val z = sqrt(gg_lng * gg_lng + gg_lat * gg_lat) + 0.00002 * sin(gg_lat * x_pi)
        val theta = atan2(gg_lat, gg_lng) + 0.000003 * cos(gg_lng * x_pi)
        val bd_lng = z * cos(theta) + 0.0065
        val bd_lat = z * sin(theta) + 0.006
        return LatLng(bd_lat, bd_lng)
    }

    /**
     * 将视图测量、布局后从绘图缓存中取出位图
     */
    fun viewToBitmap(view: View): Bitmap? {
        // Mode 0 is UNSPECIFIED, so the view takes its natural content size, which the next line
        // uses as its bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // false turns off auto-scaling, so the cache matches the measured pixel size.
        view.buildDrawingCache(false)
        return view.drawingCache
    }

    /**
     * Returns the province-level area name for the point, or a fallback like "N{lat}°，E{lon}°"
     * with two decimals from formatDecimal. The N and E prefixes are fixed whatever the sign.
     */
    fun getAreaName(lat: Double, lon: Double, context: Context): String {
        var selectedTitle: String = "N" + formatDecimal(lat, 2) + "°，" + "E" +
                formatDecimal(lon, 2) + "°"
        // Locale.CHINESE asks the Geocoder for names in Chinese; at most one result is requested.
        val geocoder = Geocoder(context, Locale.CHINESE)
        try { // 分别表示纬度，经度，最大返回数量的地址
            val addressList: MutableList<Address?>? = geocoder.getFromLocation(
                lat,
                lon,
                1
            )
            if (!addressList.isNullOrEmpty()) {
                var selectedAddress = addressList.get(0)
                // A null address or null admin area keeps the coordinate fallback.
                selectedTitle = selectedAddress?.getAdminArea() ?: selectedTitle
            }
            return selectedTitle
        } catch (e: IOException) {
            e.printStackTrace()
            return selectedTitle
        }
    }

    /**
     * 根据经纬度获取所在城市 例如 L广东省，L市，L区          一级         二级         三级
     */
    fun reverseGeocode(
        latLng: LatLng,
        context: Context
    ): Address? { //用来获取Address的一些信息
        // Returns the first geocoder match, or null when there is no match or the lookup throws an
        // IOException.
        var address: Address? = null
        val geocoder = Geocoder(context, Locale.CHINESE)
        try { // 分别表示纬度，经度，最大返回数量的地址
            val addressList: MutableList<Address?>? = geocoder.getFromLocation(
                latLng.latitude, latLng.longitude, 1
            )
            if (!addressList.isNullOrEmpty()) {
                address = addressList.get(0)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return address
    }
}
