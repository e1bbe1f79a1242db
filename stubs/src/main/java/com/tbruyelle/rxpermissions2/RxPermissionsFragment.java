/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): the headless fragment
 * that makes the framework's permission request and hears its answer.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * This stub keeps one pending answer, so a second ask before the first reply replaces it; the
 * library keeps a subject for each permission.
 */
public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST = 42;
    private Answer pending;

    interface Answer {
        void onAnswer(boolean granted, boolean shouldShowRationale);
    }

    @SuppressWarnings("deprecation")
    void ask(String[] permissions, Answer answer) {
        pending = answer;
        requestPermissions(permissions, REQUEST);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST || pending == null) return;
        boolean granted = grantResults.length > 0;
        boolean rationale = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        Answer answer = pending;
        pending = null;
        answer.onAnswer(granted, rationale);
    }
}
