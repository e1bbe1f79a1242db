/*
 * Shows one page of the modern almanac in one of three layouts: a list of descriptions, a pair of
 * 宜 and 忌 lists, or a double-hour detail with directions, a 吉/凶 badge and both lists. A companion
 * builder packs the page's values into the arguments bundle. loadData unpacks them once the layout
 * is prepared and the fragment is visible, then hands them to AlmanacModernListModel with a
 * callback. The callback chosen switches view visibility through showStandView, showYiJiView or
 * showDetailView and fills the RecyclerViews. The item lists, adapters and one shared item
 * decoration are kept in fields, so repeated loads refill them in place.
 */
package com.selritro.weather.calendar.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrivik.baselibrary.base.AacFragment
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.widget.BlodTextView
import com.melrivik.baselibrary.widget.CanGongTextView
import com.selritro.weather.R
import com.selritro.weather.calendar.activity.AlmanacModernActivity
import com.selritro.weather.calendar.adapter.AlmanacDirectionAdapter
import com.selritro.weather.calendar.adapter.ModernPerDescAdapter
import com.selritro.weather.calendar.data.bean.ModernPerDescBean
import com.selritro.weather.calendar.model.AlmanacModernListModel
import com.selritro.weather.calendar.util.LinearItemDecoration
import com.selritro.weather.information.widget.DensityUtils
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject

/**
 * 现代黄历详情列表页面
 * "stand"、"yiji"、"direction"
 */
class AlmanacModernListFragment : AacFragment<AlmanacModernListModel>() {

    /**
     * Keys for the arguments bundle, written by the builders below and read back by loadData
     * through these getters; the type values are compared in loadData, where only typeDirection
     * (3) gets its own branch.
     */
    companion object {
        fun getTypeKey() = typeKey
        private var typeKey = "modern_type"
        fun getTitleKey() = titleKey
        private var titleKey = "stand_modern_title"
        fun getTitleDescKey() = titleDescKey
        private var titleDescKey = "stand_modern_title_desc"
        fun getContentKey() = contentKey
        private var contentKey = "stand_modern_content"
        fun getYiKey() = yiKey
        private var yiKey = "stand_modern_content_yi"
        fun getJiKey() = jiKey
        private var jiKey = "stand_modern_content_ji"
        fun getYiJiStateKey() = yiJiStateKey
        private var yiJiStateKey = "stand_modern_content_yi_ji_state"
        fun getDirectionKey() = directionKey
        private var directionKey = "stand_modern_content_direction"
        fun getCsKey() = csKey
        private var csKey = "stand_modern_content_cs"
        fun getDurationKey() = durationKey
        private var durationKey = "stand_modern_content_duration_time"
        fun getDayLocalDateKey() = dayLocalDateKey
        private var dayLocalDateKey = "stand_modern_day_local_date"
        fun getTypeStand() = typeStand
        private var typeStand = 1
        fun getTypeYiJi() = typeYiJi
        private var typeYiJi = 2
        fun getTypeDirection() = typeDirection
        private var typeDirection = 3

        /**
         * Stores hourValue as the title and hourTimeValue as the title description. The direction,
         * cs, duration and yiJi-state keys are left out, so loadData falls back to an empty list,
         * empty strings and false for them. Null lists are stored as given and read back as empty
         * lists.
         */
        fun newInstance(modernType: Int, localDate: LocalDate, hourValue: String, hourTimeValue: String, standContent: ArrayList<String>?, yiList: ArrayList<String>?, jiList: ArrayList<String>?): AlmanacModernListFragment {
            val bundle = Bundle().also {
                it.putInt(getTypeKey(), modernType)
                it.putString(getTitleKey(), hourValue)
                it.putString(getTitleDescKey(), hourTimeValue)
                it.putStringArrayList(getContentKey(), standContent)
                it.putStringArrayList(getYiKey(), yiList)
                it.putStringArrayList(getJiKey(), jiList)
                it.putSerializable(getDayLocalDateKey(), localDate)
            }
            val result = AlmanacModernListFragment()
            result.arguments = bundle
            return result
        }

        /** A double-hour's page: its facts, time, taboo, 吉 or 凶, name and 宜/忌. */
        fun newInstance(modernType: Int, localDate: LocalDate, lunarDate: ArrayList<String>, zodiacTime: String, pengZuGan: String, jiXiongMode: Boolean, time: String, yiList: ArrayList<String>, jiList: ArrayList<String>): AlmanacModernListFragment =
            newDirectionInstance(modernType, localDate, lunarDate, zodiacTime, pengZuGan, jiXiongMode, time, yiList, jiList)

        /** The extras that open AlmanacModernActivity: its AlmanacModernType and its day. */
        const val KEY_MODERN_TYPE = "almanac_modern_type"
        const val KEY_LOCAL_DATE = "almanac_local_date"
        /**
         * These aliases hold the same strings as the two keys above, so any of the names reads the
         * same extra.
         */
        const val KEY_CURRENT_ITEM = KEY_MODERN_TYPE
        const val KEY_CURRENT_DAY = KEY_LOCAL_DATE
        const val finishTYPE = KEY_MODERN_TYPE
        const val ALMANACTIME = KEY_LOCAL_DATE

        /** The kinds of pages: the 宜/忌 page first, then one per almanac item; or one per double-hour. */
        const val modernListModeYiJi = 2
        /**
         * These values match the bundle types loadData tests: 1 equals typeStand, 2 equals
         * typeYiJi and 3 equals typeDirection. Only MODERN_TYPE_TIME therefore reaches the
         * direction branch; 1 and 2 both take the standard branch.
         */
        const val modernListModeContent = 1
        const val MODERN_TYPE_TIME = 3
        /**
         * The YJ_ and TYPE_ names are aliases. TYPE_MODERN_LANGUAGE resolves through YJ_XYYI to 2,
         * TYPE_ALMANAC_BASEEXTRACTRE to 1, and TYPE_ALMANAC_TIME to 3.
         */
        const val YJ_XYYI = modernListModeYiJi
        const val YJ_XJX = modernListModeContent
        const val YJ_JXXX = MODERN_TYPE_TIME
        const val TYPE_MODERN_LANGUAGE = YJ_XYYI
        const val TYPE_ALMANAC_BASEEXTRACTRE = YJ_XJX
        const val TYPE_ALMANAC_TIME = YJ_JXXX

        /**
         * Functions returning the same three values: 2, 1 and 3.
         */
        fun typeHeader() = modernListModeYiJi
        fun typeStand() = modernListModeContent
        fun typeHour() = MODERN_TYPE_TIME

        /**
         * The direction builder writes no content or title-description keys, so loadData reads
         * them as an empty list and an empty string. The title must be non-empty, or loadData
         * stops before calling the model.
         */
        fun newDirectionInstance(type: Int, dayLocalDate: LocalDate, directions: ArrayList<String>, cs: String, durationTime: String, yiJiState: Boolean, title: String, yi: ArrayList<String>, ji: ArrayList<String>): AlmanacModernListFragment {
            val bundle = Bundle().also {
                it.putInt(getTypeKey(), type)
                it.putString(getTitleKey(), title)
                it.putStringArrayList(getYiKey(), yi)
                it.putStringArrayList(getJiKey(), ji)
                it.putBoolean(getYiJiStateKey(), yiJiState)
                it.putStringArrayList(getDirectionKey(), directions)
                it.putString(getCsKey(), cs)
                it.putString(getDurationKey(), durationTime)
                it.putSerializable(getDayLocalDateKey(), dayLocalDate)
            }
            val result = AlmanacModernListFragment()
            result.arguments = bundle
            return result
        }
    }

    /**
     * Requesting the layout id is what sets isPrepared; loadData does nothing until this has
     * happened.
     */
    override fun getLayoutId(): Int {
        isPrepared = true
        return R.layout.almanac_fragment_modern_list
    }

    /**
     * Guards loadData so it does not run before getLayoutId has been called.
     */
    private var isPrepared = false
    /**
     * Koin lazy injection; the model is resolved on the first getModel call.
     */
    private val modelLazy = inject<AlmanacModernListModel>()

    /**
     * The first load attempt; it still returns early unless the fragment is also visible.
     */
    override fun initView() {
        loadData()
    }

    /**
     * Builds every argument with a default for a missing key, then stops early on a null date or
     * an empty title. Otherwise it picks the direction or the standard request by modernType. The
     * model reports back through the callbacks, which draw the views.
     */
    protected fun loadData() {
        // isVisible also needs the fragment added, not hidden and its view attached. A call before
        // then is a no-op, and setUserVisibleHint gives another chance later.
        if (!isPrepared || !isVisible) {
            return
        }
        // Reset on every load, before any callback adds this decoration to a RecyclerView.
        itemDecoration.setColor(Color.TRANSPARENT)
        val bundle = arguments
        if (bundle != null) {
            // A missing type becomes 0, which is not typeDirection, so such a bundle is sent down
            // the standard branch.
            val modernType = if (bundle.containsKey(getTypeKey())) {
                bundle.getInt(getTypeKey())
            } else {
                0
            }
            // The title is the one required string: an empty or missing title ends the load at the
            // null/empty check below.
            val title = if (bundle.containsKey(getTitleKey())) {
                bundle.getString(getTitleKey()) ?: ""
            } else {
                ""
            }
            val titleDesc = if (bundle.containsKey(getTitleDescKey())) {
                bundle.getString(getTitleDescKey()) ?: ""
            } else {
                ""
            }
            // The date key is present from both builders. LocalDate.now() is used only when the key is
            // absent, and a stored null still ends the load below.
            val localDay = if (bundle.containsKey(getDayLocalDateKey())) {
                bundle.getSerializable(getDayLocalDateKey()) as LocalDate?
            } else {
                LocalDate.now()
            }
            // Each list falls back to an empty list when the key is missing or holds null, so the
            // model always gets non-null lists.
            val directionList = if (bundle.containsKey(getDirectionKey())) {
                bundle.getStringArrayList(getDirectionKey()) ?: arrayListOf()
            } else {
                arrayListOf()
            }
            val contentList = if (bundle.containsKey(getContentKey())) {
                bundle.getStringArrayList(getContentKey()) ?: arrayListOf()
            } else {
                arrayListOf()
            }
            val yiList = if (bundle.containsKey(getYiKey())) {
                bundle.getStringArrayList(getYiKey()) ?: arrayListOf()
            } else {
                arrayListOf()
            }
            val jiList = if (bundle.containsKey(getJiKey())) {
                bundle.getStringArrayList(getJiKey()) ?: arrayListOf()
            } else {
                arrayListOf()
            }
            // Without the key the state is false, so the direction page shows the 凶 badge and
            // background.
            val yiJiState = if (bundle.containsKey(getYiJiStateKey())) {
                bundle.getBoolean(getYiJiStateKey())
            } else {
                false
            }
            val cs = if (bundle.containsKey(getCsKey())) {
                bundle.getString(getCsKey()) ?: ""
            } else {
                ""
            }
            val duration = if (bundle.containsKey(getDurationKey())) {
                bundle.getString(getDurationKey()) ?: ""
            } else {
                ""
            }

            //这边要分三种方式请求
            if (localDay == null || TextUtils.isEmpty(title)) {
                // Nothing is requested, so the views keep whatever the layout or an earlier load
                // left in them.
                return
            }
            // The double-hour detail page.
            if (modernType == getTypeDirection()) {
                // The host check applies only inside AlmanacModernActivity with a negative
                // selected position. There, a title of "子时" passes because it contains 子, while
                // "丑时" returns without loading.
                if (activity is AlmanacModernActivity && (activity as AlmanacModernActivity).getSelectedPosition() < 0 && !title.contains("子")) {
                    return
                }
                // The direction callback receives the state, directions, title, cs, duration and
                // both lists as reported by the model.
                getModel().loadModernAlmanac(localDay, directionList, title, cs, duration, yiJiState, yiList, jiList, directionCallback)
            } else {
                // The same host check, but here only the page titled exactly "宜忌" may load while
                // the selected position is negative.
                if (activity is AlmanacModernActivity && (activity as AlmanacModernActivity).getSelectedPosition() < 0 && title != "宜忌") {
                    return
                }
                // Both the 宜/忌 and the stand callbacks are passed; this fragment draws whichever
                // one the model invokes.
                getModel().loadStandardAlmanac(modernType, localDay, title, titleDesc, contentList, yiList, jiList, yiJiCallback, standCallback)
            }
        }
    }

    /**
     * Draws the description-list layout. The first call builds the adapter over standList and
     * wires the RecyclerView; later calls refill standList and notify the existing adapter.
     */
    private val standCallback: ((title: String, titleDesc: String, content: List<ModernPerDescBean>) -> Unit) = { title, titleDesc, content ->
        showStandView()
        if (!TextUtils.isEmpty(titleDesc)) {
            requireView().findViewById<TextView>(R.id.tv_almanac_stand_desc).text = titleDesc
        } else {
            // With no description text, a fresh LayoutParams replaces the view's params. It sets
            // only full width and a 78dp height, so the view keeps its space while showing
            // nothing.
            val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(requireContext(), 78f))
            requireView().findViewById<TextView>(R.id.tv_almanac_stand_desc).layoutParams = layoutParams
        }
        requireView().findViewById<CanGongTextView>(R.id.tv_almanac_stand_title).text = title
        standList.clear()
        standList.addAll(content)
        if (standAdapter == null) {
            standAdapter = ModernPerDescAdapter(standList)
            standAdapter?.useGoodStyle(false)
            requireView().findViewById<RecyclerView>(R.id.recycler_stand_desc).adapter = standAdapter
            // The decoration and layout manager are attached only once, when the adapter is
            // created, so repeated loads do not stack spacing.
            requireView().findViewById<RecyclerView>(R.id.recycler_stand_desc).addItemDecoration(itemDecoration)
            requireView().findViewById<RecyclerView>(R.id.recycler_stand_desc).layoutManager = LinearLayoutManager(requireContext())
        } else {
            standAdapter?.useGoodStyle(false)
            standAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Draws the 宜/忌 layout. It uses the same create-once, then refill-and-notify pattern for
     * goodList and badList as standCallback uses for standList. The title description is not
     * displayed here.
     */
    private val yiJiCallback: ((String, String, MutableList<ModernPerDescBean>, MutableList<ModernPerDescBean>) -> Unit) = { title, titleDesc, yi, ji ->
        showYiJiView()
        if (yi.isEmpty()) {
            // An empty list gets one "-" row, so each section shows a single dash instead of
            // nothing. This mutates the list the model passed in.
            yi.add(ModernPerDescBean("-", ""))
        }
        if (ji.isEmpty()) {
            ji.add(ModernPerDescBean("-", ""))
        }
        requireView().findViewById<CanGongTextView>(R.id.tv_almanac_stand_title).text = title
        goodList.clear()
        goodList.addAll(yi)
        if (goodAdapter == null) {
            // The good-style adapter for 宜 and the plain style for 忌 are set again on refresh too,
            // in case the adapter style needs reapplying before notify.
            goodAdapter = ModernPerDescAdapter(goodList)
            goodAdapter?.useGoodStyle(true)
            requireView().findViewById<RecyclerView>(R.id.recycler_good_modern_desc).adapter = goodAdapter
            requireView().findViewById<RecyclerView>(R.id.recycler_good_modern_desc).addItemDecoration(itemDecoration)
        } else {
            goodAdapter?.useGoodStyle(true)
            goodAdapter?.notifyDataSetChanged()
        }
        badList.clear()
        badList.addAll(ji)
        if (badAdapter == null) {
            badAdapter = ModernPerDescAdapter(badList)
            badAdapter?.useGoodStyle(false)
            requireView().findViewById<RecyclerView>(R.id.recycler_bad_modern_desc).adapter = badAdapter
            requireView().findViewById<RecyclerView>(R.id.recycler_bad_modern_desc).addItemDecoration(itemDecoration)
        } else {
            badAdapter?.useGoodStyle(false)
            badAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Draws the double-hour detail. It calls showDetailView first, then builds new adapters for 宜,
     * 忌 and directions on every call rather than reusing the fields. Finally it fills the time, cs
     * and duration texts and the 吉/凶 badge.
     */
    private val directionCallback: ((Boolean, ArrayList<String>, String, String, String, MutableList<ModernPerDescBean>, MutableList<ModernPerDescBean>) -> Unit) = { yiJiState, directions, title, cs, duration, yi, ji ->
        if (requireView().findViewById<RecyclerView>(R.id.recycler_good_modern_desc) != null) {
            showDetailView()
            val yiAdapter = ModernPerDescAdapter(yi)
            yiAdapter.useGoodStyle(true)
            requireView().findViewById<RecyclerView>(R.id.recycler_good_modern_desc).adapter = yiAdapter
            // Each pass leaves exactly one decoration. A previous pass leaves the count at 0 or 1,
            // so this loop empties the list and the shared decoration is added back below.
            val count = requireView().findViewById<RecyclerView>(R.id.recycler_good_modern_desc).itemDecorationCount
            for (position in 0 until count) {
                requireView().findViewById<RecyclerView>(R.id.recycler_good_modern_desc).removeItemDecorationAt(position)
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_good_modern_desc).addItemDecoration(itemDecoration)
            val jiAdapter = ModernPerDescAdapter(ji)
            jiAdapter.useGoodStyle(false)
            requireView().findViewById<RecyclerView>(R.id.recycler_bad_modern_desc).adapter = jiAdapter
            val count2 = requireView().findViewById<RecyclerView>(R.id.recycler_bad_modern_desc).itemDecorationCount
            for (position in 0 until count2) {
                requireView().findViewById<RecyclerView>(R.id.recycler_bad_modern_desc).removeItemDecorationAt(position)
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_bad_modern_desc).addItemDecoration(itemDecoration)
            val directionAdapter = AlmanacDirectionAdapter(directions)
            requireView().findViewById<RecyclerView>(R.id.recycler_almanac_direction).adapter = directionAdapter

            requireView().findViewById<BlodTextView>(R.id.tv_almanac_duration).text = duration
            requireView().findViewById<BlodTextView>(R.id.tv_almanac_desc).text = cs
            requireView().findViewById<CanGongTextView>(R.id.tv_almanac_time).text = title
            // true gives the good-time background with 吉, false the bad-time background with 凶.
            if (yiJiState) {
                requireView().findViewById<ImageView>(R.id.bg_almanac_title).background = resources.getDrawable(R.drawable.almanac_good_time_bg)
                requireView().findViewById<CanGongTextView>(R.id.tv_almanac_good_bad).text = "吉"
            } else {
                requireView().findViewById<ImageView>(R.id.bg_almanac_title).background = resources.getDrawable(R.drawable.almanac_bad_time_bg)
                requireView().findViewById<CanGongTextView>(R.id.tv_almanac_good_bad).text = "凶"
            }
        }
    }

    private var userVisible = false

    /**
     * Shows only the title, description, dash line and description list, and hides every detail
     * and 宜/忌 view. standCallback calls it before filling text.
     */
    fun showStandView() {
        requireView().findViewById<CanGongTextView>(R.id.tv_almanac_stand_title).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_almanac_stand_desc).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.stand_dash_line).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recycler_stand_desc).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recycler_almanac_direction).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.bg_almanac_title).visibility = View.GONE
        requireView().findViewById<View>(R.id.time_dash_line).visibility = View.GONE
        requireView().findViewById<CanGongTextView>(R.id.tv_almanac_time).visibility = View.GONE
        requireView().findViewById<CanGongTextView>(R.id.tv_almanac_good_bad).visibility = View.GONE
        requireView().findViewById<BlodTextView>(R.id.tv_almanac_duration).visibility = View.GONE
        requireView().findViewById<BlodTextView>(R.id.tv_almanac_desc).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_bad_modern_desc).visibility = View.GONE
        requireView().findViewById<View>(R.id.dash_line_bad).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_good_modern_desc).visibility = View.GONE
        requireView().findViewById<CanGongTextView>(R.id.tv_bad_modern).visibility = View.GONE
        requireView().findViewById<CanGongTextView>(R.id.tv_good_modern).visibility = View.GONE
    }

    /**
     * Shows the title, the 宜 and 忌 lists and their labels and dash line. It hides the time,
     * direction, badge and description views.
     */
    fun showYiJiView() {
        requireView().findViewById<ImageView>(R.id.bg_almanac_title).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_almanac_direction).visibility = View.GONE
        requireView().findViewById<View>(R.id.time_dash_line).visibility = View.GONE
        requireView().findViewById<CanGongTextView>(R.id.tv_almanac_time).visibility = View.GONE
        requireView().findViewById<CanGongTextView>(R.id.tv_almanac_good_bad).visibility = View.GONE
        requireView().findViewById<BlodTextView>(R.id.tv_almanac_duration).visibility = View.GONE
        requireView().findViewById<BlodTextView>(R.id.tv_almanac_desc).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_almanac_stand_desc).visibility = View.GONE
        requireView().findViewById<View>(R.id.stand_dash_line).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_stand_desc).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_bad_modern_desc).visibility = View.VISIBLE
        requireView().findViewById<CanGongTextView>(R.id.tv_bad_modern).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.dash_line_bad).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recycler_good_modern_desc).visibility = View.VISIBLE
        requireView().findViewById<CanGongTextView>(R.id.tv_good_modern).visibility = View.VISIBLE
        requireView().findViewById<CanGongTextView>(R.id.tv_almanac_stand_title).visibility = View.VISIBLE
    }

    /**
     * Each time the fragment becomes user-visible it tries loadData again. That load still returns
     * early until isPrepared and isVisible both hold.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            userVisible = true
            reload()
        } else {
            userVisible = false
            onUserInvisible()
        }
    }

    /**
     * Reveals the 宜 label at once and re-anchors it below the title background. The rest of the
     * detail group is switched on and the stand group off only after an 80ms delay.
     */
    fun showDetailView() {
        requireView().findViewById<CanGongTextView>(R.id.tv_good_modern).visibility = View.VISIBLE
        // The 宜 label's top is tied to bg_almanac_title with a 20dp margin; other layouts leave it
        // where the layout file puts it.
        val layoutParams = requireView().findViewById<CanGongTextView>(R.id.tv_good_modern).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom = R.id.bg_almanac_title
        layoutParams.topMargin = DensityUtils.dip2px(this@AlmanacModernListFragment.requireActivity(), 20f)
        requireView().findViewById<CanGongTextView>(R.id.tv_good_modern).layoutParams = layoutParams
        requireView().findViewById<CanGongTextView>(R.id.tv_good_modern).postDelayed({
            // The delayed block can run after the fragment's view is gone, where requireView would
            // throw, so it stops on a null view.
            if (view == null) return@postDelayed
            requireView().findViewById<RecyclerView>(R.id.recycler_almanac_direction).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.bg_almanac_title).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.time_dash_line).visibility = View.VISIBLE
            requireView().findViewById<CanGongTextView>(R.id.tv_almanac_time).visibility = View.VISIBLE
            requireView().findViewById<CanGongTextView>(R.id.tv_almanac_good_bad).visibility = View.VISIBLE
            requireView().findViewById<BlodTextView>(R.id.tv_almanac_duration).visibility = View.VISIBLE
            requireView().findViewById<BlodTextView>(R.id.tv_almanac_desc).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_bad_modern_desc).visibility = View.VISIBLE
            requireView().findViewById<CanGongTextView>(R.id.tv_bad_modern).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.dash_line_bad).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_good_modern_desc).visibility = View.VISIBLE
            requireView().findViewById<CanGongTextView>(R.id.tv_almanac_stand_title).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_almanac_stand_desc).visibility = View.GONE
            requireView().findViewById<View>(R.id.stand_dash_line).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_stand_desc).visibility = View.GONE
            requireView().findViewById<CanGongTextView>(R.id.tv_almanac_stand_title).visibility = View.GONE
        }, 80L)
    }

    /**
     * Runs the same guarded loadData as initView.
     */
    protected fun reload() {
        loadData()
    }

    protected fun onUserInvisible() {

    }

    /**
     * Backing lists for the 宜/忌 and stand adapters, cleared and refilled on each callback and
     * cleared again in onDestroy.
     */
    private val goodList = arrayListOf<ModernPerDescBean>()
    private val badList = arrayListOf<ModernPerDescBean>()
    private val standList = arrayListOf<ModernPerDescBean>()

    /**
     * One decoration shared by every list on this page and built with the application context.
     * loadData makes it transparent before use.
     */
    private val itemDecoration = LinearItemDecoration(AppContextHolder.getContext(), 15)

    /**
     * Null until the matching callback runs the first time; after that each callback reuses its
     * adapter and only notifies it.
     */
    private var goodAdapter: ModernPerDescAdapter? = null
    private var badAdapter: ModernPerDescAdapter? = null
    private var standAdapter: ModernPerDescAdapter? = null

    /**
     * The first call resolves the injected model; later calls return the same instance.
     */
    protected fun getModel(): AlmanacModernListModel {
        return modelLazy.value
    }

    /**
     * Empties the three backing lists; the adapters and decoration fields are left as they are.
     */
    override fun onDestroy() {
        super.onDestroy()
        goodList.clear()
        badList.clear()
        standList.clear()

    }
}
