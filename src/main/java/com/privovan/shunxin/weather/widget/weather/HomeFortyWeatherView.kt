package com.privovan.shunxin.weather.widget.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.privovan.shunxin.databinding.LayoutHomeFortyWeatherBinding

/**
 * The weather page's 40-day trend: the rain sentence (rssDesc) and the temperature sentence
 * (tcDesc) the server sends for the next 40 days. Hidden while both are empty.
 */
open class HomeFortyWeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val binding: LayoutHomeFortyWeatherBinding =
        LayoutHomeFortyWeatherBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }

    open fun setDesc(rssDesc: String?, tcDesc: String?) {
        binding.tvFortyRss.text = rssDesc.orEmpty()
        binding.tvFortyRss.visibility = if (rssDesc.isNullOrEmpty()) GONE else VISIBLE
        binding.tvFortyTc.text = tcDesc.orEmpty()
        binding.tvFortyTc.visibility = if (tcDesc.isNullOrEmpty()) GONE else VISIBLE
        visibility = if (rssDesc.isNullOrEmpty() && tcDesc.isNullOrEmpty()) GONE else VISIBLE
    }
}
