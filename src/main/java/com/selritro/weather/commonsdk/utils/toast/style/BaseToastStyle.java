/*
 * Partial toast style that keeps a Context for dp2px; a and b forward to k and g, which this class
 * does not define, while the other getters return fixed values, with centered gravity and zeros.
 */
package com.selritro.weather.commonsdk.utils.toast.style;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import e.y.a.c.d.z.ToastStyle;

public abstract class BaseToastStyle implements ToastStyle {

    public Context context;

    public BaseToastStyle(Context context) {
        this.context = context;
    }


    public int dp2px(float dp) {

        // The cast truncates toward zero, e.g. 10.5 dp at density 1.5 gives 15.75 and returns 15
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public int a() {
        return k();
    }

    @Override
    public int b() {
        return g();
    }

    @Override
    public int c() {
        return Gravity.CENTER;
    }

    @Override
    public int e() {
       return 5;
    }

    @Override
    public int f() {
        return 30;
    }

    @Override
    public int j() {
        return 0;
    }

    @Override
    public int l() {
        return 0;
    }
}
