/*
 * Shows a full-width dialog that downloads an update package as soon as its activity is ready, and
 * offers a text link for downloading outside the app. newInstance puts the update bean in the
 * arguments, and onActivityCreated reads it back. If the bean has a URL, onActivityCreated starts
 * ConfigHelper.downloadWithProgress, passing the rate text, the progress bar and dismissTask.
 * Clicking the outer-download text lets ConfigHelper.openOuterDownload set installPending through
 * its callback. The next onResume then passes downloadUrl to c_2.a().f and clears the flag.
 */
package com.selritro.weather.commonres.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selritro.weather.weather.net.bean.ControlBean.AndroidSoftwareUpdateBean;

import e.h.a.c_2;
import e.log.core.util.Logger;
import e.app.base.ui.dialog.DialogBase;
import e.app.base.ui.helper.ConfigHelper;

import java.lang.ref.WeakReference;

import me.jessyan.armscomponent.commonres.R;

public class DownloadProgressForceDialog extends DialogBase {
    @BindView(2131427743)
    public ProgressBar pbForceDownload;
    @BindView(2131428063)
    public TextView tvForceDownloadRate;
    @BindView(2131428068)
    public TextView tvOuterForceDownload;

    /**
     * Stays null when the arguments, the activity or the stored bean are missing, and in that case
     * no download is started.
     */
    public AndroidSoftwareUpdateBean updateInfo;
    /**
     * Stays empty until onActivityCreated copies the bean's URL, and the click handler does
     * nothing while it is empty.
     */
    public String downloadUrl = "";
    /**
     * Raised only by the openOuterDownload callback, then used and reset by the next onResume, so
     * each raise leads to exactly one call there.
     */
    public boolean installPending = false;
    /**
     * Handed to the download helper; it holds this dialog only weakly.
     */
    public WeakDialogRunnable dismissTask = new WeakDialogRunnable(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() == null || getActivity() == null) {
            return;
        }
        // Reads the same key that newInstance writes.
        updateInfo = (AndroidSoftwareUpdateBean) getArguments().getSerializable("android_software_update");
        if (updateInfo == null) {
            return;
        }
        downloadUrl = updateInfo.getUrl();
        if (!TextUtils.isEmpty(downloadUrl)) {
            // The target file name comes from getApkFileName, built from the update version.
            ConfigHelper.downloadWithProgress(new WeakReference<Activity>(getActivity()),
                    ConfigHelper.getApkFileName(getActivity(), updateInfo.getUpdate2v()),
                    updateInfo.getUrl(),
                    new WeakReference<TextView>(tvForceDownloadRate),
                    new WeakReference<ProgressBar>(pbForceDownload), dismissTask);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        Logger.log("DownloadImpl.getInstance().isRunning(downloadUrl):" + c_2.a().c(downloadUrl));
        // Reset right after use, so later resumes do not repeat the call until the click callback
        // raises the flag again.
        if (installPending) {
            c_2.a().f(downloadUrl);
            installPending = false;
        }
    }

    public static DownloadProgressForceDialog newInstance(AndroidSoftwareUpdateBean updateInfo) {
        DownloadProgressForceDialog dialog = new DownloadProgressForceDialog();
        Bundle bundle = new Bundle();
        // Keyed as android_software_update, which is the key onActivityCreated reads back.
        bundle.putSerializable("android_software_update", updateInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initData(Bundle bundle) {
        tvOuterForceDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null || TextUtils.isEmpty(downloadUrl)) {
                    return;
                }
                ConfigHelper.openOuterDownload(getActivity(), downloadUrl, () -> installPending = true);
            }
        });
    }

    @Override
    public void initView(View fv) {
        // Looks the three views up by id and overwrites whatever the @BindView fields already
        // held.
        pbForceDownload = fv.findViewById(R.id.pb_force_download_progressBar);
        tvForceDownloadRate = fv.findViewById(R.id.tv_force_download_rate);
        tvOuterForceDownload = fv.findViewById(R.id.tv_outer_force_download);
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_download_progress_force;
    }



    /**
     * Back presses, outside touches and full width are reported to DialogBase through these three
     * overrides.
     */
    @Override
    public boolean cancelableOnBack() {
        return false;
    }

    @Override
    public boolean cancelableOnTouchOutside() {
        return false;
    }


    @Override
    public boolean matchParentWidth() {
        return true;
    }


    /**
     * A weak reference lets this task exist without keeping the dialog reachable; once the dialog
     * is collected, run does nothing.
     */
    public static class WeakDialogRunnable implements Runnable {
        public final WeakReference<DownloadProgressForceDialog> ref;

        public WeakDialogRunnable(DownloadProgressForceDialog d) {
            ref = new WeakReference<>(d);
        }

        @Override
        public void run() {
            if (ref.get() == null) {
                return;
            }
            ref.get().dismissDialog();
        }
    }
}
