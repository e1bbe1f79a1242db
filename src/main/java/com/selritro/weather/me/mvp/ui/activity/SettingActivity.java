/*
 * Hosts the settings screen. It is injected through a Dagger component, inflates its layout, sizes
 * a status-bar placeholder and then places a new MineFragment, which carries the actual settings
 * controls, into its holder container.
 */
package com.selritro.weather.me.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selritro.module_me.R;
import com.selritro.weather.commonres.base.DefaultActivity;
import com.selritro.weather.me.mvp.presenter.SettingPresenter;
import com.selritro.weather.me.mvp.ui.fragment.MineFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.StatusBarUtils;
import e.y.a.b.e.ActivityHelper;
import e.y.a.d.c.a.DaggerSettingComponent;
import e.y.a.d.c.a.SettingComponent;
import e.y.a.d.d.a.SettingViewContract;

/**
 * 设置界面
 */
@Route(path = "/me/SettingActivity", name = "设置界面")
public class SettingActivity extends DefaultActivity<SettingPresenter> implements SettingViewContract {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Both the app component and this view must be set before build(); inject then fills this
        // activity's @Inject members.
        SettingComponent.Builder builder = DaggerSettingComponent.builder();
        //2.设置Component创建所需要的两个依赖
        builder.appComponent(appComponent);
        builder.view(this);
        //3.建立他们的关系
        builder.build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        e.p.a.a_2.c(this);
        ActivityHelper.applyStatusBar(this);
        return R.layout.me_activity_setting;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //初始化用户设置界面的状态栏
        View viewById = findViewById(R.id.mineStatusBar);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        // Sets the placeholder's height to the system status bar height in pixels.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
        //绑定用户设置界面的fragment
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // replace runs on every initData, including a recreation with saved state, so any restored
        // fragment in mineFragmentHolder is swapped for a fresh instance; commit applies the
        // transaction asynchronously.
        beginTransaction.replace(R.id.mineFragmentHolder, new MineFragment());
        beginTransaction.commit();


    }

}
