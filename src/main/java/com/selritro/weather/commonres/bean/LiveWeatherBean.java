package com.selritro.weather.commonres.bean;

import java.util.Collections;
import java.util.List;

/** The current conditions at a point (the weather server's home reply at a location). */
public class LiveWeatherBean {
    private String regionname;
    private String tc;
    private String wt;
    private String wtid;
    private String wdir;
    private String ws;
    private String rh;
    private String aqi;
    /** The live page's part of the reply: publish time, tip, sun times and the condition cells. */
    private HomeDetail homeDetail;

    public String getRegionname() {
        return regionname;
    }

    public String getTc() {
        return tc;
    }

    public String getWt() {
        return wt;
    }

    public String getWtid() {
        return wtid;
    }

    public String getWdir() {
        return wdir;
    }

    public String getWs() {
        return ws;
    }

    public String getRh() {
        return rh;
    }

    public String getAqi() {
        return aqi;
    }

    public List<Desc> getDescs() {
        return homeDetail == null || homeDetail.descs == null ? Collections.<Desc>emptyList() : homeDetail.descs;
    }

    public String getZs() {
        return homeDetail == null ? null : homeDetail.zs;
    }

    public String getSunrise() {
        return homeDetail == null ? null : homeDetail.sunrise;
    }

    public String getSunset() {
        return homeDetail == null ? null : homeDetail.sunset;
    }

    public String getFct() {
        return homeDetail == null ? null : homeDetail.fct;
    }

    static class HomeDetail {
        String fct;
        String zs;
        String sunrise;
        String sunset;
        List<Desc> descs;
    }

    /** One condition cell: its name (体感温度, 湿度, 风向风力...) and value. */
    public static class Desc {
        private String name;
        private String desc;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
