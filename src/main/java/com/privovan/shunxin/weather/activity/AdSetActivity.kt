package com.privovan.shunxin.weather.activity

import android.os.Bundle
import com.privovan.shunxin.R
import com.selritro.weather.base.BaseActivity

/** The ad-setting page (the toolbox's ad-setting row). Its callers pass nothing and no code names a setting for it, so it is its title. */
open class AdSetActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_title_page

    override fun initView(savedInstanceState: Bundle?) {
        setupTitle("广告设置")
    }
}
