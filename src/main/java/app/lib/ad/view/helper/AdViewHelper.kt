package app.lib.ad.view.helper

import android.view.View
import android.view.ViewGroup

object AdViewHelper {
    /** Takes [view] out of its parent, if it has one, so it can be added elsewhere. */
    fun detachView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
