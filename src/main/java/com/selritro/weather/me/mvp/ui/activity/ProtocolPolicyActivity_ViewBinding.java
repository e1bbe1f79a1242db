package com.selritro.weather.me.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selritro.module_me.R;

/** Binds ProtocolPolicyActivity's @BindView fields from its layout, as ButterKnife's processor writes it. */
public class ProtocolPolicyActivity_ViewBinding implements Unbinder {
  private ProtocolPolicyActivity target;

  @UiThread
  public ProtocolPolicyActivity_ViewBinding(ProtocolPolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolPolicyActivity_ViewBinding(ProtocolPolicyActivity target, View source) {
    this.target = target;
    target.publicToolbarBackIv = Utils.findRequiredViewAsType(source, R.id.publicToolbarBackIv, "field 'publicToolbarBackIv'", ImageView.class);
    target.publicToolbarTitle = Utils.findRequiredViewAsType(source, R.id.publicToolbarTitle, "field 'publicToolbarTitle'", TextView.class);
    target.appNameVersion = Utils.findRequiredViewAsType(source, R.id.appNameVersion, "field 'appNameVersion'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131427787, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.publicToolbarBackIv = null;
    target.publicToolbarTitle = null;
    target.appNameVersion = null;
    target.toolbar = null;
  }
}
