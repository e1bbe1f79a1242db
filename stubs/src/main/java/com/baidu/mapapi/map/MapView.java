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
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scaleControl = true, zoomControls = true;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEC, 0xE6));
    }

    public BaiduMap getMap() { return map; }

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
        paint.setColor(Color.rgb(0x2F, 0xB9, 0x99));
        for (Overlay overlay : map.getOverlays()) {
            if (!(overlay.getOptions() instanceof MarkerOptions)) continue;
            MarkerOptions marker = (MarkerOptions) overlay.getOptions();
            LatLng p = marker.getPosition();
            if (p == null || !marker.isVisible()) continue;
            float x = (float) (getWidth() / 2.0 + (p.longitude - status.target.longitude) * pxPerDegree);
            float y = (float) (getHeight() / 2.0 - (p.latitude - status.target.latitude) * pxPerDegree);
            canvas.drawCircle(x, y, r, paint);
        }
    }
}
