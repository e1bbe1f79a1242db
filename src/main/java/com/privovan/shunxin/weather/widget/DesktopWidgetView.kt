package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.selritro.weather.weather.ext.reportEvent

/** The toolbox's desktop widget entry: a tap reports its event and opens the widget page. */
class DesktopWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun setup(event: String) {
        setOnClickListener {
            reportEvent(event)
            ARouter.getInstance().build("/main/WeatherWidgetActivity").navigation()
        }
    }
}
