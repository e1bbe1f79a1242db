package com.privovan.shunxin.ad.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout

import com.fenvenex.shadow.mediation.source.AdMaterial
import com.fenvenex.shadow.mediation.source.LoadError
import com.privovan.shunxin.R
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.listener.showFeedListener
import com.selritro.weather.weather.ad.widget.BigPictureMaterialViewInfo

/**
 * An ad slot of the weather page: hidden until the ad loader hands it an ad for its position
 * (the layout's app:adv_position, or the one a caller passes), then it shows the ad's material
 * view; a failed or refused load hides it again.
 */
abstract class AdvSlotLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The position (page type) the ad loader is asked for; empty: the slot stays hidden. */
    protected var position: String = ""

    private var materialView: BigPictureMaterialViewInfo? = null

    /** Whether the slot loads by itself, once, when it is first attached. */
    protected open val loadsWhenAttached = false

    private var loaded = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AdvSlotLayout)
        position = a.getString(R.styleable.AdvSlotLayout_adv_position).orEmpty()
        a.recycle()
        visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loadsWhenAttached && !loaded) {
            loaded = true
            load()
        }
    }

    /** Asks the ad loader for an ad at [pos] and shows or hides the slot by the answer. */
    protected fun load(pos: String = position) {
        val activity = findActivity()
        if (pos.isEmpty() || activity == null) {
            visibility = GONE
            return
        }
        val view = materialView ?: BigPictureMaterialViewInfo(context).also {
            materialView = it
            addView(it)
        }
        try {
            AdUtils.showFeedAd(pos, activity, view, object : showFeedListener {
                override fun onLoad(ad: AdMaterial?): Boolean {
                    visibility = if (ad != null) VISIBLE else GONE
                    return true
                }

                override fun onError(error: LoadError?) {
                    visibility = GONE
                }
            })
        } catch (e: Exception) {
            // Ad switches not known yet (no server config): no ad.
            visibility = GONE
        }
    }

    protected fun findActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
