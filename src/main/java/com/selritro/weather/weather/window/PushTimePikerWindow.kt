/*
 * A centered popup with two wheels for picking an hour and a minute. onCreate fills the hour wheel
 * with every hour from startTime to endHour inclusive and the minute wheel with 0 to 50 in steps
 * of ten. It selects the first entry of each wheel and wires both buttons. Confirming passes the
 * selected hour and minute values to the callback and closes the popup, while cancelling only
 * closes it.
 */
package com.selritro.weather.weather.window

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.selritro.weather.R
import com.zyyoona7.wheel.WheelView

class PushTimePikerWindow(
    context: Context,
    startTime: Int,
    endHour: Int,
    timeSelectedCallback: ((Int, Int) -> Unit)?
) : CenterPopupView(context) {
    // 选中的小时索引
    private var selectedHourPosition = 0
    // 选中的分钟索引
    private var selectedMinutePosition = 0
    // 时间选择回调
    private var timeSelectedCallback: ((Int, Int) -> Unit)? = timeSelectedCallback
    private var agreeClickListener: (() -> Unit)? = null
    private var startTime = startTime
    private var endHour = endHour
    override fun onCreate() {
        super.onCreate()

        // 1. 获取选择器组件
        var hourPicker = findViewById<WheelView<Int>>(R.id.picker_hour)
        var minutePicker = findViewById<WheelView<Int>>(R.id.picker_minute)

        // 2. 生成小时数据（startTime 到 endHour）
        val hours = mutableListOf<Int>()
        // The range is inclusive, so startTime 8 and endHour 22 give 15 hours. If startTime is
        // greater than endHour, the list is empty.
        for (i in startTime..endHour) {
            hours.add(i)
        }
        // 3. 生成分钟数据（0-50，步长10）
        val minutes = mutableListOf<Int>()
        for (i in 0..50 step 10) {
            minutes.add(i)
        }
        // 4. 设置选择器数据
        hourPicker.setData(hours)
        minutePicker.setData(minutes)
        hourPicker.setSelectedItemPosition( selectedHourPosition)

        // 7. 设置分钟选中位置
        minutePicker.setSelectedItemPosition(selectedMinutePosition)
        // 8. 设置按钮点击监听
        findViewById<ShapeView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<ShapeView>(R.id.tv_ok).setOnClickListener {
            // Passes item values, not wheel positions, so minute 30 arrives as 30 rather than as
            // index 3.
            timeSelectedCallback?.invoke(findViewById<WheelView<Int>>(R.id.picker_hour).selectedItemData, findViewById<WheelView<Int>>(R.id.picker_minute).selectedItemData)
            dismiss()
        }
    }

    fun setAgreeClickListener(listener: () -> Unit) {
        agreeClickListener = listener
    }
    override fun onShow() {
        super.onShow()
    }
    override fun onDismiss() {
        super.onDismiss()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_time_picker
    }
}
