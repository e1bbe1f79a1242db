package com.selritro.weather.weather.net.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Home page weather of one city, as the weather server sends it, plus the fields the app keeps
 * with it (isLocation, location, refreshTime).
 */
class WeatherBean {
    var regioncode: String = ""
    var regionname: String = ""
    var isLocation: Boolean = false
    var location: Location? = null
    var latitude: String = ""
    var longitude: String = ""
    /** A place picked from a map search (by its point, no region code), and which map: "gd" AMap, "bd" Baidu. */
    var isFromMapSdk: Boolean = false
    var fromMapSrc: String = ""
    /** When this entry was last fetched, in ms; 0 until then. */
    var refreshTime: Long = 0L
    /** Server time, in seconds, as text. */
    var time: String = ""

    var tc: String = ""
    var tcmax: Int = 0
    var tcmin: Int = 0
    var wt: String = ""
    var wtid: String = ""
    var wdir: String = ""
    var ws: String = ""
    var rh: String = ""
    var pressure: String? = null
    var aqi: String = ""
    var aqiLevel: String = ""
    /** Rain and temperature trend texts. */
    var rssDesc: String = ""
    var tcDesc: String = ""
    /** "1" while a typhoon is active near the city. */
    var typhoon: String = ""

    var homeDetail: HomeDetailBean? = null
    var falls: FallsBean? = null
    var cctv: CctvBean? = null
    var warns: List<Warns>? = null
    var prediction: List<PredictionBean>? = null
    var wtablesNew: List<WtablesNewBean>? = null
    var ybds: List<YbdsBean>? = null
    var ybhs: List<YbhsBean>? = null

    override fun toString(): String =
        "WeatherBean(regioncode='$regioncode', regionname='$regionname', isLocation=$isLocation, " +
            "time='$time', tc='$tc', wt='$wt', wtid='$wtid')"

    /** Current conditions in detail. */
    class HomeDetailBean {
        /** Publish time, "yyyy-MM-dd HH:mm:ss". */
        var fct: String? = null
        var tc: String? = null
        var wt: String? = null
        /** Summary text. */
        var zs: String? = null
        var sunrise: String? = null
        var sunset: String? = null
        var descs: List<DescsBean>? = null

        /** One named value, e.g. name "湿度" with desc "60%". */
        class DescsBean {
            var name: String = ""
            var desc: String? = null
        }
    }

    /** Short-term rain text. */
    class FallsBean {
        var desc: String = ""
    }

    class CctvBean {
        var video_url: String = ""
        var ptime: String? = null
    }

    /** One life index entry: its name, level and advice. */
    class LifesBean {
        var name: String = ""
        var lv: String = ""
        var desc: String = ""
    }

    /** One weather warning; passed between screens as Serializable or, in lists, as Parcelable. */
    class Warns() : Serializable, Parcelable {
        var type: String = ""
        var level: String = ""
        var time: String = ""
        var desc: String = ""

        /** Reads the fields in the order writeToParcel writes them. */
        constructor(parcel: Parcel) : this() {
            type = parcel.readString() ?: ""
            level = parcel.readString() ?: ""
            time = parcel.readString() ?: ""
            desc = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(level)
            parcel.writeString(time)
            parcel.writeString(desc)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Warns> {
            private const val serialVersionUID = 1L

            override fun createFromParcel(parcel: Parcel): Warns = Warns(parcel)
            override fun newArray(size: Int): Array<Warns?> = arrayOfNulls(size)
        }
    }

    /** One day of the 15-day forecast detail pages. */
    class PredictionBean {
        var fct: String? = null
        var time: String? = null
        var wt: String? = null
        var wtid: String = ""
        var tcr: String? = null
        var wdir: String = ""
        var ws: String = ""
        var sunr: String? = null
        var suns: String? = null
        var descs: List<DescsBeanX>? = null

        class DescsBeanX {
            var name: String = ""
            var desc: String = ""
        }
    }

    class WtablesNewBean {
        var fct: String = ""
        var tcr: String = ""
        var wt: String = ""
        var wtid: String = ""
    }

    /** One day of the daily forecast list. */
    class YbdsBean {
        /** Date, "yyyy-MM-dd". */
        var fct: String = ""
        /** Day and night weather text, icon id and temperature. */
        var wtd: String = ""
        var wtn: String = ""
        var wtdid: String = ""
        var wtnid: String = ""
        var tcd: String = ""
        var tcn: String = ""
        var wdir: String = ""
        var ws: String = ""
        var aqi: String = ""
        var aqiLevel: String = ""
    }

    /** One hour of the hourly forecast; Parcelable so lists of it go into a Parcel. */
    class YbhsBean() : Parcelable {
        var sunrise: String = ""
        var sunset: String = ""
        var weatherDetail: WeatherDetailBean? = null

        /** Reads the fields in the order writeToParcel writes them. */
        constructor(parcel: Parcel) : this() {
            sunrise = parcel.readString() ?: ""
            sunset = parcel.readString() ?: ""
            weatherDetail = parcel.readParcelable(WeatherDetailBean::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sunrise)
            parcel.writeString(sunset)
            parcel.writeParcelable(weatherDetail, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<YbhsBean> {
            override fun createFromParcel(parcel: Parcel): YbhsBean = YbhsBean(parcel)
            override fun newArray(size: Int): Array<YbhsBean?> = arrayOfNulls(size)
        }

        class WeatherDetailBean() : Parcelable {
            /** Hour of the entry, "HH:mm". */
            var fct: String = ""
            var tc: String = ""
            var wt: String = ""
            var wtid: String = ""

            constructor(parcel: Parcel) : this() {
                fct = parcel.readString() ?: ""
                tc = parcel.readString() ?: ""
                wt = parcel.readString() ?: ""
                wtid = parcel.readString() ?: ""
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(fct)
                parcel.writeString(tc)
                parcel.writeString(wt)
                parcel.writeString(wtid)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<WeatherDetailBean> {
                override fun createFromParcel(parcel: Parcel): WeatherDetailBean = WeatherDetailBean(parcel)
                override fun newArray(size: Int): Array<WeatherDetailBean?> = arrayOfNulls(size)
            }
        }
    }
}
