package com.selritro.weather.news.mvp.model.bean;

/** The news partner's answer to a report (click, show, stay time). */
public class PostBackBean {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "PostBackBean{ret=" + ret + ", msg=" + msg + "}";
    }
}
