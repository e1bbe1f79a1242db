/*
 * Restarts the app by first calling the activity-stack cleanup in initRomInfo, then building an
 * intent for the launch screen and starting it as a new task before ending the process. Only on
 * SDK 23 with a Huawei or Honor brand does it name SplashActivity directly; otherwise it uses the
 * package's default launch intent. Any Throwable is printed and swallowed, so a failed restart
 * leaves the process running.
 */
package app.common.platform.device.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.selritro.weather.weather.activity.SplashActivity;

public class AppRestarter {
    public static void restartApp(Context mContext) {
        try {
            app.common.platform.device.util.AppRestarter.initRomInfo();
            PackageManager pm = mContext.getPackageManager();
            Intent intent;
            String pn = mContext.getPackageName();
            if (Build.VERSION.SDK_INT == 23) {
                String brand = Build.BRAND;
                if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor")) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(mContext, SplashActivity.class));
                } else {
                    // 获取默认启动页
                    intent = pm.getLaunchIntentForPackage(pn);
                }
            } else {
                // 获取默认启动页
                intent = pm.getLaunchIntentForPackage(pn);
            }
            // getLaunchIntentForPackage returns null when the package has no launcher entry, in
            // which case nothing is started and the process is not exited.
            if (null != intent) {
                intent = Intent.makeRestartActivityTask(intent.getComponent());
                mContext.startActivity(intent);
                // Exiting with status 0 only after startActivity lets the restarted task come up
                // in a fresh process.
                Runtime.getRuntime().exit(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void initRomInfo() {
        com.app.thirdlibrary.utils.ActivityStack.INSTANCE.finishAllActivities();
    }
}
