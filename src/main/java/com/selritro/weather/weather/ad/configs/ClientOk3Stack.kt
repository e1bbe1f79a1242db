package com.selritro.weather.weather.ad.configs

import com.fenvenex.shadow.base.NetworkStack

/** The app's HTTP stack handed to the ad SDK at start-up; the SDK's NetworkStack asks nothing of it. */
class ClientOk3Stack : NetworkStack
