/*
 * Shows the almanac details for one date, which is held in the calendarDate LiveData of the shared
 * app view model. The date picker, the jump-to-today button and the previous/next day buttons only
 * write that LiveData. The observer in initObservers reacts to each new value by redrawing the
 * title, every almanac field and the hour list. Taps on almanac entries go through clickBlock,
 * which looks up the view id in two id maps and opens AlmanacModernActivity with an
 * AlmanacModernType and the current date. A feed ad is loaded at start unless ads are closed, and
 * it is reloaded on day stepping once more than 2000 ms have passed since the last load.
 */
package com.selritro.weather.calendar.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.ext.visible
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.melrivik.baselibrary.widget.BlodTextView
import com.melrivik.baselibrary.widget.CanGongTextView
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.calendar.data.bean.AlmanacModernType
import com.selritro.weather.calendar.db.AlmanacDay
import com.selritro.weather.calendar.fragment.AlmanacModernListFragment
import com.selritro.weather.calendar.model.AlmanacMainModel
import com.selritro.weather.calendar.util.AlmanacCalendarUtil
import com.selritro.weather.calendar.util.AlmanacRepository
import com.selritro.weather.calendar.wegdit.ButtomTimeSelect
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.listener.showFeedListener
import com.selritro.weather.weather.ad.widget.MiddleLeftPictureAdStyleM1
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.isAdClosed
import com.fenvenex.shadow.mediation.source.AdMaterial
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * Activity whose views are all driven by the shared calendarDate value rather than by local state,
 * so any new entry point should write that LiveData instead of calling the update methods
 * directly.
 */
open class AlmancMainActivity : AacBaseActivity() {
    override fun getBaseViewModel(): BaseViewModel? {
        return model
    }

    private var selectedDate: LocalDate? = null
    /**
     * Koin-injected model; it is handed to the base class through getBaseViewModel and runs the
     * per-day database query in updateAlmanacInfo.
     */
    protected val model: AlmanacMainModel by inject()

    // ID到黄历条目类型的映射
    val viewIdStandMaps: HashMap<Int, Int> = HashMap()

    // ID到时辰信息类型的映射
    val viewIdTimeMaps: HashMap<Int, Int> = HashMap()


    /**
     * Picker callback that converts the picked Calendar to a Joda LocalDate through its Date
     * fields. It publishes the date only when c_2.b returns false for the current value and the
     * pick, so a skipped write triggers no observer redraw.
     */
    private val timeSelectListener: ButtomTimeSelect.DateSelectListener =
        object : ButtomTimeSelect.DateSelectListener {
            override fun onDateSelected(calendarData: Calendar) {
                val localDate: LocalDate =
                    LocalDate.fromDateFields(calendarData.time)
                val value = appViewModel().calendarDate().value
                if (!com.necer.g.c_2.b(value, localDate)) {
                    appViewModel().calendarDate().value = (localDate)
                }
            }
        }

    /**
     * Single-space separator used to split, strip, double or line-break almanac strings in
     * setTextOrNone, formatText, insertLineBreaks and the festival fallback text.
     */
    private val separator = " "
    override fun getLayoutId(): Int {
        return R.layout.activity_almanc_main
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // Sizes the placeholder view to the real status bar height, so content under a
        // drawn-behind status bar is pushed down. It does nothing if the view or its layout params
        // are absent.
        findViewById<View>(R.id.almanac_status_bar)?.let { statusBar ->
            statusBar.layoutParams?.apply {
                height = StatusBarUtil.getStatusBarHeight(this@AlmancMainActivity)
            }
        }

        // Falls back to today when the shared date has not been set yet.
        selectedDate = appViewModel().calendarDate().value ?: LocalDate.now() ?: LocalDate::class.java.newInstance()

        // 初始化返回按钮
        val backBtn = findViewById<ImageView>(R.id.back)
        // 显示返回按钮
        backBtn.visible(true)
        // 映射ID到黄历条目类型
        viewIdStandMaps[R.id.modern_language] = 0
        // The values in this map are passed unchanged as the first AlmanacModernType argument when
        // the view is tapped. An id must be a key here for clickBlock to route it to the
        // almanac-entry branch.
        viewIdStandMaps[R.id.tv_almanac_yi] = 0
        viewIdStandMaps[R.id.tv_almanac_ji] = 0
        viewIdStandMaps[R.id.layout_wx] = 3
        viewIdStandMaps[R.id.layout_chongsha] = 1
        viewIdStandMaps[R.id.layout_zhishen] = 2
        viewIdStandMaps[R.id.layout_jangchu] = 8
        viewIdStandMaps[R.id.layout_jieshen] = 4
        viewIdStandMaps[R.id.layout_taishen] = 6
        viewIdStandMaps[R.id.layout_xiongshen] = 5
        viewIdStandMaps[R.id.layout_xinxiu] = 9
        viewIdStandMaps[R.id.layout_pengzu] = 7

        // 映射ID到时辰信息类型
        viewIdTimeMaps[R.id.tv_almanac_zi_hour] = 0           // 子时
        // Indexes 0 to 11 follow the hour order on the left, starting at the first hour. The same
        // index is passed as the AlmanacModernType type for hour taps.
        viewIdTimeMaps[R.id.tv_almanac_chou_hour] = 1         // 丑时
        viewIdTimeMaps[R.id.tv_almanac_yin_hour] = 2          // 寅时
        viewIdTimeMaps[R.id.tv_almanac_mou_hour] = 3          // 卯时
        viewIdTimeMaps[R.id.tv_almanac_chen_hour] = 4         // 辰时
        viewIdTimeMaps[R.id.tv_almanac_si_hour] = 5           // 巳时
        viewIdTimeMaps[R.id.tv_almanac_wu_hour] = 6           // 午时
        viewIdTimeMaps[R.id.tv_almanac_wei_hour] = 7          // 未时
        viewIdTimeMaps[R.id.tv_almanac_shen_hour] = 8         // 申时
        viewIdTimeMaps[R.id.tv_almanac_you_hour] = 9          // 酉时
        viewIdTimeMaps[R.id.tv_almanac_xu_hour] = 10          // 戌时
        viewIdTimeMaps[R.id.tv_almanac_hai_hour] = 11         // 亥时
        // Placeholder value only; refreshCurrentHour overwrites this entry after every date change
        // with the current hour index, or 0.
        viewIdTimeMaps[R.id.tv_time_yiji] = 0                 // 时辰宜忌
        viewIdTimeMaps[R.id.tv_almanac_yi] = 0                // 宜
        viewIdTimeMaps[R.id.tv_almanac_ji] = 0                // 忌

        // The ad is requested once here. Later reloads happen only through checkAdRefresh, which
        // depends on lastAdLoadTime set by this load's callback.
        if(!isAdClosed()){
            loadAd()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // 跳转到今天
        val fl_jump_today = findViewById<ImageButton>(R.id.fl_jump_today)
        // Every listener here uses a 500 ms debounce, so quick repeated taps do not stack date
        // changes or start duplicate activities.
        fl_jump_today.setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                appViewModel().calendarDate().value = (LocalDate.now())
            }
        })
        val tv_calendar_title = findViewById<BlodTextView>(R.id.tv_calendar_title)
        tv_calendar_title.setOnClickListener(object : DebouncedClickListener(500L) {

            override fun onSingleClick(v: View) {
                val localDate = appViewModel().calendarDate().value
                val date = if (localDate == null) Date() else localDate.toDate()
                val calendarData = Calendar.getInstance()
                calendarData.setTime(date)
                // The picker opens on the currently shown date, or on the current time when no
                // date is set. The result arrives through timeSelectListener.
                ButtomTimeSelect(
                    calendarData,
                    timeSelectListener
                ).show(supportFragmentManager, "AFtimeSelcted")
            }
        })
        val ivChooseGood = findViewById<ImageView>(R.id.tv_choose_good)
        ivChooseGood.setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })

        val modern_language = findViewById<TextView>(R.id.modern_language)
        modern_language.setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<LinearLayout>(R.id.layout_wx).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<LinearLayout>(R.id.layout_chongsha).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<LinearLayout>(R.id.layout_zhishen).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<LinearLayout>(R.id.layout_jangchu).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<LinearLayout>(R.id.layout_jieshen).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<LinearLayout>(R.id.layout_taishen).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<LinearLayout>(R.id.layout_xiongshen).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<LinearLayout>(R.id.layout_xinxiu).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<LinearLayout>(R.id.layout_pengzu).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })

        // The bottom hour good/bad entry routes through the viewIdTimeMaps branch of clickBlock.
        // Its type is whatever refreshCurrentHour last stored.
        val tvTimeBottom = findViewById<BlodTextView>(R.id.tv_time_yiji)
        tvTimeBottom.setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        // Previous and next day are handled inside clickBlock, which enforces the 1901 to 2099
        // year range.
        findViewById<ImageButton>(R.id.button_date_up).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<ImageButton>(R.id.button_date_down).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<TextView>(R.id.tv_almanac_yi).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })
        findViewById<TextView>(R.id.tv_almanac_ji).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onSingleClick(v: View) {
                clickBlock(v)
            }
        })

        // Back uses a plain listener without debounce, because a repeated finish has no further
        // effect.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun initObservers() {
        // observeValue is used with this activity as owner, so redraws stop when the activity is
        // destroyed.
        appViewModel().calendarDate()
            .observeValue(this, object : Observer<LocalDate> {
                // Single redraw path for any date change: title text, all almanac fields, the
                // today button and the stored current hour.
                override fun onChanged(value: LocalDate) {
                    val tv_calendar_title = findViewById<BlodTextView>(R.id.tv_calendar_title)
                    tv_calendar_title.text =
                        value.toString("yyyy年M月d日")
                    updateDateViews(value)

                    // The today button is hidden when c_2.o is true for the shown date and shown
                    // otherwise.
                    if (com.necer.g.c_2.o(value)
                    ) {
                        val fl_jump_today = findViewById<ImageButton>(R.id.fl_jump_today)
                        fl_jump_today.visible(false)
                    } else {
                        val fl_jump_today = findViewById<ImageButton>(R.id.fl_jump_today)
                        fl_jump_today.visible(true)
                    }
                    // Must run after the date is published, because it reads calendarDate again
                    // rather than taking the observed value.
                    refreshCurrentHour()
                }
            })
    }

    /**
     * Keeps the tv_time_yiji entry of viewIdTimeMaps in step with the shown date. On today it
     * holds the current hour index; on any other day, or when getHourIndex gives -1, it holds 0.
     */
    private fun refreshCurrentHour() {
        val localDate = appViewModel().calendarDate().value ?: return
        val now = LocalDate.now()
        val currentHourString = AlmanacCalendarUtil.getHourIndex(localDate)
        // Compares year, month and day one by one, so a shown date equal to today's calendar day
        // counts as today.
        if (currentHourString != -1 && localDate!!.dayOfMonth == now!!.dayOfMonth && localDate!!.monthOfYear == now!!.monthOfYear&&
            localDate!!.year == now!!.year) {
            // 当天则记录当前时辰
            viewIdTimeMaps[R.id.tv_time_yiji] = currentHourString
            return
        }
        viewIdTimeMaps[R.id.tv_time_yiji] = 0
    }

    /**
     * Dispatches by view id, testing ids in this order. An id that is a key of viewIdStandMaps is
     * handled by that branch before viewIdTimeMaps is checked. Every detail screen is started from
     * the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
     */
    private fun clickBlock(v: View) {
        if (v.id == R.id.button_date_up) {
            val localDate: LocalDate = appViewModel().calendarDate().value ?: LocalDate.now() ?: LocalDate::class.java.newInstance()
            val minus1 = localDate.minusDays(1)
            // Stepping back from 1901-01-01 gives 1900-12-31, year 1900, so the tap is ignored and
            // nothing is published.
            if (minus1.year < 1901) {
                return
            }
            appViewModel().calendarDate().value = minus1
            // Called only after a successful day step, so taps blocked at the range limit do not
            // reload the ad.
            checkAdRefresh()
        } else if (v.id == R.id.button_date_down) {
            val localDate: LocalDate = appViewModel().calendarDate().value ?: LocalDate.now() ?: LocalDate::class.java.newInstance()
            val plus1 = localDate.plusDays(1)
            // Upper bound mirrors the lower one: from 2099-12-31 the next day falls in 2100 and
            // the tap is ignored.
            if (plus1.year > 2099) {
                return
            }
            appViewModel().calendarDate().value = plus1
            checkAdRefresh()
        } else if (v.id == R.id.tv_choose_good) {
            // The lucky-day chooser gets no extras. It opens independent of the shown date.
            val context = AppContextHolder.getContext()
            val intent: android.content.Intent =
                android.content.Intent(AppContextHolder.getContext(), ChooseLuckyDayActivity::class.java)
            intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else if (v.id == R.id.modern_language) {
            // 现代语言的点击
            val context = AppContextHolder.getContext()
            val intent =
                android.content.Intent(AppContextHolder.getContext(), AlmanacModernActivity::class.java)
            intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK

            // The modern-language view is tested before the generic map branch even though its id
            // is also in viewIdStandMaps, so it gets TYPE_MODERN_LANGUAGE instead of
            // TYPE_ALMANAC_BASEEXTRACTRE.
            intent.putExtra(
                AlmanacModernListFragment.finishTYPE,
                AlmanacModernType(
                    viewIdStandMaps[v.id] ?: Int::class.javaObjectType.newInstance(),
                    AlmanacModernListFragment.TYPE_MODERN_LANGUAGE
                )
            )
            intent.putExtra(
                AlmanacModernListFragment.ALMANACTIME,
                appViewModel()!!.calendarDate().value ?: LocalDate.now() ?: LocalDate::class.java.newInstance()
            )
            context.startActivity(intent)
        } else if (viewIdStandMaps.containsKey(v.id)) {
            // 黄历条目的点击
            val context = AppContextHolder.getContext()
            val intent =
                android.content.Intent(AppContextHolder.getContext(), AlmanacModernActivity::class.java)
            intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            // Almanac entry: the map value picks the entry inside the detail screen, and the
            // category constant tells that screen to list base almanac data.
            val extra = AlmanacModernType(
                viewIdStandMaps[v.id] ?: Int::class.javaObjectType.newInstance(),
                AlmanacModernListFragment.TYPE_ALMANAC_BASEEXTRACTRE
            )

            intent.putExtra(AlmanacModernListFragment.finishTYPE, extra)
            intent.putExtra(
                AlmanacModernListFragment.ALMANACTIME,
                appViewModel()!!.calendarDate().value ?: LocalDate.now() ?: LocalDate::class.java.newInstance()
            )
            context.startActivity(intent)
        } else if (viewIdTimeMaps.containsKey(v.id)) {
            // 时间的点击
            val context = AppContextHolder.getContext()
            // Hour taps: for example, tapping the fourth hour view sends type 3 with
            // TYPE_ALMANAC_TIME, together with the shown date.
            val intent =
                android.content.Intent(AppContextHolder.getContext(), AlmanacModernActivity::class.java)
            intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK

            intent.putExtra(
                AlmanacModernListFragment.finishTYPE,
                AlmanacModernType(
                    viewIdTimeMaps[v.id] ?: Int::class.javaObjectType.newInstance(),
                    AlmanacModernListFragment.TYPE_ALMANAC_TIME
                )
            )
            intent.putExtra(
                AlmanacModernListFragment.ALMANACTIME,
                appViewModel()!!.calendarDate().value ?: LocalDate.now() ?: LocalDate::class.java.newInstance()
            )
            context.startActivity(intent)
        } else if (v.id == R.id.tv_almanac_yi || v.id == R.id.tv_almanac_ji) {
            // 宜忌的点击
            val context = AppContextHolder.getContext()
            val intent =
                android.content.Intent(AppContextHolder.getContext(), AlmanacModernActivity::class.java)
            intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK

            intent.putExtra(
                AlmanacModernListFragment.finishTYPE,
                AlmanacModernType(
                    viewIdTimeMaps[v.id] ?: Int::class.javaObjectType.newInstance(),
                    AlmanacModernListFragment.TYPE_ALMANAC_TIME
                )
            )
            intent.putExtra(
                AlmanacModernListFragment.ALMANACTIME,
                appViewModel()!!.calendarDate().value ?: LocalDate.now() ?: LocalDate::class.java.newInstance()
            )
            context.startActivity(intent)
        }
    }


    /**
     * Order is not required between these three: each one reads only the given date and writes its
     * own views.
     */
    fun updateDateViews(localDate: LocalDate) {
        loadYiJi(localDate)
        updateAlmanacInfo(localDate)
        updateHourList(localDate)
    }

    /**
     * Good/bad lists are read on the IO dispatcher and posted back to Main. A repository failure
     * is only printed, which leaves the previous texts in place.
     */
    fun loadYiJi(localDate: LocalDate) {
        // Runs in lifecycleScope, so the query is cancelled if the activity is destroyed. The
        // lunar, solar term and festival updates below run at once on the main thread without
        // waiting for it.
        lifecycleScope.async(Dispatchers.IO) {
            try {
                val almanacData = AlmanacRepository.queryYiJi(localDate)
                // 在主线程中更新 UI
                withContext(Dispatchers.Main) {
                    setTextOrNone(
                        findViewById(R.id.tv_almanac_yi),
                        almanacData.yi
                    )
                    setTextOrNone(findViewById(R.id.tv_almanac_ji), almanacData.ji)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 设置农历
        val lunar = com.necer.g.c_2.t(localDate)
        // When c_2.t returns null, both lunar texts keep their previous values.
        if (lunar != null) {
            findViewById<CanGongTextView>(R.id.tv_almanac_lunar).text =
                (lunar.bax.baN
                    .toString() + lunar.bax.baM)
            findViewById<TextView>(R.id.tv_almanac_lunar_cn).text =
                lunar!!.baC
        }

        // 获取并显示节气
        val solarTerm = com.necer.g.c_2.x(localDate)
        // Views show a solar term only when c_2.x returns non-empty text; otherwise that view is
        // removed from layout with GONE rather than left blank.
        if (TextUtils.isEmpty(solarTerm)) {
            findViewById<CanGongTextView>(R.id.tv_almanac_solar_term).visibility = View.GONE
        } else {
            findViewById<CanGongTextView>(R.id.tv_almanac_solar_term).visibility = View.VISIBLE
            findViewById<CanGongTextView>(R.id.tv_almanac_solar_term).text = solarTerm
        }

        // 显示节日信息
        updateFestivalText(localDate)
    }

    private fun updateFestivalText(date: LocalDate) {
        val activityDate = date!!.toDate()
        val festivalText = AlmanacCalendarUtil.getFestival(activityDate)
        // A festival is shown in the accent color. Otherwise two c_2 values joined by the
        // separator are shown in grey, so the color tells the two cases apart.
        if (TextUtils.isEmpty(festivalText)) {
            // 如果没有节日，则显示默认的节气或星期信息
            val defaultInfo =
                com.necer.g.c_2.z(date) + separator + com.necer.g.c_2.y(
                    date
                )
            findViewById<TextView>(R.id.tv_almanac_hs).setText(defaultInfo)
            findViewById<TextView>(R.id.tv_almanac_hs).setTextColor(Color.parseColor("#FF999999"))
        } else {
            findViewById<TextView>(R.id.tv_almanac_hs).setText(festivalText)
            findViewById<TextView>(R.id.tv_almanac_hs).setTextColor(Color.parseColor("#ffd4a474"))
        }
    }

    /**
     * Writes "无" when the text is null or empty; otherwise each single space becomes two, for
     * example "A B" is shown as "A  B". A null view is ignored.
     */
    private fun setTextOrNone(textView: TextView?, text: String?) {
        if (textView == null) {
            return
        }
        if (TextUtils.isEmpty(text)) {
            textView.setText("无")
        } else {
            textView.setText(text!!.replace(separator, "" + separator + separator))
        }
    }

    /**
     * Six fields are computed right away on the calling thread; the god-lists and fetal-god texts
     * come later from the database through showDayDetail.
     */
    private fun updateAlmanacInfo(date: LocalDate) {
        // 设置冲煞
        val chongSha = AlmanacCalendarUtil.getChongSha(date)
        // Passing false turns every space into a line break, for example "A B" becomes two lines,
        // with no limit on items.
        findViewById<TextView>(R.id.tv_almanac_cs).setText(formatText(chongSha, false))
        // 设置值神
        val zhiShen = AlmanacCalendarUtil.getZhiShen(date)
        findViewById<TextView>(R.id.tv_almanac_zs).setText(zhiShen)
        // 设置五行
        val wuXing = AlmanacCalendarUtil.getWuXing(date)
        findViewById<TextView>(R.id.tv_almanac_wx).setText(wuXing)

        // 设置彭祖百忌
        val baoji = AlmanacCalendarUtil.getPengZuBaiJi(date)
        // Spaces are dropped and lines are wrapped every four characters by insertLineBreaks.
        findViewById<TextView>(R.id.tv_almanac_pzbj).setText(insertLineBreaks(baoji))
        // 设置建除
        val jianChu = AlmanacCalendarUtil.getJianChu(date)
        findViewById<TextView>(R.id.tv_almanac_12shen).setText(jianChu)
        // 设置二十八星宿
        val star = AlmanacCalendarUtil.getXingXiu(date)
            .replace("宿星", "")
        // The "宿星" suffix is stripped from the constellation name before display.
        findViewById<TextView>(R.id.tv_almanac_28star).setText(star)

        // Launched on Main with only the query moved to IO, so showDayDetail always touches views
        // on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            val data = withContext(
                Dispatchers.IO
            ) { model.queryAlmanac(date) }

            showDayDetail(data)
        }
    }


    /**
     * Fills the hour row with name plus good/bad mark and highlights the index from getHourIndex.
     * Child 0 of ll_hour_jx_cn is skipped, so child n shows hour n-1.
     */
    private fun updateHourList(selectedDate: LocalDate) {
        val yiJis = AlmanacCalendarUtil.getHourYiJi(selectedDate)

        val selectedHour = AlmanacCalendarUtil.getHourIndex(selectedDate)

        // 遍历12个时辰布局
        val childCount: Int = findViewById<LinearLayout>(R.id.ll_hour_jx_cn).getChildCount()
        // Only TextView children are filled. Any other child at a position is skipped but still
        // uses up an index.
        for (i1 in 1 until childCount) {
            val child = findViewById<LinearLayout>(R.id.ll_hour_jx_cn).getChildAt(i1)
            if (child is TextView) {
                // Example: child at position 1 is hour 0 and reads yiJis[0]; position 12 is hour
                // 11. yiJis must therefore have at least childCount-1 entries.
                val i = i1 - 1


                val time = getHourText(i, selectedDate) + yiJis[i]
                child.setText(time)
                // The listener is set again on every date change. It replaces the previous one and
                // sends the child's id into clickBlock, where the viewIdTimeMaps branch resolves
                // it.
                child.setOnClickListener(object : DebouncedClickListener(500L) {
                    override fun onSingleClick(v: View) {
                        clickBlock(v)
                    }
                })

                val currentHour = i
                highlightHour(currentHour, selectedHour, child)
            }
        }
    }

    /**
     * Compares with the hour index of the shown date, but the extra check reads the device's
     * current hour. From 23:00 to 23:59 no hour is highlighted, whatever date is shown.
     */
    private fun highlightHour(i: Int, selectedHour: Int, child: TextView) {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (i == selectedHour && hour != 23) {
            // 高亮选中的时辰
            child.setTextColor(Color.parseColor("#C8893D"))
        } else {
            // 普通样式
            child.setTextColor(child.getResources().getColor(R.color.color_333))
        }
    }

    private fun getHourText(i: Int, selectedDate: LocalDate): String {
        // 基础时刻偏移（每时辰2小时）
        val offset = 2 * i
        // Each hour spans two clock hours, so index i maps to offset 2*i; for example index 3
        // gives offset 6, which getShiChenHour turns into the value handed to getHourName.
        val shichen = AlmanacCalendarUtil.getShiChenHour(offset)

        val currentDate: Date = selectedDate.toDate()

        return AlmanacCalendarUtil.getHourName(currentDate, shichen)
    }

    /**
     * 格式化文本，将指定分隔符替换为换行符
     *
     * @param emptyString  原始文本
     * @param isAdauspicious 为 true 时按分隔符拆分并最多保留4项
     * @return 格式化后的文本
     */
    fun formatText(emptyString: String, isAdauspicious : Boolean): String? {
        // Example with true: "A B C D E F" splits into six items, only four are kept, giving
        // "A\nB\nC\nD". An empty input splits into one empty item and yields "". On any exception
        // the untouched input is returned.
        val stringBuilder = java.lang.StringBuilder()
        try {
            // The true mode is used for the two god lists in showDayDetail; the false mode is used
            // for the clash/evil text.
            if (isAdauspicious){
                // 最多只显示4项
                val maxHours = 4

                // 分割字符串
                val lines = emptyString.split(separator).toTypedArray()

                // 只取最多4项
                val count = Math.min(lines.size, maxHours)
                // The half-open range 0..<count runs count times, and the suffix check leaves no
                // trailing line break.
                for (i in 0..<count) {
                    // 添加最后一项后不加分隔符
                    val suffix = if (i == count - 1) "" else "\n"
                    stringBuilder.append(lines[i] + suffix)
                }
            }else {
                // Unlike the true mode, this keeps every item, one per line.
                val line = emptyString.replace(separator, "\n")
                stringBuilder.append(line)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyString
        }
        return stringBuilder.toString()
    }

    /**
     * 去掉分隔符后，在字符串的每四个字符后插入换行
     *
     * @param emptyString 输入字符串
     * @return 处理后的最终字符串
     */
    fun insertLineBreaks(emptyString: String): String? {
        // Example: "ABCD EFGHI" loses its space, giving "ABCDEFGHI", and is emitted as
        // "ABCD\nEFGH\nI".
        val modifiedString = java.lang.StringBuilder()


        // Spaces are removed before counting, so the four-character groups count only visible
        // characters.
        val inputWithoutSpaces = emptyString.replace(separator, "")

        try {
            // 遍历处理后的 String
            for (i in inputWithoutSpaces.indices) {
                // 换行
                if ((i + 1) % 4 == 0 && i + 1 != inputWithoutSpaces.length) {
                    // After trimIndent drops the blank first and last lines and the common indent,
                    // this raw string is the character followed by one line break. The length
                    // check keeps a string of exactly 8 characters from ending in a line break.
                    modifiedString.append(
                        """
                            ${inputWithoutSpaces.get(i)}
                            
                            """.trimIndent()
                    )
                } else {
                    // 直接添加当前字符
                    modifiedString.append(inputWithoutSpaces.get(i))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback already has its spaces removed, so a failure still shows text without
            // spaces.
            return inputWithoutSpaces
        }


        // 返回处理后的最终字符串
        return modifiedString.toString()
    }

    /**
     * Null data returns early, leaving the three fields with the previous day's text. Null fields
     * are treated as "" before formatting.
     */
    fun showDayDetail(data: AlmanacDay?) {
        // 检查返回的数据是否为空
        if (data == null) {
            // 如果为空就拉倒啊
            return
        }
        // 设置吉神宜趋
        val chushi = if (data.getJiShen() == null) "" else data.getJiShen()
        // Both god lists use the four-item mode of formatText, one item per line.
        findViewById<TextView>(R.id.tv_almanac_jsyq).setText(
            formatText(
                chushi!!,true
            )
        )
        // 设置凶神宜忌
        val xishi = if (data.getXiongShen() == null) "" else data.getXiongShen()
        findViewById<TextView>(R.id.tv_almanac_xsyj).setText(
            formatText(
                xishi!!,true
            )
        )
        // 设置今日胎神
        val awayItem = if (data.getTaiShen() == null) "" else data.getTaiShen()
        // Texts of 0 or 1 characters are shown as they are, because the last-two-character split
        // below needs at least two.
        if (awayItem!!.length < 2) {
            findViewById<TextView>(R.id.tv_almanac_jrts).setText(awayItem)
            return
        }
        // The final two characters go on their own line, for example "ABCDE" is shown as
        // "ABC\nDE"; a text of exactly two characters becomes a line break followed by both.
        findViewById<TextView>(R.id.tv_almanac_jrts).setText(
            awayItem!!.substring(
                0,
                awayItem.length - 2
            ) + "\n" + awayItem.substring(awayItem.length - 2)
        )
    }

    /**
     * The last material delivered by the onLoad callback. Before each new request loadAd calls its
     * onResume and resumeVideo.
     */
    private var feedAd: AdMaterial? = null
    /**
     * -1 means no load has been reported. Within this class it is set only from the onLoad
     * callback, so with ads closed checkAdRefresh never reloads.
     */
    private var lastAdLoadTime: Long = -1

    fun setLastAdLoadTime(time :Long){
        lastAdLoadTime = time
    }

    /**
     * Requests the feed ad into the aia_ad view on each call. The material and load time are
     * stored only when onLoad is called; returning true is the listener's expected result.
     */
    private fun loadAd() {
        if (feedAd != null) {
            feedAd?.onResume()
            feedAd?.resumeVideo()
        }
        val adView = findViewById<MiddleLeftPictureAdStyleM1>(R.id.aia_ad)
        AdUtils.showFeedAd("oldcalendar-small", this, adView ,  object : showFeedListener {
            override fun onLoad(feedAd: AdMaterial?): Boolean{
                this@AlmancMainActivity.feedAd = feedAd
                setLastAdLoadTime(System.currentTimeMillis())
                return true
            }}, 0F)
    }

    private fun checkAdRefresh() {
        // Example: a load recorded at t, and a day step at t+1500 ms does nothing, while one at
        // t+2500 ms reloads. abs also covers a clock set back below the stored time.
        if (lastAdLoadTime != -1L && abs((System.currentTimeMillis() - lastAdLoadTime).toDouble()) > 2000) {
            loadAd()
        }
    }

}
