/*
 * Shows the almanac details for one day. onInit takes the date passed in by launch, or today if
 * none is given, and fills two maps that link each tappable view id to a tab index. It then fills
 * the page through updateDate. Most fields are computed right away from AlmanacCalendarUtil, while
 * the yi/ji text and the deity text load on IO coroutines and are written back on the main thread.
 * Every detail tap goes through a debounced listener into the shared clickBlock. clickBlock reads
 * the maps to pick a tab index and a category, then opens AlmanacModernActivity with the current
 * date.
 */
package com.selritro.weather.calendar.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.melrivik.baselibrary.widget.BlodTextView
import com.melrivik.baselibrary.widget.CanGongTextView
import com.necer.g.c_2
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.calendar.data.bean.AlmanacModernType
import com.selritro.weather.calendar.db.AlmanacDay
import com.selritro.weather.calendar.fragment.AlmanacModernListFragment
import com.selritro.weather.calendar.model.AlmanacMainModel
import com.selritro.weather.calendar.util.AlmanacCalendarUtil
import com.selritro.weather.calendar.util.AlmanacRepository
import com.selritro.weather.calendar.wegdit.ButtomTimeSelect
import com.selritro.weather.weather.ext.appViewModel
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject

class AlmanacActivity : AacBaseActivity() {

    /**
     * Koin injects this model. It is handed out through getBaseViewModel, and updateAlmanacDetails
     * uses it to load the AlmanacDay record for the shown date.
     */
    val viewModel: AlmanacMainModel by inject()

    override fun getBaseViewModel() = viewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_almanac
    }

    fun initOptional() {

    }

    // 当前显示的日期
    private var localDate: LocalDate? = null

    // 记录【宜忌、五行、冲煞、星宿】等的 view id 和对应的 tab 索引
    var viewIdStandMaps = hashMapOf<Int, Int>()
        private set

    // 记录【时辰吉凶】的 view id 和对应索引
    var viewIdTimeMaps = hashMapOf<Int, Int>()
        private set

    /**
     * The when branches are tested in order and the first match wins. modern_language is checked
     * before the map lookups, so it gets YJ_XYYI even though it is also in viewIdStandMaps. Ids
     * found in both maps, such as tv_almanac_yi, are handled by the viewIdStandMaps branch because
     * it comes before the viewIdTimeMaps branch.
     */
    private var clickBlock: (View) -> Unit = { view ->
        val viewId = view.id
        when {
            viewId == R.id.tv_choose_good -> {
                val context = AppContextHolder.context
                val intent = Intent(AppContextHolder.context, ChooseLuckyDayActivity::class.java)
                // The start goes through the application context rather than an Activity, and
                // Android requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            // 展开现代文(宜忌)
            viewId == R.id.modern_language -> {
                val context = AppContextHolder.context
                val intent = Intent(AppContextHolder.context, AlmanacModernActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The tab comes from viewIdStandMaps, which holds 0 for modern_language. The
                // category YJ_XYYI is used only by this branch.
                intent.putExtra(
                    AlmanacModernListFragment.KEY_CURRENT_ITEM,
                    AlmanacModernType(
                        tabIndex = viewIdStandMaps[viewId]
                            ?: Int::class.javaObjectType.newInstance(),
                        yjType = AlmanacModernListFragment.YJ_XYYI
                    )
                )
                intent.putExtra(AlmanacModernListFragment.KEY_CURRENT_DAY, localDate)
                context.startActivity(intent)
            }
            // 展开冲煞、值神、五行、吉神、凶神、胎神、彭祖、建除、星宿等
            viewIdStandMaps.containsKey(viewId) -> {
                val context = AppContextHolder.context
                val intent = Intent(AppContextHolder.context, AlmanacModernActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Same extras as the branch above, but with the YJ_XJX category, so every layout_*
                // row opens on its own tab.
                intent.putExtra(
                    AlmanacModernListFragment.KEY_CURRENT_ITEM,
                    AlmanacModernType(
                        tabIndex = viewIdStandMaps[viewId] ?: Int::class.javaObjectType.newInstance(),
                        yjType = AlmanacModernListFragment.YJ_XJX
                    )
                )
                intent.putExtra(AlmanacModernListFragment.KEY_CURRENT_DAY, localDate)
                context.startActivity(intent)
            }
            // 展开时辰吉凶
            viewIdTimeMaps.containsKey(viewId) -> {
                val context = AppContextHolder.context
                val intent = Intent(AppContextHolder.context, AlmanacModernActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Hour cells and tv_time_yiji open the YJ_JXXX category. Their tab index is the
                // hour position 0..11 from viewIdTimeMaps.
                intent.putExtra(
                    AlmanacModernListFragment.KEY_CURRENT_ITEM,
                    AlmanacModernType(
                        tabIndex = viewIdTimeMaps[viewId] ?: Int::class.javaObjectType.newInstance(),
                        yjType = AlmanacModernListFragment.YJ_JXXX
                    )
                )
                intent.putExtra(AlmanacModernListFragment.KEY_CURRENT_DAY, localDate)
                context.startActivity(intent)
            }
            viewId == R.id.tv_almanac_yi || viewId == R.id.tv_almanac_ji -> {
                val context = AppContextHolder.context
                val intent = Intent(AppContextHolder.context, AlmanacModernActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(
                    AlmanacModernListFragment.KEY_CURRENT_ITEM,
                    AlmanacModernType(
                        tabIndex = viewIdTimeMaps[viewId] ?: Int::class.javaObjectType.newInstance(),
                        yjType = AlmanacModernListFragment.YJ_JXXX
                    )
                )
                intent.putExtra(AlmanacModernListFragment.KEY_CURRENT_DAY, localDate)
                context.startActivity(intent)
            }
        }
    }

    /**
     * The order matters: the date is resolved and both maps are filled before updateDate and
     * updateNowHour run, and clickBlock reads those maps on every tap.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        // 计算状态栏高度
        val statusView = findViewById<View>(R.id.almanac_status_bar)
        // 设置view的高度为状态栏高度。即可实现沉浸式状态栏
        if (statusView != null) {
            // Setting the spacer to the status bar height keeps the content below the system bar.
            // The null check covers layouts that lack this view.
            statusView.layoutParams?.height = StatusBarUtil.getStatusBarHeight(this)
        }
        // The key must match the one launch writes. Any other Serializable under this key would
        // fail the LocalDate cast below with a ClassCastException.
        val inputDate = intent?.getSerializableExtra("localDate")
        val currentDate = inputDate ?: LocalDate.now()
        this.localDate = currentDate as LocalDate
        // These controls are hidden on this screen, although initListeners still gives them
        // listeners.
        findViewById<ImageButton>(R.id.button_date_up).setVisible(false)
        findViewById<ImageButton>(R.id.button_date_down).setVisible(false)
        findViewById<RelativeLayout>(R.id.tv_choose_good_rl).setVisible(false)

        findViewById<View>(R.id.line_tv_choose_good_rl).setVisible(false)


        findViewById<ImageView>(R.id.back).setVisible(true)

        // 宜忌、五行、冲煞、星宿
        viewIdStandMaps[R.id.modern_language] = 0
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

        // 时辰
        viewIdTimeMaps[R.id.tv_almanac_zi_hour] = 0
        viewIdTimeMaps[R.id.tv_almanac_chou_hour] = 1
        viewIdTimeMaps[R.id.tv_almanac_yin_hour] = 2
        viewIdTimeMaps[R.id.tv_almanac_mou_hour] = 3
        viewIdTimeMaps[R.id.tv_almanac_chen_hour] = 4
        viewIdTimeMaps[R.id.tv_almanac_si_hour] = 5
        viewIdTimeMaps[R.id.tv_almanac_wu_hour] = 6
        viewIdTimeMaps[R.id.tv_almanac_wei_hour] = 7
        viewIdTimeMaps[R.id.tv_almanac_shen_hour] = 8
        viewIdTimeMaps[R.id.tv_almanac_you_hour] = 9
        viewIdTimeMaps[R.id.tv_almanac_xu_hour] = 10
        viewIdTimeMaps[R.id.tv_almanac_hai_hour] = 11

        // Defaults to the first hour. updateNowHour may then replace it with the current hour.
        viewIdTimeMaps[R.id.tv_time_yiji] = 0
        viewIdTimeMaps[R.id.tv_almanac_yi] = 0
        viewIdTimeMaps[R.id.tv_almanac_ji] = 0

        localDate?.let {
            // The title pattern does not zero-pad the month or day.
            findViewById<BlodTextView>(R.id.tv_calendar_title).text = it.toString("yyyy年M月d日")
            updateDate(it)
            // updateNowHour reads appViewModel().selectedDate, not the localDate shown here, so
            // the two can differ.
            updateNowHour()
        }

    }

    override fun initListeners() {
        super.initListeners()
        // Every listener gets the same clickBlock and a 500 ms delay. What a tap does is decided
        // only by the view id inside clickBlock.
        findViewById<ImageView>(R.id.tv_choose_good).setOnClickListener(
            ChooseGoodClickListener(clickBlock, 500L, 500L)
        )
        findViewById<TextView>(R.id.modern_language).setOnClickListener(
            ModernLanguageClickListener(clickBlock, 500L, 500L)
        )


        findViewById<LinearLayout>(R.id.layout_wx).setOnClickListener(
            WxClickListener(clickBlock, 500L, 500L)
        )
        findViewById<LinearLayout>(R.id.layout_chongsha).setOnClickListener(
            ChongshaClickListener(clickBlock, 500L, 500L)
        )
        findViewById<LinearLayout>(R.id.layout_zhishen).setOnClickListener(
            ZhishenClickListener(clickBlock, 500L, 500L)
        )
        findViewById<LinearLayout>(R.id.layout_jangchu).setOnClickListener(
            JiangchuClickListener(clickBlock, 500L, 500L)
        )
        findViewById<LinearLayout>(R.id.layout_jieshen).setOnClickListener(
            JieshenClickListener(clickBlock, 500L, 500L)
        )
        findViewById<LinearLayout>(R.id.layout_taishen).setOnClickListener(
            TaishenClickListener(clickBlock, 500L, 500L)
        )
        findViewById<LinearLayout>(R.id.layout_xiongshen).setOnClickListener(
            XiongshenClickListener(clickBlock, 500L, 500L)
        )
        findViewById<LinearLayout>(R.id.layout_xinxiu).setOnClickListener(
            XinxiuClickListener(clickBlock, 500L, 500L)
        )
        findViewById<LinearLayout>(R.id.layout_pengzu).setOnClickListener(
            PengzuClickListener(clickBlock, 500L, 500L)
        )
        findViewById<BlodTextView>(R.id.tv_time_yiji).setOnClickListener(
            TimeYijiClickListener(clickBlock, 500L, 500L)
        )
        findViewById<ImageButton>(R.id.button_date_up).setOnClickListener(
            DateUpClickListener(clickBlock, 500L, 500L)
        )
        findViewById<ImageButton>(R.id.button_date_down).setOnClickListener(
            DateDownClickListener(clickBlock, 500L, 500L)
        )
        findViewById<TextView>(R.id.tv_almanac_yi).setOnClickListener(
            YiClickListener(clickBlock, 500L, 500L)
        )
        findViewById<TextView>(R.id.tv_almanac_ji).setOnClickListener(
            JiClickListener(clickBlock, 500L, 500L)
        )
        // Back closes the activity directly, with no debounce.
        findViewById<ImageView>(R.id.back).setOnClickListener {

            finish()
        }
    }

    // 选中日期为今天时，时辰宜忌定位到当前时辰
    private fun updateNowHour() {
        // If selectedDate is null, nothing changes and the 0 set in onInit stays. The highlight
        // index is used only when the date matches today's year, month and day and
        // getCurrentHourIndex did not return -1.
        val dateTime = appViewModel().selectedDate.value
        dateTime?.let { localDate ->
            val now = LocalDate.now()
            val indexHour = AlmanacCalendarUtil.getCurrentHourIndex(localDate)
            if (indexHour != -1 && localDate.getDayOfMonth() == now.getDayOfMonth() && localDate.getMonthOfYear() == now.getMonthOfYear() && localDate.getYear() == now.getYear()) {
                viewIdTimeMaps[R.id.tv_time_yiji] = indexHour
            } else {
                viewIdTimeMaps[R.id.tv_time_yiji] = 0
            }

        }
    }


    /**
     * 刷新日历数据
     **/
    fun updateDate(localDate: LocalDate) {
        // The three steps write to separate views. Two of them start coroutines, so the yi/ji text
        // and the deity text appear after this method returns.
        updateAlmanacDetails(localDate)
        updateHours(localDate)
        updateLunarInfo(localDate)
    }

    /**
     * 更新日历农历相关信息
     */
    fun updateLunarInfo(localDate: LocalDate) {
        // If this returns null, the lunar text views keep what they held before. The shown text
        // joins two fields of the result.
        val lunarData = c_2.t(localDate)
        lunarData?.let {

            findViewById<CanGongTextView>(R.id.tv_almanac_lunar).text =
                it.bax.baN + it.bax.baM
            findViewById<TextView>(R.id.tv_almanac_lunar_cn).text = it.baC

        }
        // The query runs on IO and the views are updated back on Main. lifecycleScope cancels the
        // work if the activity is destroyed first. A null yi or ji becomes "", which setTextOrNone
        // shows as 无.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { AlmanacRepository.queryYiJi(localDate) }
            findViewById<TextView>(R.id.tv_almanac_yi).setTextOrNone(result.yi ?: "")
            findViewById<TextView>(R.id.tv_almanac_ji).setTextOrNone(result.ji ?: "")
        }

        // 节气
        val solarTerm = c_2.x(localDate)
        // The solar-term view is hidden when the lookup gives null or empty text, and shown with
        // that text otherwise.
        if (solarTerm.isNullOrEmpty()) {
            findViewById<CanGongTextView>(R.id.tv_almanac_solar_term).visibility = View.GONE
        } else {
            findViewById<CanGongTextView>(R.id.tv_almanac_solar_term).visibility = View.VISIBLE
            findViewById<CanGongTextView>(R.id.tv_almanac_solar_term).text = solarTerm
        }
        updateHolidayText(localDate)
    }

    /**
     * When there is a festival, its text is shown in the accent color. Otherwise two c_2 values
     * joined by one space are shown in the muted color.
     */
    private fun updateHolidayText(localDate: LocalDate) {
        // 节日
        val festivals = AlmanacCalendarUtil.getFestival(localDate.toDate())
        if (festivals.isNullOrEmpty()) {
            val nyText = c_2.z(localDate) + " " + c_2.y(localDate)
            findViewById<TextView>(R.id.tv_almanac_hs).text = nyText
            findViewById<TextView>(R.id.tv_almanac_hs).setTextColor(
                Color.parseColor("#FF999999")
            )

        } else {
            findViewById<TextView>(R.id.tv_almanac_hs).text = festivals
            findViewById<TextView>(R.id.tv_almanac_hs).setTextColor(
                Color.parseColor("#ffd4a474")
            )

        }
    }

    /**
     * A null receiver is ignored. Empty text shows 无. Otherwise every single space is doubled, so
     * "A B" becomes "A  B".
     */
    private fun TextView?.setTextOrNone(text: String) {
        if (this == null) return
        if (TextUtils.isEmpty(text)) {
            this.text = "无"
        } else {
            this.text = text.replace(" ", "  ")

        }
    }


    private fun updateAlmanacDetails(localDate: LocalDate) {
        // isYiJi=false turns every space into a line break, so each chongsha term sits on its own
        // line.
        val positiveText = AlmanacCalendarUtil.getChongSha(localDate)
        findViewById<TextView>(R.id.tv_almanac_cs).text =
            formatAlmanacText(positiveText, false)
        //值神
        val negative = AlmanacCalendarUtil.getZhiShen(localDate)
        findViewById<TextView>(R.id.tv_almanac_zs).text = negative

        //五行

        val wuxing = AlmanacCalendarUtil.getWuXing(localDate)

        findViewById<TextView>(R.id.tv_almanac_wx).text = wuxing

        // queryAlmanac may return null, and in that case updateYiJiDetails leaves the jishen,
        // xiongshen and taishen views unchanged.
        lifecycleScope.launch(Dispatchers.Main) {
            val query = withContext(Dispatchers.IO) {
                viewModel.queryAlmanac(localDate)
            }
            updateYiJiDetails(query)
        }

        //彭祖百忌
        val bcxx = AlmanacCalendarUtil.getPengZuBaiJi(localDate)
        findViewById<TextView>(R.id.tv_almanac_pzbj).text =
            spaceOutChars(bcxx)

        //十二神
        val js = AlmanacCalendarUtil.getShiErShen(localDate)
        findViewById<TextView>(R.id.tv_almanac_12shen).text = js
        //二十八星宿
        val tx28 = AlmanacCalendarUtil.getXingXiu(localDate).replace("宿星", "")
        findViewById<TextView>(R.id.tv_almanac_28star).text = tx28

    }

    /**
     * 更新 时辰 UI等客户端逻辑
     */
    private fun updateHours(localDate: LocalDate) {
        // Child 0 of ll_hour_jx_cn is skipped, so child i shows hour index i-1. jiXiongCns needs
        // at least childCount-1 entries, or indexing it throws. Children that are not TextViews
        // are skipped. Each cell gets the hour range, its ji/xiong text, a debounced listener, and
        // a color chosen against the index that getCurrentHourIndex returned for the shown date.
        val jiXiongCns = AlmanacCalendarUtil.getHourJiXiong(localDate)
        val now = AlmanacCalendarUtil.getCurrentHourIndex(localDate)
        (0 until findViewById<LinearLayout>(R.id.ll_hour_jx_cn).childCount)
            .drop(1).forEach { index ->
                (findViewById<LinearLayout>(R.id.ll_hour_jx_cn).getChildAt(index) as? TextView)?.apply {
                    text =
                        getHourRange(index - 1, localDate) + jiXiongCns[index - 1]
                    setOnClickListener(HourClickListener(clickBlock, 500L, 500L))
                    setHourColor(index - 1, now, this)
                }
            }
    }

    /**
     * A cell is highlighted only when its index equals now and the device clock hour is not 23.
     * From 23:00 to 23:59 no cell is highlighted, even if now points at one.
     */
    private fun setHourColor(index: Int, now: Int, view: TextView) {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        if (index == now && hour != 23) {
            view.setTextColor(Color.parseColor("#C8893D"))

        } else {
            view.setTextColor(view.resources.getColor(R.color.color_333)) // 默认颜色
        }
    }

    /**
     * 获取 12时辰 对应的时间
     * */

    private fun getHourRange(index: Int, localDate: LocalDate): String {
        // Hour index i becomes clock hour i*2, so index 0 gives 0, index 3 gives 6, and index 11
        // gives 22. convertHour then adjusts that value before getShiChenTimeRange builds the
        // label for the date.
        val hour = AlmanacCalendarUtil.convertHour(index * 2)
        return AlmanacCalendarUtil.getShiChenTimeRange(
            localDate.toDate(),
            hour
        )
    }

    /**
     * formatAlmanacText and spaceOutChars both split on, or remove, this single space.
     */
    private val separator = " "

    /**
     * In yi/ji mode the text is split on single spaces, at most four items are kept, and they are
     * joined with line breaks and no trailing break. For example, "a b c d e" gives "a\nb\nc\nd".
     * In the other mode every space becomes a line break. Empty input gives "". Two spaces in a
     * row give an empty item. If an exception is thrown, the text is returned as it stood when it
     * was caught.
     */
    fun formatAlmanacText(emptyString: String, isYiJi: Boolean): String? {
        var text = emptyString
        val sb = StringBuilder()
        try {
            if (isYiJi) {
                val result = text.split(separator).toTypedArray()
                val count = Math.min(result.size, 4)
                for (i in 0 until count) {
                    val next = if (i == count - 1) "" else "\n"
                    sb.append(result[i] + next)
                }
            } else {
                text = text.replace(separator, "\n")
                sb.append(text)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return text
        }
        return sb.toString()
    }

    /**
     * Spaces are removed, and a line break is added after every fourth character unless that
     * character is the last one. For example, "ABCDEFGH" gives "ABCD\nEFGH", and "ABCDEFGHI" gives
     * "ABCD\nEFGH\nI".
     */
    fun spaceOutChars(emptyString: String): String? {
        var text = emptyString
        val sb = StringBuilder()
        try {
            text = text.replace(separator, "")
            for (i in 0 until text.length) {
                // i+1 counts characters from 1. The second test stops a trailing break when the
                // length is a multiple of four.
                if ((i + 1) % 4 == 0 && i + 1 != text.length) {
                    sb.append(
                        """
                            ${text[i]}
                            
                            """.trimIndent()
                    )
                } else {
                    sb.append(text[i])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return text
        }
        return sb.toString()
    }


    /**
     * Null input changes nothing. Jishen and xiongshen use the four-item yi/ji layout. For
     * taishen, the last two characters move to a new line: "ABCDE" gives "ABC\nDE", and a
     * two-character value gives "\nAB". Text shorter than two characters is shown unchanged.
     */
    fun updateYiJiDetails(yiJiDay: AlmanacDay?) {
        yiJiDay?.let {
            val xxyqText = it.jiShenYiQu ?: ""
            findViewById<TextView>(R.id.tv_almanac_jsyq).text =
                formatAlmanacText(xxyqText, true)

            val xsyiText = it.xiongShenYiJi ?: ""
            findViewById<TextView>(R.id.tv_almanac_xsyj).text =
                formatAlmanacText(xsyiText, true)
            var jsrtStr = it.jinRiTaiShen ?: ""
            findViewById<TextView>(R.id.tv_almanac_jrts).text = if (jsrtStr.length < 2) jsrtStr else
                StringBuilder().append(jsrtStr.substring(0, jsrtStr.length - 2)).append("\n")
                    .append(jsrtStr.substring(jsrtStr.length - 2)).toString()
        }
    }

    /**
     * Every listener class below has the same body. Each passes delay to DebouncedClickListener
     * and sends the clicks it accepts to the block it was given, which is clickBlock for every
     * listener created here.
     */
    private class ChooseGoodClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class WxClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class ChongshaClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class ZhishenClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class JiangchuClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class JieshenClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class TaishenClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class XiongshenClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class XinxiuClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class PengzuClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class TimeYijiClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    /**
     * updateHours creates one of these for each hour cell, every time it runs.
     */
    private class HourClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    /**
     * Its click reaches clickBlock, which has no branch for button_date_up, so nothing happens.
     */
    private class DateUpClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    /**
     * As with DateUpClickListener, clickBlock has no branch for button_date_down.
     */
    private class DateDownClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    /**
     * tv_almanac_yi is in viewIdStandMaps, so this click opens tab 0 in the YJ_XJX category.
     */
    private class YiClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    private class JiClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }
    private class ModernLanguageClickListener(
        private val block: (View) -> Unit,
        private val interval: Long,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            block(v)
        }
    }

    /**
     * This starts the activity from outside an Activity context, so it needs
     * FLAG_ACTIVITY_NEW_TASK. The "localDate" extra is what onInit reads, and a LocalDate is
     * stored as a Serializable extra.
     */
    companion object {
        @JvmStatic
        fun launch(localDate: LocalDate) {
            val context = AppContextHolder.context
            val intent = Intent(AppContextHolder.context, AlmanacActivity::class.java).apply {
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("localDate", localDate)
            }
            context.startActivity(intent)
        }
    }

    private  val timeSelectCallback=object : ButtomTimeSelect.DateSelectListener {
        override fun onDateSelected(calendarData: Calendar) {
            // fromDateFields keeps only the year, month and day of the chosen Calendar.
            val selectYmd = LocalDate.fromDateFields(calendarData.time)
            // The shared selectedDate is written only when c_2.b returns false for the old and new
            // values, so observers are not notified when it makes no change.
            if (!c_2.b(appViewModel().selectedDate.value, selectYmd)) {
                appViewModel().selectedDate.value = selectYmd
            }
        }
    }

}
