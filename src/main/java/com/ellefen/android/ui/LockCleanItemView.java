/*
 * Shows a lock screen item made of a content area with a time view and an ad container, and keeps
 * both up to date. A visible transition that passes the 1000 ms check resumes the earlier ad
 * (except the first time), asks MediationManager for a new "poplocker" ad, and refreshes weather.
 * AdHolder keeps weak references to the activity, the container and the current ad. It is shared
 * with the static AdLoadListener, which draws a loaded ad into the container or clears the
 * container on error. Weather is requested over HTTP at most once per 30 minutes, saved in
 * preferences under "xm_weather_time" and "xm_weather_info", and passed to the current time view.
 * showHorizontalTime and showNormalTime swap the time view and then refresh weather, so the new
 * view gets data.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import lib.common.data.prefs.PrefsUtils;
import lib.net.http.request.HttpRequest;

import com.coke.Coke;
import com.ellefen.android.core.ad.limit.AdShowCounter;
import com.ellefen.android.report.AdReporter;
import com.ellefen.android.util.ChargeConfig;
import com.ellefen.android.util.LockScreenUtils;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HttpResponse;
import com.fenvenex.shadow.base.ParamsEncryptor;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LockCleanItemView extends LinearLayout {
    private Activity activity;
    private LinearLayout contentLayout;
    private ChargeView chargeView;
    private LockTimeView lockTimeView;

    private AdHolder adHolder;
    private FrameLayout adContainer;
    /**
     * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000. refreshWeather skips the network
     * while less than this has passed since the stored fetch time.
     */
    private final long weatherRefreshInterval = 30 * 60 * 1000;
    /**
     * Set only when loadAd gets past its 2000 ms throttle. It starts at 0, so the first request
     * goes out.
     */
    private long lastAdRequestTime;
    /**
     * Updated on every onVisibilityChanged call, whether or not that call refreshed anything.
     */
    private long lastResumeTime;
    /**
     * The first shown transition has no earlier ad to resume, so it only loads.
     */
    private boolean firstLoad = true;

    public LockCleanItemView(Context context) {
        super(context);
        initView(context);
    }

    public LockCleanItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockCleanItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 内容控件
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // The cast throws ClassCastException when the view is built with a context that is not an
        // Activity, such as an application context.
        activity = (Activity) context;
        // The layout is inflated into this view itself, so the lookups below search this view's
        // own children.
        inflate(activity, R.layout.look_screen_clean_tool_item, this);
        contentLayout = findViewById(R.id.ll_content);
        adContainer = findViewById(R.id.moke_adv_container);
        // The holder keeps only weak references, so the holder itself does not keep the activity
        // or container alive while an ad load is pending.
        adHolder = new AdHolder(activity, adContainer);

        //时间日期
        lockTimeView = new LockTimeView(context);
        // The vertical time view is the starting state. showHorizontalTime replaces it and
        // showNormalTime brings it back.
        contentLayout.addView(lockTimeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Requests a new ad at most once per 2000 ms. The result comes back through AdLoadListener,
     * which fills or clears the container.
     */
    private void loadAd() {
        long now = System.currentTimeMillis();
        // Example: a request accepted at 10,000 ms and a call at 11,500 ms are 1,500 ms apart, so
        // the second call returns and leaves the current ad in place.
        if (now - lastAdRequestTime < 2000) {
            return;
        }
        // The old ad reference is dropped and the container emptied before the request. While the
        // new ad loads, pauseAd and the next resume find no ad to act on.
        adHolder.adRef = null;
        clearAdContainer(adHolder);
        // The time is stamped only after the throttle passes, so skipped calls do not push the
        // window forward.
        lastAdRequestTime = now;

        AdRequestParams adRequest = new AdRequestParams();
        adRequest.setSlotType("poplocker");

        ShadowProvider provider = ShadowSdk.getProvider();
        Context context = provider.getContext();
        // The ad width is the screen width minus 24 dp on each side. For example, a 1080 px screen
        // at 3x density gives 1080 - 72 * 2 = 936 px.
        adRequest.setWidth(provider.getScreenWidth(context) - provider.dp2px(context, 24.0F) * 2);
        adRequest.putExtra("gametype", "twsptw");
        adRequest.putExtra("except", "1");
        // Ad config decides, for this slot and game type pair, whether mediation may serve a
        // cached ad first.
        adRequest.setUseCacheFirst(ShadowSdk.getProvider().getAdConfig().isUseCacheFirst("poplocker", "twsptw"));
        // The listener receives the holder rather than this view, so it reaches the container only
        // through weak references.
        MediationManager.getInstance().loadAd("poplocker", adRequest, new AdLoadListener(adHolder));
    }

    /**
     * This method is static so the listener's callbacks can call it. It does nothing once the
     * container has been collected.
     */
    private static void clearAdContainer(AdHolder adHolder) {
        FrameLayout adContainer = adHolder.getContainer();
        if (adContainer == null) {
            return;
        }
        adContainer.setVisibility(GONE);
        adContainer.removeAllViews();
    }

    /**
     * Because this is a static nested class, a pending load holds no hidden reference to the outer
     * view.
     */
    private static class AdLoadListener implements LoadListener {
        private AdHolder adHolder;

        public AdLoadListener(AdHolder holder) {
            this.adHolder = holder;
        }

        @Override
        public boolean onLoad(Object ad) {
            // The boolean from showLoadedAd goes back to the mediation layer. It is true only when
            // the ad was put on screen.
            return showLoadedAd((AdMaterial) ad);
        }

        @Override
        public void onError(LoadError e) {
            // A failed load leaves the container hidden and empty, since loadAd already cleared it
            // before the request.
            clearAdContainer(adHolder);
        }

        /**
         * Each check that fails (no holder, an activity that is not alive, or a collected
         * container) returns false before any state changes.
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
            // The ad is stored weakly so that pauseAd and onVisibilityChanged can reach it without
            // keeping it alive.
            adHolder.adRef = new WeakReference<>(ad);
            showAd(adContainer, ad);
            // Shows are counted only after the ad has actually been put in the container.
            AdShowCounter.onShow();
            return true;
        }
    }

    /**
     * Every ad gets a new MokeScreenMaterialView. removeAllViews runs first, so any earlier
     * material view is dropped.
     */
    private static void showAd(FrameLayout adContainer, AdMaterial ad) {
        adContainer.setVisibility(VISIBLE);
        adContainer.removeAllViews();
        Context context = adContainer.getContext();
        BaseMaterialView materialView = new MokeScreenMaterialView(context);
        adContainer.addView(materialView.getRoot());
        MaterialViewSpec config = new MaterialViewSpec();
        config.context = context;
        config.styles = new int[]{8, 1, 64};
        config.cornerRadii = new float[]{5, 5, 5, 5};
        // TextUtils.isEmpty treats a null icon URL as empty, so the icon slot is hidden in both
        // cases.
        if (TextUtils.isEmpty(ad.getIconUrl()) && materialView.getIconView() != null) {
            materialView.getIconView().setVisibility(GONE);
        }
        // Impressions and clicks come back through this listener. A click first unlocks the screen
        // through LockScreenUtils and then is reported. This view reports with "2", while
        // LockCleanItemViewNormal uses "1".
        ad.render(materialView, config, new InteractionListener() {
            @Override
            public void onAdShow() {
                AdReporter.reportShow("2");
            }

            @Override
            public void onAdClick() {
                //广告点击
                LockScreenUtils.unlock(ShadowSdk.getProvider().getContext());
                AdReporter.reportClick("2");
            }
        });
    }

    /**
     * Delegates to whichever time view is current, vertical or horizontal.
     */
    public void refreshTime() {
        lockTimeView.updateTime();
    }

    /**
     * Does nothing if the horizontal layout is already showing. Otherwise it rebuilds the content
     * area with a new horizontal time view followed by a charge view.
     */
    public void showHorizontalTime() {
        if (lockTimeView instanceof LockTimeHorizontalView) return;
        lockTimeView = new LockTimeHorizontalView(getContext());
        // Clearing first removes the old time view and any earlier charge view before the new ones
        // are added.
        contentLayout.removeAllViews();
        contentLayout.addView(lockTimeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //电池
        chargeView = new ChargeView(getContext());
        // The charge view is added even when ChargeConfig turns charging off; in that case it is
        // only put into its disabled state.
        if (!ChargeConfig.isEnabled()) {
            chargeView.disable();
        }
        MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(chargeView, layoutParams);
        // The new time view starts with no weather, so it is filled right away from the cache or
        // the network.
        refreshWeather();
    }

    /**
     * 切换回普通时间视图
     */
    public void showNormalTime() {
        // Acts only when the horizontal view is showing. The charge view goes out with
        // removeAllViews, and its field is cleared.
        if (lockTimeView instanceof LockTimeHorizontalView) {
            lockTimeView = new LockTimeView(getContext());
            contentLayout.removeAllViews();
            contentLayout.addView(lockTimeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            chargeView = null;
            refreshWeather();
        }
    }

    /**
     * 天气
     */
    private void refreshWeather() {
        try {
            long now = System.currentTimeMillis();
            long lastTime = PrefsUtils.getLong(ShadowSdk.getProvider().getContext(), "xm_weather_time", 0L);
            // Example: a stored time of 1,000,000 ms and now of 2,000,000 ms give 1,000,000 <
            // 1,800,000, so the stored weather is shown and no request is made. A missing
            // timestamp reads as 0, so the first call fetches.
            if (now - lastTime < weatherRefreshInterval) {
                applyWeather(null);
                return;
            }
            final ShadowProvider provider = ShadowSdk.getProvider();
            Map<String, String> defaultParams = new HashMap<>();
            // The request starts from the provider's common params, then adds location fields,
            // each passed through formatParam.
            defaultParams.putAll(provider.getCommonParams());
            defaultParams.put("province", provider.formatParam(provider.getLocation().getProvince()));
            defaultParams.put("city", provider.formatParam(provider.getLocation().getCity()));
            defaultParams.put("country", provider.formatParam(provider.getLocation().getCountry()));
            defaultParams.put("regioncode", provider.formatParam(provider.getLocation().getRegionCode()));
            defaultParams.put("reqType", "2");
            defaultParams.put("reqSource", "2");
            String url = "https://api.weather-service.example/app-weather-plugin/data/cityCardWeather.data";
            ParamsEncryptor middleware = ShadowSdk.getProvider().getParamsEncryptor();
            // When the provider has an encryptor, the whole map is replaced by its encrypted form.
            // Otherwise the plain map is sent.
            final Map<String, String> params = middleware != null ? middleware.encrypt(defaultParams) : defaultParams;
            // The listener runs later. Both the success and error paths end in applyWeather, so
            // the time view gets updated either way.
            provider.addRequest(new HttpRequest(1, url, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    String result = response.result;
                    ParamsEncryptor middleware = provider.getParamsEncryptor();
                    try {
                        // The weather payload is the "data" field. It goes through Coke.dr only
                        // when the provider has an encryptor. If the body is not JSON, result
                        // keeps the raw body.
                        result = new JSONObject(result).optString("data");
                        if (middleware != null) {
                            result = Coke.dr(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The time and the result are stored even when result is empty or could not be
                    // parsed, and this restarts the 30 minute window.
                    applyWeather(result);
                    PrefsUtils.putLong(provider.getContext(), "xm_weather_time", System.currentTimeMillis());
                    PrefsUtils.putString(provider.getContext(), "xm_weather_info", result);
                }

                @Override
                public void onErrorResponse(HttpResponse<String> response) {
                    // On error the stored weather is shown. The stored time is not updated, so a
                    // later call may request again.
                    applyWeather(null);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Returns the map built above, either encrypted or plain.
                    return params;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The refresh runs only on a call with visible true, at least 1000 ms after the previous
     * call. Every call moves lastResumeTime forward, so a burst of calls keeps being skipped.
     */
    public void onVisibilityChanged(boolean visible) {
        long now = System.currentTimeMillis();
        if (!visible || now - lastResumeTime < 1000) {
            lastResumeTime = now;
            return;
        }
        // Later visible transitions resume the held ad, if it has not been collected, before
        // loadAd asks for a replacement.
        if (firstLoad) {
            firstLoad = false;
        } else {
            AdMaterial ad = adHolder.getAd();
            if (ad != null) {
                ad.onResume();
            }
        }
        lastResumeTime = now;
        // loadAd applies its own 2000 ms throttle, separate from the 1000 ms check above.
        loadAd();
        refreshWeather();
    }

    /**
     * Does nothing when no ad is reachable, for example after loadAd has cleared the reference and
     * before a new ad has been shown.
     */
    public void pauseAd() {
        AdMaterial adData = adHolder.getAd();
        if (adData != null) {
            adData.pauseVideo();
            adData.onPause();
        }
    }

    /**
     * The view and its load listener share this holder. loadAd clears adRef and showLoadedAd sets
     * it.
     */
    private static class AdHolder {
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

        public AdHolder(Activity activity, FrameLayout container) {
            this.activityRef = new WeakReference<>(activity);
            this.containerRef = new WeakReference<>(container);
        }
    }

    /**
     * Uses the given result, or the stored weather when the result is null or empty. A stored
     * value that is missing or unreadable becomes an empty JSON object, so setWeather receives
     * empty strings.
     */
    private void applyWeather(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                result = PrefsUtils.getString(ShadowSdk.getProvider().getContext(), "xm_weather_info", "");
            }
            JSONObject json;
            try {
                json = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
                json = new JSONObject();
            }
            String temp = json.optString("tc");
            String weatherCode = json.optString("wtid");
            String weatherType = json.optString("wt");
            // The location's country value is used as the city label. An empty value or the text
            // "null" is shown as an empty string.
            String city = ShadowSdk.getProvider().getLocation().getCountry();
            if (TextUtils.isEmpty(city) || "null".equals(city)) {
                city = "";
            }
            lockTimeView.setWeather(temp, weatherCode, weatherType, city);
            lockTimeView.setVisibility(VISIBLE);
        } catch (Exception e2) {
            e2.printStackTrace();
            lockTimeView.setVisibility(GONE);
        }
    }
}
