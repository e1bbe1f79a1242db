package com.selritro.weather.calendar.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/** The modern-language explanation of an almanac word (an item of 宜/忌, a god, a lucky-day category). */
@Entity(tableName = "lucky_day_query_result")
public class LuckyDayQueryResult {
    @PrimaryKey
    @NonNull
    public String title = "";
    public String desc;
    /** The day the explanation is read for, set by its reader. */
    @Ignore
    public String dateKey;

    public String getSummary() { return desc == null ? "" : desc; }
}
