package com.selritro.weather.information.bean;

import java.io.Serializable;
import java.util.List;

/** The news partner's channel list: data.data holds the channels. */
public class AllChannelBean implements Serializable {

    public DataBeanX data;

    public static class DataBeanX implements Serializable {
        public List<TabBean> data;
    }
}
