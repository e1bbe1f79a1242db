/*
 * Shows one weather warning on its own page. newInstance stores a WeatherBean.Warns in the
 * arguments, onCreate reads it back into warns, and initData fills the bound views from it.
 * initData picks an icon and formats the title and time. It then splits desc into content and
 * source, folds long content to four lines behind a toggle, shows tips only when there are any,
 * and lists the warning levels in a RecyclerView.
 */
package com.selritro.weather.weather.mvp.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.selritro.module_weather.R
import com.selritro.module_weather.R2
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.mvp.ui.adapter.WarnLevelAdapter
import com.selritro.weather.weather.utils.WarnUtils

import com.jess.arms.base.BaseFragment
import com.jess.arms.mvp.IPresenter
import com.jess.arms.di.component.AppComponent
import com.selritro.weather.weather.common.TimeUtils

class WarnFragment : BaseFragment<IPresenter>() {

    companion object {

        @JvmStatic
        fun newInstance(warns: WeatherBean.Warns): WarnFragment {
            val fragment = WarnFragment()
            val bundle = Bundle()
            // The key must match the one read in onCreate, or warns stays null and initData shows
            // nothing.
            bundle.putParcelable("warn_param", warns)
            fragment.arguments = bundle
            return fragment
        }
    }

    @BindView(R2.id.weather_warn_iv)
    lateinit var weatherWarnIv: ImageView
    @BindView(R2.id.weather_warn_tv)
    lateinit var weatherWarnTv: TextView
    @BindView(R2.id.weather_warn_time_tv)
    lateinit var weatherWarnTimeTv: TextView
    @BindView(R2.id.weather_warn_source_tv)
    lateinit var weatherWarnSourceTv: TextView
    @BindView(R2.id.weather_warn_content_tv)
    lateinit var weatherWarnContentTv: TextView
    @BindView(R2.id.weather_warn_content_option_tv)
    lateinit var weatherWarnContentOptionTv: TextView
    @BindView(R2.id.weather_warn_tips_split)
    lateinit var weatherWarnTipsSplit: View
    @BindView(R2.id.weather_warn_tips_tv)
    lateinit var weatherWarnTipsTv: TextView
    @BindView(R2.id.weather_warn_tips_content_tv)
    lateinit var weatherWarnTipsContentTv: TextView
    @BindView(R2.id.weather_warn_level_tv)
    lateinit var weatherWarnLevelTv: TextView
    @BindView(R2.id.weather_warn_level_recycler)
    lateinit var weatherWarnLevelRecycler: RecyclerView

    /**
     * Null when the fragment has no arguments or the key is missing; initData then returns before
     * touching any view but the level list.
     */
    var warns: WeatherBean.Warns? = null

    /**
     * Left empty, so nothing is injected into this fragment.
     */
    override public fun setupFragmentComponent(appComponent: AppComponent) {}

    public override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View = inflater.inflate(R.layout.weather_fragment_warn, container, false)

    override fun initData(savedInstanceState: Bundle?) {
        // Set before the null check, so it applies even when there is no warning to show.
        weatherWarnLevelRecycler.isFocusable = false
        val warns = this.warns ?: return
        // The returned id is only trusted if it loads; if getDrawable throws, the icon falls back
        // to a colour picked from the level text.
        val type = WarnUtils.getWarnIconId(warns.type, warns.level, App.context)
        val warnIconDrawable = try {
            resources.getDrawable(type)
        } catch (e: Exception) {
            loadLevelDrawable(warns.level)
        }
        weatherWarnIv.setImageDrawable(warnIconDrawable)
        weatherWarnTv.text = formatWarnTitle(warns)
        // Parses the full timestamp and writes it back as month.day hour:minute, dropping the year
        // and seconds.
        val time = TimeUtils.format(
                TimeUtils.parse(warns.time, "yyyy-MM-dd HH:mm:ss"),
                "MM.dd HH:mm"
        )
        weatherWarnTimeTv.text = time

        // 获取预警来源
        val warnDesc = warns.desc
        // The source is the last full-width （…） pair in desc, and the content is everything before
        // it. For example, "A（B）" gives source "（B）" and content "A". Without both marks in that
        // order, the source is empty and the content is the whole desc.
        val leftIndex = warnDesc.lastIndexOf("（")
        val rightIndex = warnDesc.lastIndexOf("）")
        // Each mark is found on its own with lastIndexOf, so anything after the closing mark is
        // dropped. For "A（B）C", left is 1 and right is 3, which gives source "（B）" and content
        // "A". The order check keeps substring from throwing when ） comes before （.
        val hasSource = leftIndex >= 0 && rightIndex > leftIndex
        val warnSource = if (hasSource) warnDesc.substring(leftIndex, rightIndex + 1) else ""
        // 去掉了来源的预警内容
        val warnContent = if (hasSource) warnDesc.substring(0, leftIndex) else warnDesc

        weatherWarnContentTv.text = warnContent
        weatherWarnSourceTv.text = warnSource
        // Posted so it runs after layout, when lineCount reflects the measured text rather than 0.
        weatherWarnSourceTv.post(Runnable {
            // Only text longer than four lines gets the fold and the toggle; shorter text hides
            // the toggle.
            if (weatherWarnContentTv.lineCount > 4) {
                weatherWarnContentTv.maxLines = 4
                weatherWarnContentTv.ellipsize = TextUtils.TruncateAt.END
                weatherWarnContentOptionTv.setOnClickListener {
                    // The state is read back from lineCount rather than stored: exactly 4 is taken
                    // as folded, so a tap opens up to 12 lines and shows the collapse label, and
                    // any other count folds back to 4.
                    if (weatherWarnContentTv.lineCount == 4) {
                        weatherWarnContentOptionTv.setText("收起")
                        weatherWarnContentOptionTv.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                resources.getDrawable(R.drawable.show_simple_15),
                                null)
                        weatherWarnContentTv.maxLines = 12
                        weatherWarnContentTv.ellipsize = TextUtils.TruncateAt.END;
                    } else {
                        weatherWarnContentOptionTv.setText("查看更多")
                        weatherWarnContentTv.maxLines = 4
                        weatherWarnContentTv.ellipsize = TextUtils.TruncateAt.END
                        weatherWarnContentOptionTv.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                resources.getDrawable(R.drawable.show_more_15),
                                null)
                    }
                }
            } else {
                weatherWarnContentOptionTv.visibility = View.GONE
            }
        })

        // 防灾应对
        val tipText = WarnUtils.getTipText(warns.type, warns.level, App.context)
        // TextUtils.isEmpty treats null as empty, so a missing tip hides the heading, divider and
        // body together.
        if (!TextUtils.isEmpty(tipText)) {
            weatherWarnTipsContentTv.text = tipText
            weatherWarnTipsTv.visibility = View.VISIBLE
            weatherWarnTipsContentTv.visibility = View.VISIBLE
            weatherWarnTipsSplit.visibility = View.VISIBLE
        } else {
            weatherWarnTipsSplit.visibility = View.GONE
            weatherWarnTipsTv.visibility = View.GONE
            weatherWarnTipsContentTv.visibility = View.GONE
        }

        val warnLevels = ArrayList<WarnLevelAdapter.WarnLevel>()
        val levelArray = WarnUtils.getLevelArray(warns.type, App.context)
        if (levelArray != null && levelArray.isNotEmpty()) {
            // The array position is the level number passed on for the title and icon. Empty
            // entries are skipped, but the index still counts them, so later rows keep their own
            // position.
            for (index in levelArray.indices) {
                val level = levelArray[index]
                if (!TextUtils.isEmpty(level)) {
                    val levelTitle = formatLevelTitle(warns, index)
                    val levelIconId = WarnUtils.getLevelIconId(warns.type, index, App.context)
                    warnLevels.add(WarnLevelAdapter.WarnLevel(levelIconId, levelTitle, level))
                }
            }
        }
        // With no usable level, both the heading and the list are hidden rather than left empty.
        if (warnLevels.isEmpty()) {
            weatherWarnLevelRecycler.visibility = View.GONE
            weatherWarnLevelTv.visibility = View.GONE
        } else {
            weatherWarnLevelTv.visibility = View.VISIBLE
            weatherWarnLevelRecycler.visibility = View.VISIBLE
            weatherWarnLevelRecycler.adapter = WarnLevelAdapter(warnLevels)
        }
    }

    /**
     * Colours are tested in the order blue, yellow, orange, red, so text holding both 蓝 and 红
     * gives blue, and text with none of them also gives blue. context!! throws if the fragment is
     * not attached.
     */
    fun loadLevelDrawable(levelDesc: String): Drawable {
        return when {
            levelDesc.contains("蓝") -> {
                context!!.resources.getDrawable(R.drawable.alarm_blue)
            }
            levelDesc.contains("黄") -> {
                context!!.resources.getDrawable(R.drawable.alarm_yellow)
            }
            levelDesc.contains("橙") -> {
                context!!.resources.getDrawable(R.drawable.alarm_orange)
            }
            levelDesc.contains("红") -> {
                context!!.resources.getDrawable(R.drawable.alarm_red)
            }
            else -> {
                context!!.resources.getDrawable(R.drawable.alarm_blue)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setData(data: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // Same key as in newInstance; the result stays null if nothing was stored under it.
            warns = arguments!!.getParcelable("warn_param");
        }
    }

    /**
     * Plain concatenation: type "T" with level "L" gives "TL预警".
     */
    fun formatWarnTitle(alarm: WeatherBean.Warns): String {
        return alarm.type + alarm.level + "预警"
    }

    fun formatLevelTitle(alarm: WeatherBean.Warns, index: Int): String {
        // Unlike the page title, this uses the colour name for the row's index, not warns.level,
        // so each row names its own level.
        return alarm.type + WarnUtils.getColorName(index) + "预警"
    }
}
