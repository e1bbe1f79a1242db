package com.selritro.weather.calendar.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One day's 吉神宜趋, 凶神宜忌 and 胎神 (space-separated), keyed by yyyy-MM-dd. */
@Entity(tableName = "almanac_day")
public class AlmanacDay {
    @PrimaryKey
    @NonNull
    public String dateKey = "";
    public String jiShen;
    public String xiongShen;
    public String taiShen;

    public String getJiShen() { return jiShen; }

    public String getXiongShen() { return xiongShen; }

    public String getTaiShen() { return taiShen; }

    /** The same three under the names the day page reads. */
    public String getJiShenYiQu() { return jiShen; }

    public String getXiongShenYiJi() { return xiongShen; }

    public String getJinRiTaiShen() { return taiShen; }
}
