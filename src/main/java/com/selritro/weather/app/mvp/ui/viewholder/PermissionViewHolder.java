/*
 * Row holder for a PermissionItemBean: it exposes an icon and three text views, each bound by
 * ButterKnife view id, for code that fills in the row.
 */
package com.selritro.weather.app.mvp.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selritro.weather.commonres.bean.PermissionItemBean;

import lib.weather.common.res.base.BaseHolder;

public class PermissionViewHolder extends BaseHolder<PermissionItemBean> {
    @BindView(2131296584)
    public ImageView ivPermission;
    @BindView(2131297193)
    public TextView tvPermissionName;
    @BindView(2131297194)
    public TextView tvPermissionNeed;
    @BindView(2131297192)
    public TextView tvPermissionDesc;

    /**
     * PermissionViewHolder_ViewBinding fills these four fields from a view.
     */
    public PermissionViewHolder(View itemView) {
        super(itemView);
    }
}
