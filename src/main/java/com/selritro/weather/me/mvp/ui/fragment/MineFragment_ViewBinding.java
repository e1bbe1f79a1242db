/*
 * Binds the fragment's view fields to views found by id under a given root view, and clears them
 * again on unbind. The constructor fills each field through Utils.findRequiredViewAsType, which
 * fails at once when an id is missing or its view has another type. unbind nulls the same fields,
 * so the fragment stops holding its views. Each instance is meant to be built once for one view
 * and unbound once.
 */
package com.selritro.weather.me.mvp.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selritro.module_me.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fragment; it is set to null by the first unbind, which makes
   * any later call fail.
   */
  public MineFragment target;

  /**
   * Each lookup casts to the stated widget class, and the quoted field name appears in the error
   * raised when the view cannot be bound.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.tvNotificationPlugin = Utils.findRequiredViewAsType(source, R.id.tv_notification_plugin, "field 'tvNotificationPlugin'", TextView.class);
    target.tvNewsPush = Utils.findRequiredViewAsType(source, R.id.tv_news_push, "field 'tvNewsPush'", TextView.class);
    target.cbWeatherWarnPush = Utils.findRequiredViewAsType(source, R.id.cb_weather_warn_push, "field 'cbWeatherWarnPush'", CheckBox.class);
    target.tvTodayPushTime = Utils.findRequiredViewAsType(source, R.id.tv_today_push_time, "field 'tvTodayPushTime'", TextView.class);
    target.pickTodayPushTime = Utils.findRequiredViewAsType(source, R.id.pick_today_push_time, "field 'pickTodayPushTime'", TextView.class);
    target.tvTomorrowPushTime = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_push_time, "field 'tvTomorrowPushTime'", TextView.class);
    target.pickTomorrowPushTime = Utils.findRequiredViewAsType(source, R.id.pick_tomorrow_push_time, "field 'pickTomorrowPushTime'", TextView.class);
    target.ivTomorrowInto = Utils.findRequiredViewAsType(source, R.id.iv_tomorrow_into, "field 'ivTomorrowInto'", ImageView.class);
    target.ivTodayInto = Utils.findRequiredViewAsType(source, R.id.iv_today_into, "field 'ivTodayInto'", ImageView.class);
    target.mineAppClose = Utils.findRequiredViewAsType(source, R.id.mine_app_close, "field 'mineAppClose'", ImageView.class);
    target.tvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tv_update_desc, "field 'tvUpdateDesc'", TextView.class);
    target.tvUpdateLabel = Utils.findRequiredViewAsType(source, R.id.tv_update_label, "field 'tvUpdateLabel'", TextView.class);
    // This field receives a RelativeLayout, so its declared type in the fragment must accept one.
    target.tvProtocolPolicy = Utils.findRequiredViewAsType(source, R.id.rl_protocol_policy, "field 'tvProtocolPolicy'", RelativeLayout.class);
    target.rlVersionUpdate = Utils.findRequiredViewAsType(source, R.id.rl_version_update, "field 'rlVersionUpdate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind is reported with IllegalStateException rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines null the same fourteen fields the constructor set, so a field added above needs
    // a matching line here.
    target.tvNotificationPlugin = null;
    target.tvNewsPush = null;
    target.cbWeatherWarnPush = null;
    target.tvTodayPushTime = null;
    target.pickTodayPushTime = null;
    target.tvTomorrowPushTime = null;
    target.pickTomorrowPushTime = null;
    target.ivTomorrowInto = null;
    target.ivTodayInto = null;
    target.mineAppClose = null;
    target.tvUpdateDesc = null;
    target.tvUpdateLabel = null;
    target.tvProtocolPolicy = null;
    target.rlVersionUpdate = null;
  }
}
