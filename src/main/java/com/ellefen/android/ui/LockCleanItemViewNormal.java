/*
 * Shows a lock screen item with a time view and an ad container, with no weather or charge views.
 * A visible transition that passes the 1000 ms check resumes the earlier ad (except the first
 * time) and then asks MediationManager for a "poplocker" ad. NormalAdHolder keeps weak references
 * to the activity, the container and the current ad. It is shared with the static
 * NormalAdLoadListener, which draws the loaded ad or clears the container on error. The
 * constructor context must be an Activity, because initView casts it.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ellefen.android.core.ad.limit.AdShowCounter;
import com.ellefen.android.report.AdReporter;
import com.ellefen.android.util.LockScreenUtils;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.ShadowProvider;
import com.fenvenex.shadow.base.ShadowSdk;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.api.LoadListener;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.AdRequestParams;
import com.fenvenex.shadow.mediation.source.LoadError;

import java.lang.ref.WeakReference;

/**
 * 只显示时间的锁屏
 */
public class LockCleanItemViewNormal extends LinearLayout {
    private Activity activity;
    private LockTimeViewNormal timeView;
    private NormalAdHolder adHolder;
    private FrameLayout adContainer;
    /**
     * Set only when refreshAd gets past its 2000 ms throttle. It is 0 at start, so the first
     * request goes out.
     */
    private long lastAdRequestTime;
    private long lastResumeTime;
    /**
     * The first shown transition only loads; later ones resume the previous ad first.
     */
    private boolean firstLoad = true;

    public LockCleanItemViewNormal(Context context) {
        super(context);
        initView(context);
    }

    public LockCleanItemViewNormal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockCleanItemViewNormal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 内容控件
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // Throws ClassCastException for a context that is not an Activity.
        activity = (Activity) context;
        inflate(activity, R.layout.look_screen_clean_tool_item_normal, this);
        timeView = findViewById(R.id.moke_time_view);
        adContainer = findViewById(R.id.moke_adv_container);
        // The holder keeps only weak references, so a pending load does not keep the activity or
        // container reachable through it.
        adHolder = new NormalAdHolder(activity, adContainer);
    }

    /**
     * 刷新时间控件
     */
    public void refreshTime() {
        timeView.updateTime();
    }

    /**
     * Refreshes only on a call with visible true, at least 1000 ms after the previous call. Every
     * call moves lastResumeTime, so rapid calls keep being skipped.
     */
    public void onVisibilityChanged(boolean visible) {
        long now = System.currentTimeMillis();
        if (!visible || now - lastResumeTime < 1000) {
            lastResumeTime = now;
            return;
        }
        // Later visible transitions resume the held ad, if it is still reachable, before refreshAd
        // asks for a new one.
        if (firstLoad) {
            firstLoad = false;
        } else {
            AdMaterial ad = adHolder.getAd();
            if (ad != null) {
                ad.onResume();
            }
        }
        lastResumeTime = now;
        // refreshAd may still skip the request if less than 2000 ms have passed since the last
        // accepted one.
        refreshAd();
    }

    /**
     * After refreshAd clears adRef, this does nothing until a new ad is shown.
     */
    public void pauseAd() {
        AdMaterial adData = adHolder.getAd();
        if (adData != null) {
            adData.pauseVideo();
            adData.onPause();
        }
    }

    private void refreshAd() {
        long now = System.currentTimeMillis();
        // Example: a request accepted at 5,000 ms blocks further requests until 7,000 ms, so a
        // call at 6,500 ms logs and returns.
        if (now - lastAdRequestTime < 2000) {
            Log.d("LockAd", "invalid refresh");
            return;
        }
        // Because the state is cleared before the load, a failed load leaves no ad and an empty,
        // hidden container.
        adHolder.adRef = null;
        clearAdContainer(adHolder);
        lastAdRequestTime = now;
        Log.d("LockAd", "tryRefreshAd()");

        AdRequestParams adRequest = new AdRequestParams();
        adRequest.setSlotType("poplocker");

        ShadowProvider provider = ShadowSdk.getProvider();
        Context context = provider.getContext();
        // The width is the screen width minus 24 dp on each side. A 720 px screen at 2x density
        // gives 720 - 48 * 2 = 624 px.
        adRequest.setWidth(provider.getScreenWidth(context) - provider.dp2px(context, 24.0F) * 2);
        adRequest.putExtra("gametype", "twsptw");
        adRequest.putExtra("except", "1");
        adRequest.setUseCacheFirst(ShadowSdk.getProvider().getAdConfig().isUseCacheFirst("poplocker", "twsptw"));

        // The listener holds the holder rather than this view.
        MediationManager.getInstance().loadAd("poplocker", adRequest, new NormalAdLoadListener(adHolder));
    }

    /**
     * Does nothing once the container has been collected.
     */
    private static void clearAdContainer(NormalAdHolder adHolder) {
        FrameLayout adContainer = adHolder.getContainer();
        if (adContainer == null) {
            return;
        }
        adContainer.setVisibility(GONE);
        adContainer.removeAllViews();
    }

    /**
     * Because this class is static, a pending load holds no hidden reference to the outer view.
     */
    private static class NormalAdLoadListener implements LoadListener {
        private NormalAdHolder adHolder;

        public NormalAdLoadListener(NormalAdHolder holder) {
            this.adHolder = holder;
        }

        @Override
        public boolean onLoad(Object ad) {
            return showLoadedAd((AdMaterial) ad);
        }

        @Override
        public void onError(LoadError e) {
            clearAdContainer(adHolder);
        }

        /**
         * Returns false with no changes if the holder, a live activity or the container is
         * missing. Otherwise it stores the ad weakly, shows it and counts the show.
         */
        public boolean showLoadedAd(AdMaterial ad) {
            ShadowProvider provider = ShadowSdk.getProvider();
            if (adHolder == null) {
                return false;
            }
            if (!provider.isActivityAlive(adHolder.getActivity())) {
                return false;
            }
            FrameLayout adContainer = adHolder.getContainer();
            if (adContainer == null) {
                return false;
            }
            adHolder.adRef = new WeakReference<>(ad);
            showAd(adContainer, ad);
            AdShowCounter.onShow();
            return true;
        }
    }

    /**
     * Every ad gets a new MokeScreenMaterialViewNormal. The container is emptied first, so it
     * holds only one material view.
     */
    private static void showAd(FrameLayout adContainer, AdMaterial ad) {
        adContainer.setVisibility(VISIBLE);
        adContainer.removeAllViews();
        Context context = adContainer.getContext();
        BaseMaterialView materialView = new MokeScreenMaterialViewNormal(context);
        adContainer.addView(materialView.getRoot());
        MaterialViewSpec config = new MaterialViewSpec();
        config.context = context;
        config.styles = new int[]{8, 1, 64};
        config.cornerRadii = new float[]{5, 5, 5, 5};
        // Hides the icon slot when the ad's icon URL is null or empty.
        if (TextUtils.isEmpty(ad.getIconUrl()) && materialView.getIconView() != null) {
            materialView.getIconView().setVisibility(GONE);
        }
        // This view reports events with "1". A click also unlocks the screen before the click is
        // reported.
        ad.render(materialView, config, new InteractionListener() {
            @Override
            public void onAdShow() {
                AdReporter.reportShow("1");
            }

            @Override
            public void onAdClick() {
                //广告点击
                LockScreenUtils.unlock(ShadowSdk.getProvider().getContext());
                AdReporter.reportClick("1");
            }
        });
    }

    /**
     * adRef is written from two places: refreshAd clears it and showLoadedAd sets it.
     */
    private static class NormalAdHolder {
        private WeakReference<AdMaterial> adRef;
        private WeakReference<Activity> activityRef;
        private WeakReference<FrameLayout> containerRef;

        public Activity getActivity() {
            return activityRef == null ? null : activityRef.get();
        }

        public AdMaterial getAd() {
            return adRef == null ? null : adRef.get();
        }

        public FrameLayout getContainer() {
            return containerRef == null ? null : containerRef.get();
        }

        public NormalAdHolder(Activity activity, FrameLayout container) {
            this.activityRef = new WeakReference<>(activity);
            this.containerRef = new WeakReference<>(container);
        }
    }
}
