package com.privovan.shunxin.weather.activity

import android.os.Bundle
import com.privovan.shunxin.R
import com.selritro.weather.base.BaseActivity

/** The widget page (the toolbox's widget tool). Its callers pass nothing and no code names anything for it to show, so it is its title. */
open class WeatherWidgetActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_title_page

    override fun initView(savedInstanceState: Bundle?) {
        setupTitle("桌面小组件")
    }
}
