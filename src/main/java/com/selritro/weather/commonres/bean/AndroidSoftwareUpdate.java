package com.selritro.weather.commonres.bean;

import java.io.Serializable;

/** The config's offered update (android_software_update): version, kind, notes and APK url. */
public class AndroidSoftwareUpdate implements Serializable {
    private String update2v;
    private String update_type;
    private String des;
    private String url;

    public String getUpdate2v() {
        return update2v;
    }

    public void setUpdate2v(String update2v) {
        this.update2v = update2v;
    }

    public String getUpdateType() {
        return update_type;
    }

    public void setUpdateType(String updateType) {
        this.update_type = updateType;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
