package com.selritro.weather.weather.mvp.model.bean;

/** The speech service's token (the server's tts/token reply); expire -1 marks one read back from storage. */
public class SpeakToken {
    private String token;
    private String appkey;
    private long expire;
    /** Lifetime in seconds. */
    private long vaildtime;

    public SpeakToken(String token, String appkey, long expire, long vaildtime) {
        this.token = token;
        this.appkey = appkey;
        this.expire = expire;
        this.vaildtime = vaildtime;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getAppkey() {
        return appkey;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public long getVaildtime() {
        return vaildtime;
    }
}
