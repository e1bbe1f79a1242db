package com.selritro.weather.weather.mvp.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.selritro.module_weather.R
import com.selritro.weather.commonres.bean.CityWeather
import com.selritro.weather.commonres.bean.Cps
import com.selritro.weather.commonres.widget.CeilingRecyclerView
import e.b.a.a.b.ARouter
import e.n.a.a.BaseRecyclerAdapter
import e.y.a.b.e.MainThreadExecutor
import e.y.a.b.e.NetworkUtils2
import e.y.a.c.d.ListUtils
import e.y.a.f.e.d.a.CocolonType
import e.y.a.f.f.CollectionUtils
import java.util.LinkedList
import kotlin.jvm.internal.Ref

class CityWeatherFragment {

    /**
     * The map is rebuilt only for a non-empty list while the network is available; otherwise the
     * previous map and callback list stay as they are.
     */
    class CpsObserver(private val fragment: CityWeatherFragment) : Observer<List<Cps>> {
        override fun onChanged(t: List<Cps>?) {
            if (t != null && !ListUtils.isEmpty(t) && NetworkUtils2.isNetworkAvailable()) {
                val cpsList: MutableList<String> = LinkedList<String>()
                cpsList.add("cps006")
                cpsList.add("cps007")
                // Only the "cps006" and "cps007" keys are requested.
                fragment.cpsMap = NetworkUtils2.buildCpsMap(t, cpsList)
                if (fragment.cityWeather != null) {
                    fragment.cityWeather!!.setCpsMap(fragment.cpsMap)
                    val cityWeatherCardRv = fragment.requireView()
                        .findViewById<View?>(R.id.weather_rc_city_weather) as CeilingRecyclerView?
                    if (cityWeatherCardRv != null && cityWeatherCardRv.getAdapter() != null) {
                        cityWeatherCardRv.getAdapter()!!.notifyDataSetChanged()
                    }
                }
                // Rebuilt from scratch on each update. A key is added once, and only if it
                // contains "cps007" and its value is non-empty.
                fragment.showCallBackCps.clear()
                fragment.cpsMap?.let { cpsMap ->
                    for ((key, value) in cpsMap) {
                        CollectionUtils.execute {
                            if (key.contains("cps007") && value != null && !ListUtils.isEmpty(
                                    value
                                ) && !fragment.showCallBackCps.contains(key)
                            ) {
                                fragment.showCallBackCps.add(key)
                            }
                        }
                    }
                }
                // Assigns the same list object, so later changes to showCallBackCps show through
                // cpsShowCallBack.
                fragment.cpsShowCallBack = fragment.showCallBackCps
            }
        }
    }

    class ItemClickListener<T>(
        private val fragment: CityWeatherFragment,
        private val weather: CityWeather,
        private val speaking: Ref.BooleanRef
    ) : BaseRecyclerAdapter.OnItemChildClickListener<Any> {
        class GoLiveRunnable(private val listener: ItemClickListener<*>) : Runnable {
            override fun run() {
                val fragment = listener.fragment
                val weather = listener.weather
                // cityName is read when the runnable runs, not at click time.
                val cityName = fragment.cityDataBean.cityName
                fragment.goLiveWeather(weather, cityName)
            }
        }

        class SpeakRunnable(private val listener: ItemClickListener<*>, private val view: View) :
            Runnable {
            override fun run() {
                listener.fragment.speakClick(this.view, listener.weather, listener.speaking.element)
            }
        }

        override fun onItemChildClick(view: View, type: Int, item: Any, index: Int) {
            if (view.id == R.id.speakerIv) {
                // Speaker taps run after 600 ms. speaking is a shared Ref, so its value is read
                // when the runnable runs.
                MainThreadExecutor.post(SpeakRunnable(this, view), 600)
            } else if (view.id == R.id.weather_textview
                || view.id == R.id.weather_tv
                || view.id == R.id.weather_tv_dot
                || view.id == R.id.weather_ll
            ) {
                MainThreadExecutor.post(GoLiveRunnable(this))
            } else if (type == CocolonType.CCTV.type) {
                // Video url and time come from list[index]; a null cityWeather or cctv passes null
                // extras.
                ARouter.getInstance().build("/public_weather/CCTVWeatherActivity")
                    .withString(
                        "CCTV_MP4_URL",
                        fragment.list[index].cityWeather?.cctv?.video_url
                    )
                    .withString("CCTV_TIME", fragment.list[index].cityWeather?.cctv?.ptime)
                    .navigation(fragment.context)
            }
        }
    }
}
