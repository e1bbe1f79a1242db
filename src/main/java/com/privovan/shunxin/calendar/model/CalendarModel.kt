/*
 * Loads one year's holiday data and reports it to a listener as two lists of date keys, workdays
 * and holidays. loadHolidays reads a cached map stored under the holiday prefix plus the year; a
 * marker entry in that map holds the day of year it was saved, so the cache counts only on that
 * day. Otherwise it fetches, marks, caches and dispatches. The listener must be set before
 * loading, or the dispatched lists are dropped.
 */
package com.privovan.shunxin.calendar.model

import com.selritro.weather.weather.net.RetrofitFactory as ApiClient
import app.common.base.core.config.NetworkHelper
import app.callback.NoOpCallback
import com.melrivik.baselibrary.utils.ObjectCache
import app.common.base.ext.AdLogger

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melrivik.baselibrary.base.BaseViewModel
import com.selritro.weather.calendar.data.bean.HolidayBean

import org.joda.time.LocalDate

import java.util.Calendar
import java.util.Comparator

class CalendarModel : BaseViewModel() {
    internal fun dispatchHolidays(map: Map<*, *>) {
        val workdays = ArrayList<String>()//工作日
        val holidays = ArrayList<String>()//节假日

        val gson = Gson()
        map.forEach { entry ->
            //跳过缓存标记
            if (!entry.key.toString().startsWith(NetworkHelper.holidayPrefix())) {
                var obj: HolidayBean? = null
                AdLogger.runSafely {
                    // A value that fails to parse leaves obj null, so that date lands in neither
                    // list.
                    obj = gson.fromJson(entry.value.toString(), HolidayBean::class.java)
                }
                if (obj?.type == 1) {//工作日
                    workdays.add(entry.key.toString())
                } else if (obj?.type == 2) {//假日
                    holidays.add(entry.key.toString())
                }
            }
        }

        holidayListener?.invoke(workdays, holidays)
    }

    internal fun parseJson(str: String): Map<*,*>? {
        return Gson().fromJson(str, Map::class.java)
    }

    /**
     * Sorts keys in descending order by swapping the arguments, so "b" comes before "a"; any
     * non-String key throws ClassCastException.
     */
    class ReverseOrderComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            return compareValues(t2 as String, t1 as String)
        }
    }

    private var holidayListener : ((ArrayList<String>, ArrayList<String>) -> Unit)? = null
    
    fun setHolidayListener(mListener: (ArrayList<String>, ArrayList<String>) -> Unit) {
        holidayListener = mListener
    }

    fun loadHolidays(localDate: LocalDate) {

        val year = localDate.year
        val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val db_key = NetworkHelper.holidayPrefix() + year


        //缓存只在存入当天有效
        val db_value = ObjectCache.getObject(db_key, Map::class.java)
        val db_list = db_value?.toMutableMap()
        // Hit only when the stored marker equals today's day of year: a map saved on day 45 is
        // refetched on day 46.
        if (db_list != null && db_list.isNotEmpty() && db_list[db_key] == day.toString()) {
            dispatchHolidays(db_list)
            return
        }

        val params = hashMapOf<String, String>()
        params["year"] = "$year"
        params["service"] = "App.Tools.Holiday"
        /*使用TreeMap默认排序为升序排序，也可以使用TreeMap(ReverseOrderComparator()<string>()) 简单的实现倒序*/
        val paramsSort = params.toSortedMap(ReverseOrderComparator())
        //参数签名
        val timestamp = System.currentTimeMillis().toString()
        // The request carries the year, plus the current time in milliseconds as the sign value.
        val holiday_api = NetworkHelper.holidayUrl() +
                "&year=" + year +
                "&sign=" + timestamp
        fetchHolidays({
            ApiClient.create().fetchHoliday(holiday_api)
        }, object : NoOpCallback<JsonObject>() {
            override fun onSuccess(obj: JsonObject?) {
                super.onSuccess(obj)
                val value = (obj ?: JsonObject::class.java.newInstance()).toString()
                if (value.isEmpty()) {
                    //数据为空就自动赋默认值
                    val res = hashMapOf<String, String>()
                    // Even an empty result gets the marker, so the same day reuses it and
                    // dispatches two empty lists.
                    res[db_key] = day.toString()
                    ObjectCache.putObject(db_key, res)
                    dispatchHolidays(res)
                    return
                }
                AdLogger.runSafely {
                    val db_value = (obj ?: JsonObject::class.java.newInstance()).toString()
                    val res = (parseJson(db_value) ?: Map::class.java.newInstance()).toMutableMap()
                    // Adding the marker to the parsed map both dates the cache and, through the
                    // prefix check, keeps it out of the lists.
                    res[db_key] = day.toString()
                    ObjectCache.putObject(db_key, res)
                    dispatchHolidays(res)
                }
            }
        })
    }

}
