/*
 * Open subclass that adds nothing to the imported picture style, so other classes can extend it.
 */
package app.main.module.ad.view

import com.selritro.weather.weather.ad.widget.MiddleLeftPictureAdStyleM2 as M2PictureAdStyle

import android.content.Context
import android.util.AttributeSet

open class PictureAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : M2PictureAdStyle(context, attrs, defStyleAttr)
