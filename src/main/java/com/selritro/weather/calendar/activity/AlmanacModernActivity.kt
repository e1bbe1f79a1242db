/*
 * Shows one day's almanac text as pager pages, each with a custom tab view, in one of two display
 * modes. initViews passes the intent arguments to the injected model and asks it to load data,
 * handing it two callbacks. Either callback builds the fragment list, then calls setupPager.
 * setupPager splits the titles into per-tab data, binds the adapter and TabLayout, and calls
 * refreshTabs to install and cache the tab views. updateTabStyle shares those cached views and
 * currentPosition with the tab listener. isJiMode, derived from model.type, chooses the title, tab
 * layout and preference key.
 */
package com.selritro.weather.calendar.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.PrefsUtil
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.melrivik.baselibrary.widget.BlodTextView
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.calendar.adapter.AlmanacModernPageAdapter
import com.selritro.weather.calendar.fragment.AlmanacModernListFragment
import com.selritro.weather.calendar.model.AlmanacModernModel
import com.selritro.weather.calendar.util.AlmanacCalendarUtil
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject
import java.util.Date

class AlmanacModernActivity : AacBaseActivity() {
    private var defaultTextColor: Int = 0
    private var jiTextColor: Int = 0
    private var xiongTextColor: Int = 0
    private var standChooseBg: Drawable? = null
    private var jiChooseBg: Drawable? = null
    private var xiongChooseBg: Drawable? = null
    private var nowChooseBg: Drawable? = null
    /**
     * Hour index of dayLocalDate from getCurrentHourIndex; in time mode that tab shows the "now"
     * background whenever it is not selected.
     */
    private var todayIndex = 0

    override fun getBaseViewModel(): BaseViewModel {
        return model
    }

    protected val model: AlmanacModernModel by inject()
    private var dayLocalDate = LocalDate.now()
    /**
     * Stays -1 until refreshTabs sets it from model.type; isJi and updateTabStyle treat -1 as an
     * index with no data and no cached views.
     */
    private var currentPosition = -1
    private val fragments = ArrayList<AlmanacModernListFragment>()
    private val titleLists = ArrayList<String>()
    /**
     * Per tab index, whether that tab's title contains "吉"; filled by fillTitleData and read
     * through isJi.
     */
    private val yiJISparseArray = SparseArray<Boolean>()
    /**
     * These caches are keyed by tab position, filled by refreshTabs and read by updateTabStyle, so
     * restyling only works after refreshTabs has run.
     */
    private val standCoverViews = SparseArray<ImageView>()
    private val standNameViews = SparseArray<TextView>()
    private val timeCoverViews = SparseArray<ImageView>()
    private val timeBottomViews = SparseArray<TextView>()
    private val timeTopViews = SparseArray<TextView>()
    /**
     * First and second character of each title, split out by fillTitleData for the time-mode tab's
     * top and bottom text.
     */
    private val timeTopTexts = SparseArray<String>()
    private val timeBottomTexts = SparseArray<String>()
    /**
     * Prebuilt tab views per position, filled by the model in init from the two item layouts;
     * refreshTabs looks them up by tab position, so they must cover every tab.
     */
    private val mStandViewLists = SparseArray<View>()
    private val mTimeViewLists = SparseArray<View>()
    private var mLayoutInflater: LayoutInflater = LayoutInflater.from(AppContextHolder.getContext())

    /**
     * Runs during construction, before onCreate, so inflation and resource loading go through the
     * application context rather than this activity.
     */
    init {
        model.fillViewLists(mStandViewLists, mTimeViewLists, R.layout.almanac_modern_stand_item, R.layout.almanac_modern_time_item, mLayoutInflater)
        loadResources()
    }

    override fun initViews(bundle: Bundle?) {
        val statusBar = findViewById<View?>(R.id.aam_statebar)
        // Sizes the placeholder view so content starts below the status bar.
        statusBar?.layoutParams?.height = StatusBarUtil.getStatusBarHeight(this)
        // Without extras nothing is restored or loaded, and the pager stays empty.
        if (intent == null || intent.extras == null) return
        model.restoreArguments(intent.extras)
        // Keeps today's date when the extra is missing or is not a LocalDate.
        dayLocalDate = intent.getSerializableExtra(AlmanacModernListFragment.KEY_LOCAL_DATE) as? LocalDate ?: dayLocalDate
        findViewById<BlodTextView>(R.id.public_toolbar_title).text =
            if (isJiMode()) {
                "黄历现代文"
            } else {
                "现代文"
            }
        todayIndex = AlmanacCalendarUtil.getCurrentHourIndex(dayLocalDate)
        model.setLocalDate(this@AlmanacModernActivity.dayLocalDate)
        // loadData receives both callbacks; whichever one it invokes decides which fragment kind
        // is built, and setupPager runs in either case.
        model.loadData(model.type, onStandPagesReady, onTimePagesReady)
    }

    override fun initListeners() {
        super.initListeners()
        // The listener is built with 500, so DebouncedClickListener filters repeated taps before
        // the screen is finished.
        findViewById<RelativeLayout>(R.id.public_back).setOnClickListener(object : DebouncedClickListener(500) {
            override fun onSingleClick(v: View) {
                finish()
            }
        })
    }

    /**
     * Each entry of yiJiContents holds the yi list at index 0 and the ji list at index 1, with one
     * entry per page title.
     */
    private var onStandPagesReady: (List<String>, LocalDate, List<List<ArrayList<String>>>) -> Unit =
        { pageTitle, dayLocalDate, yiJiContents ->
            buildStandFragments(pageTitle, dayLocalDate, yiJiContents)
            setupPager(pageTitle)
        }

    /**
     * titleDescLists runs parallel to pageTitle; standContents holds the yi list at 0, the ji list
     * at 1, then per-page content from index 2.
     */
    private var onTimePagesReady: (List<String>, LocalDate, List<String>, List<ArrayList<String>>) -> Unit =
        { pageTitle, localDate, titleDescLists, standContents ->
            buildTimeFragments(pageTitle, localDate, titleDescLists, standContents)
            setupPager(pageTitle)
        }

    // 按时辰构建Fragment列表
    private fun buildStandFragments(pageTitle: List<String>, localDate: LocalDate, yiJiContents: List<List<ArrayList<String>>>) {
        // Builds one hour-type fragment per title, with jiXiongMode set when the title contains
        // "吉"; yiJiContents needs at least as many entries as there are titles.
        for (i in pageTitle.indices) {
            val contentList = yiJiContents[i]
            val yiList = contentList[0]
            val jiList = contentList[1]
            // The page index doubles as the hour index for every util lookup below.
            val lunarDate = AlmanacCalendarUtil.getHourInfo(localDate, i)
            val time = formatTime(i, localDate)
            val zodiacTime = AlmanacCalendarUtil.getZodiacTime(i)
            val pengZuGan = AlmanacCalendarUtil.getPengZuGan(i)
            val hourValue = pageTitle[i]
            val fragment = AlmanacModernListFragment
                .newInstance(
                    modernType = AlmanacModernListFragment.typeHour(),
                    localDate = localDate,
                    lunarDate = lunarDate,
                    zodiacTime = zodiacTime,
                    pengZuGan = pengZuGan,
                    jiXiongMode = hourValue.contains("吉"),
                    time = time,
                    yiList = yiList,
                    jiList = jiList
                )

            fragments.add(fragment)
        }
    }

    private fun formatTime(i: Int, localDate: LocalDate): String {
        // Page i maps to hour i * 2: page 0 gives 0, page 3 gives 6, page 11 gives 22. That hour
        // is formatted against the day's date, and "时" is appended.
        val hourWanTime = AlmanacCalendarUtil.getHour(i * 2)
        val sdf: Date = localDate.toDate()
        val time = AlmanacCalendarUtil.formatHour(sdf, hourWanTime) + "时"
        return time
    }

    // 构建首项及其余各项的Fragment列表
    private fun buildTimeFragments(pageTitle: List<String>, localDate: LocalDate, titleDescLists: List<String>, standContents: List<ArrayList<String>>) {
        val yiList = standContents[0]
        val jiList = standContents[1]
        // Page 0 is the header with the yi and ji lists. A page i of 1 or more reads
        // standContents[i + 1], because the first two entries are those lists. Page 1 reads index
        // 2, so standContents needs pageTitle.size + 1 entries.
        for (i in pageTitle.indices) {
            if (i == 0) {
                fragments.add(
                    // 首项带宜忌列表
                    AlmanacModernListFragment.newInstance(
                        modernType = AlmanacModernListFragment.typeHeader(),
                        localDate = localDate,
                        hourValue = pageTitle[i],
                        hourTimeValue = titleDescLists[i],
                        standContent = null,
                        yiList = yiList,
                        jiList = jiList
                    )
                )
            } else {
                fragments.add(
                    // 其余项带对应内容
                    AlmanacModernListFragment.newInstance(
                        modernType = AlmanacModernListFragment.typeStand(),
                        localDate = localDate,
                        hourValue = pageTitle[i],
                        hourTimeValue = titleDescLists[i],
                        standContent = standContents[i + 1],
                        yiList = null,
                        jiList = null
                    )
                )
            }
        }
    }

    // 设置ViewPager和TabLayout
    private fun setupPager(pageTitle: List<String>) {
        titleLists.clear()
        // These titles feed both the adapter and fillTitleData, which must run first so
        // refreshTabs finds the split texts.
        titleLists.addAll(pageTitle)
        fillTitleData()
        val adapter = AlmanacModernPageAdapter(supportFragmentManager)
        adapter.setData(fragments, titleLists)
        // Keeps every other page alive so swiping never recreates fragments; 12 titles give a
        // limit of 11.
        findViewById<ViewPager>(R.id.view_page_almanac_modern).offscreenPageLimit = pageTitle.size - 1
        findViewById<ViewPager>(R.id.view_page_almanac_modern).adapter = adapter
        // setupWithViewPager creates the tabs from the adapter, and refreshTabs at the end
        // replaces each tab's view with a custom one.
        findViewById<TabLayout>(R.id.tab_layout_almanac_modern).setupWithViewPager(findViewById(R.id.view_page_almanac_modern))
        findViewById<TabLayout>(R.id.tab_layout_almanac_modern).addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabPosition = tab.position
                updateTabStyle(tabPosition, true, isJi(tabPosition))
                currentPosition = tabPosition
            }

            // TabLayout reports the unselect before the select, so currentPosition still holds the
            // previously selected tab here.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(currentPosition, false, isJi(currentPosition))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        refreshTabs()
    }


    private fun isJi(position: Int): Boolean {
        // Positions never stored, such as -1, count as not "吉".
        return yiJISparseArray[position] ?: false
    }

    // 刷新界面
    fun refreshTabs() {
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout_almanac_modern)
        // For each tab, takes the prebuilt view for the current mode, resets its texts and colors,
        // caches its sub-views for updateTabStyle, and installs it as the tab's custom view.
        for (position in 0 until tabLayout.tabCount) {
            val tabAt = tabLayout.getTabAt(position)
            val tabView: View
            if (this.isJiMode()) {
                tabView = mStandViewLists[position]
                val tvModernStandCoverBg = tabView.findViewById<ImageView>(R.id.modern_stand_cover_bg)
                standCoverViews.put(position, tvModernStandCoverBg)
                // 标题
                val tvModernStandName = tabView.findViewById<TextView>(R.id.tv_modern_stand_name)
                tvModernStandName.setTextColor(resources.getColor(R.color.public_color_808080))
                tvModernStandName.text = titleLists[position]
                standNameViews.put(position, tvModernStandName)
            } else {
                tabView = mTimeViewLists[position]
                val tvModernTimeTop = tabView.findViewById<TextView>(R.id.tv_modern_time_top)
                // tab背景
                val tvModernTimeCoverBg = tabView.findViewById<ImageView>(R.id.modern_time_cover_bg)
                timeCoverViews.put(position, tvModernTimeCoverBg)
                // 时间 吉凶
                val tvModernTimeBottom = tabView.findViewById<TextView>(R.id.tv_modern_time_bottom)
                tvModernTimeTop.text = timeTopTexts[position]
                tvModernTimeTop.setTextColor(resources.getColor(R.color.public_color_808080))
                tvModernTimeBottom.text = timeBottomTexts[position]
                timeBottomViews.put(position, tvModernTimeBottom)
                timeTopViews.put(position, tvModernTimeTop)
                if (isJi(position)) {
                    tvModernTimeBottom.setTextColor(jiTextColor)
                } else {
                    tvModernTimeBottom.setTextColor(xiongTextColor)
                }
                // The current-hour tab gets the "now" background from the start.
                if (todayIndex == position) {
                    //现在时间
                    if (tvModernTimeCoverBg != null) {
                        tvModernTimeCoverBg
                            .setBackground(this@AlmanacModernActivity.application.resources.getDrawable(R.drawable.almanac_top_choose_time_now))
                    }
                }
            }
            tabAt?.customView = tabView
        }

        //设置当前选中
        currentPosition = model.type!!.index
        updateTabStyle(currentPosition, true, isJi(currentPosition))
        findViewById<ViewPager>(R.id.view_page_almanac_modern).setCurrentItem(currentPosition)
    }

    /**
     * Preference key differs by mode, so each mode has its own flag.
     */
    val type: String
        get() = if (this.isJiMode()) {
            "oldcalendar_details"
        } else {
            "time_details"
        }

    override fun onResume() {
        super.onResume()
        // The flag is true between onResume and onStop; onStop writes false under the same key.
        PrefsUtil.putBoolean(this.type, true)
    }

    override fun onStop() {
        super.onStop()
        PrefsUtil.putBoolean(this.type, false)
    }

    // 更新TabLayout各Tab样式
    private fun updateTabStyle(index: Int, isSelected: Boolean, isJi: Boolean) {
        // Returns silently when the index has no cached views, as with -1 or before refreshTabs
        // has run.
        if (isJiMode()) {
            val coverBgView = standCoverViews[index]
            val nameTv = standNameViews[index]
            if (coverBgView == null || nameTv == null) return
            if (isSelected) {
                // 选中状态
                coverBgView.background = standChooseBg
                nameTv.setTextColor(Color.WHITE)
            } else {
                //未选中状态
                coverBgView.background = null
                nameTv.setTextColor(defaultTextColor)
            }
        } else {
            val coverBgView = timeCoverViews[index]
            val topTv = timeTopViews[index]
            val bottomTv = timeBottomViews[index]
            if (coverBgView == null || topTv == null || bottomTv == null) return
            if (isSelected) {
                // 选中状态
                topTv.setTextColor(Color.WHITE)
                bottomTv.setTextColor(Color.WHITE)
                if (isJi) {
                    coverBgView.background = jiChooseBg
                } else {
                    coverBgView.background = xiongChooseBg
                }
            } else {
                // 未选中状态
                coverBgView.background = null
                topTv.setTextColor(defaultTextColor)
                if (isJi) {
                    bottomTv.setTextColor(jiTextColor)
                } else {
                    bottomTv.setTextColor(xiongTextColor)
                }
                // With todayIndex 3, leaving tab 3 restores the "now" background instead of
                // leaving it blank.
                if (todayIndex == index) {
                    //现在时间
                    coverBgView.background = nowChooseBg
                }
            }
        }

    }

    /**
     * Every title must have at least two characters. A two-character title "AB" gives top "A" and
     * bottom "B", and isJi is true only if the title contains "吉".
     */
    private fun fillTitleData() {
        for (i in titleLists.indices) {
            val titleText = titleLists[i]
            val isJi = titleText.contains("吉")
            yiJISparseArray.put(i, isJi)
            timeTopTexts.put(i, titleText[0].toString())
            timeBottomTexts.put(i, titleText[1].toString())
        }
    }

    private fun loadResources() {
        defaultTextColor = AppContextHolder.getContext().resources.getColor(R.color.public_color_808080)
        standChooseBg = AppContextHolder.getContext().resources.getDrawable(R.drawable.almanac_top_choose_stand)
        jiChooseBg = AppContextHolder.getContext().resources.getDrawable(R.drawable.almanac_top_choose_time_ji)
        jiTextColor = AppContextHolder.getContext().resources.getColor(R.color.public_color_4FA94F)
        xiongChooseBg = AppContextHolder.getContext().resources.getDrawable(R.drawable.almanac_top_choose_time_xiong)
        xiongTextColor = AppContextHolder.getContext().resources.getColor(R.color.public_color_CE393D)
        nowChooseBg = AppContextHolder.getContext().resources.getDrawable(R.drawable.almanac_top_choose_time_now)
    }

    //是否黄历样式
    fun isJiMode(): Boolean {
        // Only the header and stand types count as this mode; the hour-type fragments built by
        // buildStandFragments do not.
        return model.type?.modernType == AlmanacModernListFragment.typeHeader() ||
                model.type?.modernType == AlmanacModernListFragment.typeStand()
    }

    /**
     * Returns -1 until the tabs have been set up.
     */
    fun getSelectedPosition(): Int {
        return currentPosition
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the fragment list and every view and text cache, so no references to this
        // activity's views remain in these collections.
        fragments.clear()
        yiJISparseArray.clear()
        standCoverViews.clear()
        standNameViews.clear()
        timeCoverViews.clear()
        timeBottomViews.clear()
        timeTopViews.clear()
        timeTopTexts.clear()
        timeBottomTexts.clear()
        mTimeViewLists.clear()
        mStandViewLists.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.almanac_activity_modern
    }
}
