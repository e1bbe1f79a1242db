/*
 * Stand-in for Alibaba's NUI speech SDK (com.alibaba.idst.nui, a vendor AAR that no registry
 * serves): its helpers for the engine's work folder. The stand-in engine needs no model files, so
 * the folder is made empty. Members the app calls only.
 */
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "nui").getAbsolutePath();
    }

    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }
}
