/*
 * Shows a location-loading screen that plays an animated GIF until it is told the outcome. It then
 * swaps in a static fail or success icon, colored text and an analytics event. Status strings come
 * from the StatusProvider companion, and setViewStatus compares each one with the last, so every
 * change is acted on once.
 */
package com.selritro.weather.weather.page

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.melrivik.baselibrary.widget.BaseLoadingView
import com.selritro.weather.R
import com.selritro.weather.weather.ext.reportEvent

class WeatherLocationLoadingPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseLoadingView(context, attrs, defStyleAttr)
{
    companion object StatusProvider{
        private var sStatusLoading : String = "0"
        var statusFail : String = "-1"
            private set
        var statusSuccess : String = "2"
            private set
    }

    override fun initView() {
        super.initView()
        // The same ImageView serves as Glide's lifecycle scope and as the target that plays the
        // GIF.
        Glide.with(findViewById(R.id.loading) as ImageView).asGif().load(R.drawable.location_loading).into(findViewById(
            R.id.loading) as ImageView)
    }

    /**
     * Starts at the loading value "0", so the first fail or success call always counts as a
     * change.
     */
    private var currentStatus: String = sStatusLoading

    override fun setViewStatus(status: String) {
        super.setViewStatus(status)
        // Repeating the same status skips the icon swap and the event report, though super still
        // receives it; statuses other than fail or success only update currentStatus.
        if (currentStatus != status)
        {
            currentStatus = status;
            if (status == statusFail) {
                (findViewById(R.id.loading) as ImageView).setImageResource(R.mipmap.icon_location_fail)
                (findViewById(R.id.content) as TextView).setTextColor(Color.parseColor("#FF7053"))
                (findViewById(R.id.content) as TextView).text = "定位失败"
                    "first_install_fail_show".reportEvent()
            } else if (status == statusSuccess) {
                (findViewById(R.id.loading) as ImageView).setImageResource(R.mipmap.icon_weather_location_page_ok)
                (findViewById(R.id.content) as TextView).setTextColor(Color.parseColor("#2BB5FF"))
                (findViewById(R.id.content) as TextView).text = "定位成功"
                    "first_install_sucess_show".reportEvent()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.page_weather_location_loading
}
