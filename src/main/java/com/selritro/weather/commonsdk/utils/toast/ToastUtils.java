package com.selritro.weather.commonsdk.utils.toast;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the older generation. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
