package com.selritro.weather.weather.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.selritro.weather.weather.db.entity.CityEntity

/** Each query takes a LIKE pattern (callers add the %), except [findCitiesByName]. */
@Dao
interface CityDao {
    /** Rows whose district, city or province name matches the LIKE pattern, most specific first. */
    @Query("SELECT * FROM city WHERE district LIKE :name OR city LIKE :name OR province LIKE :name ORDER BY id")
    fun searchByName(name: String): LiveData<List<CityEntity>>

    /** Chinese input of the search box: the same match as [searchByName]. */
    fun queryByChinese(name: String): LiveData<List<CityEntity>> = searchByName(name)

    /** Rows whose district, city, province or pinyin matches the LIKE pattern (the older city search). */
    @Query("SELECT * FROM city WHERE district LIKE :text OR city LIKE :text OR province LIKE :text OR pinyin LIKE :text ORDER BY id")
    fun findByText(text: String): List<CityEntity>

    /** The row of a region code. */
    @Query("SELECT * FROM city WHERE code = :code")
    fun findByCode(code: String): CityEntity?

    @Query("SELECT * FROM city WHERE pinyin LIKE :pinyin ORDER BY id")
    fun queryByPinyin(pinyin: String): LiveData<List<CityEntity>>

    @Query("SELECT * FROM city WHERE city LIKE :name ORDER BY id")
    fun queryByCityName(name: String): LiveData<List<CityEntity>>

    @Query("SELECT * FROM city WHERE areaName LIKE :name ORDER BY id")
    fun queryByArea(name: String): LiveData<List<CityEntity>>

    /** The rows of a province (grid of the city picker), to be listed by city. */
    @Query("SELECT * FROM city WHERE province LIKE :province ORDER BY id")
    fun queryCities(province: String): LiveData<List<CityEntity>>

    /** The rows of a province or city, to be listed by district. */
    @Query("SELECT * FROM city WHERE province LIKE :name OR city LIKE :name ORDER BY id")
    fun queryDistricts(name: String): LiveData<List<CityEntity>>

    /** The district rows of a province by the district's exact name (a map place's region). */
    @Query("SELECT * FROM city WHERE province = :province AND district = :district ORDER BY id")
    suspend fun queryDistrict(province: String, district: String): List<CityEntity>

    /** The city-level row of a province by the city's exact name (a map place's region without a district). */
    @Query("SELECT * FROM city WHERE province = :province AND city = :city AND district = :city ORDER BY id")
    suspend fun queryCity(province: String, city: String): List<CityEntity>

    /** The areas of one city, by its exact name. */
    @Query("SELECT * FROM city WHERE cityName = :cityName ORDER BY id")
    fun findCitiesByName(cityName: String): LiveData<List<CityEntity>>
}
