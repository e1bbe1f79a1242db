package app.list.click

import android.view.View

// 导出每个 Item 在所有 item 中的下标与 Click 事件。
interface OnItemClickListener {
    // 这里 position 表明了是 V 所在的 item 的下标，V 是被 Click的控件
    fun onItemClick(v: View?, position: Int)
}
