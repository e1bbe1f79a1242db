/*
 * The partner's registration reply: ret, a message and the access token nested in data.
 */
package com.selritro.weather.news.mvp.model.bean;

/** The news partner's answer to a device registration: data.access_token. */
public class RegistBean {
    private int ret;
    private String msg;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when no data object was set; check it before reading the token.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
