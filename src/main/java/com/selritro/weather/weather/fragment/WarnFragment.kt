/*
 * Shows one weather warning passed in as a serialized WeatherBean.Warns: its icon, title, issue
 * time, description with a trailing source split off, optional tips and a list of level entries.
 * newInstance stores the warning in the arguments under "warn_param". initView reads it back and
 * then calls populateViews, which fills every view through requireView(), so it must run once the
 * view exists. The collapse toggle for the description is wired only after layout, because it
 * depends on the measured line count.
 */
package com.selritro.weather.weather.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melrivik.baselibrary.base.BaseFragment
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.R
import com.selritro.weather.weather.adapter.WarnLevelAdapter
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.utils.WarnUtils
import com.selritro.weather.weather.net.bean.WeatherBean

class WarnFragment : BaseFragment() {

    /**
     * Null when no warning argument was supplied; populateViews then leaves every warning view as
     * laid out.
     */
    private var warns: WeatherBean.Warns? = null

    /**
     * Fallback icon chosen by a substring of the level text. The substrings are tested in the
     * order of the blue, yellow, orange and red drawables, so the first match wins; a level
     * matching none gets the blue drawable.
     */
    private fun getAlarmDrawable(level: String): Drawable {
        return context!!.run {
            when {
                level.contains("蓝") ->
                    resources.getDrawable(R.drawable.alarm_blue)
                level.contains("黄") ->
                    resources.getDrawable(R.drawable.alarm_yellow)
                level.contains("橙") ->
                    resources.getDrawable(R.drawable.alarm_orange)
                level.contains("红") ->
                    resources.getDrawable(R.drawable.alarm_red)
                else -> resources.getDrawable(R.drawable.alarm_blue)
            }
        }
    }

    /**
     * Title for a row in the level list: the warning type, then the colour name WarnUtils gives
     * for array index i, then the warning suffix.
     */
    private fun buildWarnTitle(warns: WeatherBean.Warns, i: Int): String {
        var warnType = warns.type
        return warnType + WarnUtils.getColorName(i) + "预警"
    }

    /**
     * Header title, built the same way but with the warning's own level text in place of a colour
     * name taken from an index.
     */
    private fun buildWarnTitleByLevel(warns: WeatherBean.Warns): String {
        var warnType = warns.type
        return warnType + warns.level + "预警"
    }

    override fun initView() {
        // Missing arguments leave warns null instead of failing.
        arguments?.let {
            warns = it.getSerializable("warn_param") as WeatherBean.Warns?
        }
        populateViews()
    }

    private fun populateViews() {
        val warnLevelRv = requireView().findViewById<RecyclerView>(R.id.weatherWarnLevelRecycler)
        warnLevelRv.isFocusable = false
        warns?.let { warns ->
            val bgId = WarnUtils.getWarnIconId(warns.type, warns.level, AppContextHolder.context)
            // Any exception from loading the resolved id, such as a missing resource, is caught
            // here, so the screen does not crash.
            val bg = try {
                resources.getDrawable(
                    bgId
                )
            } catch (e: Exception) {
                // fall back to the icon matching the level's colour
                getAlarmDrawable(warns.level)
            }
            requireView().findViewById<ImageView>(R.id.weatherWarnIv).setImageDrawable(bg)
            requireView().findViewById<TextView>(R.id.weatherWarnTv).run {
                text = buildWarnTitleByLevel(warns)
            }
            // Reformats the issue time from the full stored pattern to month, day, hours and
            // minutes only, which drops the year and seconds.
            val date = TimeUtils.parseDate(warns.time, "yyyy-MM-dd HH:mm:ss")
            val format = TimeUtils.format(date, "MM.dd HH:mm")
            requireView().findViewById<TextView>(R.id.weatherWarnTimeTv).text = format
            val content = warns.desc

            // Splits off a trailing source in full-width parentheses, using the last opening and
            // last closing mark. For desc "Heavy rain（Source）", source becomes "（Source）" with
            // both marks and the content becomes "Heavy rain". If either mark is absent, or the
            // closing mark comes first, the whole text stays as content and the source is empty.
            var lastIndexOf = content.lastIndexOf("（")
            val sourceStr = content.lastIndexOf("）")
            val hasSource = lastIndexOf >= 0 && sourceStr >= lastIndexOf
            var source = if (hasSource) content.substring(lastIndexOf, sourceStr + 1) else ""
            var contentStr = if (hasSource) content.substring(0, lastIndexOf) else content
            requireView().findViewById<TextView>(R.id.weatherWarnContentTv).text = contentStr
            requireView().findViewById<TextView>(R.id.weatherWarnSourceTv).text = source

            // Posted so the check runs after layout, when lineCount reflects the rendered text;
            // before layout it can read as 0.
            requireView().findViewById<TextView>(R.id.weatherWarnSourceTv).post {
                val lineCount = requireView().findViewById<TextView>(R.id.weatherWarnContentTv).lineCount
                // Descriptions longer than four lines are clamped to four with an ellipsis and get
                // the expand/collapse control; shorter ones hide that control.
                var b = lineCount > 4
                if (b) {
                    requireView().findViewById<TextView>(R.id.weatherWarnContentTv).maxLines = 4
                    requireView().findViewById<TextView>(R.id.weatherWarnContentTv).ellipsize = TextUtils.TruncateAt.END

                    requireView().findViewById<TextView>(R.id.weatherWarnContentOptionTv).let {
                        it.setOnClickListener {
                            // A line count of exactly four means the text is collapsed, so the tap
                            // expands it to at most twelve lines. Any other count is treated as
                            // expanded, and the tap collapses it back to four. Each tap also swaps
                            // the label and the arrow drawable.
                            if (requireView().findViewById<TextView>(R.id.weatherWarnContentTv).lineCount == 4) {
                                requireView().findViewById<TextView>(R.id.weatherWarnContentOptionTv).text = "收起"
                                val drawable = resources.getDrawable(R.mipmap.show_simple_up)
                                requireView().findViewById<TextView>(R.id.weatherWarnContentOptionTv).setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    drawable,
                                    null
                                )
                                requireView().findViewById<TextView>(R.id.weatherWarnContentTv).maxLines = 12
                                requireView().findViewById<TextView>(R.id.weatherWarnContentTv).ellipsize =
                                    TextUtils.TruncateAt.END
                            } else {
                                requireView().findViewById<TextView>(R.id.weatherWarnContentOptionTv).text = "查看更多"
                                requireView().findViewById<TextView>(R.id.weatherWarnContentTv).maxLines = 4
                                requireView().findViewById<TextView>(R.id.weatherWarnContentTv).ellipsize =
                                    TextUtils.TruncateAt.END
                                val drawable = resources.getDrawable(R.drawable.show_more_15)
                                requireView().findViewById<TextView>(R.id.weatherWarnContentOptionTv).setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    drawable,
                                    null
                                )
                            }
                        }
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.weatherWarnContentOptionTv).visibility = View.GONE
                }
            }

            // The tips header, content and separator are shown or hidden together, so an empty tip
            // leaves no stray header or divider.
            val tips = WarnUtils.getTipText(warns.type, warns.level, AppContextHolder.context)
            if (!TextUtils.isEmpty(tips)) {
                requireView().findViewById<TextView>(R.id.weatherWarnTipsContentTv).text = tips
                requireView().findViewById<TextView>(R.id.weatherWarnTipsTv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.weatherWarnTipsContentTv).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.weatherWarnTipsSplit).visibility = View.VISIBLE

            } else {
                requireView().findViewById<View>(R.id.weatherWarnTipsSplit).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.weatherWarnTipsTv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.weatherWarnTipsContentTv).visibility = View.GONE
            }

            val items = mutableListOf<WarnLevelAdapter.WarnLevelItem>()
            // Builds one row for each non-empty title in the type's level array; a null or empty
            // array yields no rows.
            val warnTitleLevels = WarnUtils.getLevelArray(warns.type, AppContextHolder.context)
            warnTitleLevels?.let {
                val size = it.size
                if (size>0) {
                    var i = 0
                    while (i < size) {
                        val title = it[i]
                        if (!TextUtils.isEmpty(title)) {
                            // The array index i, not the row count, goes to the colour name and
                            // icon lookups, so skipped empty titles don't shift later rows onto
                            // the wrong level.
                            val s = buildWarnTitle(warns, i)
                            val bgRes =
                                WarnUtils.getLevelIconId(warns.type, i, AppContextHolder.context)
                            items.add(WarnLevelAdapter.WarnLevelItem(bgRes, s, title))
                        }
                        i++
                    }
                }
            }

            // With no rows, the level list and its label are hidden; otherwise both are shown and
            // a new adapter is attached on each call.
            if (items.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.weatherWarnLevelRecycler).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.weatherWarnLevelTv).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.weatherWarnLevelTv).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.weatherWarnLevelRecycler).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.weatherWarnLevelRecycler).adapter = WarnLevelAdapter(items)
            }

        }
    }

    override fun getLayoutId() = R.layout.fragment_weather_warn

    companion object {
        @JvmStatic
        fun newInstance(warn: WeatherBean.Warns): WarnFragment {
            val fragment = WarnFragment()
            val args = Bundle()
            // The key must match the one initView reads, or the fragment opens with no warning.
            args.putSerializable("warn_param", warn)
            fragment.arguments = args
            return fragment
        }
    }

}
