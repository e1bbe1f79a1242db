/*
 * Runs the launch screen and decides whether to show the privacy and permission flow, a splash ad,
 * or go straight on to MainActivity. Two view-model flags gate the exit: saveAgreementAndNavigate
 * sets hintShown, navigateToNext sets protocolShown, and enterMainIfReady starts MainActivity only
 * when both are true. Ad callbacks, an 8-second fallback job and resume checks all feed into
 * navigateToNext. startTime and pauseTime time the first-run agreement screen for the logged
 * events.
 */
package com.selritro.weather.weather.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.ad.SplashLogicUtil
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.helper.HomeKeyReceiver
import com.selritro.weather.weather.helper.LaunchImageHelper
import com.selritro.weather.weather.common.LaunchStatusHolder
import com.selritro.weather.weather.ext.appModel
import com.selritro.weather.weather.ext.readCurrentData
import com.selritro.weather.weather.ext.isSplashAdDisabled
import com.selritro.weather.weather.ext.logEventValue
import com.selritro.weather.weather.ext.reportEvent
import com.selritro.weather.weather.ext.logEvent
import com.selritro.weather.weather.model.SplashViewModel
import com.selritro.weather.weather.window.StorageWindow
import com.fenvenex.shadow.mediation.api.SplashAdListener
import com.fenvenex.shadow.mediation.MediationManager
import com.fenvenex.shadow.mediation.source.LoadParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SplashActivity : AacBaseActivity(), SplashLogicUtil.WarmSplashProhibition, HomeKeyReceiver.OnHomeKeyListener,
    SplashAdListener {

    /**
     * Created only on the first-launch path and unregistered in onDestroy.
     */
    private var homeKeyReceiver: HomeKeyReceiver? =
        null

    /**
     * Start of first-run timing; zero means timing is off, and the elapsed-time logs are skipped.
     */
    private var startTime = 0L
    /**
     * Set on pause only while the privacy agreement is missing; onResume logs how long the screen
     * was away.
     */
    private var pauseTime = 0L
    /**
     * True between onResume and onPause. onAdFinished also sets it while paused, so the next
     * onResume navigates instead of waiting.
     */
    private var resumedOnce = false
    /**
     * The three ad flags let onResume tell a return from a clicked ad (presented, clicked, not
     * finished) and move on.
     */
    private var adPresented = false
    private var adClicked = false
    private var adFinished = false
    /**
     * Timer that forces navigation 8 seconds after the ad load starts; onStop cancels it and
     * onResume restarts it.
     */
    private var fallbackJob: Job? = null

    private val viewModel: SplashViewModel by inject()


    /**
     * Receives the result of the agreement dialog or the permission request. Granted and denied
     * both end in saveAgreementAndNavigate.
     */
    private var permissionCallback: PermissionHelper.PermissionCallback =
        object : PermissionHelper.PermissionCallback {
            override fun onGranted(isAllGranted: Boolean) {
                logEvent("PERMISSION_OK")
                reportEvent("newAgreePage_phoneLaunchSuccess")
                reportEvent("newAgreePage_launchMemorySuccess")
                logEvent("PERMISSONS_PHONE_STATE_PASS")
                logEvent("PERMISSONS_EXTERNAL_STORAGE_PASS")
                saveAgreementAndNavigate()
            }

            // On denial, asks again for phone-state and storage permissions separately. Only the
            // storage result continues the flow, whatever its outcome.
            override fun onDenied() {
                logEvent("PERMISSION_FAIL")
                PermissionHelper.requestPermission(
                    AppContextHolder.getContext(),
                    CacheKeys.phoneStatePermissions,
                    SplashPhoneStateCallback
                )
                PermissionHelper.requestPermission(getActivityContext(), CacheKeys.storagePermissions) { ok ->
                    if (!ok) {
                        reportEvent("newAgreePage_launchMemoryFail")
                        logEvent("PERMISSONS_EXTERNAL_STORAGE_FORBIT")
                    } else {
                        logEvent("PERMISSONS_EXTERNAL_STORAGE_PASS")
                        reportEvent("newAgreePage_launchMemorySuccess")
                    }
                    saveAgreementAndNavigate()
                }
            }
        }


    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun shouldSkipPermissionPrompt(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
        val intent = intent
        // 从后台被带到前台时直接关闭
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        // The app model is reset and loaded before any branch, so MainActivity finds current data
        // whichever path leads there.
        LaunchImageHelper.loadImage(this, findViewById(R.id.launchIv))
        appModel().clearState()
        appModel().getCurrentData().setValue(readCurrentData())
        appModel().setLaunching(true)
        appModel().initData()

        // Three cases: agreement never given shows the protocol dialog; permissions already
        // handled goes to the ad or straight on; otherwise permissions are requested again.
        if (!ObjectCache.getBoolean(CacheKeys.keyPrivacyAgreed, false)) {
            LaunchStatusHolder.setFirstLaunch(true)
            startTime =
                System.currentTimeMillis()
            homeKeyReceiver = HomeKeyReceiver(this@SplashActivity, this)
            getSplashViewModel().showProtocolDialog(getHostActivity(), permissionCallback)
        } else if (ObjectCache.getBoolean(CacheKeys.keyPermissionsHandled, false)) {
            getSplashViewModel().hintShown = true
            // The ad is tried only when checkSp passes and the ad is not disabled; otherwise
            // protocolShown is set right away.
            if (this.getSplashViewModel()
                    ?.checkSp() == true && !isSplashAdDisabled()
            ) {
                // The ad needs the root container to draw into; the fallback job below starts even
                // when the container is missing.
                if (this.findViewById<FrameLayout>(R.id.root) != null) {
                    val mLoader = MediationManager.getInstance().getSplashLoader("open")
                    val p = LoadParams()
                    p.setSlot("open")
                    mLoader.loadAd(this, findViewById(R.id.root), p, this@SplashActivity);
                }

                fallbackJob = this@SplashActivity.lifecycleScope.launch {
                    // 8秒后仍未结束则直接进入下一步
                    delay(8000)
                    this@SplashActivity.navigateToNext()
                }
            } else {
                this@SplashActivity.navigateToNext()
            }
        } else getSplashViewModel()!!.requestPermissions(getHostActivity(), permissionCallback!!)
    }


    override fun onExtraEvent(event: String?) {

    }

    /**
     * Only one of the two gates; navigation happens only if hintShown is already true.
     */
    private fun navigateToNext() {
        getSplashViewModel().protocolShown = true
        enterMainIfReady()
    }


    override fun getBaseViewModel(): BaseViewModel? {
        return getSplashViewModel()
    }

    /**
     * Forwards results to PermissionHelper so the callbacks passed to requestPermission run.
     * Request code 100 also notifies the app model.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.handlePermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
        if (100 == requestCode) {
            appModel().onPermissionResult()
        }
    }

    /**
     * Coming back from the StorageWindow screen counts as having handled permissions.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (StorageWindow.getRequestCode() == requestCode) {
            appModel().onPermissionResult()
            saveAgreementAndNavigate()
        }
    }

    /**
     * Saving the flag sends the next launch through the ad branch of initViews.
     */
    private fun saveAgreementAndNavigate() {
        ObjectCache.put(
            CacheKeys.keyPermissionsHandled,
            true
        )
        this.getSplashViewModel().hintShown = true
        enterMainIfReady()
    }

    private fun enterMainIfReady() {
        if (this.getSplashViewModel().hintShown && this.getSplashViewModel().protocolShown
        ) {
            // Cancelling the whole scope stops a pending fallback job, so it cannot navigate a
            // second time. The start uses the application context, hence FLAG_ACTIVITY_NEW_TASK.
            this.lifecycleScope.cancel();
            AppContextHolder.getContext().startActivity(
                Intent(
                    AppContextHolder.getContext(),
                    MainActivity::class.java
                )
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // A job cancelled by onStop is restarted with a full 8 seconds each time the screen comes
        // back.
        if (fallbackJob?.isCancelled == true) {
            fallbackJob = lifecycleScope.launch {
                delay(8000)
                navigateToNext()
            }
        }
        // Returning from a clicked ad that never finished goes straight on.
        if (adPresented && adClicked && !adFinished) {
            navigateToNext()
            return
        }

        // resumedOnce is true here only if onAdFinished ran while paused, since onPause clears it.
        // The ad therefore ended off-screen, and the screen moves on now.
        if (resumedOnce) {
            navigateToNext()
        } else {
            resumedOnce = true
        }

        // Restarts first-run timing after a pause reset startTime to zero.
        if (startTime == 0L && !ObjectCache.getBoolean(CacheKeys.keyPrivacyAgreed, false)) {
            startTime = System.currentTimeMillis()
        }

        if (pauseTime != 0L) {
            logEventValue("Splash_onResume", (System.currentTimeMillis() - pauseTime).toString())
        }
    }

    /**
     * Logs time on screen since startTime, then zeroes it so key and home logs stop until onResume
     * restarts timing.
     */
    override fun onPause() {
        super.onPause()
        if (!ObjectCache.getBoolean(CacheKeys.keyPrivacyAgreed, false)) {
            pauseTime = System.currentTimeMillis()
        }
        if (startTime != 0L) {
            logEventValue("Splash_onPause", (System.currentTimeMillis() - startTime).toString())
            startTime = 0
        }
        resumedOnce = false
    }

    override fun onStop() {
        super.onStop()
        fallbackJob?.cancel()
    }

    /**
     * Fades out the splash on every finish, including the early exit in initViews.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_splash_alpha_in, R.anim.anim_splash_alpha_out);
    }


    /**
     * If the screen is resumed, moves on now. Otherwise it marks resumedOnce so the next onResume
     * moves on. Example: ad ends while paused → flag true → onResume calls navigateToNext.
     */
    override fun onAdFinished() {
        if (resumedOnce) {
            navigateToNext()
        } else {
            resumedOnce = true
        }
        adFinished = true
    }

    override fun onAdSkip() {
        navigateToNext()
    }

    /**
     * Shows the bottom image over the ad and stores when the ad was shown.
     */
    override fun onAdPresent() {
        val btmIv = findViewById<ImageView>(R.id.btm)
        CommonUtils.setVisible(btmIv, true)
        ObjectCache.put(CacheKeys.keySplashAdTime, System.currentTimeMillis())
        adPresented = true
    }

    /**
     * Cancels the scope so the fallback cannot navigate while the user is on the ad target.
     * Navigation then comes from onResume.
     */
    override fun onAdClick() {
        adClicked = true
        this.lifecycleScope.cancel()
    }

    /**
     * A timeout and a load error both skip the ad.
     */
    override fun onTimeout() {
        navigateToNext()
    }

    override fun onError() {
        navigateToNext()
    }

    /**
     * Unregisters the home-key receiver, if the first-launch path created one, before the base
     * teardown.
     */
    override fun onDestroy() {
        val homeReceiver = homeKeyReceiver
        homeReceiver?.unregister()
        LaunchStatusHolder.setSplashActive(false)
        super.onDestroy()
    }

    /**
     * Only logs the elapsed time; the key still reaches the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_HOME -> {
                if (startTime != 0L)
                    logEventValue(
                        "KEYCODE_HOME",
                        (System.currentTimeMillis() - startTime).toString()
                    )
            }
            KeyEvent.KEYCODE_BACK -> {
                if (startTime != 0L)
                    logEventValue(
                        "KEYCODE_BACK",
                        (System.currentTimeMillis() - startTime).toString()
                    )
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called by HomeKeyReceiver; logs only while first-run timing is active.
     */
    override fun onHomePressed() {
        if (startTime != 0L) logEventValue("onHomeClick", (System.currentTimeMillis() - startTime).toString())
    }

    override fun onRecentPressed() {
        if (startTime != 0L)
            logEventValue("onRecentClick", (System.currentTimeMillis() - startTime).toString())
    }

    protected fun getSplashViewModel(): SplashViewModel {
        return viewModel
    }
}
