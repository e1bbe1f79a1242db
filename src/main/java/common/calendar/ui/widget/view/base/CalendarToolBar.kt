package common.calendar.ui.widget.view.base

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The calendar tab's bar: the shown month (yyyy年M月) and a 今天 button that goes back to today. */
open class CalendarToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val titleView = TextView(context).apply {
        textSize = 18f
        setTextColor(Color.BLACK)
    }

    val todayView = TextView(context).apply {
        text = "今天"
        setTextColor(Color.RED)
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(32, 24, 32, 24)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(todayView)
    }

    fun setMonth(year: Int, month: Int) {
        titleView.text = "${year}年${month}月"
    }

    fun setOnTodayClickListener(listener: () -> Unit) {
        todayView.setOnClickListener { listener() }
    }
}
