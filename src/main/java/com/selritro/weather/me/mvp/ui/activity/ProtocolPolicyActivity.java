/*
 * Shows the user agreement and privacy policy screen, reached by its router path, with a
 * transparent toolbar, a dark back arrow and a dark title. initView prepares the status bar and
 * returns the layout id. initData then fills the views, sizes a placeholder to the system status
 * bar height and wires two rows that each open WebActivity with a fixed page address and a title.
 * The version line is written only when an update payload has been published to AppLiveData.
 */
package com.selritro.weather.me.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selritro.module_me.R;
import com.selritro.module_me.R2;
import com.selritro.weather.commonres.base.DefaultActivity;
import com.privovan.shunxin.weather.activity.WebActivity;
import com.selritro.weather.commonsdk.app.App;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.StatusBarUtils;
import e.p.a.a_2;
import e.y.a.b.e.ActivityHelper;
import e.y.a.b.e.v.AppLiveData;
import com.melrivik.baselibrary.utils.AppUtils;

/**
 * 用户协议与隐私政策界面
 */
@Route(path = "/me/ProtocolPolicyActivity", name = "用户协议与隐私政策")
public class ProtocolPolicyActivity extends DefaultActivity {

    @BindView(R2.id.publicToolbarBackIv)
    public ImageView publicToolbarBackIv;
    @BindView(R2.id.publicToolbarTitle)
    public TextView publicToolbarTitle;
    @BindView(R2.id.appNameVersion)
    public TextView appNameVersion;
    @BindView(2131427787)
    public Toolbar toolbar;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        a_2.c(this);
        ActivityHelper.applyStatusBar(this);
        return R.layout.me_activity_protocol_policy;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("用户协议与隐私政策");
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // Only the payload's presence is checked, not its content; e.g. version name 3.2.0 gives
        // "V 3.2.0", and with no payload the layout's own text stays.
        if (AppLiveData.softwareUpdate.getValue() != null) {
            appNameVersion.setText("V " + AppUtils.INSTANCE.getVersionName());
        }

        publicToolbarBackIv.setImageResource(R.drawable.public_black_back);
        publicToolbarTitle.setTextColor(getResources().getColor(R.color.st_push_222222));

        //设置状态栏高度
        View statusBar = findViewById(R.id.protocol_policy_status_bar);
        // Sets the placeholder's height to the system status bar height in pixels by changing its
        // current layout params.
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this);

        findViewById(R.id.bottomUserProtocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://h5.weather.example/event/rule/userAgreement.html";
                WebActivity.start(ProtocolPolicyActivity.this, url, "用户协议");
            }
        });

        findViewById(R.id.bottomPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://h5.weather.example/event/rule/privacyPolicy.html";
                WebActivity.start(ProtocolPolicyActivity.this, url, "隐私政策");
            }
        });
    }


    /**
     * Left empty, so no component injects anything into this screen.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
      
    }
}
