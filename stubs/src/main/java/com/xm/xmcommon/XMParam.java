/* Stand-in for the XM common SDK (com.xm.xmcommon): facts about the app sent along with requests. */
package com.xm.xmcommon;

import android.app.Application;
import android.content.pm.PackageManager;

import com.xm.xmcommon.base.XMGlobal;

public final class XMParam {
    private XMParam() {
    }

    /** The app's versionName, or "" if the package manager does not have it. */
    public static String getAppVer() {
        Application app = XMGlobal.getApplication();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
