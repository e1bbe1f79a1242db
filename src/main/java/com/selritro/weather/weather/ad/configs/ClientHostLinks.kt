package com.selritro.weather.weather.ad.configs

import com.fenvenex.shadow.base.HostLinks

/** The app's server addresses handed to the ad SDK at start-up; the SDK's HostLinks asks nothing of it. */
class ClientHostLinks : HostLinks
