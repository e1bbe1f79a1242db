/*
 * On a click, it builds and shows a LiveIndexDialog with the index's name, level and description,
 * running the work through MainThreadExecutor.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.view.View
import com.selritro.weather.weather.net.bean.WeatherBean.LifesBean
import com.selritro.weather.weather.mvp.ui.dialog.LiveIndexDialog
import e.y.a.b.e.MainThreadExecutor

class LiveIndexClickListener(private val mBean: LifesBean, private val holder: CocolonViewHolderOne) :
    View.OnClickListener {

    override fun onClick(v: View) {
        MainThreadExecutor.execute {
            try {
                val dialog = LiveIndexDialog(holder.itemView.context)
                // Only the dressing index gets "指数" added to its title, so "穿衣" becomes "穿衣指数".
                if (mBean.name.contains("穿衣")) {
                    dialog.setData(mBean.name + "指数", mBean.lv, mBean.desc)
                } else {
                    dialog.setData(mBean.name, mBean.lv, mBean.desc)
                }
                // Any exception while building or showing the dialog is caught and dropped, and
                // the click then shows nothing.
                dialog.show()
            }catch (e: Exception){
            }
        }
    }


}
