package com.selritro.weather.weather.ad.params

import com.fenvenex.shadow.base.CustomParams

/** The app's custom request parameters handed to the ad SDK at start-up; the SDK's CustomParams asks nothing of it. */
class ClientCustomParams : CustomParams
