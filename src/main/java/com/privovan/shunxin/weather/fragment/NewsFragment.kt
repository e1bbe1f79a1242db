package com.privovan.shunxin.weather.fragment

import android.os.Bundle
import android.view.View
import com.privovan.shunxin.R

/** The news under a city's weather: the news tabs (channels, lists, the channel dialog) in its container. */
class NewsFragment : BaseNewsFragment(R.layout.fragment_news) {
    override fun getContainerId(): Int = R.id.news_framelayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(getContainerId()) == null) {
            childFragmentManager.beginTransaction()
                .replace(getContainerId(), com.selritro.weather.news.mvp.ui.fragment.NewsFragment())
                .commitNowAllowingStateLoss()
        }
    }
}
