/*
 * Shows one forecast day. initData reads the day index from the "position" argument, takes that
 * entry from the prediction list of the shared current-weather value, and fills the icon,
 * temperature, weather text and a grid of index descriptions. A missing weather value, an empty
 * list or an index past the end of the list each fall back to an empty PredictionBean, so the
 * views still bind. The feed ad loads on resume only while the fragment is marked visible, and its
 * width is reduced by the value stored through setItemIndex.
 */
package com.privovan.shunxin.weather.fragment

import app.common.base.ext.nonNullList
import app.common.base.ext.safeRun
import app.common.base.ext.setVisible
import app.list.smart.DefaultSmartListener
import app.main.ad.manager.AdConfigManager
import app.main.core.ad.AdSizeProvider
import app.main.core.ad.view.showAd
import app.main.core.util.data.ActivityUtil
import app.common.platform.device.util.WarningLevelResolver

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrivik.thirdlibrary.base.AacFragment
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.thirdlibrary.widget.smartlayout.adapter.SmartViewHolder
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ItemFifWeatherVpBinding
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean

import org.koin.android.ext.android.inject

open class FifWeatherItemFragment : AacFragment<BaseViewModel, ItemFifWeatherVpBinding>(R.layout.item_fif_weather_vp) {

    private var position: Int = 0

    private var itemIndex: Int = 0

    override val vm: BaseViewModel by inject()

    open fun loadAd() {
        // Width example: an ad width of 300 with itemIndex 0 requests 300, and with itemIndex 2 it
        // requests 298.
        binding.advMaterialView.showAd(
            AdConfigManager.getHomeFeedBigId(),
            activity,
            width = AdSizeProvider.getAdWidth() - getItemIndex()
        )
    }

    open fun setItemIndex(itemIndex: Int) {
        this.itemIndex = itemIndex
    }

    open fun getItemIndex(): Int {
        return itemIndex
    }

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): ItemFifWeatherVpBinding {
        return ItemFifWeatherVpBinding.inflate(inflater, viewGroup, false)
    }

    open fun bindTemperature(predictionBean: WeatherBean.PredictionBean) {
        //更新温度
        binding.tempInclude.temp.text =
            (predictionBean.tcr ?: "").replace("°", "")
    }

    open fun bindWeatherIcon(predictionBean: WeatherBean.PredictionBean) {
        binding
            .weatherIcon
            .setImageResource(WarningLevelResolver.getWeatherIcon(predictionBean.wtid))
    }

    override fun initData() {
        safeRun {
            // With no arguments the default of 0 selects the first day in the prediction list.
            position = arguments?.getInt("position") ?: 0
        }
        binding.gvWeather.setSmartListener(object : DefaultSmartListener() {
            override fun onBindViewHolder(holder: SmartViewHolder, item: Any, position: Int) {
                super.onBindViewHolder(holder, item, position)
                // The cast relies on the grid holding only the descs list set below, and any other
                // item type throws ClassCastException.
                val t = item as WeatherBean.PredictionBean.DescsBeanX
                val itemCount = binding.gvWeather.itemCount
                // the last item of each row has no divider
                holder.findView<View>(R.id.divider).setVisible((position + 1) % itemCount != 0)

                holder.setText(R.id.name, t.name)
                holder.setText(R.id.detail, t.desc)
                    .setImage(R.id.icon, WarningLevelResolver.getIndexIcon(t.name))
            }

        })

        val value = ActivityUtil.getInstance().getCurrentWeather().value
        val todayWeather: WeatherBean? = (value ?: CurrentWeatherBean()).weather
        val list = (todayWeather ?: WeatherBean()).prediction
        // Example: with three predictions, position 2 selects the third entry, while position 3
        // gives size - 1 = 2 < 3 and binds an empty bean instead of indexing out of range.
        val item =
            if (list.nonNullList().isEmpty() || list.nonNullList().size - 1 < position) WeatherBean.PredictionBean()
            else list?.get(position) as WeatherBean.PredictionBean

        bindWeatherIcon(item)
        binding.gvWeather.setData(item.descs.nonNullList())

        bindTemperature(item)
        binding.weather.text = "${item.wt}"
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    override fun onResume() {
        super.onResume()
        // A fragment resumed while not marked visible skips the ad request, and loadAd is tried
        // again on its next resume.
        if (userVisibleHint) {
            loadAd()
        }
    }

    override fun getViewModel(): BaseViewModel = vm
}
