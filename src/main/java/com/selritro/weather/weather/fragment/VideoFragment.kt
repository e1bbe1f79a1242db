/*
 * Builds the content SDK's draw (video feed) widget and maps its request callbacks onto the page's
 * loading view: shown on start, empty or hidden on success, and in its error state on failure. The
 * widget reaches the base class through setNewsWidget before attachWidgetFragment is called. The
 * loading view's retry refreshes that widget.
 */
package com.selritro.weather.weather.fragment

import android.os.Bundle
import android.view.View
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.melrivik.baselibrary.widget.BaseLoadingView
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentTabNewsBinding
import com.privovan.shunxin.weather.fragment.BaseNewsFragment

/**
 * The video tab: hosts the content SDK's video feed as BaseNewsFragment hosts its news tabs, with
 * the page's loading view over it until the feed answers (empty state when it answers no items).
 */
class VideoFragment : BaseNewsFragment(R.layout.fragment_tab_news) {

    override fun getContainerId(): Int = R.id.tab_news_framelayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentTabNewsBinding.bind(view)
        // The retry is set before the widget exists, but getNewsWidget() is read at tap time. A
        // null widget makes the tap do nothing.
        binding.loading.onRetry = { getNewsWidget()?.refresh() }
        setNewsWidget(
            DPSdk.factory().createDraw(
                DPWidgetDrawParams.obtain()
                    .adListener(NewsAdListener())
                    .listener(object : IDPDrawListener() {
                        override fun onDPRequestStart() {
                            // A success with items set the view GONE, so each new request, whether
                            // a retry or a refresh, has to show it again.
                            binding.loading.visibility = View.VISIBLE
                            binding.loading.setViewStatus("")
                        }

                        override fun onDPRequestSuccess(list: MutableList<MutableMap<String, Any>>?) {
                            // A null list counts as empty, the same as a list with no items.
                            if (list.isNullOrEmpty()) {
                                binding.loading.hintText = "暂无视频"
                                binding.loading.setViewStatus(BaseLoadingView.states.emptyState())
                            } else {
                                binding.loading.visibility = View.GONE
                            }
                        }

                        override fun onDPRequestFail(code: Int, msg: String?, extra: MutableMap<String, Any>?) {
                            binding.loading.setViewStatus(BaseLoadingView.states.errorState())
                        }
                    })
            )
        )
        attachWidgetFragment()
    }
}
