/*
 * Holds one weather entry (forecast text, sunrise and sunset, wind, air quality, warnings,
 * location data) and flattens it into an Android Parcel so it can be passed between components.
 * The Parcel constructor reads each field in exactly the order writeToParcel writes it. The nested
 * warning type follows the same pattern. Non-null String fields fall back to an empty string when
 * the parcel yields null.
 */
package com.selritro.weather.weather.net.bean

import android.os.Parcel
import android.os.Parcelable
import com.selritro.weather.weather.net.bean.WeatherBean.YbhsBean

class FifItemWeatherBean() : Parcelable {
    var fct: String? = null
    var tcr: String? = ""
    var sunr: String = ""
    var suns: String = ""
    var wdir: String = "" //风向
    var ws: String = "" //风力
    var aqi: String = ""
    var aqiLevel: String = ""
    var wt: String? = null //天气
    var wtid: String = "" //天气ID
    var descs: MutableList<DescsBean>? = null //预警信息
    var ybhsArrayList: List<YbhsBean>? = null
    var allAqi: Aqi? = null //实时 aqi
    var time: String = ""

    //定位信息
    var isLocation = false
    var latData: String = ""
    var lngData: String = ""
    var cityCodeData: String = ""

    /**
     * A single warning entry with its text and level. It is parcelled as desc followed by name.
     */
    class DescsBean() : Parcelable {
        var desc: String? = null
        var name: String = "" //预警级别 0 蓝色 1 黄色 2 橙色 3 红色

        /**
         * Reads fields in the same order writeToParcel writes them. A null name becomes an empty
         * string, so name is never null after unparcelling.
         */
        constructor(parcel: Parcel) : this() {
            desc = parcel.readString()
            name = parcel.readString()?:""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(desc)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcel APIs use this creator to rebuild instances. newArray returns an array filled with
         * nulls.
         */
        companion object CREATOR : Parcelable.Creator<DescsBean> {
            override fun createFromParcel(parcel: Parcel): DescsBean {
                return DescsBean(parcel)
            }

            override fun newArray(size: Int): Array<DescsBean?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * This read order must mirror writeToParcel field for field. If a field is added on one side
     * only, every later read picks up the wrong value.
     */
    constructor(parcel: Parcel) : this() {
        fct = parcel.readString()
        tcr = parcel.readString()
        sunr = parcel.readString()?:""
        suns = parcel.readString()?:""
        wdir = parcel.readString()?:""
        ws = parcel.readString()?:""
        aqi = parcel.readString()?:""
        aqiLevel = parcel.readString()?:""
        wt = parcel.readString()
        wtid = parcel.readString()?:""
        // writeTypedList writes -1 for a null list, and createTypedArrayList then returns null. So
        // a null descs or ybhsArrayList survives the round trip as null rather than as an empty
        // list.
        descs = parcel.createTypedArrayList(DescsBean)
        ybhsArrayList = parcel.createTypedArrayList(YbhsBean)
        // Aqi's class loader is passed so the parcel can locate the creator for the nested Aqi
        // object.
        allAqi = parcel.readParcelable(Aqi::class.java.classLoader)
        time = parcel.readString()?:""
        // The boolean is stored as one byte: true writes 1, and any nonzero byte reads back as
        // true.
        isLocation = parcel.readByte() != 0.toByte()
        latData = parcel.readString()?:""
        lngData = parcel.readString()?:""
        cityCodeData = parcel.readString()?:""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fct)
        parcel.writeString(tcr)
        parcel.writeString(sunr)
        parcel.writeString(suns)
        parcel.writeString(wdir)
        parcel.writeString(ws)
        parcel.writeString(aqi)
        parcel.writeString(aqiLevel)
        parcel.writeString(wt)
        parcel.writeString(wtid)
        parcel.writeTypedList(descs)
        parcel.writeTypedList(ybhsArrayList)
        parcel.writeParcelable(allAqi, flags)
        parcel.writeString(time)
        parcel.writeByte(if (isLocation) 1 else 0)
        parcel.writeString(latData)
        parcel.writeString(lngData)
        parcel.writeString(cityCodeData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FifItemWeatherBean> {
        override fun createFromParcel(parcel: Parcel): FifItemWeatherBean {
            return FifItemWeatherBean(parcel)
        }

        override fun newArray(size: Int): Array<FifItemWeatherBean?> {
            return arrayOfNulls(size)
        }
    }
}
