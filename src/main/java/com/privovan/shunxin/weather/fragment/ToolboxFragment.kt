/*
 * Builds a toolbox screen with a three-column grid of tool entries and a column of rows for
 * version check, feedback, contact, about, ad and settings pages. initData fills the grid from
 * SettingViewModel.getToolList() and maps each item's type number to an ARouter destination and a
 * click event. Some entries also store a clicked flag in ObjectCache and clear their new badge.
 * initObserver reloads the list on the toolbox-refresh event. A feed ad in advSetting loads during
 * title setup when the "isBack" argument is true, and again each time the fragment is shown.
 */
package com.privovan.shunxin.weather.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.thirdlibrary.base.AacFragment
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentToolboxBinding
import com.privovan.shunxin.weather.dialog.ContactUsDialog
import com.privovan.shunxin.weather.dialog.FeedBackInfoDialog
import com.selritro.weather.weather.model.SettingViewModel
import com.selritro.weather.weather.net.bean.ServerPollingBean
import app.common.base.core.config.WidgetConfig
import app.main.ad.support.config.ActivityUtil
import app.common.platform.device.util.WarningLevelResolver
import com.selritro.weather.weather.ad.AdConstant as AdConfigManager
import com.app.lib.ad.view.loadAd
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.safeRun as runSafely
import com.melrivik.baselibrary.ext.setVisible as visible
import app.common.platform.device.util.AqiLevelHelper as AirLevelBackground
import com.melrivik.baselibrary.utils.ObjectCache
import org.koin.android.ext.android.get

class ToolboxFragment :
    AacFragment<SettingViewModel, FragmentToolboxBinding>(R.layout.fragment_toolbox) {

    /**
     * The view model comes from Koin on first access, and getViewModel hands the base class this
     * same instance, so both sides share one object.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SettingViewModel>() }
    /**
     * Set from the "isBack" argument in initTitleBar, and stays false when there are no arguments
     * or the key is missing.
     */
    private var isBackEnabled = false
    @get:JvmName("settingViewModel")
    val viewModel: SettingViewModel
        get() = viewModelLazy.value
    override fun getViewModel(): SettingViewModel = viewModel
    /**
     * True only between an onResume that found the fragment visible and the next onPause.
     */
    private var resumedVisible: Boolean = false

    private fun showAdSetting() {
        // The flag is set before the liveness check, so it reads true even when no ad request was
        // made.
        adSettingShown = true
        // Loads the home feed big ad only while AdConfigManager reports the host activity alive,
        // so a call during teardown sends no request.
        if (AdConfigManager.isActivityAlive(activity)) {
            binding.advSetting.loadAd(
                AdConfigManager.getHomeFeedBigId(),
                activity
            )
        }
    }

    override fun initData() {
        initTitleBar()
        binding.tvVersionName.text = "V3.2.2"
        binding.desktopWidget.setup(
            WidgetConfig.WidgetConfigHolder.instance.desktopWidgetEvent()
        )
        // Three columns per row; with nested scrolling off, the grid does not scroll on its own
        // inside the page.
        binding.rvToolbox.layoutManager = GridLayoutManager(context, 3)
        binding.rvToolbox.setHasFixedSize(true)
        binding.rvToolbox.isNestedScrollingEnabled = false
        // First use of the lazy adapter, so the adapter is created here.
        adapter.setData(viewModel.getToolList())
        adapter.setOnItemClickListener {
            // Type 0 opens the air map, 1 typhoon, 2 weather map, 3 air rank, 4 fit weather, 5
            // push settings and 6 widgets; any other type does nothing.
            when (it.getType()) {
                0 -> {
                    runSafely {
                        // With no cached server config, an empty DataBeanTemp is used, and the
                        // whole branch runs inside runSafely.
                        val bean = (ActivityUtil.getServerConfig()
                            ?: ServerPollingBean.DataBeanTemp()) as ServerPollingBean.DataBeanTemp
                        var mapSelectBean = bean.let {
                            it.map_sdk_switch.orEmptyList()
                        }
                        // Only the first MapSdkSwitch counts, and an empty or null list yields a
                        // default one. Example: if the first entry has map_select "2", the branch
                        // opens AirMapActivity; any other value, including the default's, opens
                        // AirBdMapActivity.
                        val temp = if (mapSelectBean.orEmptyList().isEmpty()) {
                            ServerPollingBean.MapSdkSwitch()
                        } else {
                            if (mapSelectBean.orEmptyList().size - 1 >= 0) {
                                mapSelectBean[0]
                            } else {
                                ServerPollingBean.MapSdkSwitch()
                            }
                        }
                        when (temp.map_select) {
                            "2" -> {
                                ARouter.getInstance().build("/main/AirMapActivity").navigation()
                            }

                            else -> {
                                ARouter.getInstance().build("/main/AirBdMapActivity").navigation()
                            }
                        }
                        // Stores the clicked flag, then clears the item's badge and redraws the
                        // grid so the badge disappears at once instead of on the next refresh.
                        ObjectCache.put(
                            viewModel.airMapClickedKey(),
                            true
                        )
                        it.setShowNew(false)
                        adapter.notifyDataSetChanged()
                        ActivityUtil.onClickEvent(WidgetConfig.WidgetConfigHolder.instance.airMapEvent())
                    }
                }

                2 -> {
                    runSafely {
                        val bean = (ActivityUtil.getServerConfig()
                            ?: ServerPollingBean.DataBeanTemp()) as ServerPollingBean.DataBeanTemp
                        var mapSelectBean = bean.let {
                            it.map_sdk_switch.orEmptyList()
                        }
                        val temp = if (mapSelectBean.orEmptyList().isEmpty()) {
                            ServerPollingBean.MapSdkSwitch()
                        } else {
                            if (mapSelectBean.orEmptyList().size - 1 >= 0) {
                                mapSelectBean[0]
                            } else {
                                ServerPollingBean.MapSdkSwitch()
                            }
                        }
                        // Same first-entry rule as the air map, and both routes get isFromTab set
                        // to true.
                        when (temp.map_select) {
                            "2" -> {
                                ARouter.getInstance()
                                    .build("/main/WeatherMapActivity")
                                    .withBoolean("isFromTab", true)
                                    .navigation()
                            }

                            else -> {
                                ARouter.getInstance()
                                    .build("/main/WeatherBdMapActivity")
                                    .withBoolean("isFromTab", true)
                                    .navigation()
                            }
                        }
                        ActivityUtil.onClickEvent(WidgetConfig.WidgetConfigHolder.instance.weatherMapEvent())
                    }
                }

                3 -> {
                    runSafely {
                        // The current city's region code from WarningLevelResolver is passed as
                        // "code" to the rank page.
                        ARouter.getInstance().build("/main/AirRankActivity")
                            .withString(
                                "code",
                                WarningLevelResolver.getCurrentCity()
                                    .regionCode
                            ).navigation()
                    }


                    // Sits outside runSafely, so the click event is reported even if the
                    // navigation block above fails.
                    ActivityUtil.onClickEvent(WidgetConfig.WidgetConfigHolder.instance.airRankEvent())
                }

                5 -> {
                    ARouter.getInstance().build("/main/PushSettingActivity").navigation()
                    ActivityUtil.onClickEvent(WidgetConfig.WidgetConfigHolder.instance.pushSettingEvent())
                }

                1 -> {
                    // Unlike the map entries, this branch is not wrapped in runSafely. The typhoon
                    // flag is stored after navigation is requested.
                    ARouter.getInstance().build("/main/TyphoonActivity").navigation()
                    ObjectCache.put(viewModel.typhoonClickedKey(), true)
                    it.setShowNew(false)
                    adapter.notifyDataSetChanged()
                    ActivityUtil.onClickEvent(WidgetConfig.WidgetConfigHolder.instance.typhoonEvent())

                }

                4 -> {
                    // Opens the fit-weather page with position 1.
                    ARouter.getInstance().build("/main/FitWeatherActivity")
                        .withInt("position", 1).navigation()
                    ActivityUtil.onClickEvent(WidgetConfig.WidgetConfigHolder.instance.fitWeatherEvent())

                }

                6 -> {
                    ARouter.getInstance().build("/main/WeatherWidgetActivity").navigation()
                    // Same flag-then-badge sequence as the air map, under the widget key.
                    ObjectCache.put(viewModel.widgetClickedKey(), true)
                    it.setShowNew(false)
                    adapter.notifyDataSetChanged()
                    ActivityUtil.onClickEvent(WidgetConfig.WidgetConfigHolder.instance.widgetEvent())
                }
            }
        }
        binding.rvToolbox.adapter = adapter
        // The widget guide starts hidden on every initData.
        binding.llWidgetGuide.visible(false)
    }


    override fun initObserver() {
        super.initObserver()
        // Runs with this fragment as owner. Each refresh rebuilds the list from the view model and
        // redraws every item, so flags stored in ObjectCache are reflected.
        ActivityUtil.eventBus().getToolboxRefresh().observe(this) {
            adapter.setData(viewModel.getToolList())
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Every time the fragment goes from hidden to shown, the ad reloads and the widget show event
     * is reported (widget pinning is always available).
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the hidden-to-shown change matters; hiding the fragment does nothing beyond the
        // base call.
        if (!hidden) {
            showAdSetting()
            run {
                ActivityUtil.onShowEvent(WidgetConfig.WidgetConfigHolder.instance.widgetEvent())
            }
        }
    }


    override fun onPause() {
        // Clears the visibility marker before the base pause runs.
        if (resumedVisible) {
            resumedVisible = false
        }
        super.onPause()
    }

    override fun onResume() {
        // Fragment.isVisible is false while the fragment is hidden or has no visible view, so a
        // hidden fragment that resumes leaves the marker false.
        if (isVisible) {
            resumedVisible = true
        }
        super.onResume()
    }

    /**
     * Built on first access in initData, and reused by the click listener and the refresh
     * observer.
     */
    private val adapter by lazy { ToolBoxAdapter() }

    override fun onDestroy() {
        super.onDestroy()
        // release() runs after the base class has finished its own destroy work.
        release()
    }

    override fun initListener() {
        super.initListener()
        // each entry stays disabled for a second after a click to swallow repeated taps
        binding.relVersionCheck.setOnClickListener {
            it.isClickable = false
            // Uses the host activity when attached, otherwise a freshly constructed
            // FragmentActivity.
            viewModel.checkVersion(activity ?: FragmentActivity())
            it.postDelayed({
                it.isClickable = true
            }, 1000)

        }
        binding.relReportInfo.setOnClickListener {
            it.isClickable = false
            // The dialog's callback submits the entered text as feedback of type "1".
            val dialog = FeedBackInfoDialog(activity ?: FragmentActivity()) { content ->
                viewModel.submitFeedback("1", content)
            }
            dialog.show()
            it.postDelayed({
                it.isClickable = true
            }, 1000)

        }

        binding.relContactUs.setOnClickListener {
            it.isClickable = false
            // Shows a new contact dialog on each accepted tap; the one-second lock limits how many
            // can open at once.
            val dialog = ContactUsDialog(activity ?: FragmentActivity())
            dialog.show()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

        binding.relAboutUs.setOnClickListener {
            it.isClickable = false
            ARouter.getInstance().build("/main/AboutUsActivity").navigation()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

        binding.relAdSet.setOnClickListener {
            it.isClickable = false
            ARouter.getInstance().build("/main/AdSetActivity").navigation()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

        binding.relAboutSetting.setOnClickListener {
            it.isClickable = false
            ARouter.getInstance().build("/main/SettingsActivity").navigation()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentToolboxBinding {
        // Passes false for attach so the view is inflated with the container's layout params but
        // not added to it; the fragment manager adds it.
        return FragmentToolboxBinding.inflate(inflater, viewGroup, false)
    }

    private var adSettingShown = false
    private fun initTitleBar() {
        // Top padding equals the status bar height, so the title row sits below the status bar.
        binding.title.findViewById<LinearLayout>(R.id.ll_topbar).setPadding(
            0,
            StatusBarUtil.getStatusBarHeight(activity),
            0,
            0
        )


        // A missing argument bundle leaves isBackEnabled false, which hides the back button.
        arguments?.let {
            isBackEnabled = it.getBoolean("isBack", false)
        }
        // In back mode the ad loads during setup. Otherwise it waits until onHiddenChanged reports
        // the fragment shown.
        if (isBackEnabled) {
            showAdSetting()
        }
        binding.title.findViewById<ImageView>(R.id.back).visible(isBackEnabled)
        // The back icon is tinted with the fixed color "#222222".
        AirLevelBackground.setImageTint(
            binding.title.findViewById<ImageView>(R.id.back),
            "#222222"
        )
        binding.title.findViewById<ImageView>(R.id.back).setOnClickListener {
            it.isClickable = false
            // Back finishes the whole host activity rather than popping a fragment, and does
            // nothing if the fragment is detached.
            activity?.finish()
            it.postDelayed({ it.isClickable = true }, 1000)
        }
        binding.title.findViewById<TextView>(R.id.tv_title).text = "\u5b9e\u7528"
    }
}
