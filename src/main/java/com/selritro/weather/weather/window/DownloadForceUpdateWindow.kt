package com.selritro.weather.weather.window

import android.content.Context
import com.selritro.weather.weather.net.bean.ControlBean

/**
 * The forced update's download popup: it cannot be closed while the download runs; a failed
 * download can only be tried again.
 */
class DownloadForceUpdateWindow(context: Context, control: ControlBean) :
    DownloadCommonUpdateWindow(context, control) {

    override val closable = false
}
