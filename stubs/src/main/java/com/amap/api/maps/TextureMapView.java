/*
 * Stand-in for the AMap map SDK's TextureMapView (not served): a plain view holding an AMap. It
 * draws no map tiles, only a plain ground, the ground overlays' pictures and a dot for each visible
 * marker, around the camera's centre (fitted to the view while the camera was never moved); a tap
 * reports the point under it, and a marker's info window shows at the top of the view.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import java.util.List;

/**
 * A frame layout that owns one AMap and paints it by hand, with markers as dots and overlays as
 * stretched bitmaps, turning taps into coordinates and showing info windows as children.
 */
public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) { this(context, null); }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEC, 0xE6));
    }

    public AMap getMap() { return map; }

    private View infoWindow;
    boolean cameraMoved;

    void showInfoWindow(View window) {
        if (infoWindow != null && infoWindow != window) removeView(infoWindow);
        infoWindow = window;
        if (window == null) return;
        if (window.getParent() != this) {
            if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        }
        window.requestLayout();
    }

    /**
     * Latitude uses the same linear scale as longitude here, unlike the Mercator projection the
     * real map draws with, and tilt and bearing are ignored.
     */
    private double pxPerDegree() { return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360; }

    /** The point under the view's pixel (x, y), at the camera's centre and zoom. */
    public LatLng fromScreenLocation(float x, float y) {
        CameraPosition c = map.getCameraPosition();
        return new LatLng(c.target.latitude - (y - getHeight() / 2.0) / pxPerDegree(),
            c.target.longitude + (x - getWidth() / 2.0) / pxPerDegree());
    }

    /** A tap (press and release) on the map reports the point under it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release counts as a tap, since this view has no pan or pinch gestures, unlike the
        // real map.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) map.click(fromScreenLocation(event.getX(), event.getY()));
        return true;
    }

    /**
     * These lifecycle calls do nothing except onDestroy, which only clears markers and overlays.
     */
    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() { map.clear(); }
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Marker> markers = map.getMapScreenMarkers();
        double north = -90, south = 90, east = -180, west = 180;
        for (Marker m : markers) {
            LatLng p = m.getPosition();
            if (p == null) continue;
            north = Math.max(north, p.latitude); south = Math.min(south, p.latitude);
            east = Math.max(east, p.longitude); west = Math.min(west, p.longitude);
        }
        float r = 6 * getResources().getDisplayMetrics().density;
        if (cameraMoved) {
            CameraPosition c = map.getCameraPosition();
            double px = pxPerDegree(), cx = getWidth() / 2.0, cy = getHeight() / 2.0;
            for (GroundOverlay o : map.getGroundOverlays()) {
                Bitmap bitmap = o.getOptions().getImage() == null ? null : o.getOptions().getImage().getBitmap();
                if (bitmap == null || o.getOptions().getBounds() == null || !o.getOptions().isVisible()) continue;
                LatLng sw = o.getOptions().getBounds().southwest, ne = o.getOptions().getBounds().northeast;
                canvas.drawBitmap(bitmap, null, new RectF((float) (cx + (sw.longitude - c.target.longitude) * px),
                    (float) (cy - (ne.latitude - c.target.latitude) * px), (float) (cx + (ne.longitude - c.target.longitude) * px),
                    (float) (cy - (sw.latitude - c.target.latitude) * px)), null);
            }
            paint.setColor(Color.rgb(0x2F, 0xB9, 0x99));
            for (Marker m : markers) {
                LatLng p = m.getPosition();
                if (p == null || !m.getOptions().isVisible()) continue;
                canvas.drawCircle((float) (cx + (p.longitude - c.target.longitude) * px), (float) (cy - (p.latitude - c.target.latitude) * px), r, paint);
            }
            return;
        }
        double spanLng = Math.max(east - west, 1e-6), spanLat = Math.max(north - south, 1e-6);
        paint.setColor(Color.rgb(0x2F, 0xB9, 0x99));
        for (Marker m : markers) {
            LatLng p = m.getPosition();
            if (p == null || !m.getOptions().isVisible()) continue;
            float x = (float) (r + (p.longitude - west) / spanLng * (getWidth() - 2 * r));
            float y = (float) (r + (north - p.latitude) / spanLat * (getHeight() - 2 * r));
            canvas.drawCircle(x, y, r, paint);
        }
    }
}
