/*
 * Ad container for the floating banner, with a solid white background.
 */
package app.main.module.ad.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr) {

    init {
        this.setBackgroundColor(Color.parseColor("#ffffff"))
    }
}
