/*
 * Wraps a list of TabBean entries in a public field that can also be set through setTab_list.
 */
package com.selritro.weather.information.bean;

import java.util.List;

public class TabData {

    public List<TabBean> tab_list;

    public void setTab_list(List<TabBean> tab_list) {
        this.tab_list = tab_list;
    }
}
