/*
 * Searches the almanac over a date range for days matching an action and hands the results to
 * LuckyDayActivity grouped by month. exceedsLimit is a separate range check that callers can run
 * first. loadLuckyDays runs queryDays and queryRecord concurrently on the IO dispatcher and splits
 * the day list into month runs. It then calls showLuckyDays on the main thread with the total
 * count, the record summary and the groups.
 */
package com.selritro.weather.calendar.model

import androidx.lifecycle.viewModelScope
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.utils.AppContextHolder
import com.necer.g.c_2
import com.selritro.weather.R
import com.selritro.weather.calendar.activity.LuckyDayActivity
import com.selritro.weather.calendar.data.bean.LuckyDayDataBean
import com.selritro.weather.calendar.db.LuckyDayQueryResult
import com.selritro.weather.calendar.util.AlmanacCalendarUtil
import com.selritro.weather.calendar.util.AlmanacRepository
import com.selritro.weather.weather.common.TimeUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import org.joda.time.LocalDate
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class LuckyDayModel : BaseViewModel() {
    private val maxDays = 365

    /**
     * 超出365天范围不予查询
     */
    fun exceedsLimit(start: Calendar, end: Calendar): Boolean {
        // The limit applies only above 365 days, so a span of exactly 365 passes. For example,
        // daysBetween returning 366 shows the toast and returns true.
        val days = TimeUtils.instance.daysBetween(start, end)
        if (days > maxDays) {
            val template = AppContextHolder.instance.context.getString(R.string.almanac_limit_tips)
            CommonUtils.showToast(String.format(template, maxDays))
            return true
        }
        return false
    }

    fun loadLuckyDays(
        start: Calendar,
        end: Calendar,
        reversed: Boolean,
        includeJi: Boolean,
        action: String,
        luckyDayActivity: LuckyDayActivity
    ) {
        // These accumulators are filled inside the IO block and read on Main only after
        // withContext has returned.
        var totalSize = 0
        val totalList: MutableList<List<LuckyDayDataBean>> = ArrayList()
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                val queryDaysTask =
                    async { queryDays(start, end, reversed, includeJi, action) }
                // Both queries start before either is awaited, so they run concurrently. Awaiting
                // the record first does not change either result.
                val queryRecordTask = async { queryRecord(action) }
                val result = queryRecordTask.await()
                val luckyDayDataBeanList = queryDaysTask.await()
                var preBean: LuckyDayDataBean? = null
                var dataList: MutableList<LuckyDayDataBean> = ArrayList()
                // 按月份分组，每组首项记录该月天数
                for (item in luckyDayDataBeanList) {
                    // Grouping assumes the repository returns days ordered so that each month
                    // forms one contiguous run. For example, months 3,3,4,4,4 give groups of 2 and
                    // 3, with currMouthCount "2" and "3" on each group's first item.
                    if (preBean != null && preBean.mouth != item.mouth) {
                        totalSize += dataList.size
                        if (dataList.isNotEmpty()) {
                            dataList[0].currMouthCount = dataList.size.toString()
                        }
                        totalList.add(dataList)
                        dataList = ArrayList()
                    }
                    dataList.add(item)
                    preBean = item
                }
                // The last run has no following month change to close it, so it is flushed here.
                // An empty query leaves totalSize at 0 and totalList empty.
                if (dataList.size > 0) {
                    dataList[0].currMouthCount = dataList.size.toString()
                    totalSize += dataList.size
                    totalList.add(dataList)
                }
                result
            }
            // This runs on Main because the launch uses Dispatchers.Main, so the activity can
            // update its views.
            luckyDayActivity.showLuckyDays(totalSize, result.getSummary(), totalList)
            CommonUtils.logInfo(result.toString(), "text")
        }
    }

    private suspend fun queryDays(
        start: Calendar,
        end: Calendar,
        reversed: Boolean,
        includeJi: Boolean,
        searchKey: String
    ): List<LuckyDayDataBean> {
        val luckyDayBeanList = mutableListOf<LuckyDayDataBean>()
        val records = AlmanacRepository.instance.queryRange(
            start,
            end,
            reversed,
            includeJi,
            searchKey
        )
        for (item in records) {
            val record = item
            val des: String
            val dateStr = record.data
            var date = TimeUtils.instance.parseDate(dateStr)
            // A date string that cannot be parsed falls back to the current date instead of
            // skipping the record.
            if (date == null) {
                date = Date()
            }
            val localDate = LocalDate.fromDateFields(date)
            val calendarDate = c_2.w(localDate)
            val bean = LuckyDayDataBean()
            bean.gz = calendarDate.baC
            bean.comeDays = calendarDate.baF
            bean.week = calendarDate.week
            bean.year = calendarDate.baD[0]
            bean.mouth = calendarDate.baD[1]
            bean.day = calendarDate.baD[2]
            bean.localDate = localDate
            des = AlmanacCalendarUtil.instance.getDescription(localDate)
            val xingShen = AlmanacCalendarUtil.instance.getTwelveStarName(localDate)
            // Joins the value-star and twelve-star names with their labels, then puts the day
            // description on a second line.
            bean.zhi12StarShen =
                "值神：" + AlmanacCalendarUtil.instance.getValueStarName(localDate) + " 十二神：" + xingShen + "\n" + des
            bean.lunarMouthDay = calendarDate.baE
            luckyDayBeanList.add(bean)
        }
        return luckyDayBeanList
    }

    /**
     * Suspend, so it can run inside the async block in loadLuckyDays. It only forwards the
     * optional search key to the repository.
     */
    suspend fun queryRecord(searchKey: String?): LuckyDayQueryResult {
        return AlmanacRepository.instance.queryRecord(searchKey)
    }
}
