/*
 * Holds two daily push times, defaulting to 6:00 for day and 18:00 for night.
 */
package com.selritro.weather.weather.net.bean

class LastPushTimeBean() {
    var dayTime = "6:00"
    var nightTime = "18:00"
}
