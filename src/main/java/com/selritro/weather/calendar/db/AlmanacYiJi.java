package com.selritro.weather.calendar.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A day's 宜 and 忌, keyed by yyyy-MM-dd (the app reads a day's 宜/忌 through AlmanacRepository.queryYiJi). */
@Entity(tableName = "almanac_yiji")
public class AlmanacYiJi {
    @PrimaryKey
    @NonNull
    public String dateKey = "";
    public String yi;
    public String ji;

    /** The day, yyyy-MM-dd. */
    public String getData() { return dateKey; }
}
