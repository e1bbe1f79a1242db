package com.selritro.weather.calendar.wegdit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** A wheel of text values (the push time sheet's hours and minutes); its value is the index shown. */
class NumberPickerViewButtom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    /** Shows [values], indexes 0 until their count. */
    fun refreshDisplayedValues(values: Array<String>) {
        displayedValues = null
        minValue = 0
        maxValue = values.size - 1
        displayedValues = values
    }

    fun setSelectedTextColor(color: Int) {
        textColor = color
    }

    /** The colour of the values beside the selected one; NumberPicker draws all in one colour. */
    var normalTextColor: Int = 0
        private set

    fun setNormalTextColor(color: Int) {
        normalTextColor = color
    }
}
