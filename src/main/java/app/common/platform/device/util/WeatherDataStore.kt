/*
 * Keeps an in-memory list of per-city WeatherBean entries, stores the whole list through
 * ObjectCache under one key, and turns weather codes and day/night state into drawable resource
 * ids. Mutators such as addWeather, insertLocation, updateCurrent and replaceWeather edit the
 * shared weatherList. Only addWeather, replaceWeather and removeWeather call save themselves, so
 * callers of insertLocation or updateCurrent must call save to persist. loadWeatherList fills the
 * list from the cache only while it is empty, so in-memory entries take precedence over stored
 * data. The night flag, set by updateNightMode, steers getDialogIcon, while the other icon methods
 * take the night state as a parameter.
 */
package app.common.platform.device.util

import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.toSafeDouble
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ad.WeatherConstants
import app.main.ad.support.config.ActivityUtil

import com.amap.api.maps.model.LatLng
import com.selritro.weather.R
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.net.bean.cityBean

/**
 * 天气数据仓库基类，封装天气数据的加载、保存、图标选择等公共逻辑。
 */
abstract class WeatherDataStore {

    /**
     * Indexed by the value getIconIndex returns, so entry order must stay aligned with that
     * mapping; positions 3 to 5 share one icon, and so do 15 and 16. getDialogIcon checks the
     * bounds and falls back to a default icon for out-of-range indexes.
     */
    private var dialogIcons = arrayOf(
        R.mipmap.icon_weather_qing_day_dialog,      // 0 晴
        R.mipmap.icon_weather_duoyun_day_dialog,    // 1 多云
        R.mipmap.icon_weather_yin_dialog,           // 2 阴
        R.mipmap.icon_weather_mai_dialog,           // 3 霾
        R.mipmap.icon_weather_mai_dialog,           // 4 霾
        R.mipmap.icon_weather_mai_dialog,           // 5 霾
        R.mipmap.icon_weather_xiaoyu_dialog,        // 6 小雨
        R.mipmap.icon_weather_zhongyu_dialog,       // 7 中雨
        R.mipmap.icon_weather_dayu_dialog,          // 8 大雨
        R.mipmap.icon_weather_baoyu_dialog,         // 9 暴雨
        R.mipmap.icon_weather_wu_dialog,            // 10 雾
        R.mipmap.icon_weather_xiaoxue_dialog,       // 11 小雪
        R.mipmap.icon_weather_zhongxue_dialog,      // 12 中雪
        R.mipmap.icon_weather_daxue_dialog,         // 13 大雪
        R.mipmap.icon_weather_baoxue_dialog,        // 14 暴雪
        R.mipmap.icon_weather_fuchen_dialog,        // 15 浮尘
        R.mipmap.icon_weather_fuchen_dialog,        // 16 沙尘
        R.mipmap.icon_weather_dafeng_dialog,        // 17 大风
        R.mipmap.icon_weather_leizhenyu_dialog,     // 18 雷阵雨
        R.mipmap.icon_weather_bingbao_dialog,       // 19 冰雹
        R.mipmap.icon_weather_yujiaxue_dialog       // 20 雨夹雪
    )

    /**
     * A single list shared by every read and write method, where index 0 is treated as the slot
     * for the located city. getWeatherList hands out this same instance, so outside changes to it
     * also affect what save persists.
     */
    private var weatherList = ArrayList<WeatherBean>()
    /**
     * Day/night state read by getDialogIcon; within this class only updateNightMode writes it, and
     * it keeps its last value when sunrise or sunset is empty.
     */
    var night: Boolean = false

    /** 取列表指定位置的元素，列表为空或越界时返回新建的空对象 */
    private inline fun <reified T : Any> List<T>?.getOrNew(index: Int): T =
        if (orEmptyList().isNotEmpty() && orEmptyList().size - 1 >= index) this?.get(index) as T
        else T::class.java.newInstance()

    /** 为空时返回新建的空对象 */
    private inline fun <reified T : Any> T?.orNew(): T = this ?: T::class.java.newInstance()

    /** 获取当前城市信息，自动处理定位城市和首页城市的优先级 */
    open fun getCity(): cityBean {
        // A fresh cityBean is filled from one list entry; when the list is empty, getOrNew yields
        // a blank WeatherBean built through its no-argument constructor instead of throwing.
        val city = cityBean()
        val first = getWeatherList().getOrNew(0)
        // Priority: a located first entry wins, then the entry whose regioncode matches the
        // configured home city code, then the first entry. Example: with list [Beijing, Shanghai],
        // no located entry and the home code equal to Shanghai's, the result is Shanghai; if the
        // home code matches nothing, it is Beijing.
        when {
            first.isLocation -> {
                city.latlng = LatLng(getWeatherList().getOrNew(0).latitude.toSafeDouble(), getWeatherList().getOrNew(0).longitude.toSafeDouble())
                city.bdLatLng = com.baidu.mapapi.model.LatLng(getWeatherList().getOrNew(0).latitude.toSafeDouble(), getWeatherList().getOrNew(0).longitude.toSafeDouble())
                city.isLocation = true
                city.regionCode = getWeatherList().getOrNew(0).regioncode
                city.regionName = ActivityUtil.formatRegionName(getWeatherList().getOrNew(0).regionname, getWeatherList().getOrNew(0).isLocation)
            }
            !ActivityUtil.getInstance().homeCity().code.isNullOrEmpty() -> {
                // Re-reads the home city for every element; when several entries share the code,
                // only the first match is used.
                val homeCity = getWeatherList().filter { it.regioncode == ActivityUtil.getInstance().homeCity().code }
                if (homeCity.isNotEmpty()) {
                    city.latlng = LatLng(homeCity.getOrNew(0).latitude.toSafeDouble(), homeCity.getOrNew(0).longitude.toSafeDouble())
                    city.bdLatLng = com.baidu.mapapi.model.LatLng(homeCity.getOrNew(0).latitude.toSafeDouble(), homeCity.getOrNew(0).longitude.toSafeDouble())
                    city.isLocation = homeCity.getOrNew(0).isLocation
                    city.regionCode = homeCity.getOrNew(0).regioncode
                    city.regionName = ActivityUtil.formatRegionName(homeCity.getOrNew(0).regionname, homeCity.getOrNew(0).isLocation)
                } else {
                    city.latlng = LatLng(getWeatherList().getOrNew(0).latitude.toSafeDouble(), getWeatherList().getOrNew(0).longitude.toSafeDouble())
                    city.bdLatLng = com.baidu.mapapi.model.LatLng(getWeatherList().getOrNew(0).latitude.toSafeDouble(), getWeatherList().getOrNew(0).longitude.toSafeDouble())
                    city.regionCode = getWeatherList().getOrNew(0).regioncode
                    city.isLocation = getWeatherList().getOrNew(0).isLocation
                    city.regionName = ActivityUtil.formatRegionName(getWeatherList().getOrNew(0).regionname, getWeatherList().getOrNew(0).isLocation)
                }
            }
            else -> {
                city.latlng = LatLng(getWeatherList().getOrNew(0).latitude.toSafeDouble(), getWeatherList().getOrNew(0).longitude.toSafeDouble())
                city.bdLatLng = com.baidu.mapapi.model.LatLng(getWeatherList().getOrNew(0).latitude.toSafeDouble(), getWeatherList().getOrNew(0).longitude.toSafeDouble())
                city.regionCode = getWeatherList().getOrNew(0).regioncode
                city.regionCode = getWeatherList().getOrNew(0).regioncode
                city.regionName = ActivityUtil.formatRegionName(getWeatherList().getOrNew(0).regionname, getWeatherList().getOrNew(0).isLocation)
            }
        }
        return city
    }

    /**
     * 根据日出日落时间判断当前是否为夜间。
     */
    open fun isNightTime(sunrise: String, sunset: String): Boolean {
        // Night means the current time lies outside the sunrise-to-sunset window; if either string
        // is empty the result is false, and the night field is never touched here. Only the second
        // isNowBetween result is returned.
        return if (sunrise.isNotEmpty() && sunset.isNotEmpty()) {
            DateUtils2.isNowBetween(sunrise, sunset)
            !DateUtils2.isNowBetween(sunrise, sunset)
        } else false
    }

    /** 首项为空白占位数据（无温度、无城市编码且非定位）时替换首项，否则追加 */
    open fun updateCurrent(data: WeatherBean) {
        // The first entry counts as a placeholder only when its temperature and region code are
        // both empty and it is not the located city. E.g. [blank] becomes [data], while [located
        // blank] becomes [located blank, data]. Nothing is saved here.
        if (weatherList.size > 0 && weatherList.getOrNew(0).tc.isEmpty() &&
            weatherList.getOrNew(0).regioncode.isEmpty() && !weatherList.getOrNew(0).isLocation) {
            weatherList[0] = data
        } else {
            weatherList.add(data)
        }
    }

    /** 检查已保存的数据温度是否缺失（无效数据判断） */
    open fun isTemperatureMissing(): Boolean {
        // loadWeatherList may read the cache when the list is empty, so this check can fill
        // weatherList as a side effect; an empty list and an empty first temperature both count as
        // missing.
        return loadWeatherList().isEmpty() || loadWeatherList().getOrNew(0).tc.isEmpty()
    }

    /**
     * 根据日出日落时间更新夜间模式标志。
     */
    open fun updateNightMode(sunrise: String, sunset: String) {
        // Empty inputs skip the update, so night keeps whatever value it had.
        if (sunrise.isNotEmpty() && sunset.isNotEmpty()) {
            night = !DateUtils2.isNowBetween(sunrise, sunset)
        }
    }

    /**
     * 根据天气 code 和当前夜间模式获取城市弹窗天气图标。
     * 白天/夜间区分：晴(0)和多云(1)在夜间使用特定图标，其余天气日夜共用。
     */
    fun getDialogIcon(code: String): Int {
        // Unknown codes map to Int.MAX_VALUE, which fails the bounds checks below and yields the
        // default dialog icon.
        val iconIndex = getIconIndex(code)
        return if (night) {
            // At night only the raw codes "0" and "1" get night icons; every other code uses the
            // same array entry as in daytime.
            when (code) {
                "0" -> R.mipmap.icon_weather_qing_night_dialog
                "1" -> R.mipmap.icon_weather_duoyun_night_dialog
                else -> if (iconIndex <= dialogIcons.size - 1) dialogIcons[iconIndex] else R.mipmap.icon_weather_default_dialog
            }
        } else {
            if (iconIndex <= dialogIcons.size - 1) dialogIcons[iconIndex] else R.mipmap.icon_weather_default_dialog
        }
    }

    /**
     * 判断当前时间是否处于夜间（不在日出与日落之间）。
     * @param now 当前时间字符串
     * @return true 表示夜间
     */
    open fun isNightNow(now: String): Boolean {
        // Sunrise and sunset come from the first ybhs entry of the current weather held by
        // ActivityUtil. Missing weather or an empty now string gives false, and any exception
        // raised while reading or comparing also gives false.
        return try {
            when {
                ActivityUtil.getInstance().currentWeather().value.orNew().weather.orNew().ybhs.orEmptyList().isNotEmpty() && now.isNotEmpty() -> {
                    !DateUtils2.isTimeBetween(
                        now,
                        ActivityUtil.getInstance().currentWeather().value.orNew().weather.orNew().ybhs.getOrNew(0).sunrise,
                        ActivityUtil.getInstance().currentWeather().value.orNew().weather.orNew().ybhs.getOrNew(0).sunset
                    )
                }
                else -> false
            }
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /** 定位成功后插入或更新首页位置 */
    open fun insertLocation(data: WeatherBean) {
        // The flag is set on the caller's object before insertion, so the caller sees the change
        // too.
        data.isLocation = true
        // Cases in order: an empty list appends; a located first entry is overwritten; a list of
        // nine or more overwrites slot 0 instead of growing; otherwise a blank placeholder at slot
        // 0 is overwritten, and if there is none the data is prepended. E.g. three cities with a
        // filled first entry become four, with the data at index 0. Nothing is saved here;
        // addWeather saves afterwards.
        when {
            weatherList.size == 0 -> weatherList.add(data)
            weatherList.getOrNew(0).isLocation -> weatherList[0] = data
            weatherList.size >= 9 -> weatherList[0] = data
            else -> {
                if (weatherList.size >= 1 && weatherList.getOrNew(0).tc.isEmpty() &&
                    weatherList.getOrNew(0).regioncode.isEmpty()) {
                    weatherList[0] = data
                } else {
                    weatherList.add(0, data)
                }
            }
        }
    }

    /** 获取指定位置的天气数据 */
    open fun getWeatherAt(position: Int): WeatherBean {
        // A position past the end returns a new empty WeatherBean instead of throwing.
        return if (weatherList.size - 1 >= position) {
            weatherList.getOrNew(position)
        } else WeatherBean()
    }

    /** 将天气 code 映射为内部分类索引 */
    open fun getIconIndex(code: String): Int {
        // The returned numbers are dialogIcons indexes, so adding a code here needs a matching
        // array entry.
        with(WeatherConstants.WeatherCode) {
            return when (code) {
                sunnyCode() -> 0
                cloudyCode() -> 1
                overcastCode() -> 2
                lightHazeCode() -> 3
                moderateHazeCode() -> 4
                heavyHazeCode() -> 5
                lightRainCode() -> 6
                moderateRainCode() -> 7
                heavyRainCode() -> 8
                rainstormCode() -> 9
                fogCode() -> 10
                lightSnowCode() -> 11
                moderateSnowCode() -> 12
                heavySnowCode() -> 13
                blizzardCode() -> 14
                floatingDustCode() -> 15
                sandstormCode() -> 16
                galeCode() -> 17
                thunderShowerCode() -> 18
                hailCode() -> 19
                sleetCode() -> 20
                else -> Int.MAX_VALUE
            }
        }
    }

    /**
     * 根据天气 code 获取预报大图标。
     */
    fun getForecastIcon(code: String, isNight: Boolean): Int {
        with(WeatherConstants.WeatherCode) {
            // Only sunny and cloudy vary with isNight, and all haze levels share one icon; any
            // unmatched code gets the daytime sunny icon even at night.
            return when {
                code == sunnyCode() -> if (!isNight) R.mipmap.icon_weather_forecast_qing_day else R.mipmap.icon_weather_forecast_qing_night
                code == overcastCode() -> R.mipmap.icon_weather_forecast_yin
                code == lightRainCode() -> R.mipmap.icon_weather_forecast_xiaoyu
                code == moderateRainCode() -> R.mipmap.icon_weather_forecast_zhongyu
                code == heavyRainCode() -> R.mipmap.icon_weather_forecast_dayu
                code == rainstormCode() -> R.mipmap.icon_weather_forecast_baoyu
                code == thunderShowerCode() -> R.mipmap.icon_weather_forecast_leizhenyu
                code == hailCode() -> R.mipmap.icon_weather_forecast_bingbao
                code == sleetCode() -> R.mipmap.icon_weather_forecast_yujiaxue
                code == cloudyCode() -> if (!isNight) R.mipmap.icon_weather_forecast_duoyun_day else R.mipmap.icon_weather_forecast_duoyun_night
                code == fogCode() -> R.mipmap.icon_weather_forecast_wu
                code == lightHazeCode() || code == moderateHazeCode() || code == heavyHazeCode() -> R.mipmap.icon_weather_forecast_wumai
                code == lightSnowCode() -> R.mipmap.icon_weather_forecast_xiaoxue
                code == moderateSnowCode() -> R.mipmap.icon_weather_forecast_zhongxue
                code == heavySnowCode() -> R.mipmap.icon_weather_forecast_daxue
                code == blizzardCode() -> R.mipmap.icon_weather_forecast_baoxue
                code == galeCode() -> R.mipmap.icon_weather_forecast_dafeng
                code == sandstormCode() -> R.mipmap.icon_weather_forecast_shachen
                code == floatingDustCode() -> R.mipmap.icon_weather_forecast_fuchen
                else -> R.mipmap.icon_weather_forecast_qing_day
            }
        }
    }

    /**
     * 根据天气 code 获取预报页面背景图（日夜区分）。
     */
    fun getForecastBackground(code: String, isNight: Boolean): Int {
        with(WeatherConstants.WeatherCode) {
            // Backgrounds are grouped coarsely: all rain, thunder, hail and sleet share one image,
            // fog and all haze levels share another, and dust and sandstorm share a third.
            // Unmatched codes get the sunny night background whatever isNight says.
            return when {
                code == sunnyCode() -> if (!isNight) R.mipmap.bg_weather_forecast_qing_day else R.mipmap.bg_weather_forecast_qing_night
                code == overcastCode() -> R.mipmap.bg_weather_forecast_yin
                code == lightRainCode() || code == moderateRainCode() || code == heavyRainCode() || code == rainstormCode() || code == thunderShowerCode() || code == hailCode() ||code == sleetCode() -> R.mipmap.bg_weather_forecast_yu
                code == cloudyCode() -> if (isNight) R.mipmap.bg_weather_forecast_duoyun_night else R.mipmap.bg_weather_forecast_duoyun_day
                code == sandstormCode() || code == floatingDustCode() -> R.mipmap.bg_weather_forecast_mai
                code == fogCode() || code == lightHazeCode() || code == moderateHazeCode() || code == heavyHazeCode() -> R.mipmap.bg_weather_forecast_wu
                code == lightSnowCode() || code == moderateSnowCode() || code == heavySnowCode() || code == blizzardCode() -> R.mipmap.bg_weather_forecast_xue
                code == galeCode() -> R.mipmap.bg_weather_forecast_feng
                else -> R.mipmap.bg_weather_forecast_qing_night
            }
        }
    }

    /**
     * 根据天气 code 获取城市列表小图标。
     * 晴天和多云根据 isNight 使用白天或夜间图标。
     */
    open fun getSmallIcon(code: String, isNight: Boolean): Int {
        // Matches raw code strings directly rather than going through WeatherConstants, so these
        // literals must track the codes the data carries; unmatched codes get the daytime sunny
        // icon.
        return when (code) {
            "0" -> if (isNight) R.drawable.icon_weather_qing_night_small else R.drawable.icon_weather_qing_day_small
            "1" -> if (isNight) R.drawable.icon_weather_duoyun_night_small else R.drawable.icon_weather_duoyun_day_small
            "2" -> R.drawable.icon_weather_yin_small
            "53", "54", "55" -> R.drawable.icon_weather_mai_small
            "29", "30" -> R.drawable.icon_weather_fuchen_small
            "100" -> R.drawable.icon_weather_dafeng_small
            "4" -> R.drawable.icon_weather_leizhenyu_small
            "5" -> R.drawable.icon_weather_bingbao_small
            "6" -> R.drawable.icon_weather_yujiaxue_small
            "7" -> R.drawable.icon_weather_xiaoyu_small
            "8" -> R.drawable.icon_weather_zhongyu_small
            "9" -> R.drawable.icon_weather_dayu_small
            "10" -> R.drawable.icon_weather_baoyu_small
            "18" -> R.drawable.icon_weather_wu_small
            "14" -> R.drawable.icon_weather_xiaoxue_small
            "15" -> R.drawable.icon_weather_zhongxue_small
            "16" -> R.drawable.icon_weather_daxue_small
            "17" -> R.drawable.icon_weather_baoxue_small
            else -> R.drawable.icon_weather_qing_day_small
        }
    }

    /** 获取内存中的天气列表 */
    open fun getWeatherList(): ArrayList<WeatherBean> {
        // Returns the live list, not a copy; changes made through it are persisted by the next
        // save.
        return weatherList
    }

    /** 删除指定位置的城市并保存 */
    open fun removeWeather(position: Int) {
        // position must be a valid index, otherwise removeAt throws before save runs.
        weatherList.removeAt(position)
        save()
    }

    /** 替换指定位置的天气数据并保存 */
    open fun replaceWeather(date: WeatherBean, position: Int) {
        date.let {
            // An out-of-range position is silently ignored, and nothing is saved.
            if (position < weatherList.size) {
                weatherList[position] = it
                save()
            }
        }
    }

    /** 添加天气数据（支持定位插入）并保存 */
    open fun addWeather(data: WeatherBean, position: Int, isLocation: Boolean = false) {
        // Located data goes through insertLocation and ignores position. Otherwise a position at
        // or past the end appends, e.g. size 3 with position 5 puts the data at index 3, and a
        // smaller position overwrites.
        when {
            isLocation -> insertLocation(data)
            else -> {
                if (position >= weatherList.size) {
                    weatherList.add(data)
                } else {
                    weatherList[position] = data
                }
            }
        }
        // Saves in every branch, including after insertLocation.
        save()
    }

    /** 保存天气列表到持久化存储 */
    open fun save() {
        // Writes the whole list under one key, replacing whatever was stored there.
        ObjectCache.putList(CacheKeys.weatherListKey(), weatherList)
    }

    /** 从持久化存储加载天气列表 */
    open fun loadWeatherList(): ArrayList<WeatherBean> {
        // Memory wins: the cache is read only when the list is empty, so unsaved in-memory edits
        // are returned as they are.
        if (weatherList.isNotEmpty()) return weatherList
        val cached = ObjectCache.getList(CacheKeys.weatherListKey(), WeatherBean::class.java)
        // Filling the existing list rather than replacing it keeps references handed out by
        // getWeatherList pointing at the loaded data.
        weatherList.clear()
        if (cached.isNotEmpty()) weatherList.addAll(cached)
        return weatherList
    }
}
