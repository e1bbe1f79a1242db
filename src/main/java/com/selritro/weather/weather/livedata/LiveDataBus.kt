package com.selritro.weather.weather.livedata

/**
 * Named LiveData channels that pages and view models share, e.g. a location result under the key
 * of the page that asked for it.
 */
object LiveDataBus {
    private val channels = HashMap<String, SafeMutableLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> channel(key: String): SafeMutableLiveData<T> =
        channels.getOrPut(key) { SafeMutableLiveData() } as SafeMutableLiveData<T>

    fun remove(key: String) {
        channels.remove(key)
    }
}
