/*
 * Shows a splash ad at launch, starts the presenter's login, channel, location and launch
 * requests, and then opens the main screen once. After the ad is shown, a SplashCountdown ends the
 * splash after 6000 ms of foreground time. Skip, error, timeout and the countdown go straight to
 * dismissSplash. An ad dismiss goes through onSplashDone, which shares the paused flag with
 * onPause and onResume so that it waits for the foreground. goToMain ignores every call after the
 * first.
 */
package com.selritro.weather.app.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.selritro.weather.app.R;
import com.selritro.weather.app.mvp.presenter.LaunchPresenter;
import com.selritro.weather.commonres.base.DefaultActivity;
import com.fenvenex.shadow.mediation.view.SplashView;

import lib.adsdk.mediation.splash.SplashAdLoader;
import lib.adsdk.mediation.splash.listener.SplashAdListener;
import e.y.a.b.e.ActivityHelper;
import lib.weather.app.main.ad.AdManager;
import lib.weather.app.main.di.component.DaggerActivityComponent;
import e.y.a.a.c.a.LaunchViewContract;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 启动页.
 */
@Route(path = "/app/LunachActivity")
public class LaunchActivity extends DefaultActivity<LaunchPresenter> implements LaunchViewContract, CancelAdapt {
  /**
   * Created on the first onAdShow and set to null on skip, dismiss or exit; onPause and onResume
   * touch it only while it exists.
   */
  public SplashCountdown splashTimer;
  /**
   * 是否已到时间要finish但仍在跳转中
   */
  public boolean paused = false;
  private boolean mainStarted = false;

  /**
   * start arms a 6000 ms message, pause keeps what is left, resume re-arms with that remainder,
   * and any message that arrives ends the splash.
   */
  public static class SplashCountdown extends Handler {
    private static final int SPLASH_SHOW_TIME_OUT = 6000;
    public long remainingMillis;
    public long lastTickTime;
    public LaunchActivity activity;

    public SplashCountdown(LaunchActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
      finishSplash(activity);
    }

    public void cancel() {
      removeCallbacksAndMessages(null);
    }

    public void pause() {
      removeCallbacksAndMessages(null);
      // Example: started at 0 and paused at 2500 leaves 3500 ms for resume to wait.
      long timeElapsed = System.currentTimeMillis() - lastTickTime;
      remainingMillis -= timeElapsed;
    }

    public void resume() {
      removeCallbacksAndMessages(null);
      // Time used up in the background ends the splash at once instead of posting a zero or
      // negative delay.
      if (remainingMillis <= 0) {
        finishSplash(activity);
        return;
      }

      lastTickTime = System.currentTimeMillis();
      sendEmptyMessageDelayed(1, remainingMillis);
    }

    public void start() {
      removeCallbacksAndMessages(null);
      sendEmptyMessageDelayed(1, SPLASH_SHOW_TIME_OUT);
      lastTickTime = System.currentTimeMillis();
      remainingMillis = SPLASH_SHOW_TIME_OUT;
    }
  }

  public static void finishSplash(LaunchActivity activity) {
    activity.dismissSplash();
  }

  public static void handleSplashDone(LaunchActivity activity) {
    activity.onSplashDone();
  }

  /**
   * 当到时间要finish时，检测当前是否在跳转，决定处理方式
   */
  public final void onSplashDone(){
    // paused is true while resumed, or once a background dismiss has been marked, so a dismiss in
    // the foreground leaves now and otherwise waits for onResume.
    if (paused) {
      // 已在跳转
      dismissSplash();
    } else {
      // 未跳转
      paused = true;
    }
  }

  /**
   * finish，跳转main页
   */
  public final void dismissSplash() {
    // 也要dismiss定时器
    if (splashTimer != null) {
      // Only the first call with a timer cancels and clears it.
      splashTimer.cancel();
      splashTimer = null;
    }
    AdManager.setSplashShowing(false);
    goToMain();
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

    // Ad loading starts before the presenter's requests go out.
    initViews();
    presenter.requestLogin();
    presenter.requestAllChannel();
    presenter.requestLocation();
    presenter.startLaunchFlow();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (splashTimer != null) {
      splashTimer.pause();
    }
    // Cleared so that a dismiss arriving in the background is deferred.
    paused = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (splashTimer != null) {
      splashTimer.resume();
    }
    // Finishes a dismiss that was marked in the background; otherwise records that the activity is
    // now in the foreground.
    if (paused) {
      onSplashDone();
    } else {
      paused = true;
    }
  }

  @Override
  public void goToMain() {
    // The presenter and the splash ad both lead here; only the first call leaves.
    if (mainStarted) {
      return;
    }
    mainStarted = true;
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    // Finishing after startActivity drops the launch screen from the back stack, then it fades out
    // with no enter animation.
    finish();
    overridePendingTransition(0, android.R.anim.fade_out);
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    ActivityHelper.applyStatusBar(this, 0);
    return R.layout.app_activity_launch;
  }

  public FrameLayout adContainer;

  public SplashAdListener adListener = new SplashAdListener() {
    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdShow() {
      if (splashTimer == null) {
        splashTimer = new SplashCountdown(LaunchActivity.this);
      }
      splashTimer.start();
    }

    @Override
    public void onAdSkip() {
      if (splashTimer != null) {
        splashTimer.cancel();
        splashTimer = null;
      }
      // Skip leaves at once, without the foreground check that onAdDismiss uses.
      finishSplash(LaunchActivity.this);
    }

    @Override
    public void onAdDismiss() {
      if (splashTimer != null) {
        splashTimer.cancel();
        splashTimer = null;
      }
      // Dropping the countdown first stops it from firing a second exit.
      handleSplashDone(LaunchActivity.this);
    }

    @Override
    public void onError() {
      finishSplash(LaunchActivity.this);
    }

    @Override
    public void onTimeout() {
      finishSplash(LaunchActivity.this);
    }
  };

  public void initViews() {
    // The ad loader draws into the full-size SplashView added to this layout's container.
    adContainer = (FrameLayout) findViewById(R.id.splash_ad_container);
    final SplashView splashView = new SplashView(this);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    adContainer.addView(splashView, layoutParams);

    SplashAdLoader.getInstance()
        .withAdId(AdManager.getSplashAdId())
        .show(this, splashView, AdManager.getSplashPlacementId(), adListener);
  }

  @Override
  public void applyExitAnimation() {
    overridePendingTransition(0, android.R.anim.fade_out);
  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    // Builds the activity component from the app-wide one and injects this activity's fields.
    DaggerActivityComponent //如找不到该类,请编译一下项目
        .builder()
        .appComponent(appComponent)
        .activity(this)
        .build()
        .inject(this);
  }
}
