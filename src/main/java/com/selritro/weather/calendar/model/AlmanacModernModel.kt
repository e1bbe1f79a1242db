/*
 * Loads almanac data for one date and hands it to page-binding callbacks, as either a standard
 * page or an hourly "time" page. restoreArguments, or setLocalDate, must set the date before
 * loadData runs, because loadData does nothing while the date is null. The standard path builds
 * eleven word lists through loadBasicInfo. The time path builds label strings and twelve hourly
 * items, each holding a yi list and a ji list. splitWords turns every space-separated text into a
 * list of words.
 */
package com.selritro.weather.calendar.model

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.viewModelScope
import com.melrivik.baselibrary.base.BaseViewModel
import com.selritro.weather.calendar.data.bean.AlmanacModernType
import com.selritro.weather.calendar.db.AlmanacDay
import com.selritro.weather.calendar.db.HourlyRecord
import com.selritro.weather.calendar.fragment.AlmanacModernListFragment
import com.selritro.weather.calendar.util.AlmanacCalendarUtil
import com.selritro.weather.calendar.util.AlmanacRepository
import com.selritro.weather.calendar.util.LabelConstants
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class AlmanacModernModel : BaseViewModel() {

    var type: AlmanacModernType? = null
    /**
     * Stays null until setLocalDate or restoreArguments sets it, and loadData returns early while
     * it is null.
     */
    private var localDate: LocalDate? = null

    fun setLocalDate(dayLocalDate: LocalDate) {
        localDate = dayLocalDate
    }

    fun fillViewLists(
            mStandViewLists: SparseArray<View>,
            mTimeViewLists: SparseArray<View>,
            @LayoutRes layoutRes: Int,
            @LayoutRes timeLayoutRes: Int,
            layoutInflater: LayoutInflater
    ) {
        // Ten standard views (keys 0..9) match the ten itemTitles, and twelve time views (keys
        // 0..11) match the twelve hourly items from loadHourlyInfo; a null root leaves each view
        // unattached.
        for (i in 0..9) {
            mStandViewLists.put(i, layoutInflater.inflate(layoutRes, null))
        }
        for (i in 0..11) {
            mTimeViewLists.put(i, layoutInflater.inflate(timeLayoutRes, null))
        }
    }

    fun restoreArguments(bundle: Bundle?) {
        // The coroutine starts at once on the main thread, so type and localDate are set before
        // the caller goes on to loadData.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            // If the key is missing, the field keeps its earlier value, so a null bundle changes
            // nothing.
            if (bundle != null && bundle.containsKey(AlmanacModernListFragment.KEY_MODERN_TYPE)) {
                type = bundle.getSerializable(AlmanacModernListFragment.KEY_MODERN_TYPE) as AlmanacModernType
            }
            if (bundle != null && bundle.containsKey(AlmanacModernListFragment.KEY_LOCAL_DATE)) {
                localDate = bundle.getSerializable(AlmanacModernListFragment.KEY_LOCAL_DATE) as LocalDate
            }
        }
    }

    /**
     * The branch is chosen by the type parameter, not the type field.
     */
    fun loadData(
            type: AlmanacModernType?,
            bindPageTimeData: (labels: List<String>, localDate: LocalDate, timeDatas: List<List<ArrayList<String>>>) -> Unit,
            bindPageStandData: (titles: List<String>, localDate: LocalDate, descs: List<String>, standDatas: List<ArrayList<String>>) -> Unit
    ) {
        localDate ?: return
        // Only MODERN_TYPE_TIME selects the hourly path, so a null type or any other modernType
        // goes to the standard page.
        if (type?.modernType == AlmanacModernListFragment.MODERN_TYPE_TIME) {
            if (localDate == null) return
            viewModelScope.launch {
                // Both reads start together on the IO dispatcher, and the callback runs back in
                // viewModelScope only after both have finished.
                val labelValues = async(Dispatchers.IO) { getLabeledValues(localDate) }
                val hourlyInfo = async(Dispatchers.IO) { loadHourlyInfo(localDate) }
                bindPageTimeData(labelValues.await(), localDate ?: LocalDate.now() ?: LocalDate::class.java.newInstance(), hourlyInfo.await())
            }
        } else {
            viewModelScope.launch {
                val basicInfo = async(Dispatchers.IO) {
                    loadBasicInfo(localDate ?: LocalDate.now()
                    ?: LocalDate::class.java.newInstance())
                }
                // basicInfo holds eleven lists while itemTitles and itemDescriptions hold ten. The
                // yi and ji lists both come first, so from 冲煞 on, list i+1 lines up with title i;
                // for example, list 2 (chong sha) matches title 1.
                bindPageStandData(
                        itemTitles,
                        localDate ?: LocalDate::class.java.newInstance(),
                        itemDescriptions,
                        basicInfo.await()
                )
            }
        }
    }

    /**
     * The order of additions is fixed: yi, ji, chongShen, zhiShen, wuXing, jiShen, xiongShen,
     * taiShen, pengZu, jianChu, xingXiu. Callers index into the result, so reordering these lines
     * breaks the binding.
     */
    suspend fun loadBasicInfo(date: LocalDate): List<ArrayList<String>> {
        val list = arrayListOf<ArrayList<String>>()
        val yiJi = AlmanacRepository.loadYiJi(date)
        list.add(splitWords(yiJi.yi ?: ""))
        list.add(splitWords(yiJi.ji ?: ""))

        val almanacCalendarUtil = AlmanacCalendarUtil
        list.add(splitWords(almanacCalendarUtil.getChongShen(date)))
        list.add(splitWords(almanacCalendarUtil.getZhiShen(date)))
        list.add(splitWords(almanacCalendarUtil.getWuXing(date)))

        // With no stored day record, the three fields below become empty strings and so give empty
        // lists.
        val loadDay = AlmanacRepository.loadDay(date) ?: AlmanacDay::class.java.newInstance()
        list.add(splitWords(loadDay.jiShen ?: ""))
        list.add(splitWords(loadDay.xiongShen ?: ""))
        list.add(splitWords(loadDay.taiShen ?: ""))
        list.add(splitWords(almanacCalendarUtil.getPengZu(date)))

        list.add(splitWords(almanacCalendarUtil.getJianChu(date)))
        list.add(splitWords(almanacCalendarUtil.getXingXiu(date)))
        return list
    }

    fun splitWords(content: String): ArrayList<String> {
        // An empty string returns an empty list rather than a list holding one "".
        return if (TextUtils.isEmpty(content)) {
            arrayListOf()
        } else {
            // Splitting on a single space leaves an empty entry for each extra space, so "a  b"
            // gives ["a", "", "b"]. remove("") then drops only the first empty entry, which gives
            // ["a", "b"].
            val split = content.split(Regex(" "))
            ArrayList(split).apply {
                remove("")
            }
        }
    }

    /**
     * Each result joins label i directly with value i, with no separator between them. labelValues
     * must have at least as many entries as LabelConstants.labels.
     */
    fun getLabeledValues(date: LocalDate?): List<String> {
        val list = arrayListOf<String>()
        val labelValues = AlmanacCalendarUtil.getLabelValues(date)
        val labels = LabelConstants.labels
        for (i in labels.indices) {
            list.add(StringBuilder(labels[i])
                    .append(labelValues[i])
                    .toString())
        }
        return list
    }

    suspend fun loadHourlyInfo(date: LocalDate?): List<List<ArrayList<String>>> {
        val list = arrayListOf<List<ArrayList<String>>>()
        // The hourly record is looked up by this formatted day key, not by the LocalDate itself.
        val dayKey = getDayKey(date)

        val loadHourly = AlmanacRepository.loadHourly(dayKey)
        // Result index i is hour branch i, so the list always has twelve items in the order zi
        // through hai.
        for (i in 0..11) {
            list.add(buildHourItem(loadHourly, i))
        }
        return list
    }

    /**
     * Gives [yi words, ji words] for branch index i, from 0 for zi to 11 for hai. An index outside
     * 0..11 matches no case and returns an empty list.
     */
    private fun buildHourItem(loadHourly: HourlyRecord, i: Int): List<ArrayList<String>> {
        val list = arrayListOf<ArrayList<String>>()
        when (i) {
            0 -> {
                list.add(splitWords(loadHourly.ziYi ?: ""))
                list.add(splitWords(loadHourly.ziJi ?: ""))
            }
            1 -> {
                list.add(splitWords(loadHourly.chouYi ?: ""))
                list.add(splitWords(loadHourly.chouJi ?: ""))
            }
            2 -> {
                list.add(splitWords(loadHourly.yinYi ?: ""))
                list.add(splitWords(loadHourly.yinJi ?: ""))
            }
            3 -> {
                list.add(splitWords(loadHourly.maoYi ?: ""))
                list.add(splitWords(loadHourly.maoJi ?: ""))
            }
            4 -> {
                list.add(splitWords(loadHourly.chenYi ?: ""))
                list.add(splitWords(loadHourly.chenJi ?: ""))
            }
            5 -> {
                list.add(splitWords(loadHourly.siYi ?: ""))
                list.add(splitWords(loadHourly.siJi ?: ""))
            }
            6 -> {
                list.add(splitWords(loadHourly.wuYi ?: ""))
                list.add(splitWords(loadHourly.wuJi ?: ""))
            }
            7 -> {
                list.add(splitWords(loadHourly.weiYi ?: ""))
                list.add(splitWords(loadHourly.weiJi ?: ""))
            }
            8 -> {
                list.add(splitWords(loadHourly.shenYi ?: ""))
                list.add(splitWords(loadHourly.shenJi ?: ""))
            }
            9 -> {
                list.add(splitWords(loadHourly.youYi ?: ""))
                list.add(splitWords(loadHourly.youJi ?: ""))
            }
            10 -> {
                list.add(splitWords(loadHourly.xuYi ?: ""))
                list.add(splitWords(loadHourly.xuJi ?: ""))
            }
            11 -> {
                list.add(splitWords(loadHourly.haiYi ?: ""))
                list.add(splitWords(loadHourly.haiJi ?: ""))
            }
        }
        return list
    }

    private fun getDayKey(date: LocalDate?): String = AlmanacCalendarUtil.formatDayKey(date)

    companion object {
        // These are the ten page titles, in the same order as itemDescriptions.
        val itemTitles = listOf("宜忌", "冲煞", "值神", "五行", "吉神", "凶神", "胎神", "彭祖", "建除", "星宿")

        // Entries match itemTitles by index. The first two are empty, so 宜忌 and 冲煞 carry no
        // description text.
        val itemDescriptions = listOf(
                "",
                "",
                "古人认为每天都有一个星神值日，若遇青龙、明堂、金匮、天德、玉堂、司令六个吉神值日，诸事皆宜，为“黄道吉日”;\n如遇天行、朱雀、白虎、天牢、玄武、勾陈六个凶神当道或遇到天象异常如日食、月食、日中黑子、彗星见、变星见、陨石坠落等，这一天就是不吉日，则为“黑道凶日。”",
                "今日的柱日干支纳音。",
                "宜接近，会有吉利的神明，吉神或凶神统称为神煞，一般代表的是天干地支特殊组合的关系，有年、月、日、时四类神煞。",
                "应远离，会有冲犯不好的事发生的神明，吉神或凶神统称为神煞，一般代表的是天干地支特殊的组合关系，有年、月、日、时四类神煞。",
                "古老的传说里，一直有所谓的「胎神」存在，在农民历上可见「胎神」的项目，胎神是保护胎儿的神明，与胎儿的成长安危息息相关，因此胎神每日的位置所在，就不可随意敲打或移动物件，会让「胎神」不高兴使得胎儿不利，甚至造成孕妇的流产。",
                "彭祖百忌指的是在天干地支记日中的某日或当日里的某时不要做某事否则会发生某事。",
                "建除十二神即指建、除、满、平、定、执、破、危、成、收、开、闭。在农民历上有一段字，叫值星栏内即以此十二字为序，周而复始。",
                "二十八星宿，有名二十八舍或二十八星，它把南中天的恒星分为二十八群，且其沿黄道或天球赤道（地球赤道延伸到天上）所分布的一圈星宿。它分为四组，又称为四象、四兽、四维、四方神，每组各有七个星宿，其起源至今尚不完全清楚")

    }

}
