/*
 * Both functions take a nullable tag and a message and discard them.
 */
package app.common.platform.device.util

/**
 * Android日志系统扩展
 * 日志输出已关闭，调用不做任何事
 */
@Suppress("UNUSED_PARAMETER")
fun info(tag: String?, msg: String) {
}

@Suppress("UNUSED_PARAMETER")
fun debug(tag: String?, msg: String) {
}
