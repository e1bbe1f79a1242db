/*
 * Stand-in for the Baidu map SDK's BaiduMap (not served): keeps the overlays added and the camera;
 * a camera change takes effect at once and is reported to the status listener as finished.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMapStatusChangeListener listener;
    private OnMapClickListener clickListener;

    BaiduMap(MapView view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { this.listener = listener; }

    public MapStatus getMapStatus() { return status; }

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }

    /** A tap on the map view: the point under it goes to the click listener. */
    void click(LatLng point) { if (clickListener != null) clickListener.onMapClick(point); }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options, this);
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public List<Overlay> getOverlays() { return new ArrayList<>(overlays); }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status, view.getWidth(), view.getHeight());
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }
}
