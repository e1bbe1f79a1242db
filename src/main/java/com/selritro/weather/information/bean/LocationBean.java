package com.selritro.weather.information.bean;

import java.io.Serializable;

/** The news partner's guess of the user's place from the IP address: data.data.country, prov and city. */
public class LocationBean implements Serializable {

    public DataBeanX data;

    public static class DataBeanX implements Serializable {
        public DataBean data;
    }

    public static class DataBean implements Serializable {
        public String country = "";
        public String prov;
        public String city;
    }
}
