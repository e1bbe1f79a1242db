package com.selritro.weather.weather.activity

import android.os.Bundle
import com.melrivik.baselibrary.utils.FragmentUtils
import com.selritro.weather.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.weather.fragment.SettingFragment

/**
 * Hosts two separate SettingFragment instances side by side.
 */
class TestActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun initViews(savedInstanceState: Bundle?) {
        supportFragmentManager.beginTransaction()
        // Each container gets its own new instance, because one fragment instance cannot be added
        // twice.
        FragmentUtils.addFragment(
            supportFragmentManager,
            SettingFragment(), R.id.frame1
        )
        FragmentUtils.addFragment(
            supportFragmentManager,
            SettingFragment(), R.id.frame12
        )

    }
}
