package common.ui.widget.view.hours

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The horizontal list of the 24-hour forecast. Its scroll behaviour is one HourSmartListener,
 * set or replaced with setSmartListener.
 */
class HourListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var smartListener: HourSmartListener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /** Replaces the list's HourSmartListener; null removes it. */
    fun setSmartListener(listener: HourSmartListener?) {
        smartListener?.let { removeOnScrollListener(it) }
        smartListener = listener
        listener?.let { addOnScrollListener(it) }
    }
}
