/*
 * Shows an update dialog built from the software-update value in AppLiveData. When "更新" is chosen,
 * it starts and binds DownloadService, hands the update to the binder's startUpdate, then unbinds
 * and closes. release() clears dialogShown and downloadDialogEnabled.
 */
package com.selritro.weather.commonres.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selritro.weather.weather.net.bean.ControlBean.AndroidSoftwareUpdateBean;
import com.selritro.weather.commonres.service.DownloadService;

import e.app.base.ui.helper.ConfigHelper;
import e.y.a.b.e.v.AppLiveData;

/**
 * The older generation's update window: the offered version and its notes; "更新" hands the
 * APK's url to DownloadService (progress notification, then the installer), "取消" closes.
 */
public class DownloadDialogActivity extends AppCompatActivity {
    /** Whether MainActivity lets the update window open. */
    public static boolean downloadDialogEnabled = false;
    /** Whether it has opened in this run. */
    public static boolean dialogShown = false;
    /**
     * Starts as true, and release() does not reset it.
     */
    public static boolean dialogEnabled = true;
    private static final String EXTRA_MANUAL = "manual";

    /**
     * Opens the window without checking the version, carrying the manual flag as an extra.
     */
    public static void start(Activity activity, boolean manual) {
        activity.startActivity(new Intent(activity, DownloadDialogActivity.class).putExtra(EXTRA_MANUAL, manual));
    }

    /** Opens the window by itself only for a version newer than the installed one. */
    public static void showDialog(Activity activity, boolean manual) {
        if (ConfigHelper.hasNewVersion(true)) {
            start(activity, manual);
        }
    }

    public static void release() {
        dialogShown = false;
        downloadDialogEnabled = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no update value there is nothing to show, so the activity closes at once.
        AndroidSoftwareUpdateBean update = AppLiveData.softwareUpdate.getValue();
        if (update == null) {
            finish();
            return;
        }
        // Every exit (update, cancel, back or a tap outside) finishes the activity, so no bare
        // activity is left behind the dialog.
        new AlertDialog.Builder(this)
                .setTitle("发现新版本 " + update.getUpdate2v())
                .setMessage(update.getDes())
                .setPositiveButton("更新", (d, w) -> {
                    // The binding is used only to reach startUpdate once.
                    DownloadService.startAndBind(this, new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            ((DownloadService.DownloadBinder) service).startUpdate(DownloadDialogActivity.this, update, null);
                            // Unbinds before finishing, so the activity releases its connection
                            // right after the hand-off.
                            unbindService(this);
                            finish();
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    });
                })
                .setNegativeButton("取消", (d, w) -> finish())
                .setOnCancelListener(d -> finish())
                .show();
    }
}
