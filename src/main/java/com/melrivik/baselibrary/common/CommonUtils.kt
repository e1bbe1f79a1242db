package com.melrivik.baselibrary.common

import android.view.View
import android.widget.Toast
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.ext.log as logMsg
import com.melrivik.baselibrary.ext.nullToEmpty
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.printLog as printLogMsg
import com.melrivik.baselibrary.ext.runOnUiThread
import com.melrivik.baselibrary.ext.safeRun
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

    fun logInfo(msg: String, tag: String = "weather") = logMsg(msg, tag)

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

    fun toFloatSafely(value: String?): Float = value?.trim()?.toFloatOrNull() ?: 0f

    @JvmStatic
    fun <T> orEmptyList(list: List<T>?): List<T> = list.orEmptyList()

    @JvmStatic
    fun <T> notNullList(list: List<T>?): List<T> = list.orEmptyList()

    @JvmStatic
    fun <T> nonNullList(list: List<T>?): List<T> = list.orEmptyList()

    @JvmStatic
    fun <T> safeList(list: List<T>?): List<T> = list.orEmptyList()

    @JvmStatic
    fun notEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    /** [value], or [default] when it is null or empty. */
    @JvmStatic
    fun orDefault(value: String?, default: String): String = value.orDefault(default)

    @JvmStatic
    fun safeText(value: String?): String = nullToEmpty(value)

    /** Runs [block] now; an exception it throws is logged and skipped. */
    @JvmStatic
    fun tryCatch(block: () -> Unit) = safeRun(block)

    @JvmStatic
    fun runSafely(block: () -> Unit) = safeRun(block)

    /** Runs [block] now, as [tryCatch]: a page reading extras or views that are missing goes on without them. */
    @JvmStatic
    fun runWhenReady(block: () -> Unit) = safeRun(block)

    /** Runs [block] on a background thread. */
    @JvmStatic
    fun runAsync(block: () -> Unit) {
        kotlin.concurrent.thread { block() }
    }

    @JvmStatic
    fun runDelayed(view: View, delayMillis: Long, block: () -> Unit) {
        view.postDelayed({ block() }, delayMillis)
    }

    /** The toast shown last: a new one replaces it; a page sets null when it opens. */
    private var toast: Toast? = null

    @JvmStatic
    fun setToast(newToast: Toast?) {
        toast?.cancel()
        toast = newToast
    }

    @JvmStatic
    fun showToast(msg: String) = runOnUiThread {
        setToast(Toast.makeText(AppContextHolder.getContext(), msg, Toast.LENGTH_SHORT))
        toast?.show()
    }

    @JvmStatic
    fun showTip(msg: String) = showToast(msg)

    @JvmStatic
    fun runOnMainThread(action: () -> Unit) = runOnUiThread(action)
}
