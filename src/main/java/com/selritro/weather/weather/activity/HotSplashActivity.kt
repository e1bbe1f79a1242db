/*
 * Shows a full-screen splash with a launch image and a splash ad when the app returns from the
 * background. It closes through LaunchStatusHolder when the ad is skipped, times out or fails,
 * when the warm splash is blocked, or on a resume after the ad appeared. The skipReady and
 * adPresented flags decide when that close happens; onResume, onPause and the ad callbacks set
 * them. The companion records each launch time for isHotRestart.
 */
package com.selritro.weather.weather.activity

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import com.bytedance.applog.tracker.Tracker
import com.melrivik.baselibrary.ext.logDebug
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.R
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.SplashLogicUtil
import com.selritro.weather.weather.helper.LaunchImageHelper
import com.selritro.weather.weather.common.LaunchStatusHolder
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ext.weatherViewModel
import com.fenvenex.shadow.mediation.MediationManager
import com.fenvenex.shadow.mediation.api.SplashAdListener
import com.fenvenex.shadow.mediation.source.LoadParams

/**
 * 处理热启动时splash广告的显示逻辑
 */
class HotSplashActivity : Activity(), SplashLogicUtil.WarmSplashProhibition, SplashAdListener {

    private var skipReady = false

    private var adPresented = false

    private class PreloadAdRunnable private constructor() : Runnable {
        companion object {
            val instance = PreloadAdRunnable()
        }

        override fun run() {
            AdUtils.loadPreAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is added, so the window flags come
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_splash)

        LaunchImageHelper.loadImage(this, findViewById<ImageView>(R.id.hotLaunchIv))

        MediationManager.getInstance().getSplashLoader("open").loadAd(
            this,
            findViewById<FrameLayout>(R.id.root),
            LoadParams().apply { setSlot("open") },
            this
        )

        weatherViewModel().refreshWeather()

        launchTime = System.currentTimeMillis()

        findViewById<FrameLayout>(R.id.root)?.run {
            // Ad preloading starts 200 ms later, on the root view's message queue; every post
            // hands over the same shared runnable.
            postDelayed(PreloadAdRunnable.instance, 200L)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_splash_alpha_in, R.anim.anim_splash_alpha_out)
    }


    /**
     * Back key-up is reported as handled and never passed to super, so Back does not leave the
     * splash.
     */
    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent
    ): Boolean = if (keyCode == KeyEvent.KEYCODE_BACK) true
    else super.onKeyUp(keyCode, event)


    override fun onExtraEvent(scene: String?) { }

    /**
     * Either order ends the splash. If onResume already set skipReady, the block finishes at once;
     * if the block comes first, it sets the flag and the next onResume finishes.
     */
    override fun onWarmSplashBlocked() {
        /* 已屏蔽直接退出，否则下次展示阻止 */
        if (skipReady) LaunchStatusHolder.finishSplash(this)
        else skipReady = true
    }

    override fun onAdClick() { }

    override fun onAdSkip() {
        LaunchStatusHolder.finishSplash(this)
    }

    override fun onAdPresent() {
        setVisible(findViewById<ImageView>(R.id.btm), true)
        // Stores the time the ad appeared under lastAdFilterTimeKey.
        ObjectCache.put(
            CacheKeys.lastAdFilterTimeKey(),
            System.currentTimeMillis()
        )
        adPresented = true
    }

    override fun onTimeout() {
        LaunchStatusHolder.finishSplash(this)
    }

    override fun onError() {

        LaunchStatusHolder.finishSplash(this)
    }

    override fun onResume() {
        super.onResume()
        // The first resume only arms skipReady, and onPause clears it again. A later resume
        // finishes only if an ad was presented: create, resume, ad shown, pause, resume closes the
        // splash.
        if (!skipReady && !adPresented) skipReady = true
        else LaunchStatusHolder.finishSplash(this)
    }

    override fun onPause() {
        super.onPause()
        skipReady = false
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        Tracker.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    companion object HotSplashCompanion {
        var launchTime = 0L
            private set

        /**
         * 判断距上次热启动是否过近
         * @return 距上次启动不足10秒时为true
         */
        fun isHotRestart(): Boolean {
            val duration = System.currentTimeMillis() - launchTime
            logDebug(
                "hot restart duration:$duration " +
                        "LAST_AD_FILTER_TIME:$launchTime",
                "loadPageOneAd"
            )
            // Under 10,000 ms counts as a hot restart. Before any hot splash, launchTime is 0, so
            // this returns false.
            return duration < 1000 * 10
        }
    }
}
