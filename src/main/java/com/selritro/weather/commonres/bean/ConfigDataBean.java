/*
 * Groups configuration sections into one object. These are an AppAudit, a software-update entry of
 * the type DefaultActivity's update observer receives, and lists of ConfigDataCCTV, Cps,
 * InfoStreamBean and SwtichAll entries. Fields are public and snake_case, and the camelCase
 * accessors read and write them directly with no copying or null handling, so any unset section or
 * list stays null.
 */
package com.selritro.weather.commonres.bean;

import com.selritro.weather.weather.net.bean.ControlBean.AndroidSoftwareUpdateBean;
import com.selritro.weather.weather.net.bean.ControlBean.InfoStreamBean;

import java.util.List;

public class ConfigDataBean {
    public AppAudit app_audit;
    public List<ConfigDataCCTV> cctv;
    public AndroidSoftwareUpdateBean android_software_update;
    public List<Cps> cps;
    public List<InfoStreamBean> info_stream;
    public List<SwtichAll> swtich_all;
    public AndroidSoftwareUpdateBean getAndroidSoftwareUpdate() {
        return android_software_update;
    }

    public void setAndroidSoftwareUpdate(AndroidSoftwareUpdateBean android_software_update) {
        this.android_software_update = android_software_update;
    }
    public List<Cps> getCps() {
        return cps;
    }
    public void setCps(List<Cps> cps) {
        this.cps = cps;
    }
    public List<InfoStreamBean> getInfoStream() {
        return info_stream;
    }
    public void setInfoStream(List<InfoStreamBean> info_stream) {
        this.info_stream = info_stream;
    }
    public List<SwtichAll> getSwtichAll() {
        return swtich_all;
    }
    public void setSwtichAll(List<SwtichAll> swtich_all) {
        this.swtich_all = swtich_all;
    }
    public AppAudit getAppAudit() {
        return app_audit;
    }

    public void setAppAudit(AppAudit app_audit) {
        this.app_audit = app_audit;
    }

    /**
     * The accessors for the cctv field go by the name ConfigDataCCTV.
     */
    public List<ConfigDataCCTV> getConfigDataCCTV() {
        return cctv;
    }
    public void setConfigDataCCTV(List<ConfigDataCCTV> cctv) {
        this.cctv = cctv;
    }

}
