package com.privovan.shunxin.weather.activity

import android.os.Bundle
import com.privovan.shunxin.R
import com.selritro.weather.base.BaseActivity

/** The push-setting page (the toolbox's push tool). Its callers pass nothing and no code names an option for it, so it is its title. */
open class PushSettingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_title_page

    override fun initView(savedInstanceState: Bundle?) {
        setupTitle("推送设置")
    }
}
