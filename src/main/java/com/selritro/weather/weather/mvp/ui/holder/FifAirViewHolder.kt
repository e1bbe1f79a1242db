/*
 * Binds one day of a multi-day air-quality list into a row: a weekday label, a month/day date, a
 * level badge and one segment of a FifAirView line chart. setAqdList must supply the whole list
 * before rows are bound, because setData ignores its data argument and reads the item at position
 * from that list. Each segment needs the previous and next day's aqi, plus the list-wide maximum
 * and minimum, which set the vertical range. Row 0 is drawn dimmed as yesterday and row 1
 * highlighted as today. Any exception during binding is caught and logged, so a row can be left
 * partly updated.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.selritro.module_weather.R
import com.selritro.module_weather.R2
import com.selritro.weather.weather.net.bean.Aqi
import com.selritro.weather.weather.widget.FifAirView
import com.jess.arms.base.BaseHolder
import lib.weather.app.common.util.DateUtils
import com.selritro.weather.commonsdk.utils.ListUtils
import com.selritro.weather.weather.utils.AirIconUtils
import com.selritro.weather.weather.common.TimeUtils as DateFormatter
import com.melrivik.baselibrary.ext.orEmptyList
import org.joda.time.LocalDate

/**
 * Des: 未来15天的-空气质量
 */
class FifAirViewHolder(itemView: View) : BaseHolder<Aqi.AqdBean>(itemView) {

    @BindView(R2.id.tv_week)
     lateinit var tv_week: TextView
    @BindView(R2.id.tv_date)
     lateinit var tv_date: TextView
    @BindView(R2.id.tv_air_level)
    lateinit var tv_air_level: TextView
    @BindView(R2.id.mTtv_day_air)
    lateinit var mTtv_day_air: FifAirView
    @BindView(R2.id.root) //布局
    lateinit var root: ConstraintLayout
    @BindView(R2.id.ll_fif_air)
    lateinit var ll_fif_air: LinearLayout

    /**
     * Whole day list shared by every setData call; set only through setAqdList.
     */
    private var aqdList: List<Aqi.AqdBean>? = null
    /**
     * Colour of the previous day's level, or this day's colour when there is no previous day. It
     * is overwritten on each bind and passed to the chart as its second colour.
     */
    private var currentLevel:String?=""

    override fun setData(data: Aqi.AqdBean, position: Int) {
        super.setData(data, position)

        // Without a list from setAqdList, nothing in the row is updated.
        if(ListUtils.isEmpty(aqdList)){ //为空直接return
            return
        }

        if(position >= aqdList.orEmptyList().size){ //超出列表范围，直接return
            return
        }

        //该行的数据取自列表
        val data = aqdList?.get(position)
        // This local shadows the data parameter, so the row always shows the list item at
        // position.
        if(data==null){ //该数据为null，直接return
            return
        }
        try {
            if(!TextUtils.isEmpty(data.time)) {//未来15天的时间数据不空
                val localDate: LocalDate = LocalDate.parse(data.time)
                val dayCN = DateUtils.getDayName(localDate)
                val convertWeekData: String
                // The label depends only on position, not on the parsed date: rows 0 and 1 always
                // get the fixed yesterday and today words.
                if(position==0){
                    convertWeekData = "昨天"
                }else if (position==1){
                    convertWeekData = "今天"
                }else{
                    convertWeekData = dayCN
                }

                tv_week.text = convertWeekData
                when(convertWeekData) {
                    "昨天" -> {//补充灰色
                        // The leading 99 alpha byte dims yesterday's row.
                        // setAqiLevelBackgroundDark picks the matching dimmed badge.
                        tv_week.setTextColor(Color.parseColor("#99666666"))
                        tv_date.setTextColor(Color.parseColor("#99999999"))
                        tv_air_level.setTextColor(Color.parseColor("#99FFFFFF"))
                        root.setBackgroundColor(Color.parseColor("#FFFFFF"))//#FFFFFF //背景颜色
                        data.aqiLevel?.let {
                            setAqiLevelBackgroundDark(it)
                        }
                    }
                    "今天"->{//高亮
                        tv_week.setTextColor(Color.parseColor("#666666"))
                        tv_date.setTextColor(Color.parseColor("#999999"))
                        root.setBackgroundColor(Color.parseColor("#1436ACF8"))
                        tv_air_level.setTextColor(Color.parseColor("#FFFFFF")) //今天就白色
                        data.aqiLevel?.let {
                            setAqiLevelBackground(it)
                        }
                    }
                    else -> {
                        tv_week.setTextColor(Color.parseColor("#666666"))
                        tv_date.setTextColor(Color.parseColor("#999999"))
                        root.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        tv_air_level.setTextColor(Color.parseColor("#FFFFFF"))
                        data.aqiLevel?.let {
                            setAqiLevelBackground(it)
                        }
                    }
                }

                // A date string such as yyyy-MM-dd is reformatted to MM-dd, and the dash is then
                // replaced, so the row shows MM/dd.
                val date = DateFormatter.parse(data.time, "yyyy-MM-dd")
                val convertData = DateFormatter.format(date, "MM-dd")
                tv_date.text = convertData.replace("-","/")//月/日
            }else{
                tv_week.text = "-"
                tv_date.text = "-"
            }

            //空气质量level 颜色
            val convertColor: String? = data.aqiLevel?.let {
                AirIconUtils.getLevelColor(it)
            }
            tv_air_level.text = data.aqiLevel

            //取列表中的某一项，越界时返回新建的空对象
            fun getBean(position: Int): Aqi.AqdBean{
                val list = aqdList
                return if(!list.orEmptyList().isEmpty() && list.orEmptyList().size - 1 >= position){
                    list?.get(position) as Aqi.AqdBean
                }else{
                    Aqi.AqdBean::class.java.newInstance()
                }
            }

            fun getAqiVal(position: Int): Int?{
                return getBean(position).aqi?.toInt()
            }

            fun getMaxAqi(): Int{//从数组中找到 最大的那个aqi
                // Each aqi string is turned into an Int, with null mapped to an empty string. A
                // null or non-numeric aqi in any item makes toInt throw, and the outer catch then
                // skips the chart for this row.
                return (aqdList?.maxBy { (it.aqi ?: "").toInt() }?.aqi ?: "").toInt()
            }

            fun getMinAqi(): Int{ //从数组中找到 最小的那个aqi
                return (aqdList?.minBy { (it.aqi ?: "").toInt() }?.aqi ?: "").toInt()
            }

            // 888 is the marker passed for a missing neighbour on the last row, just as the
            // previous neighbour gets it on row 0 below.
            val nextPosition = position+1 //下一个
            val nextAqi: Int? = if (aqdList.orEmptyList().size - 1 >= nextPosition){ //没有下一个 那就888

                val aqi = getAqiVal(nextPosition)
                aqi
            }else{
                888//不合法的值
            }

            val prePosition = position-1//上一个
            val preAqi: Int? = if (prePosition>=0) { //没有position -1
                val aqi = getAqiVal(prePosition)
                aqi
            }else{
                888////不合法的值
            }



            //最大最小的值

            val maxAqi = getMaxAqi()
            // The chart range is padded beyond the data. For example, aqi values 40, 80 and 120
            // give maxCY 175 and minCY 30.
            val maxCY = maxAqi+55 //最大值的Y高度

            val minAqi = getMinAqi()
            val minCY = minAqi-10 //最小值的Y高度

            currentLevel = if (prePosition>=0){
                //前面一天的等级
                val prevLevel: String? = getBean(prePosition).aqiLevel?.let {
                    AirIconUtils.getLevelColor(it)
                }//color的值

                prevLevel

            }else{ //没有前一天，用当天的颜色
                convertColor
            }

            // getAqiVal returns null when a neighbour's aqi is null. In that case the chart gets
            // no data for this row.
            if(preAqi!=null && nextAqi!=null) {
                val aqi = (data.aqi ?: "").toInt()
                // Argument order: this day's colour, the previous day's colour, the padded max and
                // min, then the previous, current and next aqi, then the row position.
                mTtv_day_air.setData( //前 当前 后  与color
                    convertColor,currentLevel,
                    maxCY,minCY,
                    preAqi, aqi,
                    nextAqi,
                    position
                )
            }

        }catch (e:Exception){
            Log.w("lpb", "e--->$e")
        }

    }

    /**
     * Must be called before setData, and again whenever the list changes. setData keeps no copy of
     * its own.
     */
    fun setAqdList(aqdList: List<Aqi.AqdBean>) {
        this.aqdList=aqdList
    }

   /**
    * Maps a level word to the dimmed (_99) badge drawable used for yesterday's row. Any unknown or
    * empty level falls back to the first level's badge.
    */
   fun setAqiLevelBackgroundDark(level:String){
        when(level){
            "优"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you_99)
            "良"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_liang_99)
            "中度"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_medium_99)
            "严重"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_yanzhong_99)
            "轻度"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_qingdu_99)
            "重度"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_sever_99)
            else->{//优
                tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you_99)
            }
        }
    }


    /**
     * Same level-to-badge mapping as setAqiLevelBackgroundDark, but with the full-opacity
     * drawables used for today and later rows.
     */
    fun setAqiLevelBackground(level:String){
        when(level){
            "优"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you)
            "良"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_liang)
            "中度"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_medium)
            "严重"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_yanzhong)
            "轻度"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_qingdu)
            "重度"->tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_sever)
            else->{//优
                tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you)
            }
        }
    }

}
