package app.main.module.ad.floating

import android.app.Activity
import com.selritro.weather.weather.net.bean.ControlBean

object FloatAdManager {
    var topAd: ControlBean.TopAd? = null
    var floatVisible: Boolean = false
    /**
     * FloatAdPresenter.reset clears floatPending on every close and on every failed show.
     */
    var floatPending: Boolean = false

    fun requireActivity(activity: Activity) {

    }

    /** Activities implementing this never get the floating ad attached. */
    interface Callback2 {

    }
}
