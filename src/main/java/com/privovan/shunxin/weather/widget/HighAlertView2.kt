/*
 * Shows weather warnings in two panels, llLeft with tv2 and llRight with tv1, and rotates through
 * them while there are at least two. setData fills the panels from indexes 0 and 1 and starts the
 * loop. Each 500 ms cycle fades and shrinks the left panel while the right slides left and grows,
 * and the next cycle is scheduled 3 s after the left animation ends. animCount and autoSwitching
 * are shared by the loop and the start and stop methods. Backgrounds follow each warning's level
 * via WarningLevelResolver.
 */
package com.privovan.shunxin.weather.widget

import app.common.platform.device.util.WarningLevelResolver
import com.melrivik.baselibrary.ext.orEmptyList as getOrEmptyOnError
import com.melrivik.baselibrary.ext.setVisible as visible
import app.common.core.ext.withLifecycle
import com.privovan.shunxin.databinding.LayoutHightAlertBinding
import com.selritro.weather.weather.net.bean.WeatherBean
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

class HighAlertView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Raised when a cycle starts and lowered just before the delayed restart, so starting again
     * while it is 1 returns at once and never stacks a second timer.
     */
    var animCount = 0
    private val binding: LayoutHightAlertBinding
    private var warns = ArrayList<WeatherBean.Warns>()
    /**
     * Index of the warning last moved into tv1; setData does not reset it.
     */
    var currentIndex = 0
        private set
    /**
     * Read only at the start of each cycle.
     */
    private var autoSwitching = false // 内部开关

    init {
        binding = LayoutHightAlertBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun startSwitchAnimation(): Unit = withLifecycle {
        if (!autoSwitching || animCount != 0) return@withLifecycle
        if (warns.size < 2) return@withLifecycle
        animCount++
        // 左侧布局渐隐 + 缩小
        val alpha1 = AlphaAnimation(1f, 0f)
        val scale1 = ScaleAnimation(
            1f, 0f, 1f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        val set1 = AnimationSet(true).apply {
            addAnimation(alpha1)
            addAnimation(scale1)
            duration = 500
            fillAfter = false
        }
        binding.llLeft.startAnimation(set1)
        set1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The left panel takes the index that getNext already advanced when set2 started,
                // so after each cycle both panels show the same warning.
                binding.tv2.text = textAt(currentIndex, true)
                // If autoSwitching was cleared meanwhile, this restart returns early with
                // animCount back at 0, which ends the loop.
                binding.tv2.postDelayed({
                    animCount--
                    startSwitchAnimation()
                }, 3000)
            }
        })

        // 右侧布局向左平移 + 放大
        val translate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, -1.1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        val scale2 = ScaleAnimation(
            0.8f, 1f, 0.8f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        val set2 = AnimationSet(true).apply {
            addAnimation(translate)
            addAnimation(scale2)
            duration = 500
            fillAfter = false
        }
        binding.llRight.startAnimation(set2)
        set2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding.tv1.text = getNext()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
            }
        })
    }

    private fun textAt(index: Int, isShowView: Boolean): String {
        // An index past the end returns an empty label and leaves both backgrounds untouched.
        if (index > warns.size - 1) return ""
        val warn = if (warns.getOrEmptyOnError().isNotEmpty() && warns.getOrEmptyOnError().size - 1 >= index) {
            warns[index]
        } else {
            WeatherBean.Warns::class.java.newInstance()
        }
        val type = warn.type
        // true paints llRight and false paints llLeft, using the warning's level.
        if (isShowView) {
            binding.llRight.setBackgroundResource(WarningLevelResolver.resolve(warn.level))
        } else {
            binding.llLeft.setBackgroundResource(WarningLevelResolver.resolve(warn.level))

        }
        // A type of at most two characters gets the suffix 预警; longer types are returned
        // unchanged.
        return if (type.length <= 2) "${type}预警" else type
    }

    private fun getNext(): String {
        if (warns.size < 2) return ""
        // Wraps to 0 at the last index: with three warnings it goes 0, 1, 2, 0. An index left over
        // from a longer list also wraps, because of >=.
        currentIndex = if (currentIndex >= warns.size - 1) 0 else currentIndex + 1
        return textAt(currentIndex, false)
    }

    fun setData(datas: List<WeatherBean.Warns>) {
        // An empty list is ignored, and the previous warnings keep showing.
        if (datas.isNullOrEmpty()) return
        warns.clear()
        warns.addAll(datas)

        binding.tv2.text = textAt(0, true)
        if (datas.size >= 2) {
            binding.llRight.visible(true)
            binding.tv1.text = textAt(1, false)
            autoSwitching = true
            startSwitchAnimation()
        } else {
            // With one warning only the left panel shows. autoSwitching is left unchanged, but
            // cycles return early below two warnings.
            binding.llRight.visible(false)
            binding.llLeft.setBackgroundResource(
                WarningLevelResolver.resolve(
                    (if (warns.getOrEmptyOnError().isNotEmpty() && warns.getOrEmptyOnError().size - 1 >= 0) warns[0]
                    else WeatherBean.Warns::class.java.newInstance()).level
                )
            )
        }
    }

    /** The weather page's name for setData: the warnings to show, at most four. */
    fun setWarns(datas: List<WeatherBean.Warns>) = setData(datas)

    fun startScroll() = startAutoSwitch()

    fun stopScroll() = stopAutoSwitch()

    /* 外部开关 */
    fun stopAutoSwitch() {
        // Does not cancel a running animation or its pending 3 s callback; the loop stops when
        // that callback finds the flag off.
        autoSwitching = false
    }

    fun startAutoSwitch() {
        if (warns.size >= 2) {
            autoSwitching = true
            startSwitchAnimation()
        }
    }

    /**
     * 优化findViewById调用 - 带缓存
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache?.get(id) ?: findViewById<View>(id)?.also {
            viewCache?.put(id, it)
        }
    }
    
    fun clearCache() {
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View>? = null

}
