/*
 * Holds shared animation helpers: a fast-out-slow-in interpolator, linear interpolation between
 * two numbers, and an AnimationListener whose callbacks do nothing, so subclasses can override
 * only the ones they need.
 */
package app.common.core.support.tab.widget;

import android.view.animation.Animation;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AnimUtils {

    public static final Interpolator FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();

    public static int lerpInt(int a, int b, float t) {
        // Rounds the offset, e.g. lerpInt(10, 20, 0.25f) gives 10 + round(2.5) = 13.
        return a + Math.round(t * (b - a));
    }

    public static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    public static class NoOpAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {}

        @Override public void onAnimationRepeat(Animation animation) {}
    }

}
