/*
 * Holds a city's air quality as nullable strings: the index, its level and text, the publish time
 * and six pollutant value/level/text triples. It also carries a list of daily AqdBean entries and
 * a list of hourly AqhBean entries. All three classes implement Parcelable by hand. writeToParcel
 * writes the fields in a fixed order, the Parcel constructor reads them back in that same order,
 * and the companion CREATOR links the constructor to the framework. The two forecast lists travel
 * as typed lists built through the nested classes' own CREATORs.
 */
package com.selritro.weather.weather.net.bean

import android.os.Parcel
import android.os.Parcelable

/** Air quality now, with its daily (aqd) and hourly (aqh) forecasts; Parcelable. */
class Aqi() : Parcelable {
    var aqi: String? = null
    var aqiLevel: String? = null
    var aqiDesc: String? = null
    /** Publish time, "yyyy-MM-dd HH:mm:ss". */
    var time: String? = null
    var aqd: List<AqdBean>? = null
    var aqh: List<AqhBean>? = null
    /** Each pollutant's value, level and level text (the older air page's grid). */
    var pm25: String? = null
    var pm25Level: String? = null
    var pm25Desc: String? = null
    var pm10: String? = null
    var pm10Level: String? = null
    var pm10Desc: String? = null
    var so2: String? = null
    var so2Level: String? = null
    var so2Desc: String? = null
    var no2: String? = null
    var no2Level: String? = null
    var no2Desc: String? = null
    var co: String? = null
    var coLevel: String? = null
    var coDesc: String? = null
    var o3: String? = null
    var o3Level: String? = null
    var o3Desc: String? = null

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        aqi = parcel.readString()
        aqiLevel = parcel.readString()
        aqiDesc = parcel.readString()
        time = parcel.readString()
        // The nested CREATOR companions act as the Parcelable.Creator, so each element is rebuilt
        // through AqdBean(parcel) or AqhBean(parcel).
        aqd = parcel.createTypedArrayList(AqdBean)
        aqh = parcel.createTypedArrayList(AqhBean)
        // The pollutant reads follow the write order exactly. Adding or moving a field on only one
        // side shifts every later read onto the wrong value.
        pm25 = parcel.readString()
        pm25Level = parcel.readString()
        pm25Desc = parcel.readString()
        pm10 = parcel.readString()
        pm10Level = parcel.readString()
        pm10Desc = parcel.readString()
        so2 = parcel.readString()
        so2Level = parcel.readString()
        so2Desc = parcel.readString()
        no2 = parcel.readString()
        no2Level = parcel.readString()
        no2Desc = parcel.readString()
        co = parcel.readString()
        coLevel = parcel.readString()
        coDesc = parcel.readString()
        o3 = parcel.readString()
        o3Level = parcel.readString()
        o3Desc = parcel.readString()
    }

    /**
     * Any new field has to be written here and read in the Parcel constructor at the same
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(aqi)
        parcel.writeString(aqiLevel)
        parcel.writeString(aqiDesc)
        parcel.writeString(time)
        // A null list is written as a -1 count, which createTypedArrayList reads back as null. An
        // absent forecast therefore stays null rather than becoming empty.
        parcel.writeTypedList(aqd)
        parcel.writeTypedList(aqh)
        parcel.writeString(pm25)
        parcel.writeString(pm25Level)
        parcel.writeString(pm25Desc)
        parcel.writeString(pm10)
        parcel.writeString(pm10Level)
        parcel.writeString(pm10Desc)
        parcel.writeString(so2)
        parcel.writeString(so2Level)
        parcel.writeString(so2Desc)
        parcel.writeString(no2)
        parcel.writeString(no2Level)
        parcel.writeString(no2Desc)
        parcel.writeString(co)
        parcel.writeString(coLevel)
        parcel.writeString(coDesc)
        parcel.writeString(o3)
        parcel.writeString(o3Level)
        parcel.writeString(o3Desc)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so that it appears as the static CREATOR field that
     * Parcelable unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<Aqi> {
        override fun createFromParcel(parcel: Parcel): Aqi = Aqi(parcel)
        /**
         * Returns an array of nulls of the requested size for the framework to fill when it
         * unparcels arrays.
         */
        override fun newArray(size: Int): Array<Aqi?> = arrayOfNulls(size)
    }

    /** One day: date "yyyy-MM-dd", index and level. */
    class AqdBean() : Parcelable {
        var time: String? = null
        var aqi: String? = null
        var aqiLevel: String? = null

        /**
         * Reads time, aqi and aqiLevel, the order writeToParcel below writes them.
         */
        constructor(parcel: Parcel) : this() {
            time = parcel.readString()
            aqi = parcel.readString()
            aqiLevel = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(time)
            parcel.writeString(aqi)
            parcel.writeString(aqiLevel)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AqdBean> {
            override fun createFromParcel(parcel: Parcel): AqdBean = AqdBean(parcel)
            override fun newArray(size: Int): Array<AqdBean?> = arrayOfNulls(size)
        }
    }

    /** One hour: time "HH:mm", index and level. */
    class AqhBean() : Parcelable {
        var time: String? = null
        var aqi: String? = null
        var aqiLevel: String? = null

        /**
         * Reads time, aqi and aqiLevel, the order writeToParcel below writes them.
         */
        constructor(parcel: Parcel) : this() {
            time = parcel.readString()
            aqi = parcel.readString()
            aqiLevel = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(time)
            parcel.writeString(aqi)
            parcel.writeString(aqiLevel)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AqhBean> {
            override fun createFromParcel(parcel: Parcel): AqhBean = AqhBean(parcel)
            override fun newArray(size: Int): Array<AqhBean?> = arrayOfNulls(size)
        }
    }
}
