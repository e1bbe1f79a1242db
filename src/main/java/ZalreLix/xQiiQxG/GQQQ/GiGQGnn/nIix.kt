/*
 * Declares two private functions that accept any monitor object and always throw
 * UnsupportedOperationException.
 */
@file:JvmName("nIix")

package ZalreLix.xQiiQxG.GQQQ.GiGQGnn

private fun GxxGxQxI(monitor: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}

private fun nIix(monitor: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}
