package com.selritro.weather.information.bean;

import java.io.Serializable;

/** The news partner's guess of the user's place from the IP address: data.data.country. */
public class LocationBean implements Serializable {

    public DataBeanX data;

    public static class DataBeanX implements Serializable {
        public DataBean data;
    }

    public static class DataBean implements Serializable {
        public String country = "";
    }
}
