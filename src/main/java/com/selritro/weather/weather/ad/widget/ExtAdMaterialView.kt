/*
 * Base class for the ad views here that adds close handling. setAdInfo puts a listener on whatever
 * getCloseView returns, and a click hides this whole view and, for a given page type, stores when
 * that click happened.
 */
package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.ObjectCache
import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.fenvenex.shadow.mediation.source.AdMaterial

abstract class ExtAdMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    private var closeview: View? = null

    // Closing hides the ad and remembers when it was closed for the given page
    open fun setAdInfo(adItem: AdMaterial?,pageType:String="") {
        // A null close view gets no listener, so setAdInfo should be called once the close view
        // can be found.
        this.getCloseView()?.setOnClickListener(object : DebouncedClickListener(500) {
            override fun onSingleClick(v: View) {
                CommonUtils.setViewVisible(this@ExtAdMaterialView, false)

                // With the default empty pageType, the view is only hidden and no time is
                // recorded.
                if (pageType.isNotEmpty()) ObjectCache.pageClickTimes.put(pageType, System.currentTimeMillis())
            }
        })
    }

    open fun setCloseView(closeView: View) {
        closeview = closeView
    }

    override fun getCloseView(): View? {
        return closeview
    }
}
