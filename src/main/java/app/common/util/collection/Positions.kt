package app.common.util.collection

/** The index of the last item of [list], -1 for an empty or null list. */
fun lastPosition(list: List<*>?): Int = (list?.size ?: 0) - 1
