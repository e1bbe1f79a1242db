/*
 * Drives the settings panel: switches for the notification-bar plugin, general push and the today
 * and tomorrow push reminders, two push-time pickers, a version row and a protocol row. Each
 * switch's on/off state lives in its view's selected flag, set through setToggleState, and is
 * stored as has_close flags in SpUtils. When notifications are disabled, a click records a code in
 * pendingAction and opens the system notification settings; onResume then reads the code, checks
 * the permission again, applies the matching change, reschedules pushes and resets the code to 0.
 * Update data comes from AppLiveData in initData or later through setData and decides whether the
 * version row is clickable.
 */
package com.selritro.weather.me.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selritro.module_me.R;
import com.selritro.module_me.R2;
import com.selritro.weather.weather.net.bean.ControlBean.AndroidSoftwareUpdateBean;
import com.selritro.weather.commonres.ui.DownloadDialogActivity;
import com.selritro.weather.commonsdk.app.App;
import com.selritro.weather.me.mvp.presenter.MinePresenter;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.melrivik.baselibrary.utils.AppUtils;
import com.selritro.weather.commonsdk.utils.LocationUtils;
import com.selritro.weather.commonsdk.utils.PushUtils;
import com.selritro.weather.commonsdk.utils.SpUtils;
import com.selritro.weather.commonsdk.utils.TimeFormatUtils;
import com.selritro.weather.weather.common.TimeUtils;
import com.selritro.weather.weather.widget.BottomPushTimeSelect;
import e.y.a.b.e.ActivityHelper;
import e.app.base.ui.helper.ConfigHelper;
import e.y.a.b.e.MainThreadExecutor;
import e.y.a.b.e.NetworkUtils2;
import e.y.a.b.e.v.AppLiveData;
import e.y.a.d.c.a.DaggerMineComponent;
import e.y.a.d.c.a.MineComponent;
import e.y.a.d.d.a.MineViewContract;
import e.y.a.d.d.d.a.PushTimeDialogHelper;
import e.y.a.d.e.NotificationUtils;

/**
 * 设置界面的FragmentUI
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineViewContract, View.OnClickListener {

    /**
     * 待进行的推送开关的操作
     */
    public int pendingAction = 0;
    @BindView(R2.id.tv_notification_plugin)
    public TextView tvNotificationPlugin;
    @BindView(R2.id.tv_news_push)
    public TextView tvNewsPush;
    @BindView(R2.id.tv_today_push_time)
    public TextView tvTodayPushTime;
    @BindView(R2.id.pick_today_push_time)
    public TextView pickTodayPushTime;
    @BindView(R2.id.iv_today_into)
    public ImageView ivTodayInto;
    @BindView(R2.id.tv_tomorrow_push_time)
    public TextView tvTomorrowPushTime;
    @BindView(R2.id.pick_tomorrow_push_time)
    public TextView pickTomorrowPushTime;
    @BindView(R2.id.iv_tomorrow_into)
    public ImageView ivTomorrowInto;
    @BindView(R2.id.rl_protocol_policy)
    public RelativeLayout tvProtocolPolicy;
    @BindView(R2.id.mine_app_close)
    public ImageView mineAppClose;
    @BindView(R2.id.tv_update_label)
    public TextView tvUpdateLabel;
    @BindView(R2.id.tv_update_desc)
    public TextView tvUpdateDesc;
    @BindView(R2.id.rl_version_update)
    public RelativeLayout rlVersionUpdate;
    @BindView(R2.id.cb_weather_warn_push)
    public CheckBox cbWeatherWarnPush;

    /**
     * Set by setData with a Boolean; while true, every onResume reapplies the status bar styling.
     */
    public boolean needStatusBarRefresh = false;
    /**
     * Cached update payload; showUpdateDialog checks only whether it is present, and setData
     * compares its update2v value.
     */
    public AndroidSoftwareUpdateBean updateInfo;


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvNotificationPlugin.setOnClickListener(this);
        tvNewsPush.setOnClickListener(this);
        tvTodayPushTime.setOnClickListener(this);
        tvTomorrowPushTime.setOnClickListener(this);
        pickTodayPushTime.setOnClickListener(this);
        pickTomorrowPushTime.setOnClickListener(this);
        ivTomorrowInto.setOnClickListener(this);
        ivTodayInto.setOnClickListener(this);
        // The first push hour defaults to 7时 when isChineseTime() is true and to 6时 otherwise; the
        // second push defaults to 18时 0分.
        boolean timeOfChinese = TimeFormatUtils.isChineseTime();
        String defaultFirstTime;
        if (timeOfChinese) {
            defaultFirstTime = "7时";
        } else {
            defaultFirstTime = "6时";
        }
        String defaultFirstMinute = "0分";
        String defaultSecondTime = "18时";
        String defaultSecondMinute = "0分";
        // Stored picks take priority over the defaults; with nothing stored and Chinese time, the
        // today row shows formatTime("7时", "0分") and the tomorrow row shows formatTime("18时",
        // "0分").
        String spFirstTime = SpUtils.getString("sp_last_today_choose_hour", defaultFirstTime);
        String spFirstMin = SpUtils.getString("sp_last_today_choose_minutes", defaultFirstMinute);

        String spSecondTime = SpUtils.getString("sp_last_tomorrow_choose_hour", defaultSecondTime);
        String spSecondMin = SpUtils.getString("sp_last_tomorrow_choose_minutes", defaultSecondMinute);

        pickTodayPushTime.setText(TimeUtils.INSTANCE.formatTime(spFirstTime, spFirstMin));
        pickTomorrowPushTime.setText(TimeUtils.INSTANCE.formatTime(spSecondTime, spSecondMin));

        // Takes a payload that is already present, so the row is right without waiting for
        // setData.
        if (AppLiveData.softwareUpdate.getValue() != null) {
            updateInfo = AppLiveData.softwareUpdate.getValue();
        }
        // The version row's click listener is attached only inside updateVersionInfo, and only
        // when a new version exists, which is why it is not registered with the other listeners
        // here.
        updateVersionInfo(ConfigHelper.hasNewVersion(true));
        tvProtocolPolicy.setOnClickListener(this);
        mineAppClose.setOnClickListener(this);

        //刷新是否点击切换字体标识
        SpUtils.refresh("sp_has_click_font_change");

    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned without being attached; the fragment machinery adds it to
        // container.
        return inflater.inflate(R.layout.me_fragment_mine, container, false);
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Both dependencies must be set before build(); inject then fills this fragment's @Inject
        // members.
        MineComponent.Builder builder = DaggerMineComponent.builder();
        //2.设置Component创建所需要的两个依赖
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);

    }



    /**
     * A Boolean sets the status-bar flag. An AndroidSoftwareUpdateBean is cached (and the version row
     * redrawn) on first arrival. Later payloads replace the cache only when both update2v values are non-empty and differ.
     * Any other type, including null, is ignored.
     */
    @Override
    public void setData(@Nullable Object data) {
        if (data instanceof Boolean) {
            //是否需要重置状态栏颜色
            needStatusBarRefresh = (boolean) data;
        } else if (data instanceof AndroidSoftwareUpdateBean) {
            AndroidSoftwareUpdateBean fetchedSoftwareUpdate = (AndroidSoftwareUpdateBean) data;
            if (updateInfo == null) {
                //赋值更新的信息
                updateInfo = fetchedSoftwareUpdate;
                // The redraw asks ConfigHelper, not updateInfo, whether a new version exists.
                updateVersionInfo(ConfigHelper.hasNewVersion(true));
            } else {
                String newSoftName = fetchedSoftwareUpdate.getUpdate2v();
                String cacheSoftName = updateInfo.getUpdate2v();
                // Example: cached 2.1 and new 2.2 redraw the row and replace the cache; cached 2.1
                // and new 2.1, or either value empty, leave both the cache and the row unchanged.
                if (!TextUtils.isEmpty(cacheSoftName) && !TextUtils.isEmpty(newSoftName)) {
                    if (!TextUtils.equals(newSoftName, cacheSoftName)) {
                        // Redrawing before the cache is replaced does no harm, because
                        // updateVersionInfo never reads updateInfo.
                        updateVersionInfo(ConfigHelper.hasNewVersion(true));
                        updateInfo = fetchedSoftwareUpdate;
                    }
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // needStatusBarRefresh is never cleared here, so the styling is reapplied on each resume,
        // not once.
        if (needStatusBarRefresh) {
            //重新设置修改状态栏颜色
            ActivityHelper.applyStatusBar(getActivity());

        }
        // Each code checks the permission again because the user may come back from system
        // settings without changing it; when the check fails, that branch does nothing, and code 0
        // just redraws every switch from its stored flag.
        if (pendingAction == 0) {
            refreshPushSwitches();
        } else if (pendingAction == 1) {
            // Code 1 means a plugin turn-on waiting for permission; once it is granted, the plugin
            // and general switches turn on and the plugin's closed flag is cleared.
            if (LocationUtils.isNotificationEnabled(getContext())) {
                //如果开启了消息通知
                setToggleState(tvNewsPush, true);
                setToggleState(tvNotificationPlugin, true);
                SpUtils.put("plugin_notification_has_close", false);
                hidePluginNotification();
            }
        } else if (pendingAction == 2) {
            // Code 2 means a general push turn-on; once notifications are enabled, every switch is
            // redrawn from its stored flag.
            if (LocationUtils.isNotificationEnabled(getContext())) {
                refreshPushSwitches();
            }
        } else if (pendingAction == 3) {
            // Code 3 means a general push turn-off; only if notifications are now disabled are all
            // four switches turned off and the plugin closed flag set. The today and tomorrow
            // flags are not written, so those switches show on again once notifications return.
            if (!LocationUtils.isNotificationEnabled(getContext())) {
                //关闭通知栏插件
                setToggleState(tvNewsPush, false);
                setToggleState(tvNotificationPlugin, false);
                //关闭今日、明日推送
                setToggleState(tvTomorrowPushTime, false);
                setToggleState(tvTodayPushTime, false);
                SpUtils.put("plugin_notification_has_close", true);
                showPluginNotification();
            }
        } else if (pendingAction == 4) {
            // Codes 4 and 5 turn on the general switch and the requested today or tomorrow push
            // and clear that day's closed flag, leaving the other day unchanged.
            if (LocationUtils.isNotificationEnabled(getContext())) {
                //如果开启了消息通知
                setToggleState(tvNewsPush, true);
                setToggleState(tvTodayPushTime, true);
                SpUtils.put("today_push_has_close", false);
            }
        } else if (pendingAction == 5) {
            if (LocationUtils.isNotificationEnabled(getContext())) {
                //如果开启了消息通知
                setToggleState(tvNewsPush, true);
                setToggleState(tvTomorrowPushTime, true);
                SpUtils.put("tomorrow_push_has_close", false);
            }
        }
        // Runs with false on every resume, after any switch change above; the code is then reset
        // so that a later plain resume does not repeat the action.
        PushUtils.schedulePush(false);
        pendingAction = 0;

    }

    @Override
    public void onClick(final View v) {
        // Clicks are routed by view id; the plugin, today and tomorrow switches read their current
        // selected flag to decide which way to toggle.
        if (v.getId() == R.id.tv_notification_plugin) {
            // Turning on needs notification permission; without it the action is stored as code 1
            // and the system settings page is opened, and onResume finishes it. Turning off needs
            // no check.
            if (!tvNotificationPlugin.isSelected()) {
                if (LocationUtils.isNotificationEnabled(getContext())) {
                    //如果开启了消息通知
                    SpUtils.put("plugin_notification_has_close", false);
                    setToggleState(tvNotificationPlugin, true);
                    hidePluginNotification();
                } else {
                    //先跳转当前页面的申请更多权限
                    pendingAction = 1;
                    LocationUtils.openNotificationSettings(getContext());
                }
            } else {
                //关闭通知栏插件
                SpUtils.put("plugin_notification_has_close", true);
                setToggleState(tvNotificationPlugin, false);
                showPluginNotification();
            }

        } else if (v.getId() == R.id.tv_today_push_time) {
            // Today push follows the same pattern, stored as code 4; both directions reschedule at
            // once with schedulePush(true).
            if (!tvTodayPushTime.isSelected()) {
                if (LocationUtils.isNotificationEnabled(getContext())) {
                    //如果开启了消息通知
                    SpUtils.put("today_push_has_close", false);
                    setToggleState(tvTodayPushTime, true);
                    PushUtils.schedulePush(true);
                } else {
                    //先跳转当前页面的申请更多权限
                    pendingAction = 4;
                    LocationUtils.openNotificationSettings(getContext());
                }
            } else {
                //关闭今日推送
                SpUtils.put("today_push_has_close", true);
                setToggleState(tvTodayPushTime, false);
                PushUtils.schedulePush(true);
            }

        } else if (v.getId() == R.id.tv_tomorrow_push_time) {
            // Tomorrow push mirrors today push and is stored as code 5.
            if (!tvTomorrowPushTime.isSelected()) {
                if (LocationUtils.isNotificationEnabled(getContext())) {
                    //如果开启了消息通知
                    SpUtils.put("tomorrow_push_has_close", false);
                    setToggleState(tvTomorrowPushTime, true);
                    PushUtils.schedulePush(true);
                } else {
                    //先跳转当前页面的申请更多权限
                    pendingAction = 5;
                    LocationUtils.openNotificationSettings(getContext());
                }
            } else {
                //关闭明日推送
                SpUtils.put("tomorrow_push_has_close", true);
                setToggleState(tvTomorrowPushTime, false);
                PushUtils.schedulePush(true);
            }

        } else if (v.getId() == R.id.pick_today_push_time) {
            // The picker's boolean is true for the today row and false for the tomorrow row, and
            // both pickers use the same fragment tag; the chosen text is shown as returned and
            // pushes are rescheduled.
            new BottomPushTimeSelect(new BottomPushTimeSelect.OnTimeSelectListener() {
                @Override
                public void onTimeSelected(String timeStr) {
                    pickTodayPushTime.setText(timeStr);
                    PushUtils.schedulePush(true);
                }

                @Override
                public void onFinish() {
                   PushTimeDialogHelper.finish(this);
                }
            }, true).show(getChildFragmentManager(), "BottomPushTimeSelect");
        } else if (v.getId() == R.id.pick_tomorrow_push_time) {
            new BottomPushTimeSelect(new BottomPushTimeSelect.OnTimeSelectListener() {
                @Override
                public void onTimeSelected(String timeStr) {
                    pickTomorrowPushTime.setText(timeStr);
                    PushUtils.schedulePush(true);
                }

                @Override
                public void onFinish() {
                    PushTimeDialogHelper.finish(this);
                }
            }, false).show(getChildFragmentManager(), "BottomPushTimeSelect");
        } else if (v.getId() == R.id.tv_news_push) {
            // General push keeps no stored flag of its own: either direction opens system
            // settings, with code 2 for turning on and code 3 for turning off, and onResume
            // applies the result.
            if (!tvNewsPush.isSelected()) {
                pendingAction = 2;
            } else {
                pendingAction = 3;
            }
            LocationUtils.openNotificationSettings(getContext());
        } else if (v.getId() == R.id.iv_tomorrow_into) {
            // The arrow icons forward to their time text views, so they open the same picker.
            pickTomorrowPushTime.performClick();
        } else if (v.getId() == R.id.iv_today_into) {
            pickTodayPushTime.performClick();
        } else if (v.getId() == R.id.rl_version_update) {
            // Runs through MainThreadExecutor; launchUpdate has no effect when no update payload
            // is cached.
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    launchUpdate(MineFragment.this);
                }
            });
        } else if (v.getId() == R.id.rl_protocol_policy) {
            // Opens ProtocolPolicyActivity by its router path.
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    NetworkUtils2.navigate("/me/ProtocolPolicyActivity");
                }
            });
        } else if (v.getId() == R.id.mine_app_close) {
            //关闭侧边栏
            EventBusManager.getInstance().post("app/MainActivity/closeLeftMenu");
        }
    }

    /**
     * 刷新推送开关的状态
     */
    public final void refreshPushSwitches() {
        // The plugin, today and tomorrow switches show on only when their closed flag is false and
        // notifications are enabled; e.g. today_push_has_close false with notifications off still
        // shows off, and the flag stays false.
        if (SpUtils.getBoolean("today_push_has_close", false) || !LocationUtils.isNotificationEnabled(getContext())) {
            setToggleState(tvTodayPushTime, false);
        } else {
            setToggleState(tvTodayPushTime, true);
        }
        if (SpUtils.getBoolean("tomorrow_push_has_close", false) || !LocationUtils.isNotificationEnabled(getContext())) {
            setToggleState(tvTomorrowPushTime, false);
        } else {
            setToggleState(tvTomorrowPushTime, true);
        }
        if (SpUtils.getBoolean("plugin_notification_has_close", false) || !LocationUtils.isNotificationEnabled(getContext())) {
            setToggleState(tvNotificationPlugin, false);
        } else {
            setToggleState(tvNotificationPlugin, true);
        }
        // The general switch follows the system notification setting alone.
        if (!LocationUtils.isNotificationEnabled(getContext())) {
            setToggleState(tvNewsPush, false);
        } else {
            setToggleState(tvNewsPush, true);
        }

    }

    /**
     * launch the app update messager
     */
    public static void launchUpdate(MineFragment fragment) {
        // Only calls showUpdateDialog on the given fragment.
        fragment.showUpdateDialog();
    }

    public final void showUpdateDialog() {
        // With no cached payload the click does nothing, even when the row is clickable.
        if (updateInfo == null) {
            return;
        }

        DownloadDialogActivity.start(getActivity(), true);
    }
    public final void showPluginNotification() {
        // Both plugin helpers pass App.instance rather than the fragment's context.
        NotificationUtils.showPluginNotification(App.instance);
    }

    public final void hidePluginNotification() {
        NotificationUtils.hidePluginNotification(App.instance);
    }

    /**
     * onClick reads the selected flag back as the switch's current state, so each switch change
     * goes through here to keep the flag and the background in step.
     */
    public final void setToggleState(TextView textView, boolean isOpenState) {
        textView.setSelected(isOpenState);
        if (isOpenState) {
            textView.setBackgroundResource(R.drawable.public_setting_bt_open);
        } else {
            textView.setBackgroundResource(R.drawable.public_setting_bt_close);
        }
    }

    public void updateVersionInfo(boolean newVersion) {
        String versionText;
        // With a new version the label appears and the row becomes clickable; otherwise the text
        // is the version description formatted with the installed version name, and the row's
        // listener is removed.
        if (newVersion) {
            versionText = getResources().getString(R.string.public_version_found);
            tvUpdateLabel.setVisibility(View.VISIBLE);
            rlVersionUpdate.setOnClickListener(this);
        } else {
            String versionDesc = getResources().getString(R.string.public_version_desc);
            versionText = String.format(versionDesc, AppUtils.INSTANCE.getVersionName());
            tvUpdateLabel.setVisibility(View.GONE);
            rlVersionUpdate.setOnClickListener(null);
        }
        tvUpdateDesc.setVisibility(View.VISIBLE);
        tvUpdateDesc.setText(versionText);
    }

}
