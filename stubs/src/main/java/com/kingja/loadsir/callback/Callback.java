/*
 * Stand-in for LoadSir (com.kingja.loadsir:loadsir, not served): the members this app calls. A load
 * service puts a callback's page over the target's content and back.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** One load state's page. */
public abstract class Callback {
    protected abstract int onCreateView();

    public View getView(Context context) {
        return LayoutInflater.from(context).inflate(onCreateView(), null);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
