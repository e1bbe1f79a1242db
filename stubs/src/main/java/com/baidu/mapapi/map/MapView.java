/*
 * Stand-in for the Baidu map SDK's MapView (not served): a plain view holding a BaiduMap. It draws
 * no map tiles, only a plain ground and a dot for each visible marker around the camera's centre.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scaleControl = true, zoomControls = true;

    public MapView(Context context) { this(context, (AttributeSet) null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEC, 0xE6));
    }

    /** A map view set up from [options]: its camera. */
    public MapView(Context context, BaiduMapOptions options) {
        this(context, (AttributeSet) null);
        if (options.status != null) map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
            options.status.target != null ? options.status.target : map.getMapStatus().target, options.status.zoom));
    }

    public BaiduMap getMap() { return map; }

    /** The point under the view's pixel (x, y), at the camera's centre and zoom. */
    public LatLng fromScreenLocation(float x, float y) {
        MapStatus status = map.getMapStatus();
        // Equal pixels per degree on both axes, unlike the Baidu map's Mercator projection; about
        // 2913 at zoom 12.
        double pxPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        return new LatLng(status.target.latitude - (y - getHeight() / 2.0) / pxPerDegree,
            status.target.longitude + (x - getWidth() / 2.0) / pxPerDegree);
    }

    /** A tap is a press and release without moving far: the map reports the point under it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every release is reported as a tap, however far the finger moved; the stub has no drag
        // or pinch gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) map.click(fromScreenLocation(event.getX(), event.getY()));
        return true;
    }

    /**
     * Only stored; no scale bar or zoom buttons are drawn.
     */
    public void showScaleControl(boolean show) { scaleControl = show; }

    public void showZoomControls(boolean show) { zoomControls = show; }

    public void onCreate(Context context, Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() { map.clear(); }
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus status = map.getMapStatus();
        double pxPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        float r = 6 * getResources().getDisplayMetrics().density;
        for (Overlay overlay : map.getOverlays()) {
            if (!(overlay.getOptions() instanceof GroundOverlayOptions)) continue;
            GroundOverlayOptions ground = (GroundOverlayOptions) overlay.getOptions();
            Bitmap bitmap = ground.getImage() == null ? null : ground.getImage().getBitmap();
            if (bitmap == null || ground.getBounds() == null || !ground.isVisible()) continue;
            LatLng ne = ground.getBounds().northeast, sw = ground.getBounds().southwest;
            canvas.drawBitmap(bitmap, null, new RectF(
                (float) (getWidth() / 2.0 + (sw.longitude - status.target.longitude) * pxPerDegree),
                (float) (getHeight() / 2.0 - (ne.latitude - status.target.latitude) * pxPerDegree),
                (float) (getWidth() / 2.0 + (ne.longitude - status.target.longitude) * pxPerDegree),
                (float) (getHeight() / 2.0 - (sw.latitude - status.target.latitude) * pxPerDegree)), null);
        }
        paint.setColor(Color.rgb(0x2F, 0xB9, 0x99));
        for (Overlay overlay : map.getOverlays()) {
            if (!(overlay.getOptions() instanceof MarkerOptions)) continue;
            MarkerOptions marker = (MarkerOptions) overlay.getOptions();
            LatLng p = marker.getPosition();
            if (p == null || !marker.isVisible()) continue;
            // Icon and anchor are ignored: each marker is a fixed dot centred on its point.
            float x = (float) (getWidth() / 2.0 + (p.longitude - status.target.longitude) * pxPerDegree);
            float y = (float) (getHeight() / 2.0 - (p.latitude - status.target.latitude) * pxPerDegree);
            canvas.drawCircle(x, y, r, paint);
        }
    }
}
