package app.common.base.ext

import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.toSafeInt

/** The base library's list and number helpers in object form, for callers that reach them as AdLogger.x. */
object AdLogger {
    fun <T> listOrEmpty(list: List<T>?): List<T> = list.orEmptyList()

    fun parseIntOr(value: String?, default: Int): Int = value.toSafeInt(default)
}
