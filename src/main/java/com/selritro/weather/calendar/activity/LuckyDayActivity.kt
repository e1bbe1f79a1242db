/*
 * Lets the user pick a start and end date with a bottom date picker, keeps the two dates in order,
 * and asks LuckyDayModel to load lucky days for that range, filtered by the type and name passed
 * in the intent. startDate, endDate, dayInterval, selectingStart and onlyWeek are shared by the
 * click handler, the picker listener and the week-only checkbox. onClick opens the picker and
 * records which end is being edited, and the listener reads that flag when a date arrives. Each
 * accepted change starts a new load. showLuckyDays rebuilds the result list from whatever loaded
 * groups it is given.
 */
package com.selritro.weather.calendar.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.melrivik.baselibrary.widget.BlodTextView
import com.necer.g.c_2
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.calendar.adapter.LuckyDayGroupAdapter
import com.selritro.weather.calendar.data.bean.LuckyDayDataBean
import com.selritro.weather.calendar.data.bean.LuckyDayGroupDataBean
import com.selritro.weather.calendar.model.LuckyDayModel
import com.selritro.weather.calendar.wegdit.ButtomTimeSelect
import com.selritro.weather.weather.common.TimeUtils
import org.koin.android.ext.android.inject
import java.util.Calendar

/**
 * 日期选择
 * [startDate]
 * [endDate]指定开始日期及结束日期两日期之间的吉日
 */
class LuckyDayActivity : AacBaseActivity(), View.OnClickListener {
    //宜or忌
    var type: String? = null
        private set
    /**
     * Shown after type in the toolbar title and passed to each load; the listeners reload only
     * when both type and name are non-empty.
     */
    var name: String? = null
        private set
    private lateinit var adapter: LuckyDayGroupAdapter
    private lateinit var timeSelectListener: ButtomTimeSelect.DateSelectListener
    /**
     * Set by onClick and read by the picker listener to decide whether a picked date replaces
     * startDate or endDate.
     */
    private var selectingStart = false
    /**
     * Both dates start at the current moment; initViews then moves endDate one month later.
     */
    private var startDate: Calendar = Calendar.getInstance()
    private var endDate: Calendar = Calendar.getInstance()
    //32767表示尚未记录日期间隔，按一个月计算
    private var dayInterval = 32767
    /**
     * Mirrors the week-only checkbox and is passed to every load.
     */
    private var onlyWeek = false
    override fun initListeners() {
        super.initListeners()
        val backTv: RelativeLayout = findViewById(R.id.public_toolbar_back)
        backTv.setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                finish()
            }
        })
    }

    override fun initViews(bundle: Bundle?) {
        // The safe calls skip the status bar spacer if it is absent from the layout.
        findViewById<View>(R.id.ld_stateBar)?.layoutParams?.height = StatusBarUtil.getStatusBarHeight(this)
        name = intent?.getStringExtra("name")
        type = intent?.getStringExtra("type")
        findViewById<BlodTextView>(R.id.public_toolbar_title).text = "$type$name"
        findViewById<LinearLayout>(R.id.luck_search_start_container).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.luck_search_end_container).setOnClickListener(this)
        // Calendar is lenient by default, so month overflow rolls over: a start of Dec 15 gives an
        // end of Jan 15 of the next year, and Jan 31 gives Feb 31, which becomes early March.
        endDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH) + 1)
        renderDate(findViewById(R.id.tv_start_date), startDate, findViewById(R.id.tv_start_date_lunar))
        renderDate(findViewById(R.id.tv_end_date), endDate, findViewById(R.id.tv_end_date_lunar))
        timeSelectListener = object : ButtomTimeSelect.DateSelectListener {
            override fun onFinish() {
                super.onFinish()
            }

            override fun onDateSelected(calendarData: Calendar) {
                if (selectingStart) {
                    // A rejected range returns early, so the picked date is dropped and nothing is
                    // reloaded.
                    if (model.exceedsLimit(calendarData, endDate)) {
                        return
                    }
                    startDate = calendarData
                    renderDate(findViewById<TextView>(R.id.tv_start_date), startDate, findViewById<TextView>(R.id.tv_start_date_lunar))
                    // When this check holds, the end is rebuilt from the new start, either one
                    // month later or abs(dayInterval) days later. For example, an interval of 10
                    // and a start of Mar 5 give an end of Mar 15. Otherwise the current gap is
                    // stored, so later adjustments keep the span the user chose.
                    if (TimeUtils.daysBetween(endDate, startDate) >= 0) {
                        //结束日期比开始日期小，结束日期需要重新计算
                        val instance = Calendar.getInstance()
                        instance.time = calendarData.time
                        if (dayInterval == 32767) {
                            instance.set(Calendar.MONTH, calendarData.get(Calendar.MONTH) + 1)
                        } else {
                            // abs is used because the stored value comes straight from
                            // daysBetween, whose sign follows its argument order.
                            instance.add(Calendar.DAY_OF_MONTH,  Math.abs(dayInterval))
                        }
                        endDate = instance
                        renderDate(findViewById<TextView>(R.id.tv_end_date), endDate, findViewById<TextView>(R.id.tv_end_date_lunar))
                    } else {
                        dayInterval = TimeUtils.daysBetween(endDate, startDate)
                    }
                } else {
                    // Mirrors the start branch: the new end is accepted, and if the order check
                    // holds, the start is shifted back by the same rules.
                    if (model.exceedsLimit(startDate, calendarData)) {
                        return
                    }
                    endDate = calendarData
                    renderDate(findViewById<TextView>(R.id.tv_end_date), endDate, findViewById<TextView>(R.id.tv_end_date_lunar))
                    if (TimeUtils.daysBetween(endDate, startDate) >= 0 ) {
                        //结束日期比开始日期小，开始日期需要重新计算
                        val instance = Calendar.getInstance()
                        instance.time = calendarData.time
                        if (dayInterval == 32767) {
                            instance.set(Calendar.MONTH, calendarData.get(Calendar.MONTH) - 1)
                        } else {
                            instance.add(Calendar.DAY_OF_MONTH, -Math.abs(dayInterval))
                        }
                        startDate = instance
                        renderDate(findViewById<TextView>(R.id.tv_start_date), startDate, findViewById<TextView>(R.id.tv_start_date_lunar))
                    } else {
                        dayInterval = TimeUtils.daysBetween(endDate, startDate)
                    }
                }
                // Unlike the initial load in initViews, reloads from the picker and the checkbox
                // are skipped unless both type and name are present.
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
                    model.loadLuckyDays(startDate, endDate, isLuckyType(), onlyWeek, name ?: "", this@LuckyDayActivity)
                }
            }
        }
        findViewById<CheckBox?>(R.id.cb_only_week).setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                Tracker.onCheckedChanged(buttonView, isChecked)
                // The flag is stored before reloading, so the load uses the new filter.
                onlyWeek = isChecked
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
                    model.loadLuckyDays(startDate, endDate, isLuckyType(), onlyWeek, name ?: "", this@LuckyDayActivity)
                }
            }
        })
        model.loadLuckyDays(startDate, endDate, isLuckyType(), onlyWeek, name ?: "", this)
        findViewById<TextView?>(R.id.tv_empty_desc).text = getString(R.string.almanac_lucky_search_empty)
    }

    /**
     * Chooses the 宜 side when type contains that character, and the other side otherwise; type
     * must be non-null here.
     */
    private fun isLuckyType() = type!!.contains("宜")

    private fun renderDate(tv: TextView, calendar: Calendar, tvLunar: TextView) {
        tv.text = TimeUtils.formatDate(calendar.time, "yyyy.MM.dd")
        // The text shown in tvLunar is baN followed by baM from c_2.a's result. Text of five or
        // more characters drops to 14sp instead of 16sp so that it fits.
        val lunar = c_2.a(calendar)
        val lunarDate = lunar.baN + lunar.baM
        if (lunarDate.length >= 5) {
            tvLunar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        } else {
            tvLunar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        tvLunar.text = lunarDate
    }

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // The picker opens on the current value of the chosen end. The flag is set right after
        // show(), before the user can pick a date.
        if (v?.id == R.id.luck_search_start_container) {
            ButtomTimeSelect(startDate, timeSelectListener).show(supportFragmentManager, "LDStartSeleted")
            selectingStart = true
        } else if (v?.id == R.id.luck_search_end_container) {
            ButtomTimeSelect(endDate, timeSelectListener).show(supportFragmentManager, "LDEndSeleted")
            selectingStart = false
        }
    }


    /**
     * Builds a two-item list: a header item of kind 0 carrying type, name, minute and dateDesc,
     * and an item of kind 1 holding every loaded group. A new adapter and layout manager are
     * created on each call.
     */
    fun showLuckyDays(minute: Int, dateDesc: String, luckyDayDataBeanList: MutableList<List<LuckyDayDataBean>>) {
        val adapterData: MutableList<LuckyDayGroupDataBean> = ArrayList()
        adapterData.add(LuckyDayGroupDataBean(0, type, name, minute, dateDesc))
        val luckyDayGroupDataBean = LuckyDayGroupDataBean(1)
        luckyDayGroupDataBean.lists = luckyDayDataBeanList
        adapterData.add(luckyDayGroupDataBean)
        adapter = LuckyDayGroupAdapter(adapterData)
        findViewById<RecyclerView>(R.id.almanac_rv_luckyday).adapter = adapter
        findViewById<RecyclerView>(R.id.almanac_rv_luckyday).layoutManager = LinearLayoutManager(this)

        // With no groups, the empty layout replaces the whole list, including the header.
        if (luckyDayDataBeanList.size == 0) {
            findViewById<View>(R.id.luck_empty_layout).setVisible(true)
            findViewById<RecyclerView>(R.id.almanac_rv_luckyday).setVisible(false)
        } else {
            findViewById<View>(R.id.luck_empty_layout).setVisible(false)
            findViewById<RecyclerView>(R.id.almanac_rv_luckyday).setVisible(true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.almanac_activity_lucky_day
    }

    /**
     * Hands the injected model to the base activity.
     */
    override fun getBaseViewModel(): BaseViewModel {
        return model
    }

    /**
     * Resolved lazily through Koin on first access, which happens in initViews or in the base
     * class through getBaseViewModel.
     */
    protected val model: LuckyDayModel by inject()
}
