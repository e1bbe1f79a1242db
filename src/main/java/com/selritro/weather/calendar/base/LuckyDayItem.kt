package com.selritro.weather.calendar.base

/** A word that lucky days are searched for. */
class LuckyDayItem(val name: String)
