/*
 * Stand-in for the ST push SDK (com.my.sdk.stpush.open): the service the app subclasses to hear
 * push events. With no push server no event arrives, so no client id is ever reported; the results
 * of setting tags come from STPushManager.
 */
package com.my.sdk.stpush.open;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

public abstract class STIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveCommandResult(Context context, STCmdMessage cmdMessage);

    /** A pass-through message: data for the app, not shown by the SDK. */
    public abstract void onReceiveMessageData(Context context, STPenetrateMessage message);

    public abstract void onNotificationMessageArrived(Context context, STNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, STNotificationMessage message);
}
