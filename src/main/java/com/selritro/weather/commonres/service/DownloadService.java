/*
 * Downloads an update package into the activity's external cache directory and shows its progress
 * in an ongoing notification. startAndBind starts and binds the service and sets the static
 * serviceBound flag. onBind builds the channel, RemoteViews and builder that the download
 * callbacks later update. The binder either starts a fresh download that reports to a caller
 * listener, or resumes one from the URL and file name saved in SpUtils when a download starts. On
 * success that saved pair is cleared, the file goes to ApkInstaller and the notification is
 * cancelled. stopIfBound stops the service once per binding.
 */
package com.selritro.weather.commonres.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.selritro.weather.weather.net.bean.ControlBean.AndroidSoftwareUpdateBean;

import app.common.platform.device.util.Logger2;
import lib.weather.common.res.util.ApkInstaller;
import e.app.base.ui.helper.ConfigHelper;
import com.melrivik.baselibrary.utils.AppUtils;
import com.selritro.weather.commonsdk.utils.SpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import me.jessyan.armscomponent.commonres.R;

/**
 *  发送通知来显示下载进度。
 *
 */
public class DownloadService extends Service {
    /**
     * Static so the static startAndBind can set it. stopIfBound clears it after stopSelf, so the
     * many callbacks that call stopIfBound stop the service only once per start.
     */
    public static boolean serviceBound = false;

    public NotificationManager notificationManager;

    /**
     * The one binder handed to every client by onBind.
     */
    public DownloadBinder binder = new DownloadBinder();

    public  Notification.Builder notificationBuilder = null;

    public RemoteViews remoteViews = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The notification parts are built here rather than in onCreate. Until a client binds,
        // isNotReady stays true and startForegroundNotification does nothing.
        initNotification();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * True before onBind and again after onDestroy nulls both fields.
     */
    public final boolean isNotReady() {
        return notificationManager == null || notificationBuilder == null;
    }

    public final void initNotification() {
        notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(getApplication());
        // From Android O a notification must name a channel. The channel is created at low
        // importance with no lights or vibration, and its id matches the one given to
        // setChannelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "apk_download",
                    "下载更新",
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId("apk_download");
        }
        remoteViews = new RemoteViews(getApplication().getPackageName(), R.layout.download_apk_notification_view);
        notificationBuilder.setContent(remoteViews);
        Class<?> cls;
        try {
            // If the class is missing or the intent resolves to no activity, the title, text, icon
            // and ongoing settings below are never applied. The builder then keeps only its
            // content view and channel.
            cls = Class.forName("com.selritro.weather.app.mvp.ui.activity.MainActivity");
            Intent intent = new Intent(getApplication(), cls);
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                return;
            }
            // Request code 529 is the same number used as the notification id throughout.
            // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with that code.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplication(), 529, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setContentTitle("应用更新");
            notificationBuilder.setContentText("正在下载中");
            notificationBuilder.setSmallIcon(R.mipmap.st_push_small);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setAutoCancel(false);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    public void startForegroundNotification() {
        if (isNotReady()) {
            return;
        }
        Notification notification = notificationBuilder.build();
        notification.flags = notification.flags | Notification.FLAG_INSISTENT;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        try {
            // Any exception from startForeground is printed and ignored, so the download goes on
            // even without foreground status.
            startForeground(529, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    @Override
    public void onDestroy() {
        // Removing the foreground notification and nulling both fields makes isNotReady true and
        // turns off the notifier checks in the progress callbacks.
        stopForeground(true);
        notificationManager = null;
        notificationBuilder = null;
        super.onDestroy();
    }

    /**
     * 取消下载进度通知
     */
    public void cancelDownloadNotification() {
        stopForeground(true);
        // Cancels the progress notification that shares id 529 with the foreground notification.
        notificationManager.cancel(529);
        stopIfBound();
    }


    /**
     * 从 第三方DownLib 下载文件。
     */
    public void downloadToCache(WeakReference<Activity> weakReference, String fileName, String downloadUrl) {
        if (weakReference == null || weakReference.get() == null) {
            return;
        }
        // Without both a URL and a file name, nothing is enqueued and no callback runs.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileName)) {
            return;
        }
        // The file sits under the activity's external cache directory, so onResult's exists check
        // looks at this same path.
        File cacheFile = new File(weakReference.get().getExternalCacheDir(), fileName);
        // A one-element array, because the anonymous listener cannot reassign a captured local but
        // can write into an array slot.
        final String[] tmpNumber = {""};
        ResourceRequest request = DownloadImpl.getInstance().with(weakReference.get());
        request.target(cacheFile);
        request.url(downloadUrl);
        request.enqueue(new DownloadListenerAdapter() {
            @Override
            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long length, Extra extra) {
                super.onStart(url, userAgent, contentDisposition, mimetype, length, extra);
                // Saving the URL and file name at start lets resumePendingDownload restart an
                // interrupted download. They are cleared only after a successful result.
                SpUtils.put("has_cancel_download_url", url);
                SpUtils.put("has_cancel_download_file_name", fileName);
                startForegroundNotification();
            }

            @Override
            public void onProgress(String url, long downloaded, long length, long usedTime) {
                super.onProgress(url, downloaded, length, usedTime);
                // Skips progress when the total length is unknown or zero, which avoids dividing
                // by zero.
                if (length <= 0) {
                    return;
                }
                double decimalPoint = (downloaded / (length * 1.0));
                try {
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    // With 3,456,789 of 10,000,000 bytes, the ratio 0.3456789 times 100 gives
                    // 34.56789. The pattern "#" keeps no decimals and formats this as "35", which
                    // parseInt turns into 35 on a bar whose maximum is 100.
                    tmpNumber[0] = decimalFormat.format(decimalPoint * 100);
                    final String saveString = String.format(getResources().getString(R.string.public_update_progress), tmpNumber[0], "%");
                    final int returnValue = Integer.parseInt(tmpNumber[0]);
                    if (weakReference.get() != null) {
                        // The RemoteViews update and notify are posted to the activity's UI
                        // thread. The step is skipped once the activity has been collected.
                        weakReference.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The builder is null after onDestroy, so late progress events
                                // leave the notification alone.
                                if (notificationBuilder != null) {
                                    remoteViews.setTextViewText(R.id.tv_notification_download,
                                            String.format(getResources()
                                                    .getString(R.string.public_has_download_rate), saveString));
                                    remoteViews.setProgressBar(R.id.tv_notification_progress, 100, returnValue, false);
                                    notificationManager.notify(529, notificationBuilder.build());
                                }
                            }
                        });
                    }
                    Logger2.INSTANCE.debug("DownloadService", "executingDownloadingForService progress:" + tmpNumber[0] + " content:" + saveString);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while formatting or parsing the progress stops the service
                    // through stopIfBound.
                    stopIfBound();
                }
            }


            @Override
            public boolean onResult(Throwable e, Uri path, String url, Extra extra) {
                try {
                    // Success needs both no error and an existing file. Otherwise the saved URL
                    // and file name stay, so resumePendingDownload can try again.
                    if (e == null && cacheFile.exists()) {
                        SpUtils.put("has_cancel_download_url", "");
                        SpUtils.put("has_cancel_download_file_name", "");
                        if (weakReference.get() != null) {
                            ApkInstaller.install(weakReference.get(), cacheFile);
                        }
                        cancelDownloadNotification();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    // Runs on success, failure and exception alike, so every result ends the bound
                    // service.
                    stopIfBound();
                }
                return super.onResult(e, path, url, extra);
            }
        });

    }

    /**
     * 从 第三方DownLib 下载文件。
     */
    public void downloadWithListener(WeakReference<Activity> weakReference, String fileName, String downloadUrl, DownloadListener downloadListener) {
        // Unlike downloadToCache, each rejected input here is reported to the listener through
        // onError.
        if (weakReference == null || (weakReference.get() == null)) {
            if (downloadListener != null) {
                downloadListener.onError("下载路径错误");
            }
            return;
        }
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(fileName)) {
            if (downloadListener != null) {
                downloadListener.onError("下载路径错误");
            }
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            if (weakReference.get() != null) {
                return;
            }
        }
        final String tmpFileName = fileName;
        // Same cache location as downloadToCache, so a resumed download writes to the same file.
        final File cacheFile = new File(weakReference.get().getExternalCacheDir(), fileName);
        final String[] tmpNumber = {""};
        ResourceRequest request = DownloadImpl.getInstance().with(weakReference.get());
        request.target(cacheFile);
        request.url(downloadUrl);
        request.enqueue(new DownloadListenerAdapter() {
            @Override
            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long length, Extra extra) {
                super.onStart(url, userAgent, contentDisposition, mimetype, length, extra);
                SpUtils.put("has_cancel_download_url", url);
                SpUtils.put("has_cancel_download_file_name", tmpFileName);
                if (downloadListener != null) {
                    // The listener hears of the start before the foreground notification is shown.
                    downloadListener.onStart();
                }
                startForegroundNotification();
            }

            @Override
            public void onProgress(String url, long downloaded, long length, long usedTime) {
                super.onProgress(url, downloaded, length, usedTime);
                if (length <= 0) {
                    return;
                }
                double decimalPoint = (downloaded / (length * 1.0));
                try {
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    tmpNumber[0] = decimalFormat.format(decimalPoint * 100);
                    final String saveString = String.format(getResources().getString(R.string.public_update_progress), tmpNumber[0], "%");
                    final int returnValue = Integer.parseInt(tmpNumber[0]);
                    if (weakReference.get() != null) {
                        weakReference.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The listener receives the same rounded percent as the
                                // notification bar, on the UI thread.
                                if (downloadListener != null) {
                                    downloadListener.onProgress(returnValue);
                                }
                                if (notificationBuilder != null) {
                                    remoteViews.setTextViewText(R.id.tv_notification_download,
                                            String.format(getResources()
                                                    .getString(R.string.public_has_download_rate), saveString));
                                    remoteViews.setProgressBar(R.id.tv_notification_progress, 100, returnValue, false);
                                    notificationManager.notify(529, notificationBuilder.build());

                                }

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopIfBound();
                }
            }


            @Override
            public boolean onResult(Throwable e, Uri path, String url, Extra extra) {
                Logger2.INSTANCE.debug("DownloadService", "executingDownloadingForService path:" + path +
                        " url:" + url + " length:");
                try {
                    // On success the install starts and the notification is cancelled before the
                    // listener gets the file. Any other result is reported as onError.
                    if (e == null && cacheFile.exists()) {
                        SpUtils.put("has_cancel_download_url", "");
                        SpUtils.put("has_cancel_download_file_name", "");
                        if (weakReference.get() != null) {
                            ApkInstaller.install(weakReference.get(), cacheFile);
                        }
                        cancelDownloadNotification();
                        if (downloadListener != null) {
                            downloadListener.onComplete(cacheFile);
                        }
                    } else {
                        if (downloadListener != null) {
                            downloadListener.onError("下载出错");
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // A thrown exception is also reported to the listener as onError, in addition
                    // to the failure branch above.
                    if (downloadListener != null) {
                        downloadListener.onError("下载出错");
                    }
                } finally {
                    stopIfBound();
                }
                return super.onResult(e, path, url, extra);
            }
        });

    }


    public class DownloadBinder extends Binder {
        public void startUpdate(Activity activity,
                                AndroidSoftwareUpdateBean updateInfo,
                                DownloadListener downloadListener) {

            // An update bean with an empty URL ends in a final status notification, which also
            // stops the service. No download is started.
            if (TextUtils.isEmpty(updateInfo.getUrl())) {
                showFinalStatus("下载路径错误");
                return;
            }
            downloadWithListener(new WeakReference<>(activity),
                    ConfigHelper.getApkFileName(activity,
                            updateInfo.getUpdate2v()),
                    updateInfo.getUrl(),
                    downloadListener);
        }

        public void resumePendingDownload(final Activity activity) {
            // Reads the pair saved by onStart. Both are cleared after a successful download, so
            // this finds nothing after a completed one.
            String fileName = SpUtils.getString("has_cancel_download_file_name", "");
            String downloadUrl = SpUtils.getString("has_cancel_download_url", "");
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(downloadUrl)) {
                showFinalStatus("下载路径错误");
                return;
            }
            // Resumes through downloadToCache, which reports to no listener, only to the
            // notification.
            downloadToCache(new WeakReference<Activity>(activity), fileName, downloadUrl);
        }
    }

    /**
     * 用于设置下载完成后的状态。
     *
     * @param msgContent 要显示的状态消息。
     */
    public final void showFinalStatus(String msgContent) {
        // Before onBind the builder is null, so only the stop happens.
        if (notificationBuilder != null) {
            notificationBuilder.setContentTitle(AppUtils.INSTANCE.getAppName(getApplication()))
                    .setContentText(msgContent);
            Notification notification = notificationBuilder.build();
            // Replaces all flags with auto-cancel, so this final notice under id 529 is no longer
            // ongoing and is removed when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(529, notification);
        }
        stopIfBound();
    }

    public final void stopIfBound() {
        if (serviceBound) {
            stopSelf();
            serviceBound = false;
        }
    }

    public static void startAndBind(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, DownloadService.class);
        // Starting before binding keeps the service running after clients unbind, until stopSelf
        // is called. The flag is set at once, before the connection is made.
        context.startService(intent);
        context.bindService(intent, connection, BIND_AUTO_CREATE);
        serviceBound = true;
    }

    //Callback when you call DownloadService.DownloadBinder.startUpdate(Activity activity, AndroidSoftwareUpdateBean updateInfo, DownloadListener listener)
    public interface DownloadListener {
        /**
         * Called from the library's start callback, before the foreground notification is shown.
         */
        void onStart();

        /**
         * Receives a whole percent from 0 to 100, posted on the activity's UI thread.
         */
        void onProgress(int currentProgress);

        /**
         * Receives a short message for bad input, a failed result or an exception while handling
         * the result.
         */
        void onError(String msg);

        /**
         * Receives the cache file after the install has been started and the notification
         * cancelled.
         */
        void onComplete(File apkFile);

    }
}
