/*
 * Shows a two-page pager of ChooseLuckyDayFragment instances, switched either by swiping or by a
 * two-button radio group, and keeps the two in step. initViews builds the fragment list and
 * adapter, and initListeners links the controls in both directions: a checked button selects a
 * page, and a selected page checks the matching button. A debounced back button closes the screen.
 */
package com.selritro.weather.calendar.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.FontManager
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.calendar.fragment.ChooseLuckyDayFragment
import com.selritro.weather.calendar.model.ChooseLuckyDayModel
import kotlinx.android.synthetic.main.almanac_activity_choose_lucky_day.*
import org.koin.android.ext.android.inject

/**
 *描述: 每日择吉
 */
class ChooseLuckyDayActivity : AacBaseActivity() {

    override fun getBaseViewModel(): BaseViewModel
        = model

    protected val model: ChooseLuckyDayModel by inject()
    private val fragments = ArrayList<ChooseLuckyDayFragment>()
    override fun getLayoutId(): Int
        = R.layout.almanac_activity_choose_lucky_day

    override fun initViews(savedInstanceState: Bundle?) {
        // The spacer is given the status bar's height so that content starts below the bar; if the
        // view or its layout params are absent, nothing is resized.
        val viewCLD: View? = findViewById(R.id.view_cld)
        viewCLD?.apply {
            layoutParams?.apply {
                height = StatusBarUtil.getStatusBarHeight(this@ChooseLuckyDayActivity)
            }
        }
        // Clearing first keeps a repeated initViews call from adding a second pair of pages.
        fragments.clear()
        // List order fixes page order: ONE_H is page 0, which pairs with the yi button, and TWO_H
        // is page 1, which pairs with ji.
        fragments.add(ChooseLuckyDayFragment.getInstance(ChooseLuckyDayFragment.ONE_H))
        fragments.add(ChooseLuckyDayFragment.getInstance(ChooseLuckyDayFragment.TWO_H))
        findViewById<ViewPager>(R.id.almanac_vp_choose_lucky_day).apply {
            val adapter = PageAdapger(supportFragmentManager, fragments)
            setAdapter(adapter)
        }
        val tvJi: RadioButton = findViewById(R.id.almanac_rb_ji)
        tvJi.setTypeface(FontManager.getInstance().getTypeface(this))
        val btYi: RadioButton = findViewById(R.id.almanac_rb_yi)
        btYi.setTypeface(FontManager.getInstance().getTypeface(this))
    }

    override fun initListeners() {
        super.initListeners()
        // The yi button maps to page 0 and ji to page 1; any other checked id leaves the pager
        // unchanged.
        findViewById<RadioGroup>(R.id.almanac_rg).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.almanac_rb_yi) {
                almanac_vp_choose_lucky_day.setCurrentItem(0)
            } else if (checkedId == R.id.almanac_rb_ji) {
                almanac_vp_choose_lucky_day.setCurrentItem(1)
            }
        })
        almanac_vp_choose_lucky_day.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Both buttons are set explicitly, so the group always shows exactly the button for
            // pages 0 and 1. Checking a button re-enters the group listener, which then requests
            // the page already selected.
            override fun onPageSelected(p0: Int) {
                if (p0 == 0) {
                    almanac_rb_yi.setChecked(true)
                    almanac_rb_ji.setChecked(false)
                } else if (p0 == 1) {
                    almanac_rb_yi.setChecked(false)
                    almanac_rb_ji.setChecked(true)
                }

            }
        })
        // Clicks within 500 ms are collapsed into one, so a quick double tap calls finish only
        // once.
        almanac_back.setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                finish()
            }
        })
    }

    /**
     * fm!! throws if no manager is passed. getItem hands back the pre-built instances, so each
     * position always gets the same fragment from the list.
     */
    class PageAdapger(fm: FragmentManager?, private val list: List<ChooseLuckyDayFragment>) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }

    }

}
