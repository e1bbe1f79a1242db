/*
 * Tab listener that styles the selected tab's text at 20dp, fake bold and #333333, and resets
 * unselected tabs to 17dp, normal weight and #666666.
 */
package com.selritro.weather.weather.fragment

import android.graphics.Color
import android.util.TypedValue
import com.selritro.weather.information.widget.tablayout.TabLayout

/**
 * 监听切换
 */
internal class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val tableText: TabLayout.TabView = tab.mView
        // Tabs without a text view are left unstyled.
        if (tableText.mTextView != null) {
            tableText.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            tableText.mTextView.setTextColor(Color.parseColor("#333333"))
            // isFakeBoldText thickens the drawn glyphs through the Paint without changing the
            // typeface.
            tableText.mTextView.paint.isFakeBoldText = true
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tableText: TabLayout.TabView = tab.mView
        if (tableText.mTextView != null) {
            tableText.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            tableText.mTextView.setTextColor(Color.parseColor("#666666"))
            tableText.mTextView.paint.isFakeBoldText = false
        }
    }
}
