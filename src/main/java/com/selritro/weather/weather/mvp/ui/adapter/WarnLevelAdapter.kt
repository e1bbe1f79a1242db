/*
 * Lists warning levels, each a WarnLevel carrying an icon resource, a name and a description. The
 * adapter supplies the row layout and a WarnLevelViewHolder, and setData copies one WarnLevel into
 * the three bound views. The constructor accepts a null list and passes it to the base adapter
 * unchanged.
 */
package com.selritro.weather.weather.mvp.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.selritro.module_weather.R
import com.selritro.module_weather.R2
import com.selritro.weather.weather.mvp.ui.adapter.WarnLevelAdapter.WarnLevel
import com.jess.arms.base.DefaultAdapter as BaseRecyclerAdapter
import com.jess.arms.base.BaseHolder as BaseViewHolder
import com.jess.arms.base.BaseHolder
import java.util.ArrayList

class WarnLevelAdapter(warnLists: ArrayList<WarnLevel>?) : BaseRecyclerAdapter<WarnLevel>(warnLists) {

    override fun getLayoutId(viewType: Int): Int = R.layout.weather_warn_list_item

    override fun getHolder(view: View, viewType: Int): BaseViewHolder<WarnLevel> =
            WarnLevelViewHolder(view)

    /**
     * iconRes must be a drawable resource id, because setData loads it with getDrawable.
     */
    class WarnLevel(val iconRes: Int, val name: String, val desc: String)


    class WarnLevelViewHolder(v: View) : BaseHolder<WarnLevel>(v) {

        @BindView(R2.id.weather_level_icon_iv)
        lateinit var weatherLevelIconIv: ImageView

        @BindView(R2.id.weather_level_name_tv)
        lateinit var weatherLevelNameTv: TextView

        @BindView(R2.id.weather_level_desc_tv)
        lateinit var weatherLevelDescTv: TextView

        override fun setData(warnLevel: WarnLevel, position: Int) {
            super.setData(warnLevel, position)

            // Any exception from the drawable lookup, such as an unknown iconRes, is caught so the
            // name and description are still set; the ImageView then keeps its previous drawable.
            try {
                weatherLevelIconIv.setImageDrawable(itemView.context.resources.getDrawable(warnLevel.iconRes))
            } catch (e: Exception) {
            }

            weatherLevelNameTv.text = warnLevel.name

            weatherLevelDescTv.text = warnLevel.desc
        }
    }
}
