package com.selritro.weather.weather.ad.image

import com.fenvenex.shadow.base.ImageLoader

/** The app's image loader handed to the ad SDK at start-up; the SDK's ImageLoader asks nothing of it. */
class ClientImageLoader : ImageLoader
