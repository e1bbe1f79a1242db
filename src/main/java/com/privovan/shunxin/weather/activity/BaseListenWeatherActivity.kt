package com.privovan.shunxin.weather.activity

import android.os.Bundle
import com.privovan.shunxin.R
import com.selritro.weather.base.BaseActivity
import com.privovan.shunxin.weather.fragment.ListenWeatherFragment

/** The listen page: it hosts ListenWeatherFragment, the broadcasts of today and of the days ahead. */
open class BaseListenWeatherActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_listen_weather

    override fun initView(savedInstanceState: Bundle?) {
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(R.id.listen_container, ListenWeatherFragment()).commit()
    }
}
