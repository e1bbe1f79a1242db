/*
 * Default permission config that grants nothing: nIix reports every permission as missing, and
 * both the request and result handlers only log an error, so no permission is requested and the
 * callback is never called.
 */
package app.alvenix.bridge;

import android.app.Activity;
import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBPermissionConfig;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;

public class PermissionConfigAdapter implements ILuckyCatToBPermissionConfig {
    public boolean nIix(Context context, String permission) {
        Logger.e("permissionConfig", "hasPermission default:" + permission);
        return false;
    }

    public void GxxGxQxI(Activity activity, String[] permissions, int[] grantResults, boolean b) {
        Logger.e("permissionConfig", "onRequestPermissionResult default");
    }

    public void InxGxnIGG(Activity activity, String[] permissions, IPermissionsResultCallback callback) {
        Logger.e("permissionConfig", "requestPermissions default");
    }
}
