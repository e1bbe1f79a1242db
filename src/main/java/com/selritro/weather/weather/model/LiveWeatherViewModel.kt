package com.selritro.weather.weather.model

import com.melrivik.baselibrary.base.BaseViewModel

/** The live-conditions page's view model: the page reads the app's current weather, so it holds nothing of its own. */
class LiveWeatherViewModel : BaseViewModel()
