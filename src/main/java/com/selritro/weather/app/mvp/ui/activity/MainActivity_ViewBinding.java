/*
 * Binds MainActivity's three layout views from the source view by id, each required to exist with
 * the given type; unbind clears them again.
 */
package com.selritro.weather.app.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selritro.weather.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field names label the error raised when a view is missing.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.leftMenuView = Utils.findRequiredViewAsType(source, R.id.left_menu_view, "field 'leftMenuView'", FrameLayout.class);
    target.mainDl = Utils.findRequiredViewAsType(source, R.id.main_dl, "field 'mainDl'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) {
      // A second unbind throws, since the first one set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.flContent = null;
    target.leftMenuView = null;
    target.mainDl = null;
  }
}
