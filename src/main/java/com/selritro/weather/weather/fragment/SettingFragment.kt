/*
 * Drives the settings screen: the version update row, three push toggles (news master, today,
 * tomorrow) and two push time pickers, whose values go to the push SDK as tags. Toggle states
 * combine the PermissionHelper check with cached closed flags and are refreshed on each resume.
 * The click listeners in this package either change state at once through setToggleState and
 * pushSettings, or set pendingAction and open the system settings; onResume then handles that
 * action once and resets it to 0. pushSettings shows a blocking popup and starts a 3-second
 * timeout job. The pushTagResult observer saves the times and city and cancels the job, while a
 * timeout or a failed setTag runs the caller's rollback instead.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.melrivik.baselibrary.base.AacFragment
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.DeviceUtil
import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.open.Tag
import com.selritro.weather.R
import com.selritro.weather.weather.ad.CacheKeys
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.model.SettingViewModel
import com.selritro.weather.weather.net.bean.LastPushTimeBean
import com.selritro.weather.weather.net.bean.PushBean
import com.selritro.weather.weather.net.bean.PushCityBean
import com.selritro.weather.weather.window.AppLoadingWindow
import com.xm.xmcommon.XMParam
import kotlinx.android.synthetic.main.fragment_setting.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingFragment : AacFragment<SettingViewModel>() {
    /**
     * Built on first use from the fragment's context. Back press and outside touches cannot close
     * it, so it is dismissed only by the tag result, the timeout or a failed setTag.
     */
    private val loadingPopup by lazy {
        XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(
                false
        ).asCustom(AppLoadingWindow(context!!))
    }

    /**
     * Resolved lazily through Koin by SettingViewModelProvider, with no qualifier or parameters.
     * Mode NONE skips locking, so the first read has to happen on the main thread.
     */
    internal val viewModel: SettingViewModel by lazy(LazyThreadSafetyMode.NONE,
            SettingViewModelProvider(this, null, null))

    /**
     * Timeout job of the latest pushSettings call. It is cancelled on a tag result, on a setTag
     * failure and in onDestroy.
     */
    private var requestJob: Job? = null

    /**
     * Push city read from the cache in initView. pushSettings reuses its code while the weather
     * list still holds a city with that region code.
     */
    private var pushCity: PushCityBean? = null
    /**
     * Last saved day and night times, which PushTimeTextUpdater uses as defaults.
     */
    internal var lastPushTime: LastPushTimeBean? = null

    // Pending user action after returning from system Settings
    internal var pendingAction: Int = 0
    /**
     * Values for pendingAction, where 0 means none. Listeners set one before opening the system
     * settings, and onResume handles it once.
     */
    internal val actionPermissionGranted = 2
    internal val actionPermissionDenied = 3
    internal val actionEnableToday = 4
    internal val actionEnableTomorrow = 5

    override fun getLayoutId() = R.layout.fragment_setting

    override fun initView() {
        // Either cache may return null; with no push city, the pickers keep their layout text.
        pushCity = ObjectCache.getObject(CacheKeys.getPushCityKey(), PushCityBean::class.java)
        lastPushTime = ObjectCache.getObject(CacheKeys.lastPushTimeKey(), LastPushTimeBean::class.java)
        pushCity?.let {
            CommonUtils.runSafely(PushTimeTextUpdater(it, this))
        }
        // Posted to the view's queue, then gives the stateBar spacer the status bar's height so
        // content starts below it.
        view!!.findViewById<View>(R.id.stateBar).post {
            view!!.findViewById<View>(R.id.stateBar).layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity))
        }
    }

    /**
     * Callback for checkAppUpdate. True shows the update label and the "found" text; false hides
     * the label and formats the version text with the fixed 1.2.6.
     */
    private fun showUpdateDesc(hasUpdate: Boolean) {
        val desc = if (hasUpdate) {
            view!!.tv_update_label.visibility = View.VISIBLE
            resources.getString(R.string.version_found)
        } else {
            view!!.tv_update_label.visibility = View.GONE
            String.format(resources.getString(R.string.version_desc), "1.2.6")
        }
        view!!.tv_update_desc.text = desc
    }

    override fun observeViewModel() {
        // Any tag containing a colon is read as H:MM, and its hour chooses the picker. For
        // example, "7:30" has hour 7, which is in 5..11, so today's toggle is selected and today's
        // picker shows "7:30". "20:00" goes to tomorrow, and "4:00" or "23:00" match neither range
        // and are ignored.
        appViewModel().pushLiveData.observeSafely(this) {
            CommonUtils.runSafely {
                val pushBean = it ?: PushBean()
                if (CommonUtils.orEmptyList(pushBean.tags).isNotEmpty()) {
                    for (item in CommonUtils.orEmptyList(pushBean.tags)) {
                        if (item.contains(":")) {
                            val time = item.split(":")[0].toInt()
                            if (time in 5..11) {
                                view!!.tv_today_push_time.isSelected = true
                                view!!.pick_today_push_time.text = item
                            } else if (time in 12..22) {
                                view!!.tv_tomorrow_push_time.isSelected = true
                                view!!.pick_tomorrow_push_time.text = item
                            }
                        }
                    }
                    // Replaces the handled value with an empty PushBean, so the same tags are not
                    // applied again when the observer runs.
                    appViewModel().pushLiveData.value = PushBean()
                }
            }
        }
        // Runs when the push SDK reports the tag result. pushSettings stores an empty time for a
        // toggle that is off, so an empty day or night time falls back to the picker text here.
        appViewModel().pushTagResult.observeSafely(this) {
            val city = appViewModel().pushCity
            val dayPushTime = if (city.dayTime.isEmpty()) {
                view!!.pick_today_push_time.text.toString()
            } else {
                city.dayTime
            }
            val nightPushTime = if (city.nightTime.isEmpty()) {
                view!!.pick_tomorrow_push_time.text.toString()
            } else {
                city.nightTime
            }
            // Saves the last times with the same Vivo 6:00-to-7:00 mapping as PushTimeTextUpdater,
            // then saves the city, so the next initView restores both.
            ObjectCache.putObject(CacheKeys.lastPushTimeKey(), LastPushTimeBean().apply {
                dayTime = if (DeviceUtil.isVivo() && dayPushTime == "6:00") "7:00" else dayPushTime
                nightTime = nightPushTime
            })
            ObjectCache.putObject(CacheKeys.getPushCityKey(), city)
            loadingPopup.dismiss()
            // Cancelling the timeout job keeps its rollback from running after a successful
            // result.
            requestJob?.cancel()
        }
    }

    /** Set a toggle TextView's selected state and matching background */
    internal fun setToggleState(view: TextView, selected: Boolean) {
        view.isSelected = selected
        view.setBackgroundResource(
                if (selected) R.drawable.setting_bt_open else R.drawable.setting_bt_close
        )
    }

    /** Refresh ALL 3 toggles based on actual system permission + cached switch states */
    private fun refreshToggles() {
        // Called only from onResume; context!! throws if the fragment is detached.
        val ctx = context!!
        val hasSysPermission = PermissionHelper.hasPermission(ctx)

        // Today's push toggle
        val todayClosed = ObjectCache.getBoolean(CacheKeys.todayPushCloseKey(), false)
        // A toggle shows on only when it is not closed and the permission is granted. With the
        // permission off, all three show off while the closed flags stay unchanged.
        setToggleState(view!!.tv_today_push_time, !todayClosed && hasSysPermission)

        // Tomorrow's push toggle
        val tomorrowClosed = ObjectCache.getBoolean("sp_tomorrow_push_has_close", false)
        setToggleState(view!!.tv_tomorrow_push_time, !tomorrowClosed && hasSysPermission)

        // News master toggle = system permission
        setToggleState(view!!.tv_news_push, hasSysPermission)
    }

    override fun onResume() {
        super.onResume()
        val ctx = context!!
        val hasSysPermission = PermissionHelper.hasPermission(ctx)

        // At most one pending action is handled per resume, and it is cleared at the end so a
        // later resume does not repeat it.
        when (pendingAction) {
            0 -> {
                // No pending action (normal resume) — just refresh display
                refreshToggles()
            }
            actionPermissionGranted -> {
                // For example, the user tapped news on without permission; once it is granted, the
                // toggles come from the cached flags and the settings are pushed.
                if (hasSysPermission) {
                    refreshToggles()
                    pushSettings()
                }
                // If still not granted, leave everything as-is
            }
            actionPermissionDenied -> {
                // Permission is still off, so all toggles and both closed flags are set off; after
                // a later grant, today and tomorrow stay off until switched on.
                if (!hasSysPermission) {
                    // Permission is off → close all
                    setToggleState(view!!.tv_news_push, false)
                    setToggleState(view!!.tv_tomorrow_push_time, false)
                    setToggleState(view!!.tv_today_push_time, false)
                    ObjectCache.put(CacheKeys.todayPushCloseKey(), true)
                    ObjectCache.put("sp_tomorrow_push_has_close", true)
                    pushSettings()
                }
            }
            actionEnableToday -> {
                if (hasSysPermission) {
                    setToggleState(view!!.tv_news_push, true)
                    ObjectCache.put(CacheKeys.todayPushCloseKey(), false)
                    setToggleState(view!!.tv_today_push_time, true)
                    // The lambda restores the closed flag and today's toggle if the push times out
                    // or fails; the news toggle stays on.
                    pushSettings { ObjectCache.put(CacheKeys.todayPushCloseKey(), true); setToggleState(view!!.tv_today_push_time, false) }
                }
            }
            actionEnableTomorrow -> {
                if (hasSysPermission) {
                    setToggleState(view!!.tv_news_push, true)
                    ObjectCache.put("sp_tomorrow_push_has_close", false)
                    setToggleState(view!!.tv_tomorrow_push_time, true)
                    // Same as the today case, using tomorrow's literal key and toggle.
                    pushSettings { ObjectCache.put("sp_tomorrow_push_has_close", true); setToggleState(view!!.tv_tomorrow_push_time, false) }
                }
            }
        }
        pendingAction = 0
    }

    override fun initListener() {
        super.initListener()
        // Checks for an update once while listeners are set up; showUpdateDesc renders the result.
        viewModel.checkAppUpdate(this::showUpdateDesc)
        // Every listener debounces at 500 ms; the two arrows forward to their time pickers.
        view!!.rl_version_update.setOnClickListener(VersionUpdateClickListener(500L, 500L, this))
        view!!.mine_app_close.setOnClickListener(CloseClickListener(500L, 500L, this))
        view!!.tv_today_push_time.setOnClickListener(TodaySwitchClickListener(500L, 500L, this))
        view!!.tv_tomorrow_push_time.setOnClickListener(TomorrowSwitchClickListener(500L, 500L, this))
        view!!.pick_today_push_time.setOnClickListener(TodayTimePickClickListener(500L, 500L, this))
        view!!.pick_tomorrow_push_time.setOnClickListener(TomorrowTimePickClickListener(500L, 500L, this))
        view!!.tv_news_push.setOnClickListener(NewsSwitchClickListener(500L, 500L, this))
        view!!.iv_tomorrow_into.setOnClickListener(TomorrowArrowClickListener(500L, 500L, this))
        view!!.iv_today_into.setOnClickListener(TodayArrowClickListener(500L, 500L, this))
        view!!.rl_protocol_policy.setOnClickListener(AboutUsClickListener(500L, 500L))
    }

    /**
     * Save current toggle/time state to push SDK tags.
     * @param onDone called when the request times out or setting the tags fails, to roll back the UI
     */
    internal fun pushSettings(onDone: (() -> Unit)? = null) {
        // A toggle that is off sends an empty time, which the tag result observer replaces with
        // the picker text when saving.
        var dayTime = ""
        if (view!!.tv_today_push_time.isSelected) {
            dayTime = view!!.pick_today_push_time.text.toString()
        }
        var nightTime = ""
        if (view!!.tv_tomorrow_push_time.isSelected) {
            nightTime = view!!.pick_tomorrow_push_time.text.toString()
        }
        // An empty weather list returns before the popup and the timeout, and onDone is not called
        // on this path.
        if (WeatherRepository.weatherList().isEmpty()) {
            CommonUtils.showToast("未检测到添加城市，请前去添加城市")
            return
        }
        loadingPopup.show()
        // If no tag result cancels this job within 3000 ms, it shows a toast, closes the popup and
        // runs onDone to roll back the caller's change.
        requestJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(3000L)
            CommonUtils.showToast("请求超时，请重新操作")
            loadingPopup.dismiss()
            requestJob?.cancel()
            onDone?.invoke()
        }
        val city = appViewModel().pushCity
        city.dayTime = dayTime
        city.nightTime = nightTime
        appViewModel().pushCity = city
        // Keeps the cached push city's code and isLocation if the weather list still holds that
        // region code. Otherwise it takes both from weatherList()[0].
        val code = if (!WeatherRepository.weatherList().any { it.regioncode == (pushCity ?: PushCityBean()).code }) {
            appViewModel().pushCity.isLocation = WeatherRepository.weatherList()[0].isLocation
            WeatherRepository.weatherList()[0].regioncode
        } else {
            appViewModel().pushCity.isLocation = (this.pushCity ?: PushCityBean()).isLocation
            (this.pushCity ?: PushCityBean()).code
        }
        appViewModel().pushCity.code = code
        // Sends the day time, night time, app version and city code as four tags; empty times are
        // still sent as tags.
        val status = STPushManager.getInstance().setTag(activity, Tag(dayTime), Tag(nightTime), Tag(XMParam.getAppVer()), Tag(code))
        // Status 100005 takes the same path as the timeout: toast, dismiss, cancel the timer and
        // roll back.
        if (status == 100005) {
            CommonUtils.showToast("请求超时，请重新操作")
            loadingPopup.dismiss()
            requestJob?.cancel()
            onDone?.invoke()
        }
    }

    override fun onDestroy() {
        // Cancels the pending timeout so its rollback cannot touch the view after destruction.
        requestJob?.cancel()
        super.onDestroy()
    }

}
