/*
 * Shows weather warnings from the warns list in an inflated layout with two slots, each an icon
 * over a gradient pill coloured by warning level. updateWarnAt fills the main or the second slot
 * for one index and returns that warning's title. getNext advances currentIndex, wrapping to the
 * first warning, and fills the second slot.
 */
package com.selritro.weather.weather.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.selritro.weather.R
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean

class HighAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0):
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * It can be read from outside but is changed only by getNext.
     */
    var currentIndex = 0 // 记录当前正在展示第几个预警
        private set

    var animCount = 0

    private val warns:ArrayList<WeatherBean.Warns> = arrayListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_hight_alert,this)
    }

    /**
     * 获取下一个要展示的预警
     */
    private fun getNext():String{
        // With fewer than two warnings there is nothing to rotate to, so an empty title is
        // returned and no view changes.
        if(warns.size >= 2){
            //到末尾时回到第一个
            currentIndex = if(currentIndex >= warns.size-1) 0 else currentIndex+1
            return updateWarnAt(currentIndex, false)
        }
        return ""
    }

    private fun updateWarnAt(index: Int, isMain: Boolean): String {
        // An index past the end returns an empty title without touching any view.
        if(index > warns.size-1){
            return ""
        }
        // A negative index gets a default Warns created by reflection, which needs a no-argument
        // constructor.
        val warn: WeatherBean.Warns = if(index>=0&&warns.isNotEmpty()&&warns.size-1>=index) warns[index] else WeatherBean.Warns::class.java.newInstance()//异常的话，给个默认值
        val warnTypeValue =  warn.type
        if(isMain){//展示到第一个预警内容布局
            findViewById<ImageView>(R.id.icon).setImageResource(WeatherRepository.getWarnIconRes(warn.type))//预警图标
            val bgIcon = findViewById<ShapeView>(R.id.bg_icon)
            // Entries 0 and 1 of the level's colour array become the gradient's start and end.
            // Color.parseColor throws IllegalArgumentException on a string it can't parse.
            bgIcon.config.setStartColor(Color.parseColor(WeatherRepository.getWarnLevelColors(warn.level)[0]))//图标pill背景填充色
            bgIcon.config.setEndColor(Color.parseColor(WeatherRepository.getWarnLevelColors(warn.level)[1]))
            bgIcon.setConfig(bgIcon.config)
        }else{                      //展示到第二个预警内容布局
            findViewById<ImageView>(R.id.icon_next).setImageResource(WeatherRepository.getWarnIconRes(warn.type))//预警图标
            val bgIcon = findViewById<ShapeView>(R.id.bg_icon_left)
            bgIcon.config.setStartColor(Color.parseColor(WeatherRepository.getWarnLevelColors(warn.level)[0]))//图标pill背景填充色
            bgIcon.config.setEndColor(Color.parseColor(WeatherRepository.getWarnLevelColors(warn.level)[1]))
            findViewById<ShapeView>(R.id.bg_icon_left).setConfig(bgIcon.config)
        }
        // Types of up to two characters get 预警 appended, so 暴雨 becomes 暴雨预警. Longer types are
        // returned unchanged.
        return if(warnTypeValue.length>2) warnTypeValue else warnTypeValue+"预警"
    }

}
