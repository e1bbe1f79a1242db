/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): the members this app
 * calls, over the framework's own permission request (a headless fragment asks and hears the answer).
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * Each request finds or adds one headless fragment under TAG and asks it only for the permissions
 * not yet granted; the answer comes back as one combined Permission.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for all the permissions at once; emits one Permission, granted when all are. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) missing.add(p);
            }
            String names = String.join(", ", Arrays.asList(permissions));
            // An empty permission list emits a granted answer with an empty name in this stub; the
            // library throws IllegalArgumentException instead.
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(names, true, false));
                emitter.onComplete();
                return;
            }
            RxPermissionsFragment fragment = fragment();
            fragment.ask(missing.toArray(new String[0]), (granted, rationale) -> {
                emitter.onNext(new Permission(names, granted, rationale));
                emitter.onComplete();
            });
        });
    }

    /** Asks for the permissions; emits whether all are granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    private RxPermissionsFragment fragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
