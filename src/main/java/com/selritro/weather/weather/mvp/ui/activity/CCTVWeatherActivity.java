/*
 * Plays a CCTV weather forecast video in a WebView, shows its publish time, and loads a banner ad
 * below it. After routing injects the video URL and time, initData calls initWebView. That method
 * picks autoPlay from the network type and a stored date, may ask the user through a dialog, then
 * wraps the video in generated HTML and loads it. The chrome client hands HTML5 fullscreen
 * requests to enterFullscreen and exitFullscreen, which share customView, fullscreenHolder and
 * customViewCallback as the fullscreen state. The back key leaves fullscreen first, then steps
 * back in WebView history, then closes the activity.
 */
package com.selritro.weather.weather.mvp.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.shadow.branch.widget.AdLineLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adsdk.client.core.AdInfo;
import adsdk.base.core.util.AdUtils;
import adsdk.client.core.listener.AdDislikeListener;
import adsdk.client.core.listener.AdLoadListener;
import adsdk.base.core.model.AdData;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selritro.module_weather.R;
import com.selritro.module_weather.R2;
import com.jess.arms.base.BaseActivity;
import com.selritro.weather.commonsdk.app.App;

import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.jess.arms.di.component.AppComponent;
import lib.weather.app.common.util.NetworkUtils;
import lib.weather.common.business.dialog.ConfirmDialog;
import e.y.a.b.e.NetworkUtils2;
import lib.weather.common.business.ad.render.AdClickListener;
import lib.weather.common.business.ad.render.AdHelper;
import com.selritro.weather.weather.common.TimeUtils;
import lib.weather.app.common.util.DateUtils;
import com.selritro.weather.commonsdk.utils.SpUtils;

import org.joda.time.LocalDate;

/**
 *  CCTV天气预报
 */
@Route(path = "/public_weather/CCTVWeatherActivity", name = "CCTV天气预报")
public class CCTVWeatherActivity extends BaseActivity {

    /**
     * Filled in by ARouter from the route extras; it is only valid after inject runs in initData.
     */
    @Autowired(name = "CCTV_MP4_URL")
    public String cctvMp4Url;
    /**
     * Raw publish time, formatted by TimeUtils.formatTime for the header text.
     */
    @Autowired(name = "CCTV_TIME")
    public String cctvTime;

    @BindView(R2.id.web_view)
    public WebView webView;
    @BindView(R2.id.textView)
    public TextView textView;
    @BindView(R2.id.ad_weather_cctv)
    public AdLineLayout adWeatherCctv;

    /**
     * When true the generated page carries the autoplay attribute; it stays false until the
     * network check or the dialog's confirm sets it.
     */
    public boolean autoPlay;
    /**
     * Non-null exactly while a fullscreen video view is attached, so enterFullscreen,
     * exitFullscreen and onKeyUp use it as the fullscreen flag.
     */
    public View customView;
    public FrameLayout fullscreenHolder;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public static final FrameLayout.LayoutParams FULLSCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public void initWebView() {
        WebChromeClient webChromeClient = new WebChromeClient();
        WebSettings webSettings = webView.getSettings();
        //打开JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        //支持viewport
        webSettings.setUseWideViewPort(true);
        //根据窗口自适应
        webSettings.setLoadWithOverviewMode(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //4.2 以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the autoplay attribute start the video without a tap; the guard keeps the call
            // off releases before API 17.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebChromeClient(webChromeClient);

        // Every navigation the page attempts is cancelled by returning true, and the video page is
        // rebuilt instead, so the WebView stays on the generated HTML.
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadVideo();
                return true;
            }
        };

        webView.setWebViewClient(client);

        webView.setWebChromeClient(new WebChromeClient() {
            // 播放网络视频时全屏会被调用的方法
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                enterFullscreen(view, callback);
            }

            // 视频播放退出全屏会被调用的
            @Override
            public void onHideCustomView() {
                exitFullscreen();
            }

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(CCTVWeatherActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }
        });

        // Autoplay on Wi-Fi, or when the date stored by an earlier confirm is today; confirming
        // once means later openings that day autoplay on mobile data, while the next day asks
        // again.
        boolean isWifi = NetworkUtils.isWifi(this);
        String videoWifiTime = SpUtils.get("sp_cctv_video_wifi");

        if (isWifi || (!TextUtils.isEmpty(videoWifiTime) && DateUtils.isToday(LocalDate.parse(videoWifiTime)))) {
            //当前网络为wifi或者当天点击过继续，则默认为自动播放
            autoPlay = true;
        } else {
            //当前非wifi网络，提示是否继续
            if (NetworkUtils.isConnected(this)) {
                // Reached only with a connection that is not Wi-Fi; with no connection at all
                // autoPlay keeps its false default and no dialog is shown.
                autoPlay = false;
                showWifiDialog();
            }
        }

        // The page loads right away in every case; a confirm in the dialog later calls loadVideo
        // again with autoPlay set.
        loadVideo();
        loadBottomAd();
    }

    /**
     * Does nothing when the banner view is absent or was dismissed earlier today; otherwise loads
     * it when the network is available and hides it when not.
     */
    public void loadBottomAd() {
        if (adWeatherCctv == null) {
            return;
        }
        // An empty string means never dismissed; LocalDate.parse reads back the yyyy-MM-dd form
        // written in onDislike.
        String ymdString = SpUtils.getString("AD_WEATHER_CCTV_AD_BOTTOM", "");
        if (TextUtils.isEmpty(ymdString) || !DateUtils.isSameDay(LocalDate.now(), LocalDate.parse(ymdString))) {
            if (NetworkUtils2.isAvailable()) {
                adWeatherCctv.setDisLikeListener(new AdDislikeListener() {
                    @Override
                    public void onDislike() {
                        adWeatherCctv.setVisibility(View.GONE);
                        // Storing today's date keeps the banner away for the rest of the day; from
                        // the next day the check above lets it load again.
                        SpUtils.put("AD_WEATHER_CCTV_AD_BOTTOM", LocalDate.now().toString("yyyy-MM-dd"));
                    }
                });
                // Requests an ad as wide as the screen and 98 dp tall, both converted to pixels
                // for the view's context.
                adWeatherCctv.loadAd("bigtqspxf", AdUtils.getScreenWidth(adWeatherCctv.getContext()),
                        AdUtils.dp2px(adWeatherCctv.getContext(), 98), new AdLoadListener() {
                            @Override
                            public void onError(String message) {
                                Log.e(TAG, "onError: ");
                            }

                            @Override
                            public void onLoaded(AdInfo info, BaseMaterialView data) {
                                AdHelper adHelper = new AdHelper();
                                adHelper.showAd(App.instance, adWeatherCctv, new AdClickListener(info) {
                                    @Override
                                    public void onAdClick(AdData adItem) {
                                        // A click starts a fresh load so the slot shows another
                                        // ad.
                                        loadBottomAd();
                                    }
                                });
                            }

                            @Override
                            public void onComplete(boolean isError) {
                                if (isError) {
                                    // An errored completion runs the whole method again, including
                                    // the date and network checks.
                                    loadBottomAd();
                                }
                            }
                        });
            } else {
                adWeatherCctv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the page from the current cctvMp4Url and autoPlay, so it must be called again after
     * either one changes.
     */
    public final void loadVideo() {
        String html = buildVideoHtml(cctvMp4Url, autoPlay);
        webView.loadData(html, "text/html", "UTF-8");
    }

    /**
     * Shows the mobile-data prompt at most once per activity instance; the flag is set before the
     * lifecycle checks, so a prompt skipped there is not retried.
     */
    public final void showWifiDialog() {
        if (wifiDialogShown) {
            return;
        }
        wifiDialogShown = true;
        // isDestroyed exists only from API 17, so older releases skip it; a finishing or destroyed
        // activity gets no dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
            if (!isFinishing()) {
                ConfirmDialog.newInstance("当前非WIFI网络，视频加载会 消耗流量；是否继续？",
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                LocalDate.now().toString();
                                // Today's ISO date lets initWebView autoplay without asking for
                                // the rest of the day.
                                SpUtils.put("sp_cctv_video_wifi", LocalDate.now().toString());
                                autoPlay = true;
                                loadVideo();//重新加载
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show(getSupportFragmentManager(), "wifiDialog");
            }
        }
    }

    /**
     * Black full-window container for the fullscreen video; onTouchEvent returning true consumes
     * touches that reach it, so they do not fall through to the views underneath.
     */
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Shows the WebView's fullscreen video over the whole window in landscape. If a view is
     * already showing, the new request is declined by calling its callback at once. The holder,
     * view and callback are all stored so exitFullscreen can undo each step.
     */
    public final void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {

        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        CCTVWeatherActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getDecorView();
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(CCTVWeatherActivity.this);
        fullscreenHolder.addView(view, FULLSCREEN_PARAMS);
        decorView.addView(fullscreenHolder, FULLSCREEN_PARAMS);
        customView = view;
        // Passing false sets FLAG_FULLSCREEN.
        setFullscreenFlag(false);
        customViewCallback = callback;
    }

    // 全屏态返回按钮,退出全屏
    public final void exitFullscreen() {
        // Ignores the call when nothing is in fullscreen, e.g. a repeated hide request.
        if (customView == null) {
            return;
        }
        CCTVWeatherActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setFullscreenFlag(true);
        ((FrameLayout) getWindow().getDecorView()).removeView(fullscreenHolder);
        fullscreenHolder = null;
        customView = null;
        // Non-null here because enterFullscreen stores it together with customView.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    public boolean wifiDialogShown;

    /**
     * The style attribute ends with a space, so an optional autoplay attribute stays separated.
     * Quotes in src become &quot;. A null src is written as the text null.
     */
    public String buildVideoHtml(String src, boolean autoPlay) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<meta charset=\"utf-8\">\n");
        sb.append("<title></title>\n");
        // Ties the page width to the device and turns off zoom, so the 100% wide video fills the
        // WebView's width.
        sb.append("<meta content=\"width=device-width,initial-scale=1,maximum-scale=1,minimum-scale=1," +
                "user-scalable=no\" name=\"viewport\" />");
        sb.append("</head>");
        sb.append("<body style=\"margin: 0;\">");
        sb.append("<video name=\"media\"");
        sb.append(" controls=\"controls\"");
        sb.append(" poster=\"poster\"");
        sb.append(" controlsList=\"nodownload\"");
        sb.append(" style=\"width: 100%;\" ");

        if (autoPlay) {
            sb.append("autoplay=\"autoplay\"");
        }

        sb.append(">");

        // 转义引号，避免地址跳出 src 属性
        sb.append("<source src=\"" + (src == null ? null : src.replace("\"", "&quot;")) + "\" >");
        sb.append("</video>");
        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * setFlags changes only the bits in its mask, so true clears FLAG_FULLSCREEN and false sets
     * it, leaving other window flags untouched.
     */
    public final void setFullscreenFlag(boolean enable) {
        int flag;
        if (enable) {
            flag = 0;
        } else {
            flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.weather_activity_cctv;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must come first: it fills cctvMp4Url and cctvTime, which the header text and initWebView
        // read.
        ARouter.getInstance().inject(this);
        textView.setText(TimeUtils.formatTime(cctvTime) + "发布");
        initWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release in priority order: leave fullscreen, then go back in
        // WebView history, else finish; returning true without calling super skips the default
        // back handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    //退出全屏
                    exitFullscreen();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
