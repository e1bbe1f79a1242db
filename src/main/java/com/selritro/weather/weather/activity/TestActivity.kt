/*
 * Test screen that places a separate SettingFragment into each of the two frame containers of
 * activity_test. It uses the addFragment extension on the fragment manager when the view is set
 * up.
 */
package com.selritro.weather.weather.activity

import android.os.Bundle
import com.melrivik.baselibrary.utils.addFragment
import com.selritro.weather.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.weather.fragment.SettingFragment

class TestActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun initView(savedInstanceState: Bundle?) {
        supportFragmentManager.beginTransaction()
        supportFragmentManager.addFragment(
            SettingFragment(), R.id.frame1
        )
        supportFragmentManager.addFragment(
            SettingFragment(), R.id.frame12
        )

    }
}
