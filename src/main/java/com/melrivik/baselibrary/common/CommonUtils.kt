package com.melrivik.baselibrary.common

import android.view.View
import com.melrivik.baselibrary.ext.log as logMsg
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.printLog as printLogMsg
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.ext.toSafeInt

object CommonUtils {
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setViewVisible(view: View?, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    @JvmOverloads
    fun log(msg: String, tag: String = "weather") = logMsg(msg, tag)

    @JvmStatic
    @JvmOverloads
    fun printLog(msg: String, tag: String = "weather") = printLogMsg(msg, tag)

    @JvmStatic
    fun parseInt(value: String?, default: Int): Int = value.toSafeInt(default)

    @JvmStatic
    fun parseIntOrDefault(value: String?, default: Int = 0): Int = value.toSafeInt(default)

    /** The text as an Int; 0 when it is null or not a number. */
    @JvmStatic
    fun toIntSafe(value: String?): Int = value.toSafeInt(0)

    @JvmStatic
    fun <T> orEmptyList(list: List<T>?): List<T> = list.orEmptyList()
}
