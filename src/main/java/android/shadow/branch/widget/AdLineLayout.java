/*
 * Vertical container that hosts one ad, which AdView loads into the inflated adv_container frame.
 * Every constructor runs initView, so adContainer is ready before loadAd is called.
 * setDisLikeListener must be called before loadAd, because the listener is read only when the
 * AdView is created. loadAd picks a style code from the position id and passes each load callback
 * to the caller's listener when there is one. It also makes this layout visible once an ad loads.
 */
package android.shadow.branch.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import adsdk.client.core.AdInfo;
import adsdk.client.core.AdView;
import adsdk.client.core.listener.AdDislikeListener;
import adsdk.client.core.listener.AdLoadListener;

import com.fenvenex.client.R;

import com.fenvenex.shadow.mediation.display.BaseMaterialView;

public class AdLineLayout extends LinearLayout {
    public FrameLayout adContainer;
    public AdDislikeListener disLikeListener;

    public AdLineLayout(Context context) {
        super(context);
        initView(context);
    }

    public AdLineLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdLineLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdLineLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * Inflates layout_ad_line as children of this layout, then finds the frame that the ad is
     * drawn into.
     */
    public final void initView(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_ad_line, this);
        adContainer = findViewById(R.id.adv_container);
    }


    public void setDisLikeListener(AdDislikeListener adDislikeListener) {
        disLikeListener = adDislikeListener;
    }

    public void loadAd(String positionId, final int adWidth, final int adHeight, final AdLoadListener listener) {
        // Style code for AdView.load, which stays 2 unless the id matches the literal below.
        int style = 2;
        // this position uses its own ad style
        if (TextUtils.equals("bigdrawjmxq", positionId)) {
            style = 6;
        }
        AdView adView = new AdView();
        // This reads the listener held at call time, so a later setDisLikeListener call does not
        // reach this AdView.
        adView.setDislikeListener(disLikeListener);
        adView.setLoadListener(new AdLoadListener() {
            @Override
            public void onLoaded(AdInfo adInfo, BaseMaterialView data) {
                if (listener != null) {
                    listener.onLoaded(adInfo, data);
                }
                // Visibility changes only on success, after the caller's listener has run. On
                // error the layout keeps its current visibility, so a layout declared gone stays
                // hidden.
                setVisibility(VISIBLE);
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }

            @Override
            public void onComplete(boolean bl) {
                if (listener != null) {
                    listener.onComplete(bl);
                }
            }
        });
        // adWidth and adHeight are passed unchanged, and the result arrives later through the
        // wrapper above.
        adView.load(positionId, adContainer, adWidth, adHeight, style);
    }
}
