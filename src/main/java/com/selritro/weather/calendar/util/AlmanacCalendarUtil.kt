package com.selritro.weather.calendar.util

import com.necer.utils.LunarUtil
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import java.util.Calendar
import java.util.Date

/**
 * A day's almanac facts computed from its sexagenary day (甲子 = 0; the day count is the Julian day
 * number + 49 mod 60) and the solar month's branch (AlmanacRepository.monthBranch): 冲煞, 值神
 * (the twelve 天神 from the month's branch), 纳音五行, 彭祖百忌, 建除, the 28 宿 (a daily cycle) and
 * the twelve double-hours with their 黄道/黑道 gods.
 */
object AlmanacCalendarUtil {
    val instance get() = this

    private const val GAN = "甲乙丙丁戊己庚辛壬癸"
    private const val ZHI = "子丑寅卯辰巳午未申酉戌亥"
    private const val ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
    private const val SHA = "南东北西"
    private val GODS = listOf("青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈")
    private const val GOOD_GODS = "青龙明堂金匮天德玉堂司命"
    private const val OFFICERS = "建除满平定执破危成收开闭"
    private const val XIU = "角木蛟亢金龙氐土貉房日兔心月狐尾火虎箕水豹斗木獬牛金牛女土蝠虚日鼠危月燕室火猪壁水獝" +
        "奎木狼娄金狗胃土雉昴日鸡毕月乌觜火猴参水猿井木犴鬼金羊柳土獐星日马张月鹿翼火蛇轸水蚓"
    private val NA_YIN = listOf("海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木",
        "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂中金", "山下火", "平地木", "壁上土", "金箔金",
        "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水")
    private val PENG_ZU_GAN = listOf("甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮", "戊不受田田主不祥",
        "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强")
    private val PENG_ZU_ZHI = listOf("子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香", "辰不哭泣必主重丧",
        "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房", "酉不会客醉坐颠狂",
        "戌不吃犬作怪上床", "亥不嫁娶不利新郎")
    private val SOLAR_FESTIVALS = mapOf("1-1" to "元旦", "2-14" to "情人节", "3-8" to "妇女节", "3-12" to "植树节",
        "4-1" to "愚人节", "5-1" to "劳动节", "5-4" to "青年节", "6-1" to "儿童节", "7-1" to "建党节", "8-1" to "建军节",
        "9-10" to "教师节", "10-1" to "国庆节", "12-24" to "平安夜", "12-25" to "圣诞节")
    private val LUNAR_FESTIVALS = mapOf("1-1" to "春节", "1-15" to "元宵节", "2-2" to "龙抬头", "5-5" to "端午节",
        "7-7" to "七夕", "7-15" to "中元节", "8-15" to "中秋节", "9-9" to "重阳节", "12-8" to "腊八节", "12-23" to "小年")

    private fun julianDay(date: LocalDate): Long = date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis / 86_400_000L + 2_440_588L

    /** 0 = 甲子 .. 59 = 癸亥. */
    private fun dayCycle(date: LocalDate): Int = Math.floorMod(julianDay(date) + 49, 60L).toInt()

    private fun ganZhi(cycle: Int) = "" + GAN[cycle % 10] + ZHI[cycle % 12]

    /** The god (0 = 青龙) of a branch in the cycle that starts at 申, 戌, 子, 寅, 辰, 午 after the given branch. */
    private fun godOf(branch: Int, ofBranch: Int): Int = Math.floorMod(branch - (ofBranch % 6 * 2 + 8) % 12, 12)

    private fun hourGods(date: LocalDate): List<String> = (0..11).map { GODS[godOf(it, dayCycle(date) % 12)] }

    /** e.g. 冲马(戊午) 煞南: the branch opposite the day's, with the stem six on; 煞 by the day's triad. */
    fun getChongSha(date: LocalDate): String {
        val cycle = dayCycle(date)
        val branch = (cycle + 6) % 12
        return "冲" + ANIMALS[branch] + "(" + GAN[(cycle + 4) % 10] + ZHI[branch] + ") 煞" + SHA[cycle % 4]
    }

    fun getChongShen(date: LocalDate): String = getChongSha(date)

    /** The day's god and whether it is a 黄道 (good) or 黑道 day, e.g. 金匮 黄道日. */
    fun getZhiShen(date: LocalDate): String {
        val god = GODS[godOf(dayCycle(date) % 12, AlmanacRepository.monthBranch(date))]
        return god + " " + if (GOOD_GODS.contains(god)) "黄道日" else "黑道日"
    }

    fun getValueStarName(date: LocalDate): String = getZhiShen(date).substringBefore(' ')

    /** The day's 纳音, e.g. 海中金. */
    fun getWuXing(date: LocalDate): String = NA_YIN[dayCycle(date) / 2]

    fun getPengZuBaiJi(date: LocalDate): String = getPengZu(date)

    fun getPengZu(date: LocalDate): String {
        val cycle = dayCycle(date)
        return PENG_ZU_GAN[cycle % 10] + " " + PENG_ZU_ZHI[cycle % 12]
    }

    /** The day officer, e.g. 建日. */
    fun getJianChu(date: LocalDate): String = OFFICERS[AlmanacRepository.officerIndex(date)] + "日"

    fun getShiErShen(date: LocalDate): String = getJianChu(date)

    fun getTwelveStarName(date: LocalDate): String = getJianChu(date)

    /** The day's lunar mansion with its element and animal, e.g. 箕水豹. */
    fun getXingXiu(date: LocalDate): String {
        val index = Math.floorMod(julianDay(date) + 11, 28L).toInt()
        return XIU.substring(index * 3, index * 3 + 3)
    }

    /** 吉 or 凶 for each double-hour (子 first), by its 黄道/黑道 god. */
    fun getHourJiXiong(date: LocalDate): List<String> = hourGods(date).map { if (GOOD_GODS.contains(it)) "吉" else "凶" }

    fun getHourYiJi(date: LocalDate): List<String> = getHourJiXiong(date)

    /** The double-hour of the time now (0 = 子, from 23:00). */
    fun getCurrentHourIndex(date: LocalDate?): Int = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12

    fun getHourIndex(date: LocalDate?): Int = getCurrentHourIndex(date)

    /** The clock hour a double-hour's count of hours (index * 2) starts at: 子 at 23. */
    fun getShiChenHour(offset: Int): Int = Math.floorMod(offset - 1, 24)

    fun convertHour(offset: Int): Int = getShiChenHour(offset)

    fun getHour(offset: Int): Int = getShiChenHour(offset)

    /** The double-hour starting at a clock hour, with its stem on the day and its span: 甲子时 23-01. */
    fun getHourName(date: Date, hour: Int): String {
        val branch = (hour + 1) / 2 % 12
        val dayStem = dayCycle(LocalDate.fromDateFields(date)) % 10
        return "" + GAN[(dayStem % 5 * 2 + branch) % 10] + ZHI[branch] + "时 " +
            String.format("%02d-%02d", hour, (hour + 2) % 24) + " "
    }

    fun getShiChenTimeRange(date: Date, hour: Int): String = getHourName(date, hour)

    /** A double-hour's branch, e.g. 子, for its starting clock hour. */
    fun formatHour(date: Date, hour: Int): String = "" + ZHI[(hour + 1) / 2 % 12]

    /** The day's festivals (Gregorian, then lunar, with 除夕), space-separated, or "". */
    fun getFestival(date: Date): String {
        val day = LocalDate.fromDateFields(date)
        val lunar = LunarUtil.getLunar(day.year, day.monthOfYear, day.dayOfMonth)
        val names = mutableListOf<String>()
        SOLAR_FESTIVALS["${day.monthOfYear}-${day.dayOfMonth}"]?.let { names.add(it) }
        if (!lunar.isLeap) LUNAR_FESTIVALS["${lunar.lunarMonth}-${lunar.lunarDay}"]?.let { names.add(it) }
        val next = day.plusDays(1)
        if (LunarUtil.getLunar(next.year, next.monthOfYear, next.dayOfMonth).let { it.lunarMonth == 1 && it.lunarDay == 1 && !it.isLeap }) names.add("除夕")
        return names.joinToString(" ")
    }

    /** The hour tabs' values, 吉 or 凶, one per label of LabelConstants. */
    fun getLabelValues(date: LocalDate?): List<String> = getHourJiXiong(date ?: LocalDate.now())

    /** A double-hour's facts: its 干支, its god (黄道/黑道) and its clash. */
    fun getHourInfo(date: LocalDate, index: Int): ArrayList<String> {
        val stem = (dayCycle(date) % 10 % 5 * 2 + index) % 10
        val god = hourGods(date)[index]
        val clash = (index + 6) % 12
        return arrayListOf("" + GAN[stem] + ZHI[index] + "时", "值神 " + god + if (GOOD_GODS.contains(god)) " 黄道" else " 黑道",
            "冲" + ANIMALS[clash] + "(" + GAN[(stem + 4) % 10] + ZHI[clash] + ") 煞" + SHA[index % 4])
    }

    /** A double-hour's clock time, e.g. 23:00-00:59. */
    fun getZodiacTime(index: Int): String {
        val start = getShiChenHour(index * 2)
        return String.format("%02d:00-%02d:59", start, (start + 1) % 24)
    }

    /** The 彭祖百忌 of a double-hour's branch. */
    fun getPengZuGan(index: Int): String = PENG_ZU_ZHI[index]

    /** A lucky day's line: its 冲煞 and its 纳音. */
    fun getDescription(date: LocalDate): String = getChongSha(date) + " " + getWuXing(date)

    /** The key of a day in the calendar database: yyyy-MM-dd. */
    fun formatDayKey(date: LocalDate?): String = (date ?: LocalDate.now()).toString("yyyy-MM-dd")

    fun toDateKey(date: LocalDate): String = formatDayKey(date)
}
