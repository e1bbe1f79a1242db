/*
 * Stand-in for LoadSir (com.kingja.loadsir:loadsir, not served): the members this app calls. A load
 * service puts a callback's page over the target's content and back.
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

/** Shows a callback's page over the wrapped content; a tap on it reports a reload. */
public class LoadService {
    private final FrameLayout frame;
    private final View content;
    private final Callback.OnReloadListener listener;

    LoadService(FrameLayout frame, View content, Callback.OnReloadListener listener) {
        this.frame = frame;
        this.content = content;
        this.listener = listener;
    }

    public void showCallback(Class<? extends Callback> callback) {
        try {
            View page = callback.getDeclaredConstructor().newInstance().getView(frame.getContext());
            page.setOnClickListener(v -> { if (listener != null) listener.onReload(v); });
            // As LoadSir's own layout does, the content stays in place (hidden) under the page.
            removePages();
            content.setVisibility(View.INVISIBLE);
            frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void showSuccess() {
        removePages();
        content.setVisibility(View.VISIBLE);
    }

    private void removePages() {
        for (int i = frame.getChildCount() - 1; i >= 0; i--) {
            if (frame.getChildAt(i) != content) {
                frame.removeViewAt(i);
            }
        }
    }
}
