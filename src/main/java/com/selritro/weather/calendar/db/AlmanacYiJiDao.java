/*
 * Reads one day's 宜 and 忌 row by date key; null when absent.
 */
package com.selritro.weather.calendar.db;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface AlmanacYiJiDao {
    @Query("SELECT * FROM almanac_yiji WHERE dateKey = :key")
    AlmanacYiJi get(String key);
}
