package com.melrivik.baselibrary.ext

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.melrivik.baselibrary.R
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.AppContextHolder

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View?.visibleOrGone(visible: Boolean) = setVisible(visible)

fun View?.visible(visible: Boolean) = setVisible(visible)

fun String?.orDefault(default: String): String = if (this.isNullOrEmpty()) default else this

@JvmName("orDefaultOf")
fun orDefault(value: String?, default: String?): String = value.orDefault(default ?: "")

fun nullToEmpty(value: String?): String = value ?: ""

fun isNotBlankString(value: String?): Boolean = !value.isNullOrBlank()

fun <T> safeList(list: List<T>?): List<T> = list.orEmptyList()

/** Never null: a missing value becomes a new instance made by its no-argument constructor. */
inline fun <reified T> T?.nN(): T = this ?: T::class.java.newInstance()

/** The item at [index], or a new instance when the list is null or too short. */
inline fun <reified T> List<T>?.getOrNew(index: Int): T = this?.getOrNull(index) ?: T::class.java.newInstance()

fun String?.toSafeInt(default: Int = 0): Int = this?.trim()?.toIntOrNull() ?: default

fun String?.toSafeLong(default: Long = 0L): Long = this?.trim()?.toLongOrNull() ?: default

fun parseInt(value: String?, default: Int = 0): Int = value.toSafeInt(default)

/** Runs [block], swallowing any exception it throws. */
fun safeRun(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Log.w("safeRun", e)
    }
}

fun showToast(msg: String) {
    runOnUiThread { Toast.makeText(AppContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show() }
}

fun runOnUiThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
}

fun postDelayed(delayMillis: Long, action: () -> Unit) {
    mainHandler.postDelayed(action, delayMillis)
}

fun log(msg: String, tag: String = "weather") {
    Log.d(tag, msg)
}

fun printLog(msg: String, tag: String = "weather") {
    Log.d(tag, msg)
}

fun logInfo(tag: String, msg: String) {
    Log.i(tag, msg)
}

fun logError(msg: String, tag: String = "weather") {
    Log.e(tag, msg)
}

fun <T> List<T>?.orEmptyList(): List<T> = this ?: emptyList()

fun <T> List<T>?.orDefault(): List<T> = orEmptyList()

fun String?.toSafeDouble(default: Double = 0.0): Double = this?.trim()?.toDoubleOrNull() ?: default

@JvmName("setViewVisible")
fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

@JvmName("parseIntOf")
fun String?.parseInt(default: Int): Int = toSafeInt(default)

fun <T> List<T>?.orDefaultList(): List<T> = orEmptyList()

fun String?.toLongOrDefault(default: Long): Long = toSafeLong(default)

fun logDebug(msg: String, tag: String = "weather") {
    Log.d(tag, msg)
}

/** Runs work on the main thread, always through its queue (after the current message). */
object UiExecutor {
    fun post(action: () -> Unit) {
        mainHandler.post(action)
    }
}

/** A click listener that passes on at most one click per [interval] ms. */
fun View.singleClick(interval: Long = 500L, action: (View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener(interval) {
        override fun onSingleClick(v: View) = action(v)
    })
}

/**
 * Shows or hides this page's loading/error page: the view included as `layout_error` in the
 * fragment's layout. A page without one is left as it is.
 */
fun Fragment.setErrorPageShowing(showing: Boolean) {
    view?.findViewById<View>(R.id.layout_error).setVisible(showing)
}

/** This number with [digits] decimals, rounded half up. */
fun Double.keepDecimals(digits: Int): String = app.core.base.ext.formatDecimal(this, digits)
