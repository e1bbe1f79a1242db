package app.main.ad.support.config

import androidx.lifecycle.LiveData
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.model.AppViewModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.PushCityBean
import com.selritro.weather.weather.net.bean.ServerPollingBean
import com.selritro.weather.weather.livedata.LiveDataBus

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

    /** The server's polled switches (map SDK, place search). */
    fun getServerConfig(): ServerPollingBean.DataBeanTemp? = com.selritro.weather.weather.ext.serverConfig()

    fun onClickEvent(event: String) = com.selritro.weather.weather.ext.reportEvent(event)

    fun onShowEvent(event: String) = com.selritro.weather.weather.ext.reportEvent(event)

    /** The app's named LiveData channels. */
    fun eventBus(): LiveDataBus = LiveDataBus

    /** The server's polled config when it carries GroMore ad units; null while the server sends none. */
    fun getDataBeanTemp(): ServerPollingBean.DataBeanTemp? = getServerConfig()?.takeIf { it.gromore != null }

    /** When a slot ad was last shown; nothing records one yet, so it reads 0 (never). */
    class LastShowInfo {
        var lastShowTime: Long = 0L
    }

    private val lastShowInfo = LastShowInfo()

    fun getLastShowInfo(): LastShowInfo = lastShowInfo

    /** Ads held back for this channel: the app's remote ad switch (the review mode). */
    fun isChannelAdBlocked(): Boolean = com.selritro.weather.weather.ext.isAdDisabled()

    /** A title over feed ads: the control config has no such switch, so none. */
    fun isShowFeedTitle(): Boolean = false

    fun formatRegionName(name: String?, isLocation: Boolean): String =
        com.selritro.weather.weather.ext.formatRegionName(name, isLocation)
}
