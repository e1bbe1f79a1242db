package com.selritro.weather.commonres.bean;

/** The CCTV forecast entry of the older config: its title and cover picture. */
public class ConfigDataCCTV {
    public String title;
    public String cover;
}
