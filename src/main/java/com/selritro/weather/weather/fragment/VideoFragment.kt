package com.selritro.weather.weather.fragment

import com.melrivik.baselibrary.base.BaseFragment
import com.selritro.weather.R

/** The video tab: its video feed comes from a content SDK that is not part of this build. */
class VideoFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_video

    override fun initView() {}
}
