package app.common.base.ext

import android.view.View
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.ext.setVisible as setViewVisible
import com.melrivik.baselibrary.ext.showToast as toast
import com.melrivik.baselibrary.ext.toSafeInt

/** The base library's list and number helpers in object form, for callers that reach them as AdLogger.x. */
object AdLogger {
    fun <T> listOrEmpty(list: List<T>?): List<T> = list.orEmptyList()

    fun parseIntOr(value: String?, default: Int): Int = value.toSafeInt(default)

    fun setVisible(view: View?, visible: Boolean) = view.setViewVisible(visible)

    fun showToast(msg: String) = toast(msg)

    /** [value], or [default] when it is null or empty. */
    fun orDefault(value: String?, default: String?): String = com.melrivik.baselibrary.ext.orDefault(value, default)

    /** Marks [view] as holding a loaded ad (its tag). */
    fun setLoaded(view: View, loaded: Boolean) {
        view.tag = loaded
    }

    fun runSafely(block: () -> Unit) = safeRun(block)
}
