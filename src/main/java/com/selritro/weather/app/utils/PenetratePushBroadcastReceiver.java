/*
 * Handles broadcasts carrying a pass-through push message under the extra "data". For the matching
 * action it shows the message through PushMessageHandler. When AppManager tracks no activities, it
 * starts the app's launch intent instead.
 */
package com.selritro.weather.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.my.sdk.stpush.open.message.STPenetrateMessage;

import com.jess.arms.integration.AppManager;
import lib.weather.common.app.push.PushMessageHandler;
import com.selritro.weather.commonsdk.utils.ListUtils;

public class PenetratePushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.selritro.weather.push_penetrate".equals(action)) {
            // 渠道透传消息
            STPenetrateMessage model = intent.getParcelableExtra("data");
            // In the launch branch the message itself is not passed on.
            if (ListUtils.isEmpty(AppManager.getAppManager().getActivityList())) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.selritro.weather"));
            } else {
                PushMessageHandler.showPenetrateMessage(context, model);
            }
        }
    }
}
