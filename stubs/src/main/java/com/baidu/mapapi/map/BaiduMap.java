/*
 * Stand-in for the Baidu map SDK's BaiduMap (not served): keeps the overlays added and the camera;
 * a camera change takes effect at once and is reported to the status listener as finished.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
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

    BaiduMap(MapView view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { this.listener = listener; }

    public MapStatus getMapStatus() { return status; }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public List<Overlay> getOverlays() { return new ArrayList<>(overlays); }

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
