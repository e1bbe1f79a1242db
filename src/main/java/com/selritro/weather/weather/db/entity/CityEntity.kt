package com.selritro.weather.weather.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the bundled city database (asset cbcaiyun.db): one province, city or district with its
 * weather region code and its place (lat, lng). The short names (province, city, district) are what search matches; the
 * full names are what the pages show.
 */
@Entity(tableName = "city")
class CityEntity {
    @PrimaryKey
    var id: Int = 0
    var code: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var provinceName: String? = null
    var cityName: String? = null
    var areaName: String? = null
    var cityFullName: String? = null
    var districtFullName: String? = null
    var pinyin: String? = null
    var lat: String? = null
    var lng: String? = null

    /** The same row under the names of the city search page (CityBean): the place, its city, its province. */
    val name_cn: String? get() = district
    val district_cn: String? get() = city
    val prov_cn: String? get() = province
    val name_search_cn: String? get() = district
    val district_search_cn: String? get() = city
}
