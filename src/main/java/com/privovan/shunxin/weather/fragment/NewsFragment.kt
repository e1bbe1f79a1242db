package com.privovan.shunxin.weather.fragment

import com.privovan.shunxin.R

/** The news feed shown under a city's weather; its feed comes from the content SDK. */
class NewsFragment : BaseNewsFragment(R.layout.fragment_news) {
    override fun getContainerId(): Int = R.id.news_framelayout
}
