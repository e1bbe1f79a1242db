/*
 * Builds lists of title-and-description beans for almanac list screens by looking up each key
 * through AlmanacRepository, then hands them to caller-supplied callbacks. Both load methods
 * launch a coroutine in viewModelScope, run loadPerDescs on Dispatchers.IO, await the results and
 * call the callback from that coroutine. When Yi and Ji lists are both needed, the two lookups run
 * concurrently as separate async jobs. The coroutine is tied to the ViewModel, so clearing it
 * cancels the work and the callback is then never called.
 */
package com.selritro.weather.calendar.model

import androidx.lifecycle.viewModelScope
import com.melrivik.baselibrary.base.BaseViewModel
import com.selritro.weather.calendar.data.bean.ModernPerDescBean
import com.selritro.weather.calendar.db.LuckyDayQueryResult
import com.selritro.weather.calendar.fragment.AlmanacModernListFragment
import com.selritro.weather.calendar.util.AlmanacCalendarUtil
import com.selritro.weather.calendar.util.AlmanacRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

/**
 * 日历-老黄历明细列表-ViewModel
 */
class AlmanacModernListModel : BaseViewModel() {
    
    /**
     * 加载老黄历数据
     */
    fun loadModernAlmanac(
        dayLocalDate: LocalDate,
        directions: ArrayList<String>,
        title: String,
        cs: String,
        duration: String,
        flag: Boolean,
        mStandModernContentYi: ArrayList<String>,
        mStandModernContentJi: ArrayList<String>,
        callback: (Boolean, ArrayList<String>, String, String, String, MutableList<ModernPerDescBean>, MutableList<ModernPerDescBean>) -> Unit
    ) {
        // Apart from title, the extra arguments are not used here and are only passed through to
        // callback next to the two loaded lists.
        viewModelScope.launch {
            // Both async blocks start before either await, so the Yi and Ji lookups overlap;
            // awaiting Yi first fixes only the order the results are read, not the order they run.
            val modernYiListDeferred = async(Dispatchers.IO) {
                loadPerDescs(title, dayLocalDate, mStandModernContentYi)
            }
            val modernJiListDeferred = async(Dispatchers.IO) {
                loadPerDescs(title, dayLocalDate, mStandModernContentJi)
            }
            
            val modernYiList = modernYiListDeferred.await()
            val modernJiList = modernJiListDeferred.await()
            
            // If either lookup throws, await rethrows the error and callback is never reached.
            callback(flag, directions, title, cs, duration, modernYiList, modernJiList)
        }
    }
    
    /**
     * 加载标准老黄历数据
     */
    fun loadStandardAlmanac(
        mode: Int,
        localDate: LocalDate,
        title: String,
        titleDesc: String,
        standModernContent: ArrayList<String>,
        standModernContentYi: ArrayList<String>,
        standModernContentJi: ArrayList<String>,
        bindModernStandYiJi: (String, String, MutableList<ModernPerDescBean>, MutableList<ModernPerDescBean>) -> Unit,
        bindModernStandContent: (String, String, List<ModernPerDescBean>) -> Unit
    ) {
        viewModelScope.launch {
            // A mode that matches neither constant falls through the when, so neither bind
            // callback is called.
            when (mode) {
                AlmanacModernListFragment.modernListModeYiJi -> {
                    val modernYiListDeferred = async(Dispatchers.IO) {
                        loadPerDescs(title, localDate, standModernContentYi)
                    }
                    val modernJiListDeferred = async(Dispatchers.IO) {
                        loadPerDescs(title, localDate, standModernContentJi)
                    }
                    
                    val modernYiList = modernYiListDeferred.await()
                    val modernJiList = modernJiListDeferred.await()
                    
                    bindModernStandYiJi(title, titleDesc, modernYiList, modernJiList)
                }
                
                AlmanacModernListFragment.modernListModeContent -> {
                    val modernListDeferred = async(Dispatchers.IO) {
                        loadPerDescs(title, localDate, standModernContent)
                    }
                    
                    val list = modernListDeferred.await()
                    bindModernStandContent(title, titleDesc, list)
                }
            }
        }
    }
    
    /**
     * 加载描述列表
     */
    suspend fun loadPerDescs(
        title: String,
        localDate: LocalDate,
        keys: List<String>
    ): MutableList<ModernPerDescBean> {
        // One bean is added per key, in key order: keys [a, b, c] give three beans in that order,
        // and an empty keys list gives an empty list, which the callbacks still receive.
        val desc: MutableList<ModernPerDescBean> = mutableListOf()
        
        for (con in keys) {
            // Keys are queried one after another, so the time taken grows with the number of keys.
            val luckyDayDB: LuckyDayQueryResult = AlmanacRepository.queryLuckyDay(con)
            
            // Only for this title is dateKey set from localDate before title and desc are read;
            // for other titles localDate is not used.
            if (title == "冲煞") {
                // 冲煞条目的描述依赖当天日期
                luckyDayDB.dateKey = formatDateKey(localDate)
                desc.add(ModernPerDescBean(luckyDayDB.title, luckyDayDB.desc))
            } else {
                desc.add(ModernPerDescBean(luckyDayDB.title, luckyDayDB.desc))
            }
        }
        return desc
    }
    
    /**
     * The date key's string format comes entirely from AlmanacCalendarUtil.toDateKey.
     */
    private fun formatDateKey(date: LocalDate): String {
        return AlmanacCalendarUtil.toDateKey(date)
    }
}
