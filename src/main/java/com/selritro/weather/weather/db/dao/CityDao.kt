package com.selritro.weather.weather.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.selritro.weather.weather.db.entity.CityEntity

@Dao
interface CityDao {
    /** Rows whose district, city or province name matches the LIKE pattern, most specific first. */
    @Query("SELECT * FROM city WHERE district LIKE :name OR city LIKE :name OR province LIKE :name ORDER BY id")
    fun searchByName(name: String): LiveData<List<CityEntity>>
}
