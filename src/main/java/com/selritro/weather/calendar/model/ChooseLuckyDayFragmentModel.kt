/*
 * Builds the fixed set of lucky-day categories for the choosing screen. One call returns five
 * LuckyDayCategory entries in a set order, and each entry takes its items from the shared
 * LuckyDayConfig instance.
 */
package com.selritro.weather.calendar.model

import com.melrivik.baselibrary.base.BaseViewModel
import com.selritro.weather.R
import com.selritro.weather.calendar.base.LuckyDayCategory
import com.selritro.weather.calendar.base.LuckyDayConfig

class ChooseLuckyDayFragmentModel : BaseViewModel() {

    /**
     * Returns a new mutable list on each call. The same type string is stamped on all five
     * entries, and the entries keep the order in which they are added below.
     */
    fun buildCategories(type: String): List<LuckyDayCategory> {
        val categories = mutableListOf<LuckyDayCategory>()
        // Each icon pair lists the yi drawable first and the ji drawable second, judging by the
        // resource names, and every category below uses the same order.
        categories.add(
            LuckyDayCategory(
                type,
                "热门",
                LuckyDayConfig.instance.getHot(),
                intArrayOf(R.drawable.almanac_lucky_hot_yi, R.drawable.almanac_lucky_hot_ji)
            )
        )
        categories.add(
            LuckyDayCategory(
                type,
                "生活",
                LuckyDayConfig.instance.getLife(),
                intArrayOf(R.drawable.almanac_lucky_life_yi, R.drawable.almanac_lucky_life_ji)
            )
        )
        categories.add(
            LuckyDayCategory(
                type,
                "工商",
                LuckyDayConfig.instance.getBusiness(),
                intArrayOf(
                    R.drawable.almanac_lucky_business_yi,
                    R.drawable.almanac_lucky_business_ji
                )
            )
        )
        categories.add(
            LuckyDayCategory(
                type,
                "建筑",
                LuckyDayConfig.instance.getBuild(),
                intArrayOf(R.drawable.almanac_lucky_build_yi, R.drawable.almanac_lucky_build_ji)
            )
        )
        categories.add(
            LuckyDayCategory(
                type,
                "祭祀",
                LuckyDayConfig.instance.getSacrifices(),
                intArrayOf(
                    R.drawable.almanac_lucky_sacrifices_yi,
                    R.drawable.almanac_lucky_sacrifices_ji
                )
            )
        )
        return categories
    }
}
