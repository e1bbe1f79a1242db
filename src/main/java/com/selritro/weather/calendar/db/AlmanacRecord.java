package com.selritro.weather.calendar.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A lucky-day category's summary, by its name. */
@Entity(tableName = "almanac_record")
public class AlmanacRecord {
    @PrimaryKey
    @NonNull
    public String name = "";
    public String summary;
}
