/* Stand-in for the Baidu map SDK's BaiduMapOptions (not served): the options a MapView is made with. */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    int mapType = BaiduMap.MAP_TYPE_NORMAL;
    /**
     * Only status is read by MapView; these switches have no effect in this stub.
     */
    boolean zoomControls = true, scaleControl = true, rotateGestures = true, zoomGestures = true;
    MapStatus status;

    public BaiduMapOptions mapType(int type) { mapType = type; return this; }
    public BaiduMapOptions zoomControlsEnabled(boolean enabled) { zoomControls = enabled; return this; }
    public BaiduMapOptions scaleControlEnabled(boolean enabled) { scaleControl = enabled; return this; }
    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; return this; }
    public BaiduMapOptions zoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; return this; }
    public BaiduMapOptions mapStatus(MapStatus status) { this.status = status; return this; }
}
