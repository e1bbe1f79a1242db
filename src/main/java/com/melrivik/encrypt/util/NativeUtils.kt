/*
 * Native text encryption; its library loads when the object is first used.
 */
package com.melrivik.encrypt.util

object NativeUtils {
    external fun encrypt(text: String): String
    init {
        System.loadLibrary("xy-weather")
    }
}
