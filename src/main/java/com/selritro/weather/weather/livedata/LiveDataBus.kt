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

    /** The channel under [key] as the LiveData type the caller names. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T = channel<Any?>(key) as T

    /** Told when the toolbox's tools change, so the page lists them again. */
    fun getToolboxRefresh(): SafeMutableLiveData<Any?> = channel("toolbox_refresh")

    fun remove(key: String) {
        channels.remove(key)
    }
}
