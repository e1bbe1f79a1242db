/* Stand-in for the Baidu map SDK's MarkerOptions (not served): a point marker's place, picture and flags. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean draggable, visible = true;
    private float anchorX = 0.5f, anchorY = 1f;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public LatLng getPosition() { return position; }
    /**
     * The icon is kept, but MapView draws a plain dot instead of it.
     */
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public BitmapDescriptor getIcon() { return icon; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public boolean isDraggable() { return draggable; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public boolean isVisible() { return visible; }
    public MarkerOptions anchor(float x, float y) { anchorX = x; anchorY = y; return this; }
    public float getAnchorX() { return anchorX; }
    public float getAnchorY() { return anchorY; }
}
