/*
 * Shows one day's forecast from the shared current-weather data as a page: an icon, a temperature,
 * the weather text and a list of description rows, plus an optional big-picture feed ad. initView
 * reads the page index from the arguments and loads the ad unless ads are disabled. It then picks
 * that index from the prediction list and binds the views. The ad returned by the listener is kept
 * in feedAd, which loadFeedAd resumes before it asks for a new ad. When data is missing, the code
 * uses newly made empty beans instead of null.
 */
package com.selritro.weather.weather.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.base.BaseFragment
import app.list.smart.DefaultSmartListener
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView
import com.selritro.weather.R
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.listener.showFeedListener
import com.selritro.weather.weather.ad.widget.BigPictureMaterialViewInfo
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.isAdDisabled
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.calendar.wegdit.LunarTextView
import com.fenvenex.shadow.mediation.source.AdMaterial

class FifWeatherItemFragment : BaseFragment() {
    private var position: Int = 0
    private var feedAd: AdMaterial? = null
    override fun getLayoutId(): Int {
        return R.layout.item_fif_weather_vp
    }

    override fun initView() {
        CommonUtils.runSafely {
            // If there are no arguments, a new empty Bundle gives 0, so the first day is shown.
            position = (arguments ?: Bundle::class.java.newInstance()).getInt("position")
        }
        if (!isAdDisabled()) {
            loadFeedAd()
        }
        requireView().findViewById<SmartRecycleView>(R.id.gv_weather).setSmartListener(DescListener())
        val bean = appViewModel().currentWeather
            .value ?: CurrentWeatherBean::class.java.newInstance()
        val prediction = (bean.weather
            ?: WeatherBean::class.java.newInstance()).prediction
        // The index is used only when it is not negative and lies inside the list. With five
        // predictions, positions 0 to 4 are read and position 5 gets an empty PredictionBean.
        val fifEntity = if (position >= 0 && CommonUtils.safeList(prediction).isNotEmpty()
            && CommonUtils.safeList(prediction).size - 1 >= position
        ) {
            prediction?.get(position) as WeatherBean.PredictionBean
        } else {
            WeatherBean.PredictionBean::class.java.newInstance()
        }

        requireView().findViewById<ImageView>(R.id.weather_icon).setImageResource(
            WeatherRepository.getForecastIcon(fifEntity.wtid, false)
        )

        requireView().findViewById<SmartRecycleView>(R.id.gv_weather)
            .setData(CommonUtils.safeList(fifEntity.descs))

        // The temperature text has its degree sign removed, and a null value becomes an empty
        // string.
        requireView().findViewById<LunarTextView>(R.id.temp).text = (
                fifEntity.tcr ?: "")
                .replace("°", "")

        requireView().findViewById<TextView>(R.id.weather).text = fifEntity.wt.toString()
    }

    fun setFeedAd(feedAd: AdMaterial?) {
        this.feedAd = feedAd
    }

    /**
     * 恢复已加载的信息流广告，并展示大图信息流广告
     */
    private fun loadFeedAd() {
        // Resumes any ad kept from an earlier load, including its video, before AdUtils shows a
        // feed ad in the material view.
        feedAd?.onResume()
        feedAd?.resumeVideo()
        AdUtils.showFeedAd(
            "bigdrawjmxq",
            activity ?: FragmentActivity::class.java.newInstance(),
            requireView().findViewById<BigPictureMaterialViewInfo>(R.id.adv_material_view), object : showFeedListener {
                override fun onLoad(ad: AdMaterial?): Boolean {
                    // Keeps the loaded ad so a later loadFeedAd call can resume it.
                    setFeedAd(ad)
                    return true
                }
            })
    }

    /**
     * Binds one description row: its name, its description and an icon looked up from the name.
     */
    class DescListener : DefaultSmartListener() {
        override fun onBindViewHolder(holder: SmartViewHolder, item: Any, position: Int) {
            super.onBindViewHolder(holder, item, position)
            item as WeatherBean.PredictionBean.DescsBeanX
            holder.findView<View>(R.id.divider).let {
                // The divider is hidden for rows 1, 3 and 5 and shown for every other row. For
                // example, rows 0, 2 and 4 show it.
                if (position == 1 || position == 3 || position == 5) {
                    CommonUtils.setVisible(it, false)
                } else {
                    CommonUtils.setVisible(it, true)
                }
            }
            holder.setText(R.id.name, item.name)
            holder.setText(R.id.detail, item.desc)
                .setImageResource(R.id.icon, WeatherRepository.getDescIcon(item.name))
        }
    }

}
