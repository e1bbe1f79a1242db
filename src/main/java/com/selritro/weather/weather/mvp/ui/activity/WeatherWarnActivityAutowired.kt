/*
 * Copies the "city_name" string extra into WeatherWarnActivity.cityName when ARouter.inject runs
 * on the activity. Any other target type makes the cast throw.
 */
package com.selritro.weather.weather.mvp.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * This is an auto generated parameter assist class.
 */
class `WeatherWarnActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WeatherWarnActivity
        substitute.cityName = substitute.intent.getStringExtra("city_name")

    }
}
