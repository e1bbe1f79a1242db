package com.privovan.shunxin.listen

import app.core.base.model.NamedList
import com.melrivik.baselibrary.ext.getOrNew
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.model.WeatherViewModel
import com.selritro.weather.weather.net.bean.TtsTokenBean
import com.selritro.weather.weather.net.bean.WeatherBean

/** The listen page's broadcasts: their text and subtitles from a city's weather, and the speech token. */
class ListenViewModel : WeatherViewModel() {

    fun requestTtsToken(func: (ttsBean: TtsTokenBean?) -> Unit) = fetchTtsToken(func)

    fun isDayTime(bean: WeatherBean): Boolean =
        !WeatherRepository.isNight(bean.homeDetail?.sunrise.orEmpty(), bean.homeDetail?.sunset.orEmpty())

    /** "A" for the same weather twice, else "A转B". */
    fun buildWeatherText(first: String, second: String): String =
        if (second.isEmpty() || first == second) first else "${first}转$second"

    /**
     * The broadcast of page [type] (0 today, 1 the days ahead): its subtitle lines as values and
     * the text read out, the lines joined, as name. ybds[1] is today.
     */
    fun buildSpeechSource(type: Int, bean: WeatherBean): NamedList {
        val lines = mutableListOf<String>()
        val today = bean.ybds.getOrNew(1)
        if (type == 0) {
            lines += "${bean.regionname}，现在${bean.wt}，气温${bean.tc}摄氏度"
            lines += "${bean.wdir}${bean.ws}，相对湿度${bean.rh}%"
            if (bean.aqi.isNotEmpty() && bean.aqi != "0") lines += "空气质量${bean.aqiLevel}，指数${bean.aqi}"
            lines += "今天${buildWeatherText(today.wtd, today.wtn)}，${today.tcn}到${today.tcd}摄氏度"
        } else {
            lines += "${bean.regionname}未来天气"
            for ((index, day) in listOf("明天", "后天").withIndex()) {
                val ybds = bean.ybds.getOrNew(index + 2)
                if (ybds.wtd.isEmpty()) continue
                lines += "$day${buildWeatherText(ybds.wtd, ybds.wtn)}，${ybds.tcn}到${ybds.tcd}摄氏度，${ybds.wdir}${ybds.ws}"
            }
        }
        return NamedList().apply {
            name = lines.joinToString("。", postfix = "。")
            values = lines
        }
    }
}
