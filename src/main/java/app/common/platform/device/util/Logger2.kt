/*
 * These have the same nullable-tag signature as the top-level info and debug, plus warn and
 * verbose, and all four have empty bodies.
 */
package app.common.platform.device.util

/**
 * Logging is turned off; these calls do nothing.
 */
object Logger2 {

    @Suppress("UNUSED_PARAMETER")
    fun debug(tag: String?, msg: String) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun info(tag: String?, msg: String) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun warn(tag: String?, msg: String) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun verbose(tag: String?, msg: String) {
    }
}
