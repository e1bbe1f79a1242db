/*
 * Serializable tab record holding a title, a code, an isSubscribe int and a position.
 */
package com.selritro.weather.information.bean;

import java.io.Serializable;

public class TabBean implements Serializable {

    public String title;
    public String code;
    public int isSubscribe;
    public int position;

}
