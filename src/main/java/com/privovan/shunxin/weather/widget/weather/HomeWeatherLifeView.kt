package com.privovan.shunxin.weather.widget.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.LinearLayout

import com.privovan.shunxin.databinding.ItemWeatherLifeBinding
import com.privovan.shunxin.databinding.LayoutHomeWeatherLifeBinding
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * The weather page's life indices (dressing, cold risk, car washing...): a grid, three to a row,
 * of homeDetail.descs, each its advice above its name. Hidden when the bean has none.
 */
open class HomeWeatherLifeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val binding: LayoutHomeWeatherLifeBinding =
        LayoutHomeWeatherLifeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }

    open fun setLife(weather: WeatherBean) {
        val descs = weather.homeDetail?.descs.orEmpty()
        val grid = binding.glLife
        grid.removeAllViews()
        visibility = if (descs.isEmpty()) GONE else VISIBLE
        val inflater = LayoutInflater.from(context)
        for (index in descs) {
            val cell = ItemWeatherLifeBinding.inflate(inflater, grid, false)
            cell.tvLifeName.text = index.name
            cell.tvLifeDesc.text = index.desc.orEmpty()
            // Equal columns: each cell takes one weighted column share of the width.
            val params = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f)
            )
            params.width = 0
            grid.addView(cell.root, params)
        }
    }
}
