package com.selritro.weather.weather.mvp.model.bean;

import java.util.List;

/** The next two hours' rain at a point: its description, the rates, and "1" when rain or snow is coming. */
public class WeatherTrendBean {
    private String desc;
    private List<Float> rss;
    private String rssPre;

    public String getDesc() {
        return desc;
    }

    public List<Float> getRss() {
        return rss;
    }

    public String getRssPre() {
        return rssPre;
    }
}
