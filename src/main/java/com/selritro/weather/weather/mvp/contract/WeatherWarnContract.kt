package com.selritro.weather.weather.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

/** The warnings page (WeatherWarnActivity): its data comes with the intent, so both sides are empty. */
interface WeatherWarnModel : IModel

interface WeatherWarnView : IView
