/*
 * Reads a word's explanation row by its title; null when no row matches.
 */
package com.selritro.weather.calendar.db;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface LuckyDayQueryResultDao {
    @Query("SELECT * FROM lucky_day_query_result WHERE title = :key")
    LuckyDayQueryResult get(String key);
}
