/*
 * Reads one day's double-hour 宜/忌 row by date key; null when absent.
 */
package com.selritro.weather.calendar.db;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface HourlyRecordDao {
    @Query("SELECT * FROM hourly_record WHERE dateKey = :key")
    HourlyRecord get(String key);
}
