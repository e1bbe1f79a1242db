/* Stand-in for the AMap map SDK's GroundOverlayOptions (not served): a picture laid over a box of the map. */
package com.amap.api.maps.model;

/**
 * Chained overlay settings, where zIndex and transparency are kept but the view draws without
 * them.
 */
public class GroundOverlayOptions {
    private LatLngBounds bounds;
    private BitmapDescriptor image;
    private boolean visible = true;
    private float zIndex, transparency;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) { this.bounds = bounds; return this; }
    public LatLngBounds getBounds() { return bounds; }
    public GroundOverlayOptions image(BitmapDescriptor image) { this.image = image; return this; }
    public BitmapDescriptor getImage() { return image; }
    public GroundOverlayOptions visible(boolean visible) { this.visible = visible; return this; }
    public boolean isVisible() { return visible; }
    public GroundOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public GroundOverlayOptions transparency(float transparency) { this.transparency = transparency; return this; }
}
