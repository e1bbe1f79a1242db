package e.app.base.ui.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.melrivik.baselibrary.utils.AppUtils;
import com.selritro.weather.weather.net.bean.ControlBean.AndroidSoftwareUpdateBean;
import com.selritro.weather.commonres.ui.DownloadDialogActivity;
import com.selritro.weather.commonsdk.app.App;

import e.y.a.b.e.v.AppLiveData;

/** The older generation's update rules: is the offered version newer, may it be downloaded. */
public final class ConfigHelper {
    private ConfigHelper() {
    }

    /** Whether the offered update is newer than the installed version. */
    public static boolean hasNewVersion(boolean checkOffer) {
        AndroidSoftwareUpdateBean update = AppLiveData.softwareUpdate.getValue();
        if (!checkOffer || update == null || update.getUpdate2v() == null) {
            return false;
        }
        return compareVersions(update.getUpdate2v(), AppUtils.INSTANCE.getVersionName()) > 0;
    }

    /** Whether the APK may be written where it is downloaded (storage permission below Android 10). */
    public static boolean checkPermission(boolean ask) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(App.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Back from the settings page: the download dialog opens once the permission is there. */
    public static void onSettingsResult(Activity activity) {
        if (checkPermission(false)) {
            DownloadDialogActivity.showDialog(activity, false);
        }
    }

    /** The file the offered version's APK is downloaded to. */
    public static String getApkFileName(Context context, String version) {
        return context.getPackageName() + "_" + version + ".apk";
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
