package com.weather.app.news.anim;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

/** Slides the refresh tip in with the layout's finishing animation: it shows, its alpha following the fraction. */
public class TipsAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<View> tipsRef;

    public TipsAnimatorUpdateListener(View tips) {
        tipsRef = new WeakReference<>(tips);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View tips = tipsRef.get();
        if (tips == null) return;
        tips.setVisibility(View.VISIBLE);
        tips.setAlpha(animation.getAnimatedFraction());
    }
}
