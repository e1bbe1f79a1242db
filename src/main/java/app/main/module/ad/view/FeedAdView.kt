/*
 * Plain BaseAdView subclass that adds no behaviour of its own.
 */
package app.main.module.ad.view

import android.content.Context
import android.util.AttributeSet

class FeedAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr)
