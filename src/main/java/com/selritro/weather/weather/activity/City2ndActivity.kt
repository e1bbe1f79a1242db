/*
 * Lets the user pick a city from a grid and save it to WeatherRepository, going down one level to
 * its areas when needed. The intent's "floor" extra sets the mode: "2" lists
 * appViewModel().channelListLocal and any other value lists channelListRemote. On floor "3" a tap
 * saves the entry at once. On other floors a tap looks the city up in AppDatabase and stores its
 * distinct areas in channelListRemote. It then either opens another instance of this activity with
 * floor "3" under request 888 or saves the city directly. A screen that saves returns result 200
 * and finishes, and a parent that gets 200 for request 888 passes it up.
 */
package com.selritro.weather.weather.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.melrivik.baselibrary.adapter.CommonAdapter
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.selritro.weather.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.db.AppDatabase
import com.selritro.weather.weather.db.entity.CityEntity
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.setTempText
import com.selritro.weather.weather.net.bean.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class City2ndActivity : BaseActivity() {

    /**
     * Level marker read from the intent; "3" means each cell is an area and a tap saves it, while
     * any other value means a tap may open the area level. It holds "0" until the intent block has
     * run.
     */
    private var floor = "0"

    override fun getLayoutId(): Int {
        return R.layout.activity_city2nd
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupTitle("添加城市")

        //设置父窗口传递过来的数据
        CommonUtils.runWhenReady { 
            // The !! throws if the starting intent has no "floor" extra, so every caller must set
            // it.
            floor = intent.getStringExtra("floor")!!
            findViewById<TextView>(R.id.city).text = intent.getStringExtra("city")
        }

        //设置地区数据
        if (floor == "2") {
            findViewById<GridView>(R.id.gv).adapter = CityAdapter(
                this,
                CommonUtils.safeList(appViewModel().channelListLocal).toMutableList(),
                R.layout.item_gv1_local
            )
        } else {
            findViewById<GridView>(R.id.gv).adapter = CityAdapter(
                this,
                CommonUtils.safeList(appViewModel().channelListRemote).toMutableList(),
                R.layout.item_gv1_local
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 888 is the request code this screen uses to open the area level, and 200 means that
        // child saved a city. The position put in the intent is the saved count minus one, so with
        // 9 saved cities it is 8, and the same intent is passed further up.
        if (requestCode == 888 && resultCode == 200) {
            //下级页面已添加城市，返回结果
            this.intent.putExtra("position",WeatherRepository.savedCities().size-1)
            setResult(200, this.intent)
            finish()
        }
    }


    /**
     * Inner so that cells and click handlers can read the activity's floor and call setResult and
     * finish on it.
     */
    inner class CityAdapter(context: Context, datas: List<CityEntity>, layoutId: Int) :
        CommonAdapter<CityEntity>(context, datas, layoutId) {

        override fun convert(holder: ViewHolder, bean: CityEntity, position: Int) {
            val item = holder.getItemView<ShapeView>(R.id.name)

            // 配置颜色状态
            if (WeatherRepository.savedCities().any { it.regioncode==bean.code }) {
                item.setTextColor(Color.parseColor("#FF2BB5FF"))
                item.config.bgColor = Color.parseColor("#FFEAF7FF")
                // Assigning config back runs the property setter with the changed bgColor, rather
                // than only changing the object.
                item.config = item.config
            } else {
                // A recycled cell takes the layout's colours back.
                item.setTextColor(Color.parseColor("#222222"))
                item.config.bgColor = 0
                item.config = item.config
            }


            // The area level shows areaName and other levels show cityName.
            if (floor == "3") {
                item.setTempText(4,"${bean.areaName}")
            } else {
                item.setTempText(4,"${bean.cityName}")
            }

            // Each bind sets a new listener, so the cell's listener always holds the entity now
            // shown in it.
            item.setOnClickListener(CityClickListener(500,500,this, bean))
        }

        /**
         * Handles a cell tap once DebouncedClickListener has let it through, given
         * singleClickInterval milliseconds.
         */
        private inner class CityClickListener(
            private val interval: Long,
            singleClickInterval: Long,
            private val adapter: CityAdapter,
            private val city: CityEntity
        ) :
            DebouncedClickListener(singleClickInterval) {

            override fun onSingleClick(v: View) {

                if (floor == "3") {
                    // A regioncode that is already saved is refused, and so is a tenth city when
                    // exactly 9 are saved.
                    if(WeatherRepository.savedCities().any { it.regioncode==city.code }){
                        CommonUtils.showToast("当前城市已添加")
                        return
                    }else if(WeatherRepository.savedCities().size==9){
                        CommonUtils.showToast("最多只能添加9个城市")
                        return
                    }
                    //城市已经确认，添加城市并进行调整
                    val data = WeatherBean()
                    data.regioncode = "${city.code}"
                    data.regionname = "${city.areaName}"
                    data.refreshTime = System.currentTimeMillis()

                    WeatherRepository.addCity(data)

                    setResult(200, this@City2ndActivity.intent)
                    finish()
                } else {
                    // The query result is observed with this activity as owner, and the callback
                    // decides between opening the area level and saving.
                    lifecycleScope.launch(Dispatchers.Main) {
                        AppDatabase.cityDao().findCitiesByName("${city.cityName}")
                            .observe(this@City2ndActivity, Observer{
                                // Entries that repeat an areaName are dropped, and the result
                                // replaces the shared channelListRemote, which the level-3 screen
                                // uses as its grid data.
                                appViewModel().channelListRemote =
                                    CommonUtils.safeList(it).distinctBy{ it.areaName }.toMutableList()
                                // 下属地区中名称与当前城市不同的地区
                                val  channelList2filter =
                                    CommonUtils.safeList(appViewModel().channelListRemote).filter{ it.areaName!=city.cityName}
                                if (!channelList2filter.isEmpty()) {
                                    //进入选择下属地区
                                    val intent = Intent()
                                    intent.putExtra("city", city.cityName)
                                    intent.putExtra("floor", "3")

                                    intent.setClass(this@City2ndActivity, City2ndActivity::class.java)
                                    this@City2ndActivity.startActivityForResult(intent, 888)
                                } else {
                                    if(WeatherRepository.savedCities().any { it.regioncode==city.code }){
                                        CommonUtils.showToast("当前城市已添加")
                                        return@Observer
                                    }else if(WeatherRepository.savedCities().size==9){
                                        CommonUtils.showToast("最多只能添加9个城市")
                                        return@Observer
                                    }
                                    //城市已经确认，添加城市并进行调整
                                    val data = WeatherBean()
                                    data.regioncode = "${city.code}"
                                    data.regionname = "${city.areaName}"
                                    data.refreshTime = System.currentTimeMillis()

                                    WeatherRepository.addCity(data)

                                    // Returning 200 lets a parent waiting on request 888 pass the
                                    // result up the chain.
                                    this@City2ndActivity.setResult(200, this@City2ndActivity.intent)
                                    this@City2ndActivity.finish()
                                }
                            })
                    }
                }
            }
        }
    }
}
