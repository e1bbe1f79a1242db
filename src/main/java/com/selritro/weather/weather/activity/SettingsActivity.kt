/*
 * Screen whose only content is SettingFragment, added from initData to the frame_setting container
 * of settings_activity.
 */
package com.selritro.weather.weather.activity

import android.os.Bundle

import com.melrivik.baselibrary.utils.addFragment
import com.selritro.weather.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.weather.fragment.SettingFragment

open class SettingsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.settings_activity

    override fun initData(bundle: Bundle?) {
        supportFragmentManager.addFragment(SettingFragment(), R.id.frame_setting)
    }
}
