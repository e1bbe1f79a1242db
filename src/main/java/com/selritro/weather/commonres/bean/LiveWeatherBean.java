package com.selritro.weather.commonres.bean;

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
}
