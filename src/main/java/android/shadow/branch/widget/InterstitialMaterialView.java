/*
 * Interstitial material view that runs an endless horizontal sweep on its flash_light text view.
 * bindData only caches that view. onAttachedToWindow builds the animator once from it and starts
 * it, and onDetachedFromWindow cancels it. bindData must therefore run before the first attach, or
 * the animator is built without that view as its target.
 */
package android.shadow.branch.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import adsdk.client.core.util.AdUtils;

import com.fenvenex.client.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

import com.fenvenex.shadow.mediation.source.AdMaterial;

public class InterstitialMaterialView extends BaseMaterialView {
    public InterstitialMaterialView(Context context) {
        super(context);
    }

    public InterstitialMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InterstitialMaterialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TextView flashLightView;

    @Override
    public int getLayoutId() {
        return R.layout.adv_material_view_interstitial;
    }

    /**
     * The material is not used here; this only finds the view that the animator moves.
     */
    public void bindData(AdMaterial data) {
        flashLightView = findViewById(R.id.flash_light);
    }

    public ObjectAnimator translationAnimator;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator is built once and reused, so the target captured at the first attach stays
        // fixed even if bindData runs again.
        if (translationAnimator == null) {
            // Sweeps translationX from 400 dp to the left up to the screen width. On a 1080 px
            // screen at density 3, that runs from -1200 px to 1080 px.
            translationAnimator = ObjectAnimator.ofFloat(flashLightView, "translationX", AdUtils.dpToPx(getContext(), -400), AdUtils.getScreenWidth(getContext()));
            // -1 is ValueAnimator.INFINITE, so the sweep repeats until it is cancelled, restarting
            // from the left every 2 seconds.
            translationAnimator.setRepeatCount(-1);
            translationAnimator.setRepeatMode(ValueAnimator.RESTART);
            translationAnimator.setDuration(2000L);
        }
        translationAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (translationAnimator != null) {
            // Cancelling stops the endless loop while the view is off the window, and the next
            // attach starts it again from the beginning.
            translationAnimator.cancel();
        }
    }
}
