/*
 * Stand-in for the AMap map SDK's AMap (not served): keeps the markers and ground overlays added to
 * the map and its camera; a camera change takes effect at once and is reported to the camera
 * listener, and a marker's info window is the adapter's view, shown over the map view.
 */
package com.amap.api.maps;

import android.view.View;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapClickListener { void onMapClick(LatLng point); }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    private final TextureMapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<GroundOverlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.915, 116.404), 10f, 0f, 0f);
    private OnMapClickListener clickListener;
    private OnCameraChangeListener cameraListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private boolean myLocationEnabled;
    private android.graphics.Point pointToCenter;

    AMap(TextureMapView view) { this.view = view; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers on the map, those removed since left out. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> out = new ArrayList<>();
        for (Marker m : markers) if (!m.isRemoved()) out.add(m);
        return out;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options, this);
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** The ground overlays on the map, those removed since left out. */
    public List<GroundOverlay> getGroundOverlays() {
        List<GroundOverlay> out = new ArrayList<>();
        for (GroundOverlay o : overlays) if (!o.isRemoved()) out.add(o);
        return out;
    }

    public void clear() {
        markers.clear();
        overlays.clear();
        view.invalidate();
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }

    void click(LatLng point) { if (clickListener != null) clickListener.onMapClick(point); }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        view.cameraMoved = true;
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    /** The screen point that the camera's target is drawn at (kept; the stand-in draws it at the view's centre). */
    public void setPointToCenter(int x, int y) { pointToCenter = new android.graphics.Point(x, y); }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

    /** Shows the adapter's window for [marker] over the map; a tap on it goes to the info window listener. */
    public void showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null) return;
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        view.showInfoWindow(window);
        if (window != null) window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
    }
}
