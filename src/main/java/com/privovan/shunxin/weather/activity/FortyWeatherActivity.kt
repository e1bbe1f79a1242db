/*
 * Shows the 40-day outlook by placing FortyWeatherFragment into the layout's forty_container, only
 * on a fresh start of the page.
 */
package com.privovan.shunxin.weather.activity

import android.os.Bundle
import com.privovan.shunxin.R
import com.selritro.weather.base.BaseActivity
import com.privovan.shunxin.weather.fragment.FortyWeatherFragment

/** The 40-day outlook page: it hosts FortyWeatherFragment. */
open class FortyWeatherActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_forty_weather

    override fun initView(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment already added, so a second
        // replace here would throw that state away.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(R.id.forty_container, FortyWeatherFragment()).commit()
    }
}
