/*
 * Shows one title and content pair of modern-language description. The title is green when the
 * holder was built with isGood true and red otherwise, and that colour is fixed at construction.
 */
package com.selritro.weather.calendar.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selritro.weather.R;
import com.selritro.weather.calendar.base.BaseHolder;
import com.selritro.weather.calendar.data.bean.ModernPerDescBean;

public class ModernPerDescHolder extends BaseHolder {

    TextView tvTitle;
    TextView tvContent;

    private boolean isGood;

    public ModernPerDescHolder(View itemView, boolean isGood) {
        super(itemView);
        this.isGood = isGood;
        tvTitle = itemView.findViewById(R.id.modern_title);
        tvContent = itemView.findViewById(R.id.modern_content);
    }

    @Override
    public void bindData(Object entity, int position) {
        ModernPerDescBean dataBean = (ModernPerDescBean)entity;
        bindDesc(dataBean, position);
    }

    public void bindDesc(ModernPerDescBean dataBean, int position) {
        if (isGood) {
            tvTitle.setTextColor(tvTitle.getResources().getColor(R.color.public_color_4FA94F));
        } else {
            tvTitle.setTextColor(tvTitle.getResources().getColor(R.color.public_color_CE393D));
        }

        // 处理无数据总"-"的场景
        if ("-".equals(dataBean.getTitle())) {
            tvTitle.setText("无");
            tvContent.setVisibility(View.GONE);
        } else {
            tvTitle.setText(dataBean.getTitle());
            tvContent.setVisibility(View.VISIBLE);
        }

        // Empty content shows a placeholder ("暂无现代文", no modern text). When the title was "-",
        // this text is still set, but the content view has already been hidden above.
        if (TextUtils.isEmpty(dataBean.getContent())) {
            tvContent.setText("暂无现代文");
        } else {
            tvContent.setText(dataBean.getContent());
        }

        // This runs last, so an empty or null title hides the title view whatever the branches
        // above did. A "-" title is not empty, so its replacement "无" stays visible.
        if (TextUtils.isEmpty(dataBean.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
    }
}
