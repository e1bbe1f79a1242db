/*
 * Reads one day's almanac_day row by date key; null if absent.
 */
package com.selritro.weather.calendar.db;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface AlmanacDayDao {
    @Query("SELECT * FROM almanac_day WHERE dateKey = :key")
    AlmanacDay get(String key);
}
