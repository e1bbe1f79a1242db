package app.weather.shared.common.utils.params

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.selritro.weather.commonres.bean.Cps

/** Values the older weather pages share while the app runs. */
object GlobalParams {
    /** A value pages observe while their owner is alive. */
    class Param<T> : MutableLiveData<T>() {
        fun observeOn(owner: LifecycleOwner, observer: Observer<T>) = observe(owner, observer)

        fun observeValue(owner: LifecycleOwner, observer: Observer<T>) = observe(owner, observer)
    }

    /** The first visible row of the city feed and its top, so every city page scrolls alike. */
    @JvmField
    val positionAndOffset = Param<IntArray>()

    /** The ad switch changed. */
    @JvmField
    val openAD = Param<Boolean>()

    /** How far the feed's first row is scrolled under the title: 0 over the weather, 1 past it. */
    @JvmField
    val weatherTitleFraction = Param<Float>()

    /** The cps entries the city feed shows. */
    @JvmField
    val cityWeatherRefresh = Param<List<Cps>>()

    /** The life-index switch changed. */
    @JvmField
    val lifeIndexSwitch = Param<Boolean>()

    /** The news switch changed. */
    @JvmField
    val newsSwitch = Param<Boolean>()

    /** Whether the bottom tab bar shows. */
    @JvmField
    val isShowButtomTab = Param<Boolean>()
}
