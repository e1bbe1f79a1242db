/*
 * Fills PermissionViewHolder's four view fields from a source view by id, and clears them again on
 * unbind. The constructor looks up every field at once, so each view must exist in source with the
 * expected type. Unbind nulls the fields and can succeed only once per binding, because it clears
 * its target first.
 */
package com.selritro.weather.app.mvp.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PermissionViewHolder_ViewBinding implements Unbinder {
    public PermissionViewHolder target;

    @UiThread
    public PermissionViewHolder_ViewBinding(PermissionViewHolder target, View source) {
        this.target = target;

        // Each required lookup fails, naming the quoted field, when the id is absent from source
        // or the view there has another type.
        target.ivPermission = Utils.findRequiredViewAsType(source, 2131296584, "field 'ivPermission'", ImageView.class);
        target.tvPermissionName = Utils.findRequiredViewAsType(source, 2131297193, "field 'tvPermissionName'", TextView.class);
        target.tvPermissionNeed = Utils.findRequiredViewAsType(source, 2131297194, "field 'tvPermissionNeed'", TextView.class);
        target.tvPermissionDesc = Utils.findRequiredViewAsType(source, 2131297192, "field 'tvPermissionDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPermission = null;
        target.tvPermissionName = null;
        target.tvPermissionNeed = null;
        target.tvPermissionDesc = null;
    }
}
