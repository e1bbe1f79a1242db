package com.privovan.shunxin.calendar.wegdit

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.privovan.shunxin.databinding.ItemCalendarBinding
import org.joda.time.LocalDate
import org.joda.time.Months

/**
 * The calendar tab's months, one page (item_calendar) each from January 1901 to December 2099:
 * [onBindMonth] fills a page for the first day of its month, [onMonthChange] hears the month paged to.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    var onBindMonth: ((ItemCalendarBinding, LocalDate) -> Unit)? = null
    var onMonthChange: ((LocalDate) -> Unit)? = null
    private val pages = SparseArray<ItemCalendarBinding>()

    init {
        adapter = object : PagerAdapter() {
            override fun getCount(): Int = Months.monthsBetween(FIRST, LocalDate(2100, 1, 1)).months

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val item = ItemCalendarBinding.inflate(LayoutInflater.from(context), container, false)
                pages.put(position, item)
                onBindMonth?.invoke(item, monthAt(position))
                // A page scrolls where the month and the day's almanac outgrow the pager.
                val page = ScrollView(context).apply { addView(item.root) }
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                pages.remove(position)
                container.removeView(obj as View)
            }
        }
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onMonthChange?.invoke(monthAt(position))
            }
        })
    }

    fun monthAt(position: Int): LocalDate = FIRST.plusMonths(position)

    fun currentMonth(): LocalDate = monthAt(currentItem)

    /** The pages made so far (the shown month and its neighbours). */
    fun pages(): List<ItemCalendarBinding> = (0 until pages.size()).map { pages.valueAt(it) }

    fun currentPage(): ItemCalendarBinding? = pages[currentItem]

    fun toMonth(date: LocalDate) {
        currentItem = Months.monthsBetween(FIRST, date.withDayOfMonth(1)).months
    }

    companion object {
        private val FIRST = LocalDate(1901, 1, 1)
    }
}
