/*
 * Plain holder for a push message's fields. Each field is public and paired with a getter and
 * setter that read and write it directly, with no checks. String fields stay null until set.
 */
package com.selritro.weather.commonres.bean;

/**
 * Describe: 推送透传消息内容
 */
public class PushMessageBean {
    public long pushtime;     //推送时间
    public String pushtag;     //推送标签
    public String title;       //页面title
    public String desc;        //描述
    public String pub_time;        //更新时间
    /**
     * wt1/wt1tc and wt2/wt2tc are two parallel pairs of fields with matching accessors.
     */
    public String wt1;
    public String wt1tc;
    public String wt2;
    public String wt2tc;
    public String aqidesc;        //空气质量
    public String regionname;     //区域名称
    public String regioncode;     //区域码

    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * pushtime is the only primitive field, so it reads 0 rather than null until set.
     */
    public long getPushtime() {
        return pushtime;
    }

    public void setPushtime(long pushtime) {
        this.pushtime = pushtime;
    }

    public String getPushtag() {
        return pushtag;
    }

    public void setPushtag(String pushtag) {
        this.pushtag = pushtag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getWt1() {
        return wt1;
    }

    public void setWt1(String wt1) {
        this.wt1 = wt1;
    }

    public String getWt1tc() {
        return wt1tc;
    }

    public void setWt1tc(String wt1tc) {
        this.wt1tc = wt1tc;
    }

    public String getWt2() {
        return wt2;
    }

    public void setWt2(String wt2) {
        this.wt2 = wt2;
    }

    public String getWt2tc() {
        return wt2tc;
    }

    public void setWt2tc(String wt2tc) {
        this.wt2tc = wt2tc;
    }

    public String getAqidesc() {
        return aqidesc;
    }

    public void setAqidesc(String aqidesc) {
        this.aqidesc = aqidesc;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public String getRegioncode() {
        return regioncode;
    }

    public void setRegioncode(String regioncode) {
        this.regioncode = regioncode;
    }
}
