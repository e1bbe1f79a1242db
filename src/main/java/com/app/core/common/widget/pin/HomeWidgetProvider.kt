package com.app.core.common.widget.pin

/**
 * The home-screen weather widget. The mediation SDK draws it from the data that AppViewModel hands
 * over (XMMarker.marker11); AppViewModel refreshes that data while one is placed.
 */
class HomeWidgetProvider : SafeWidgetProvider()
