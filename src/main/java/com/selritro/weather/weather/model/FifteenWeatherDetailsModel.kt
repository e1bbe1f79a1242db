/*
 * Styles the tabs of a PicIndicatorTabLayout that shows forecast entries. bindTabs gives each
 * existing tab, one per prediction, a custom view made by the adapter, and marks the first tab as
 * selected through selectTab. selectTab and unselectTab then switch the selected state and text
 * sizes of that view's two TextViews, so callers pair them when the selection changes.
 */
package com.selritro.weather.weather.model

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.melrivik.baselibrary.base.BaseViewModel
import com.app.thirdlibrary.utils.DensityUtil
import com.selritro.weather.R
import com.selritro.weather.calendar.wegdit.PicIndicatorTabLayout
import com.selritro.weather.weather.adapter.FifteenWeatherVpAdapter
import com.selritro.weather.weather.net.bean.WeatherBean

class FifteenWeatherDetailsModel : BaseViewModel() {
    private var latData = ""
    private var lngData = ""
    private var cityCodeData = ""
    private var dateData = ""

    fun bindTabs(
        data: List<WeatherBean.PredictionBean>?,
        tl_fif_weather_details: PicIndicatorTabLayout,
        fifteenWeatherVpAdapter: FifteenWeatherVpAdapter
    ) {
        // A null list leaves the tabs unchanged. Indexes past the layout's tab count get null from
        // getTabAt and are skipped.
        data?.let {
            for (i in it.indices) {
                val tab = tl_fif_weather_details?.getTabAt(i)
                tab?.customView = fifteenWeatherVpAdapter?.createTabView(i)
                // Only index 0 is styled as selected here. The other tabs keep the styling their
                // new view starts with.
                if (i == 0 && tab != null) {
                    selectTab(tab)
                }
            }
        }
    }

    /**
     * The tab needs a custom view holding tv_week and tv_date TextViews, or the cast throws. Sizes
     * are converted from dp to pixels and set with COMPLEX_UNIT_PX, so they are not scaled a
     * second time.
     */
    fun selectTab(tab: TabLayout.Tab) {
        val titleTv = tab.customView?.findViewById<View>(R.id.tv_week) as TextView
        val subTitleTv = tab.customView?.findViewById<View>(R.id.tv_date) as TextView
        titleTv.isSelected = true
        subTitleTv.isSelected = true
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(18f).toFloat())
        subTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(15f).toFloat())
        titleTv.gravity = Gravity.CENTER
        subTitleTv.gravity = Gravity.CENTER
    }

    /**
     * Mirrors selectTab with smaller sizes, 17 and 13 dp against 18 and 15, so the selected tab
     * stands out.
     */
    fun unselectTab(tab: TabLayout.Tab) {
        val titleTv = tab.customView?.findViewById<View>(R.id.tv_week) as TextView
        val subTitleTv = tab.customView?.findViewById<View>(R.id.tv_date) as TextView
        titleTv.isSelected = false
        subTitleTv.isSelected = false
        titleTv.gravity = Gravity.CENTER
        subTitleTv.gravity = Gravity.CENTER
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(17f).toFloat())
        subTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(13f).toFloat())
    }
}
