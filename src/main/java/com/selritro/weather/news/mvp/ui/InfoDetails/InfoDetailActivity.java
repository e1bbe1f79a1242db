/*
 * Shows a news article in a custom web view above a list of related items inside a custom scroll
 * view, and reports how long the reader stayed. initData reads the article URL, ids and video flag
 * from the intent. Only when the network is up does it load the page and ask the presenter for
 * related items from a cached string; results come back through onInfoLoaded into the adapter. Web
 * callbacks inject page scripts, and a 403 closes the page. Fullscreen video moves the player view
 * into a black holder on the decor view and forces landscape until exit.
 */
package com.selritro.weather.news.mvp.ui.InfoDetails;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selritro.module_news.R;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.news.mvp.presenter.InfoDetailsPresenter;
import com.selritro.weather.news.mvp.ui.adapter.InfoDetailsAdapter;

import lib.weather.app.common.util.NetworkUtils;
import com.selritro.weather.commonsdk.utils.SpUtils;
import app.weather.base.news.config.AppConstants;
import app.weather.common.news.di.component.DaggerInfoDetailsComponent;
import app.weather.common.news.di.component.InfoDetailsComponent;
import app.weather.base.news.mvp.contract.InfoDetailsView;
import com.app.thirdlibrary.utils.ActivityStack;
import com.selritro.weather.information.widget.DensityUtils;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 新闻详情页
 */
@Route(path = "/news/InfoDetailActivity", name = "新闻详情页")
public class InfoDetailActivity extends BaseActivity<InfoDetailsPresenter> implements InfoDetailsView {
    /**
     * Receives three flags from this activity: whether the web view has over-scrolled to its
     * bottom, whether othersLayout is on screen, and whether the article has video.
     */
    public InfoScrollView scrollView;
    public InfoWebView webView;
    public LinearLayout containerLayout;
    public LinearLayout othersLayout;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public LinearLayout loadingLayout;
    public ImageView closeButton;
    public LottieAnimationView loadingAnimation;
    public LinearLayout noNetLayout;
    public TextView reloadButton;
    public InfoDetailsAdapter adapter;
    /**
     * Non-null only while a web video is fullscreen; it is created in showCustomView and cleared
     * in exitFullscreen.
     */
    public FrameLayout fullscreenContainer;
    /**
     * The view the page asked to show fullscreen; non-null marks fullscreen mode and is the guard
     * that both showCustomView and exitFullscreen test.
     */
    public View customView;
    /**
     * Must be told its view is hidden when fullscreen ends, or at once when a second request
     * arrives while one is already shown.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    public String articleUrl;
    public String itemId;
    public String groupId;
    /**
     * Read from the intent's has_video extra; it picks the web view's height in bindListeners.
     */
    public boolean hasVideo = false;
    /**
     * Set once in initData; both report methods send now minus this, so a visit opened at 1000 ms
     * and closed at 61000 ms reports 60000 ms, reloads included.
     */
    public long startTime = 0;

    /**
     * Shared params that make the holder fill the decor view and the player fill the holder.
     */
    public static final FrameLayout.LayoutParams FULL_SCREEN_LAYOUT_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_info_detail;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide component and this view, then injects this
        // activity, which supplies the presenter that the load and report methods check for null.
        InfoDetailsComponent.Builder builder = DaggerInfoDetailsComponent.builder();
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must be found and the web clients set before anything below loads a URL.
        bindViews();
        startTime = System.currentTimeMillis();
        // The app's activity tracker has put this page in ActivityStack, so the close button can
        // finish it together with every other page in the stack.
        articleUrl = getIntent().getStringExtra("Article_url");
        itemId = getIntent().getStringExtra("item_id");
        groupId = getIntent().getStringExtra("group_id");
        hasVideo = getIntent().getBooleanExtra("has_video", false);
        // Offline, the spinner is hidden and the no-network panel stays until the reload button
        // finds a connection.
        if (NetworkUtils.isConnected(this)) {
            noNetLayout.setVisibility(View.GONE);
            webView.loadUrl(articleUrl);
            // Related items come from a string saved under INFO_DETAIL_KEY, not from the page
            // itself.
            loadCachedData();
        } else {
            loadingLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
            stopLoadingAnimation();
        }
    }

    @Override
    public void onInfoLoaded(InfoBean data) {
        // A null result, a non-zero ret code or an empty list leaves the adapter untouched, so any
        // earlier items stay shown.
        if (data == null) {
            return;
        }
        if (data.getRet() == 0) {
            List<InfoBean.DataBean> array = data.getData();
            if (array == null || array.size() == 0) {
                return;
            }
            adapter.replaceItems(array, true);
        }
    }

    @Override
    public void onInfoFailed(Throwable s) {

    }

    public final void bindViews() {
        scrollView = findViewById(R.id.info_scroll_view);
        webView = findViewById(R.id.info_web_view);
        FrameLayout fl = findViewById(R.id.info_container);
        containerLayout = findViewById(R.id.ll_container);
        othersLayout = findViewById(R.id.info_others_layout);
        backButton = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recycle_view);
        loadingLayout = findViewById(R.id.comm_loading_rlyt);
        closeButton = findViewById(R.id.iv_clsoe);
        loadingAnimation = findViewById(R.id.comm_loading_anim);
        noNetLayout = findViewById(R.id.ll_no_net);
        reloadButton = findViewById(R.id.reload);
        // Order matters: these create the clients and adapter that bindListeners and initData then
        // use.
        setupWebView();
        setupRecyclerView();
        bindListeners();
    }

    public final void setupRecyclerView() {
        adapter = new InfoDetailsAdapter(this);
        // Nested scrolling is off so the outer scroll view, not the list, moves the related items
        // beneath the article.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    public final void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {

            // Each link tapped in the page opens in this same web view; returning true stops the
            // default handling after the manual load.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loader may already be hidden by onPageCommitVisible; hiding it again is
                // harmless, and stopLoadingAnimation is null-safe.
                loadingLayout.setVisibility(View.GONE);
                stopLoadingAnimation();
                // Lets the page fetch network images again in case image blocking was turned on.
                webView.getSettings().setBlockNetworkImage(false);
                // Tries to play the first video element on the page; it sits outside the version
                // check, so it runs on every API level.
                webView.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()");
                // evaluateJavascript exists only from KitKat, so older systems skip the white
                // background and the image, unfold and video-title scripts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //背景置白
                    webView.evaluateJavascript("document.body.style.backgroundColor=\"#FFFFFF\"", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });

                    //屏蔽图片点击事件
                    String js = "var objs = document.getElementsByTagName(\"img\");           \n"
                            + "            for(var i=0;i<objs.length;i++)\n"
                            + "            {\n"
                            + "                objs[i].setAttribute('style','pointer-events: none;');\n"
                            + "            \n"
                            + "            }";
                    // Results are ignored here and for the scripts below; each one only changes
                    // the page's DOM.
                    webView.evaluateJavascript(js, new ValueCallback<String>() {

                        @Override

                        public void onReceiveValue(String value) {


                        }

                    });
                    //自动点击展开按钮
                    String js2 = "var objs = document.getElementsByClassName(\"unfold-btn\")[0];   \n"
                            + "objs.click()";
                    // Clicks only the first element with the unfold-btn class; if there is none,
                    // the script fails inside the page and nothing else changes.
                    webView.evaluateJavascript(js2, new ValueCallback<String>() {

                        @Override

                        public void onReceiveValue(String value) {


                        }

                    });
                    //屏蔽视频标题点击事件
                    String js3 = "var objs = document.getElementsByClassName(\"video-title\");"
                            + "for(var i=0;i<objs.length;i++){objs[i].setAttribute('style','pointer-events: none;background:none;');}";
                    // pointer-events none stops taps on video titles, and the title background is
                    // cleared too.
                    webView.evaluateJavascript(js3, new ValueCallback<String>() {

                        @Override

                        public void onReceiveValue(String value) {

                        }

                    });

                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Hides the loader as soon as the new page is first drawn, before onPageFinished;
                // this callback exists only from API 23.
                loadingLayout.setVisibility(View.GONE);
                stopLoadingAnimation();
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // A 403 blanks the web view and closes the activity; this callback fires for any
                // resource the page requests, not only the main document.
                if (403 == errorResponse.getStatusCode()) {
                    view.loadUrl("about:blank");
                    finish();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Create a FrameLayout
                FrameLayout frameLayout = new FrameLayout(InfoDetailActivity.this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                frameLayout.setLayoutParams(layoutParams);
                return frameLayout;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Below API 23 the page title is checked for 403 instead, closing the page the
                // same way as onReceivedHttpError.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && title.contains("403")) {
                    view.loadUrl("about:blank");
                    finish();
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                exitFullscreen();
            }
        });

    }

    public final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second fullscreen request while one is shown is refused by telling its callback at
        // once that the view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The holder is added straight to the decor view so it covers the whole window above the
        // activity's layout.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();

        // The holder has a black background and consumes all touches, so taps during playback
        // never reach the article underneath.
        fullscreenContainer = new FullscreenHolder(this);

        fullscreenContainer.addView(view, FULL_SCREEN_LAYOUT_PARAMS);
        decorView.addView(fullscreenContainer, FULL_SCREEN_LAYOUT_PARAMS);
        customView = view;
        customViewCallback = callback;
        // Landscape is forced while playing; exitFullscreen forces portrait rather than restoring
        // the previous orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    public final void exitFullscreen() {
        // Ignored when not fullscreen, so a repeated hide cannot remove the holder twice or call a
        // stale callback.
        if (customView == null) {
            return;
        }
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The callback is told after the holder is detached; the field itself is kept and replaced
        // on the next showCustomView.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.release();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        webView.trimMemory(level);
    }

    public final void bindListeners() {
        //网页滚到底部时可以完全显示网页，不跟随滑动
        webView.setOnOverScrollListener(new InfoWebView.OnOverScrollListener() {
            @Override
            public void onOverScroll(InfoWebView webView, boolean overScrollBottom) {
                // Keeps the scroll view's record of whether the web content has reached its bottom
                // current on every over-scroll.
                scrollView.setIsWebViewOnBottom(overScrollBottom);
            }
        });

        //滚动时判断下方其他内容布局是否可见
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1,
                                       int i2, int i3) {
                // Re-checked on every scroll so the scroll view knows when the related list has
                // entered the screen.
                scrollView.setIsOthersLayoutShow(isViewVisible(othersLayout));
            }
        });

        //设置网页高度：无视频时为容器高度，有视频时为325dp
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // This runs from the posted queue after layout, so containerLayout already has its
                // measured height.
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                if (!hasVideo) {
                    layoutParams.height = containerLayout.getHeight();
                } else {
                    scrollView.setHasVideo(hasVideo);
                    // With video the page is fixed at 325 dp converted to pixels, leaving the list
                    // below reachable; without video it fills the container.
                    layoutParams.height = DensityUtils.dip2px(getApplicationContext(), 325);
                }
                webView.setLayoutParams(layoutParams);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow and the hardware back key both go through closeAndReport.
                closeAndReport();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close reports the visit as back does, then ends every activity in ActivityStack
                // rather than only this one.
                reportStay();
                ActivityStack.INSTANCE.finishAllActivities();
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats initData's connected check; startTime is not reset, so reported time
                // still counts from the first open.
                if (NetworkUtils.isConnected(InfoDetailActivity.this)) {
                    noNetLayout.setVisibility(View.GONE);
                    webView.loadUrl(articleUrl);
                    loadCachedData();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void loadCachedData() {
        // The default is an empty string, so a missing key and an empty saved value both end here
        // without a request.
        String content = SpUtils.get(AppConstants.INFO_DETAIL_KEY, "");
        if (content == null || content.length() == 0) {
            return;
        }
        loadInfo(content);
    }


    public final void loadInfo(String content) {
        if (mPresenter != null) {
            // The access token is read at each call and sent with the cached content and groupId;
            // an absent token goes as an empty string.
            mPresenter.loadInfoDetail(content, groupId, SpUtils.getString(AppConstants.accessTokenKey, ""));
        }
    }

    public final void reportStay() {
        // Same two reports as closeAndReport but without finishing, because the close button ends
        // the whole stack itself.
        reportStayDuration();
        reportReadEvent(0);
    }

    public void reportStayDuration() {
        if (mPresenter != null) {
            // groupId from the intent must hold a decimal long, since parseLong throws on null or
            // non-numeric text.
            Long tim = System.currentTimeMillis() - startTime;
            mPresenter.reportStayTime(getBaseContext(), Long.parseLong(groupId), tim);
        }
    }

    public void reportReadEvent(int source) {
        if (mPresenter != null) {
            Long tim = System.currentTimeMillis() - startTime;
            // Every call site here passes 0 as source; the duration is recomputed, so it can
            // differ slightly from the stay time sent just before.
            mPresenter.reportShow(getBaseContext(), source, tim);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down is consumed so that the default back handling does not run in addition
        // to closeAndReport's finish.
        if (event.getAction() == event.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            closeAndReport();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void closeAndReport() {
        reportStayDuration();
        reportReadEvent(0);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the current orientation and swaps the window flags: landscape clears
        // FORCE_NOT_FULLSCREEN and sets FULLSCREEN, portrait does the reverse, so both are never
        // set together.
        super.onConfigurationChanged(newConfig);
        //监听横屏
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏显示，隐藏状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        } else if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            //不全屏显示
            //显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        }

    }

    @Subscriber
    public void eventBus(String event) {
        // Only the exact string JrttPostBack sends the two reports; the page stays open, and any
        // other posted string is ignored.
        if (event.equals("JrttPostBack")) {
            reportStayDuration();
            reportReadEvent(0);
        }
    }

    public final void stopLoadingAnimation() {
        // Null-safe so it can run from initData and the web callbacks alike.
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
            loadingAnimation.clearAnimation();
        }
    }

    public boolean isViewVisible(View view) {
        // True only when the view is VISIBLE and some part of it lies on screen; a view scrolled
        // fully away gets false from getGlobalVisibleRect.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            return view.getGlobalVisibleRect(rect);
        }
        return false;
    }

    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            // The black background hides the article behind the fullscreen player.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true consumes touches the player does not handle, keeping them from the
            // views beneath.
            return true;
        }
    }
}
