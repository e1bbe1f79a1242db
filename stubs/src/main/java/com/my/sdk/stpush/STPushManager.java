/*
 * Stand-in for the ST push SDK (com.my.sdk.stpush): sets the app's push tags. With no push server
 * the tags are only kept in memory; each set-tags result (SetTagsCmdMessage, SUCCESS) is reported to
 * the app's push service (the STIntentService its manifest names) on the main thread, as the SDK does.
 */
package com.my.sdk.stpush;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.Tag;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class STPushManager {
    /** setTag's status when the tags were accepted for sending. */
    public static final int SUCCESS = 0;

    private static final STPushManager INSTANCE = new STPushManager();
    private volatile List<Tag> tags = Collections.emptyList();

    private STPushManager() {
    }

    public static STPushManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the app's tags; returns a status code. */
    public int setTag(Context context, Tag[] tags) {
        this.tags = Collections.unmodifiableList(Arrays.asList(tags.clone()));
        report(context, new SetTagsCmdMessage(SUCCESS));
        return SUCCESS;
    }

    /** Hands a command's result to the app's push service, on the main thread. */
    private static void report(Context context, STCmdMessage result) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                for (ServiceInfo service : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                    Class<?> type = Class.forName(service.name, false, app.getClassLoader());
                    if (STIntentService.class.isAssignableFrom(type)) {
                        ((STIntentService) type.getDeclaredConstructor().newInstance()).onReceiveCommandResult(app, result);
                    }
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The same as setTag(context, Tag[]) with the tags listed. */
    public int setTag(Context context, Tag tag, Tag... moreTags) {
        Tag[] all = new Tag[moreTags.length + 1];
        all[0] = tag;
        System.arraycopy(moreTags, 0, all, 1, moreTags.length);
        return setTag(context, all);
    }

    /** The tags last set. */
    public List<Tag> getTags() {
        return tags;
    }
}
