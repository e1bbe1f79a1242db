package com.selritro.weather.weather.ad.providers

import com.fenvenex.shadow.base.VideoViewSupplier

/** The app's video views handed to the ad SDK at start-up; the SDK's VideoViewSupplier asks nothing of it. */
class ClientXMVideoViewSupplier : VideoViewSupplier
