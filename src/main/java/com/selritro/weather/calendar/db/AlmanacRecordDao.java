/*
 * Reads a lucky-day category's summary row by name; null when absent.
 */
package com.selritro.weather.calendar.db;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface AlmanacRecordDao {
    @Query("SELECT * FROM almanac_record WHERE name = :key")
    AlmanacRecord get(String key);
}
