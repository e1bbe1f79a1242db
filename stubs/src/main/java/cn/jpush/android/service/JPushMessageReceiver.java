/*
 * Stand-in for the JPush SDK (cn.jpush.android.service): the receiver the app subclasses to hear
 * JPush's messages. With no JPush server no message arrives, so it hands nothing on.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
