/*
 * Holds one entry of switch settings as public String fields, each with a getter and setter that
 * access it directly. The fields named as switches are Strings, not booleans, so their values are
 * kept as text. All fields stay null until set.
 */
package com.selritro.weather.commonres.bean;

public class SwtichAll {
    public String title;
    public String only_id;
    public String infostream;
    public String cpswitch;
    public String adswitch;
    public String outactswitch;
    public String report;


    public String getAdswitch() {
        return adswitch;
    }

    public void setAdswitch(String adswitch) {
        this.adswitch = adswitch;
    }

    public String getCpswitch() {
        return cpswitch;
    }

    public void setCpswitch(String cpswitch) {
        this.cpswitch = cpswitch;
    }

    public String getInfostream() {
        return infostream;
    }

    public void setInfostream(String infostream) {
        this.infostream = infostream;
    }

    public String getOnly_id() {
        return only_id;
    }

    public void setOnly_id(String only_id) {
        this.only_id = only_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutactswitch() {
        return outactswitch;
    }

    public void setOutactswitch(String outactswitch) {
        this.outactswitch = outactswitch;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }
}
