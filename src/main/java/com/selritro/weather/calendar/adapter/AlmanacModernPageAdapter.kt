/*
 * Feeds a pager a list of fragments with one title per page. setData swaps both lists and then
 * calls notifyDataSetChanged so the pager rereads its count. The page count comes from the
 * fragment list alone.
 */
package com.selritro.weather.calendar.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The explanation pages, one per tab title. */
class AlmanacModernPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var fragments: List<Fragment> = emptyList()
    private var titles: List<String> = emptyList()

    fun setData(fragments: List<Fragment>, titles: List<String>) {
        this.fragments = fragments
        this.titles = titles
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles must be at least as long as fragments: a page past the end of titles throws when its
     * title is asked for.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
