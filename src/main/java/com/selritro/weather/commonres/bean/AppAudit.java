/*
 * Holds one String field, onoff, read and written through getOnOff and setOnOff.
 */
package com.selritro.weather.commonres.bean;

public class AppAudit {
    //审核开关
    public String onoff;

    public String getOnOff() {
        return onoff;
    }

    public void setOnOff(String onoff) {
        this.onoff = onoff;
    }
}
