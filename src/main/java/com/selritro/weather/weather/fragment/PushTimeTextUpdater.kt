package com.selritro.weather.weather.fragment

import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.DeviceUtils as DeviceUtil
import com.selritro.weather.weather.net.bean.PushCityBean
import kotlinx.android.synthetic.main.fragment_setting.view.*

/** Fills the push time pickers from the saved push city, with the last pushed times as fallback */
internal class PushTimeTextUpdater(private val bean: PushCityBean, private val fragment: SettingFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.view!!.pick_today_push_time.text = CommonUtils.orDefault(bean.dayTime, fragment.lastPushTime?.dayTime ?: "")
        fragment.view!!.pick_tomorrow_push_time.text = CommonUtils.orDefault(bean.nightTime, fragment.lastPushTime?.nightTime ?: "")
        // After the fallback, a 6:00 day time on vivo is shown as 7:00. This matches what the
        // pushTagResult observer saves.
        if (DeviceUtil.isVivo() && fragment.view!!.pick_today_push_time.text == "6:00") {
            fragment.view!!.pick_today_push_time.text = "7:00"
        }
    }
}
