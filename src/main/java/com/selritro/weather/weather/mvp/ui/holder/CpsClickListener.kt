/*
 * On a click, it first tells the promo's own listener if there is one, then opens the promo URL in
 * WebActivity with the promo title, using the holder's item view context.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.view.View
import com.selritro.weather.commonres.bean.Cps
import com.privovan.shunxin.weather.activity.WebActivity

class CpsClickListener(private val cps: Cps, private val holder: CocolonViewHolderOne) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        cps.cpsCpsShowListener?.onCpsClick(v)
        WebActivity.start(holder.itemView.context, cps.url, cps.title)
    }
}
