package com.selritro.weather.calendar.model

import com.melrivik.baselibrary.base.BaseViewModel

/** The lucky-day chooser's page model (its two pages hold the data). */
class ChooseLuckyDayModel : BaseViewModel()
