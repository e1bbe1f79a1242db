/*
 * Stand-in for the AMap map SDK's TextureMapView (not served): a plain view holding an AMap. It
 * draws no map tiles, only a plain ground and a dot for each visible marker, fitted to the view.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import java.util.List;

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
