/*
 * Keeps fixed word lists for five categories behind one shared instance. Each getter builds a
 * fresh list of LuckyDayItem on every call.
 */
package com.selritro.weather.calendar.base

/** The words of each lucky-day category (as the almanac's 宜/忌 name them). */
class LuckyDayConfig private constructor() {
    fun getHot(): List<LuckyDayItem> = items("嫁娶 结婚 开市 交易 入宅 出行 搬家 动土 安床 祭祀 祈福 上任")

    fun getLife(): List<LuckyDayItem> = items("会友 求医 治病 疗病 入学 求职 结亲 求子 冠带 除服 服药 栽种 纳畜")

    fun getBusiness(): List<LuckyDayItem> = items("开市 交易 立契 立约 签约 经营 开张 开仓 放债 求官 赴任 上书")

    fun getBuild(): List<LuckyDayItem> = items("动土 修造 破土 拆卸 修屋 修填 涂泥 筑堤 埋池 填补 破屋 掘井")

    fun getSacrifices(): List<LuckyDayItem> = items("祭祀 祈福 求嗣 安葬 除服")

    /**
     * Splits on single spaces, and split keeps empty pieces, so a double space would add an item
     * with an empty name.
     */
    private fun items(words: String) = words.split(" ").map { LuckyDayItem(it) }

    companion object {
        val instance = LuckyDayConfig()
    }
}
