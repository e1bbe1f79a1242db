package com.ellefen.android.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.fenvenex.shadow.base.ShadowSdk;

public final class ChargeConfig {
    private ChargeConfig() {
    }

    /** Whether the lock screen can show the charge: the system reports a battery. */
    public static boolean isEnabled() {
        Intent battery = ShadowSdk.getProvider().getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
    }
}
