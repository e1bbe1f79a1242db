/*
 * Receives callbacks from the push SDK's intent service. A new client id is stored on AppState and
 * then synced through PushUtils. Set-tags command results pass their code to PushUtils, and
 * pass-through messages are handed to PushMessageHandler. Notification arrivals and clicks are
 * left unhandled.
 */
package com.selritro.weather.app.service;

import android.content.Context;
import android.util.Log;

import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.message.QueryTagsCmdMessage;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;

import lib.weather.common.app.push.PushMessageHandler;
import com.selritro.weather.commonsdk.core.AppState;
import com.selritro.weather.commonsdk.utils.PushUtils;

//推送服务
public class STPushService extends STIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // Stored before syncClientId runs, which takes no argument.
        AppState.clientId = clientId;
        Log.e("TAG", "onReceiveClientId: " + clientId );
        PushUtils.syncClientId();
    }

    @Override
    public void onReceiveCommandResult(Context context, STCmdMessage cmdMessage) {
        // Type checks choose the handler; a set-tags result is forwarded only as its result code.
        if (cmdMessage instanceof SetTagsCmdMessage) {
            //设置标签回调
            PushUtils.handleSetTagsResult(cmdMessage.getCode());
        } else if (cmdMessage instanceof QueryTagsCmdMessage) {
            //查询标签回调
            QueryTagsCmdMessage queryTagsCmdMessage = (QueryTagsCmdMessage) cmdMessage;
        }
    }

    @Override
    public void onReceiveMessageData(Context context, STPenetrateMessage penetrateMsg) {
        //透传消息回调
        Log.w("lpb", "onReceiveMessageData:收到透传消息时的回调");
        // The message goes unchanged to PushMessageHandler together with the context; no parsing
        // happens here.
        PushMessageHandler.handlePenetrateMessage(context, penetrateMsg);
    }

    @Override
    public void onNotificationMessageArrived(Context context, STNotificationMessage msg) {
        //不处理通知推送
    }

    @Override
    public void onNotificationMessageClicked(Context context, STNotificationMessage msg) {
        //不处理通知推送
    }
}
