package app.list.click

import android.view.View

/**
 * @Description: 每个item监听
 */
interface OnItemViewClickListener {
    // 这里 position 表明了是 V 所在的 item 的下标，V 是被 Click的控件
    fun onItemViewClick(v: View?, position: Int)
}
