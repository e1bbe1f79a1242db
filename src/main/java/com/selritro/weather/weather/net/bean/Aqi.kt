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

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        aqi = parcel.readString()
        aqiLevel = parcel.readString()
        aqiDesc = parcel.readString()
        time = parcel.readString()
        aqd = parcel.createTypedArrayList(AqdBean)
        aqh = parcel.createTypedArrayList(AqhBean)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(aqi)
        parcel.writeString(aqiLevel)
        parcel.writeString(aqiDesc)
        parcel.writeString(time)
        parcel.writeTypedList(aqd)
        parcel.writeTypedList(aqh)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Aqi> {
        override fun createFromParcel(parcel: Parcel): Aqi = Aqi(parcel)
        override fun newArray(size: Int): Array<Aqi?> = arrayOfNulls(size)
    }

    /** One day: date "yyyy-MM-dd", index and level. */
    class AqdBean() : Parcelable {
        var time: String? = null
        var aqi: String? = null
        var aqiLevel: String? = null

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
