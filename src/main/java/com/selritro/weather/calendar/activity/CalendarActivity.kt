/*
 * Hosts a CalendarFragment in R.id.fragmentContainer and passes it an "isBack" flag through its
 * arguments.
 */
package com.selritro.weather.calendar.activity

import android.os.Bundle
import com.melrivik.baselibrary.utils.FragmentUtil
import com.selritro.weather.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.calendar.fragment.CalendarFragment

open class CalendarActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_calendar
    }

    override fun initView(bundle: Bundle?) {
        FragmentUtil.loadFragment(
            supportFragmentManager, CalendarFragment().also {
                val bundle = Bundle();
                // The flag goes in a fresh bundle set as arguments before the fragment is loaded.
                bundle.putBoolean("isBack",true)
                it.arguments = bundle
            }, R.id.fragmentContainer
        )
    }

}
