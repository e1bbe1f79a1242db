package com.selritro.weather.weather.net.bean;

/** One tool of the toolbox grid: its type (what a tap opens), title, icon and "new" marker. */
public class ToolBean {
    private final int type;
    private final String title;
    private final int icon;
    private boolean showNew;

    public ToolBean(int type, String title, int icon, boolean showNew) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.showNew = showNew;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }
}
