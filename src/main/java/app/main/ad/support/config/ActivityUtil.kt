package app.main.ad.support.config

import androidx.lifecycle.LiveData
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.model.AppViewModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.PushCityBean

/**
 * The app-wide state accessors in object form, for callers that reach them as ActivityUtil.x;
 * each hands on to the weather module's ext functions and AppViewModel.
 */
object ActivityUtil {
    fun getInstance(): ActivityUtil = this

    fun appViewModel(): AppViewModel = com.selritro.weather.weather.ext.appViewModel()

    /** The user's home city: the city weather pushes are for. */
    fun homeCity(): PushCityBean = appViewModel().pushCity

    fun currentWeather(): LiveData<CurrentWeatherBean> = appViewModel().currentWeatherLiveData

    fun formatRegionName(name: String?, isLocation: Boolean): String =
        com.selritro.weather.weather.ext.formatRegionName(name, isLocation)
}
