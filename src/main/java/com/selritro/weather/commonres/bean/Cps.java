package com.selritro.weather.commonres.bean;

import com.selritro.weather.commonres.utils.adshow.CpsShowListener;

/** A cps entry (a partner's link tile): its title, subtitle, picture and page. */
public class Cps {
    public String title;
    public String sub_title;
    public String img = "";
    public String url;
    /** Where it shows (cps006, cps007...). */
    public String position;
    /** Whether its showing was reported while the page was shown. */
    public boolean isShowed;
    public transient CpsShowListener cpsCpsShowListener;
}
