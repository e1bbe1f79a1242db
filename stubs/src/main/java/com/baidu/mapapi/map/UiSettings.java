/* Stand-in for the Baidu map SDK's UiSettings (not served): the gesture and compass switches. */
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean overlookingGesturesEnabled = true, compassEnabled = true;

    public boolean isOverlookingGesturesEnabled() { return overlookingGesturesEnabled; }
    public void setOverlookingGesturesEnabled(boolean enabled) { overlookingGesturesEnabled = enabled; }
    public boolean isCompassEnabled() { return compassEnabled; }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
}
