package com.ellefen.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.Gravity;
import android.widget.TextView;

/** The battery's charge, as the system last reported it. */
public class ChargeView extends TextView {
    public ChargeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            setText("充电中 " + level * 100 / scale + "%");
        }
    }

    /** Charging is not shown: the view takes no room. */
    public void disable() {
        setVisibility(GONE);
    }
}
