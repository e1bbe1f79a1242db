package com.selritro.weather.calendar.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One day's 宜 and 忌 (space-separated) for each of its twelve double-hours, keyed by yyyy-MM-dd. */
@Entity(tableName = "hourly_record")
public class HourlyRecord {
    @PrimaryKey
    @NonNull
    public String dateKey = "";
    public String ziYi, ziJi, chouYi, chouJi, yinYi, yinJi, maoYi, maoJi, chenYi, chenJi, siYi, siJi,
            wuYi, wuJi, weiYi, weiJi, shenYi, shenJi, youYi, youJi, xuYi, xuJi, haiYi, haiJi;
}
