/*
 * Ad view inflated from layout_ad_pop that loops a flash-light sweep and takes its close button
 * from its owner. getMediaView hands out a wrapper whose root and showAsStyle come from the
 * inherited media view, while the label image is adv_label_pop in this layout. startAnim builds
 * the animator on first use and reuses it afterwards, and stopAnim only cancels it, so both can be
 * called repeatedly and in any order.
 */
package com.selritro.weather.weather.ad.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.app.thirdlibrary.utils.DensityUtil
import com.selritro.weather.R
import com.selritro.weather.weather.widget.circleimage.NiceImageView
import com.fenvenex.shadow.mediation.display.api.IMediaView
import com.fenvenex.shadow.mediation.display.DisplayInfo
import com.fenvenex.shadow.mediation.source.AdMaterial

class AdPopMaterialView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {
    /**
     * Null until the first startAnim, so calling stopAnim before that does nothing.
     */
    private var animator: ObjectAnimator? = null


    // Sweeps the flash light from left of the view across the screen width, endlessly
    fun startAnim() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.flash_light),
                "translationX",
                DensityUtil.dpToPx(-400f).toFloat(),
                DensityUtil.getScreenWidth().toFloat()
            )
            // RESTART jumps back to the left start after each 2000 ms pass instead of sweeping
            // back, and INFINITE repeats this until stopAnim cancels it.
            animator?.repeatCount = ValueAnimator.INFINITE
            animator?.repeatMode = ValueAnimator.RESTART
            animator?.duration = 2000
        }

        animator?.start()
    }

    fun stopAnim() {
        animator?.cancel()
    }

    /**
     * The qualified super call reaches the inherited getMediaView; an unqualified call would
     * return this same wrapper and recurse.
     */
    private val mediaView: IMediaView = object : IMediaView {
        override fun getRoot(): View? {
            return super@AdPopMaterialView.getMediaView()?.root
        }

        override fun showAsStyle(style: Int, images: DisplayInfo?, source: AdMaterial?) {
            super@AdPopMaterialView.getMediaView()?.showAsStyle(style, images, source)
        }

        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.adv_label_pop)
        }
    }

    override fun getMediaView(): IMediaView {
        return mediaView
    }

    override fun getCloseView(): View? {
        return closeView1
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ad_pop
    }
    /**
     * Only setCloseView1 assigns this, so getCloseView returns null until the owner passes a view.
     */
    private var closeView1: View? = null

    fun setCloseView1(closeView: View?) {
        closeView1 = closeView
    }
}
