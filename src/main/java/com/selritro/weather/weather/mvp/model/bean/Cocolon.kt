package com.selritro.weather.weather.mvp.model.bean

import com.selritro.weather.commonres.bean.Cps
import com.selritro.weather.weather.net.bean.WeatherBean

/** One cell of the life-index grid: type 1 an index or the health cps, type 2 a cps tile; no info leaves it empty. */
class Cocolon(val type: Int, val info: Any? = null) {
    val lifsBean: WeatherBean.LifesBean?
        get() = info as? WeatherBean.LifesBean

    val cps: Cps?
        get() = info as? Cps
}
