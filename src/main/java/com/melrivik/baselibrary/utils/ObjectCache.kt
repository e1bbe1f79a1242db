/*
 * Persists key-value data in MMKV's multi-process default store. Strings and primitives are stored
 * natively and Parcelables use MMKV's parcel encoding. Other objects and lists are stored as Gson
 * JSON strings, and string lists are joined with '#'. cache, instance and pageClickTimes all
 * return this same singleton, so they share one store.
 */
package com.melrivik.baselibrary.utils

import com.app.thirdlibrary.utils.JsonObjectListToken
import com.melrivik.baselibrary.ext.orDefault
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV

object ObjectCache {
    val cache: ObjectCache
        get() = this

    val instance: ObjectCache
        get() = this

    /** Where ads' close times are put, keyed by page type; the same store. */
    val pageClickTimes: ObjectCache
        get() = this

    /**
     * Opened when the object loads. The field is a public var, so getStore reopens the default
     * instance whenever it has been set to null.
     */
    var mmkv: MMKV? = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "")

    private fun getStore(): MMKV {
        if (null == mmkv) {
            mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "")
        }
        return mmkv ?: MMKV::class.java.newInstance()
    }

    fun getString(key: String, default: String = ""): String {
        return getStore().decodeString(key, default).orDefault(default)
    }

    fun getFloat(key: String, default: Float = 0F): Float {
        return getStore().decodeFloat(key, default)
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return getStore().decodeBool(key, default)
    }

    fun getInt(key: String, default: Int = -1): Int {
        return getStore().decodeInt(key, default)
    }

    fun getLong(key: String, default: Long = 0): Long {
        return getStore().decodeLong(key, default)
    }

    fun getDouble(key: String, default: Double = 0.0): Double {
        return getStore().decodeDouble(key, default)
    }

    fun <T> getObject(name: String, clazz: Class<T>): T? {
        return if (getString(name).isNotEmpty()) Gson().fromJson(getString(name), clazz) else null
    }

    fun <T : Parcelable> getParcelable(key: String, clz: Class<T>): T? {
        return getStore().decodeParcelable(key, clz)
    }

    /**
     * Types without a native branch go to putObject, which serializes them to JSON and calls put
     * again with a String. A null value writes nothing and leaves any stored value in place.
     */
    fun put(key: String, value: Any?) {
        when (value) {
            is String -> getStore().encode(key, value)
            is Float -> getStore().encode(key, value)
            is Boolean -> getStore().encode(key, value)
            is Int -> getStore().encode(key, value)
            is Long -> getStore().encode(key, value)
            is Double -> getStore().encode(key, value)
            is ByteArray -> getStore().encode(key, value)
            else -> putObject(key, value)
        }

    }

    fun <T> putObject(key: String, obj: T?) {
        if (null != obj) {
            put(key, Gson().toJson(obj))
        }
    }

    fun remove(key: String) {
        getStore().removeValueForKey(key)
    }

    fun <T> putList(name: String, data: ArrayList<T>) {
        put(name, Gson().toJson(data))
    }

    fun <T : Parcelable> putParcelable(key: String, obj: T?) {
        if (null == obj) {
            return
        }
        getStore().encode(key, obj)
    }

    /**
     * Kotlin's split keeps trailing empties, so a stored "a#b#" yields a, b and an empty string. A
     * missing key yields a single empty string.
     */
    fun getStringList(key: String): java.util.ArrayList<String> {
        val string = getString(key, "")
        val list = ArrayList<String>()
        list.addAll(string.split("#".toRegex()))
        return list
    }

    /**
     * An empty list writes nothing and keeps the old value. Elements are written with toString, so
     * any '#' inside an element splits it into extra entries on read.
     */
    fun <T> putStringList(name: String, data: ArrayList<T>) {
        val stringBuffer = StringBuffer()
        if (data.size > 0) {
            for (index in data) {
                stringBuffer.append(index)
                stringBuffer.append("#")
            }
            put(name, stringBuffer.toString())
        }
    }

    /**
     * Parses the JSON as a list of JsonObject, then converts each element with the concrete clazz,
     * because T alone is erased at runtime. The stored array must therefore hold JSON objects. A
     * missing or empty value returns an empty list.
     */
    fun <T> getList(key: String, clazz: Class<T>): ArrayList<T> {
        val list = getString(key, "")
        if (list.isEmpty()) {
            return ArrayList<T>()
        }
        val toList = Gson().fromJson<ArrayList<JsonObject>>(list, JsonObjectListToken().type)
        val toArrayList = ArrayList<T>()
        toList.forEach {
            toArrayList.add(Gson().fromJson(it, clazz))
        }
        return toArrayList
    }

    /**
     * Wipes the entire default MMKV store, not just the keys written through these methods.
     */
    fun clear() {
        getStore().clearAll()
    }
}
