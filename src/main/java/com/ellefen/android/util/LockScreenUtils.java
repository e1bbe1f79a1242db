package com.ellefen.android.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import com.app.thirdlibrary.utils.ActivityStack;

public final class LockScreenUtils {
    private LockScreenUtils() {
    }

    /** Asks the system to dismiss the keyguard over the app's top activity (API 26 and later). */
    public static void unlock(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Activity top = ActivityStack.INSTANCE.getTopActivity();
        if (Build.VERSION.SDK_INT >= 26 && keyguard != null && top != null) {
            keyguard.requestDismissKeyguard(top, null);
        }
    }
}
