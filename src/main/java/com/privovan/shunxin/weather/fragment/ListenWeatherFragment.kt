package com.privovan.shunxin.weather.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.privovan.shunxin.R

/**
 * The listen page's pager: today's broadcast, then the days ahead. The pager tells each page
 * whether the user sees it (setUserVisibleHint), which starts and stops its broadcast; a page whose
 * broadcast ends moves on with [showNextPage].
 */
class ListenWeatherFragment : Fragment(R.layout.fragment_listen_weather) {

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ViewPager>(R.id.listen_pager).adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = 2

            override fun getItem(position: Int): Fragment = WeatherPlayFragment.newInstance(position)
        }
    }

    fun showNextPage() {
        val pager = view?.findViewById<ViewPager>(R.id.listen_pager) ?: return
        if (pager.currentItem < (pager.adapter?.count ?: 0) - 1) pager.currentItem = pager.currentItem + 1
    }
}
