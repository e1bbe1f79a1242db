/* Stand-in for the Baidu map SDK's initializer (com.baidu.lbsyun is not served): nothing to set up here. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }
}
