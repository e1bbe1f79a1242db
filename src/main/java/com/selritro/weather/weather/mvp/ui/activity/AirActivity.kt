/*
 * Displays air-quality details for one city and takes results from a presenter that reads the
 * launching intent. The presenter reports back through onAqiLoaded, onAqiError, updateMapList and
 * showIndexDialog. initData shows a loading state and asks the presenter for data. It then starts
 * the arc, click handlers, two ad slots and the bubble animation. A successful load swaps the
 * loading view for content and fills the gauge, level text, index grid, 24-hour strip and
 * fifteen-day list from one Aqi object. Nearby stations arrive separately, are measured against
 * the presenter's coordinates, sorted by distance and listed by an inner adapter.
 */
package com.selritro.weather.weather.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import adsdk.client.core.AdInfo
import adsdk.base.core.model.AdData
import adsdk.client.core.listener.AdDislikeListener
import adsdk.client.core.listener.AdLoadListener
import adsdk.base.core.util.AdUtils
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.maps.model.LatLng
import com.selritro.module_weather.R
import com.selritro.weather.commonres.base.DefaultActivity
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.net.bean.Air
import com.selritro.weather.weather.net.bean.AirPositionBean
import com.selritro.weather.weather.net.bean.Aqi
import com.selritro.weather.weather.mvp.presenter.AirPresenter
import com.selritro.weather.weather.mvp.ui.dialog.AirIndexDialog
import com.fenvenex.shadow.mediation.display.BaseMaterialView as AdResponse
import com.jess.arms.di.component.AppComponent
import e.y.a.b.e.NetworkUtils2
import lib.weather.common.business.ad.render.AdClickListener
import lib.weather.common.business.ad.render.AdHelper
import lib.weather.app.common.util.DateUtils
import com.selritro.weather.commonsdk.utils.ListUtils
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.di.component.DaggerAirComponent
import com.selritro.weather.weather.mvp.contract.AirView
import com.selritro.weather.weather.mvp.ui.adapter.AirGridAdapter
import com.melrivik.baselibrary.adapter.CommonAdapter as BaseRecyclerAdapter
import com.selritro.weather.weather.mvp.ui.adapter.FifteenDayAdapter
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.selritro.weather.weather.mvp.ui.holder.HourlyView
import com.selritro.weather.weather.utils.AirIconUtils
import com.selritro.weather.weather.utils.BubbleUtils
import com.selritro.weather.weather.common.TimeUtils as DateFormatter
import com.selritro.weather.weather.utils.DistanceCalculator
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_air.*
import org.joda.time.LocalDate

@Route(path = "/public_weather/AirActivity", name = "空气质量界面")
class AirActivity : DefaultActivity<AirPresenter>(), AirView, AirGridAdapter.OnAirClickListener {

    /**
     * Created on the first updateAqi call and reused by every later call.
     */
    var gridAdapter: AirGridAdapter? = null


    /**
     * Replaced by the presenter's buildAirList result on each load; the grid adapter keeps the
     * list instance it was created with.
     */
    var airList: ArrayList<Air> = ArrayList()
    /**
     * Holds at most ten station rows; AirPositionAdapter reads this same instance through
     * getAirPositionList, so it must be filled before that adapter is created.
     */
    private var airPositionList: ArrayList<AirPositionBean> = ArrayList()

    fun getAirPositionList(): ArrayList<AirPositionBean> {
        return airPositionList
    }

    /**
     * Cleared and rebuilt by every initHourly call.
     */
    var hourList: ArrayList<Aqi.AqhBean> = ArrayList()
    /**
     * Milliseconds shared by the arc animation and the number animation so both run for the same
     * length.
     */
    var animDuration: Long = 500
    /**
     * Requests the top and bottom slots; loadAd maps each position id to its view and its stored
     * dismiss key.
     */
    private fun loadAds() {
        loadAd("bigkqzlxq")
        loadAd("bigkqzlxxlxf")
    }

    private fun initArcProgress() {
        // The scale runs to 500, so an AQI of 120 fills 120/500 = 24% of the arc.
        arc_pb.setMaxProgress(500)
        arc_pb.setProgressColor(Color.parseColor("#FFFFFF"))
        arc_pb.setArcBgColor(Color.parseColor("#4Df1f7ff"))
        arc_pb.setStrokeWidth(13)

        arc_pb.setAnimatorDuration(animDuration)
        arc_pb.startAnim()
    }

    private fun bindClicks() {
        iv_back.setOnClickListener { finish() }
        // Reload restores the loading state and repeats the same presenter request as initData;
        // the result comes back through onAqiLoaded or onAqiError.
        btn_reload.setOnClickListener {
            ll_loading.visibility = View.VISIBLE
            air_loading_anim.playAnimation()
            ll_reload.visibility = View.GONE
            presenter?.readIntent(this)
        }
    }


    /**
     * Mirrors showContent: hides the content and loading views, shows the reload panel, and sets a
     * fixed title because the city title is only set on success.
     */
    override fun onAqiError() {
        Log.w("lpb", "------setAqiError")
        sl.visibility = View.GONE
        air_loading_anim.cancelAnimation()
        air_loading_anim.clearAnimation()
        ll_loading.visibility = View.GONE
        ll_reload.visibility = View.VISIBLE
        tv_title.text = "空气质量"

    }

    override fun onAqiLoaded(aqi: Aqi) {
        Log.w("lpb", "------Api")

        // Content is made visible and titled before the individual views are filled.
        showContent()

        // airList must be assigned before updateAqi, which builds the grid adapter from it on
        // first use.
        airList = presenter?.buildAirList(aqi)!!
        updateAqi(aqi)
        initHourly(aqi)
        initFifteenDays(aqi)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        e.p.a.a_2.c(this)
        // Layout resource id for this screen.
        return R.layout.weather_activity_air
    }

    /**
     * The loading view is shown before the request so that either callback can hide it again.
     */
    override fun initData(savedInstanceState: Bundle?) {
        ll_loading.visibility = View.VISIBLE
        air_loading_anim.playAnimation()
        presenter?.readIntent(this)

        initArcProgress()
        bindClicks()
        loadAds()
        BubbleUtils.startBubbleAnim(iv_bubble)
        adjustMargins()
    }

    /**
     * Sets top margins directly on the existing layout params of the level text and the publish
     * time.
     */
    private fun adjustMargins() {
        val air_state = tv_air_state.layoutParams as LinearLayout.LayoutParams
        val tv_publish_time = tv_publish_time.layoutParams as LinearLayout.LayoutParams
        air_state.topMargin = 5
        tv_publish_time.topMargin = 4
    }

    private fun showContent() {
        ll_loading.visibility = View.GONE
        air_loading_anim.cancelAnimation()
        air_loading_anim.clearAnimation()
        sl.visibility = View.VISIBLE
        ll_reload.visibility = View.GONE
        initTitle()
    }

    private fun initTitle() {
        // A missing city extra falls back to an empty string, and an absent "location" flag means
        // no pin icon.
        val city = intent.extras?.getString("cityName") ?: String::class.java.newInstance()
        val isLocate = intent.extras?.getBoolean("location") ?: false
        tv_title.text = city
        if (isLocate) {
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first.
            val drawable = resources.getDrawable(
                R.mipmap.icon_location_white
            )
            drawable.setBounds(
                0, 0, drawable.minimumWidth,
                drawable.minimumHeight
            )
            tv_title.setCompoundDrawables(
                drawable, null, null, null
            )
        }
        tv_title.isSelected = true

        // Names shorter than 11 characters get WRAP_CONTENT; a 12-character name keeps the width
        // from the layout.
        if (city.length < 11) {
            val tv_title_lp = tv_title.layoutParams
            tv_title_lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            tv_title.layoutParams = tv_title_lp
        }

    }

    /**
     * Leaves the fifteen-day section at its layout visibility when aqi is null or aqd is empty;
     * otherwise shows aqd as a horizontal list.
     */
    private fun initFifteenDays(aqi: Aqi?) {
        if (aqi == null) {
            return
        }
        val aqd = aqi.aqd
        if (ListUtils.isEmpty(aqd)) {
            return
        }
        ll_air_15.visibility = View.VISIBLE
        aqd?.let {
            fif_air.adapter = FifteenDayAdapter(aqd)
            val layoutManager = LinearLayoutManager(App.context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            fif_air.layoutManager = layoutManager
        }
    }

    /**
     * By default the top key and ad_air_top are used; only the position id "bigkqzlxxlxf" switches
     * to the bottom key and view.
     */
    private fun loadAd(positionId: String) {
        var spName = "AD_AIR_QUALITY_TOP"
        var adAir = ad_air_top
        if (positionId == "bigkqzlxxlxf") {
            spName = "AD_AIR_QUALITY_BOTTOM"
            adAir = ad_air_bottom
        }
        // A dismissed ad stays hidden for the rest of the day it was dismissed on
        val date = SpUtils.getString(spName, "")
        // Loads when no date is stored or the stored day differs from today. A date stored
        // yesterday lets the ad load again, while one stored today skips loading and leaves the
        // view as it is.
        if (TextUtils.isEmpty(date) ||
            !DateUtils.isSameDay(LocalDate.now(), LocalDate.parse(date))
        ) {
            if (NetworkUtils2.isNetworkAvailable()) {
                // A dislike hides the slot and stores today's date as yyyy-MM-dd, which
                // LocalDate.parse reads back above.
                adAir?.setDisLikeListener(object : AdDislikeListener {
                    override fun onDislike() {
                        adAir?.visibility = View.GONE
                        SpUtils.put(spName, LocalDate.now().toString("yyyy-MM-dd"))
                    }
                })
                // The ad is requested at full screen width and 98 dp height.
                adAir?.loadAd(
                    positionId, AdUtils.getScreenWidth
                        (this), AdUtils.dp2px(this, 98), object : AdLoadListener {
                        // Errors are ignored, so the slot keeps its current visibility.
                        override fun onError(error: String?) {
                        }

                        // On success the slot is shown; a later dislike hides it again.
                        override fun onComplete(success: Boolean) {
                            if (success) {
                                adAir?.visibility = View.VISIBLE
                            }
                        }

                        override fun onLoaded(adInfo: AdInfo?, adResponse: AdResponse) {

                            // A new AdHelper renders the loaded material into the slot on each
                            // load.
                            val adHelper = AdHelper()
                            adHelper.showAd(App.context, adAir, object : AdClickListener(adInfo) {
                                override fun onAdClick(adData: AdData) {
                                    // A tap on the shown ad goes back through loadAd, which re-checks
                                    // the stored dismiss date.
                                    loadAd(positionId)
                                }
                            })
                        }
                    })
            } else {
                // When isNetworkAvailable is false, the slot is hidden and no listener is
                // attached.
                adAir?.visibility = View.GONE
            }
        }
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the Dagger component from the app component with this activity as the view, then
        // injects this activity.
        DaggerAirComponent
            .builder().appComponent(appComponent)
            .view(this).build().inject(this)
    }

    /**
     * Copies each hourly entry into a new bean and replaces only the first entry's value with the
     * overall AQI. For example, hourly values 80 and 90 with a current value of 75 give 75 and 90.
     */
    private fun initHourly(aqi: Aqi) {
        val hourlyView = HourlyView(air_24_hour)
        // Sunrise and sunset come from the intent, are empty when absent, and go to HourlyView
        // with the rebuilt list.
        val sunrise = intent.extras?.getString("sunrise") ?: String::class.java.newInstance()
        val sunset = intent.extras?.getString("sunset") ?: String::class.java.newInstance()
        val aqh = aqi?.aqh
        hourList.clear()
        if (!ListUtils.isEmpty(aqh)) {
            for (index in aqh?.indices!!) {
                val aqhBean = aqh[index]

                val aqhBean1 = Aqi.AqhBean()
                aqhBean1.time = aqhBean.time
                aqhBean1.aqiLevel = aqhBean.aqiLevel
                if (index == 0) {
                    aqhBean1.aqi = aqi.aqi
                } else {
                    aqhBean1.aqi = aqhBean.aqi
                }
                hourList.add(aqhBean1)
            }
        }

        // This call is also made when aqh is empty, binding an empty list.
        hourlyView.bindData(hourList, sunrise, sunset)
    }

    /**
     * Fills the header from one Aqi object: arc progress, title and card backgrounds by level, the
     * animated number, level text, publish time, description and face icon, and finally the grid.
     */
    private fun updateAqi(aqi: Aqi) {
        aqi?.aqi?.let {
            val aqi_float = it.toFloat()

            arc_pb.progress = aqi_float

        }
        aqi?.aqiLevel?.let {
            val color = AirIconUtils.getTitleBgRes(it)
            ll_title_bg.setBackgroundResource(color)
        }
        aqi?.aqiLevel?.let {
            val color = AirIconUtils.getAirBgRes(it)
            ll_air_bg.setBackgroundResource(color)
        }
        aqi?.aqi?.let {

            val aqi_int = it.toInt()
            // The number animates from 0 to the AQI converted with toInt, using the same duration
            // as the arc.
            tv_air_num.setRange(0, aqi_int)
            tv_air_num.duration = animDuration
            tv_air_num.start()
        }

        // "轻度", "中度", "重度" and "严重" get "污染" appended, so "中度" becomes "中度污染". "优" and "良" get
        // "空气" in front, and any other level leaves the previous text.
        aqi?.aqiLevel?.let {
            when (it) {
                "轻度" -> {
                    tv_air_state.text = aqi.aqiLevel + "污染"
                }
                "良" -> {
                    tv_air_state.text = "空气" + aqi.aqiLevel
                }
                "重度" -> {
                    tv_air_state.text = aqi.aqiLevel + "污染"
                }

                "中度" -> {
                    tv_air_state.text = aqi.aqiLevel + "污染"
                }

                "优" -> {
                    tv_air_state.text = "空气" + aqi.aqiLevel
                }
                "严重" -> {
                    tv_air_state.text = aqi.aqiLevel + "污染"
                }
                else -> {
                    //do noting
                }

            }
        }

        // A time given as yyyy-MM-dd HH:mm:ss is reduced to hours and minutes, so a time of
        // 08:30:00 shows as "08:30发布".
        tv_publish_time.text =
            DateFormatter.format(
                DateFormatter.parse(aqi?.time, "yyyy-MM-dd HH:mm:ss"),
                "HH:mm"
            ) + "发布"


        tv_air_des.text = aqi?.aqiDesc

        aqi?.aqiLevel?.let {
            val cardRes = AirIconUtils.getFaceIconRes(it)
            iv_face.setImageResource(cardRes)
        }


        // The adapter is made only once; later loads only call notifyDataSetChanged.
        if (gridAdapter == null) {
            gridAdapter = AirGridAdapter(App.context, airList)
            gridAdapter?.setOnAirClickListener(this)
            gv.adapter = gridAdapter
        }
        gridAdapter?.notifyDataSetChanged()
    }

    /**
     * An empty list hides the map header, the divider and the station list; otherwise all three
     * are shown and the list is refilled.
     */
    override fun updateMapList(positionList: List<AirPositionBean>) {

        if (!ListUtils.isEmpty(positionList)) {
            rl_air_map.visibility = View.VISIBLE
            view_air_map.visibility = View.VISIBLE
            air_list.visibility = View.VISIBLE
            airPositionList.clear()
            positionList?.let {
                for (index in it.indices) {
                    // Only indices 0 to 9 are kept, and sorting happens afterwards, so the kept
                    // stations are chosen by input order.
                    if (index < 10) {
                        val airposition = it[index]

                        val startLatLng = presenter?.lat?.toDouble()?.let { startLat ->
                            presenter?.lng?.toDouble()?.let { startLng -> LatLng(startLat, startLng) }
                        }
                        val distanceWithUnit =
                            DistanceCalculator.calculateDistance(
                                startLatLng,
                                LatLng(airposition.lat, airposition.lng)
                            )
                        // The calculator result is divided by 1000 and rounded half-up to two
                        // places, so 1236 gives 1.236, then 1.24, shown as "1.24km".
                        val km = distanceWithUnit / 1000
                        val decimal = BigDecimal(km).setScale(2, BigDecimal.ROUND_HALF_UP)
                        val result = decimal.toDouble()
                        val airp = AirPositionBean()
                        airp.distance = result
                        airp.aqi = airposition.aqi
                        airp.aqiLevel = airposition.aqiLevel
                        airp.name = airposition.name

                        airPositionList.add(airp)
                    }
                }
                // Sorted ascending by distance, and sortWith keeps input order for equal
                // distances.
                if (airPositionList.size > 1) {
                    airPositionList.sortWith(compareBy<AirPositionBean> { it.distance })
                }

                // A new adapter is set on each update and reads the same airPositionList instance
                // through getAirPositionList.
                air_list.adapter = AirPositionAdapter()

            }
        } else {
            rl_air_map.visibility = View.GONE
            view_air_map.visibility = View.GONE
            air_list.visibility = View.GONE
        }
    }


    /**
     * Binds each station row with its name, AQI, distance with a "km" suffix, and a level badge
     * whose background follows the level.
     */
    private inner class AirPositionAdapter :
        BaseRecyclerAdapter<AirPositionBean>(this@AirActivity, getAirPositionList(), R.layout.item_air_position) {
        override fun convert(viewHolder: ViewHolder, data: AirPositionBean, position: Int) {
            viewHolder?.setText(R.id.name, data?.name)
            viewHolder?.setText(R.id.air, data?.aqi)
            viewHolder?.setText(R.id.tv_km, data?.distance.toString() + "km")

            val shapeAir = viewHolder?.getView(R.id.shape_air) as TextView

            shapeAir.text = data?.aqiLevel
            when (data?.aqiLevel) {

                "良" -> {
                    shapeAir.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_liang)
                }
                "优" -> {
                    shapeAir.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you)
                }
                "中度" -> {
                    shapeAir.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_medium)
                }
                "轻度" -> {
                    shapeAir.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_qingdu)
                }
                "严重" -> {
                    shapeAir.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_yanzhong)
                }
                "重度" -> {
                    shapeAir.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_sever)
                }
                else -> {
                    shapeAir.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you)
                }
            }
        }
    }


    /**
     * Fills the dialog from the given Air item and shows it only while the activity is not
     * finishing; any exception from show is logged rather than propagated.
     */
    override fun showIndexDialog(air: Air) {
        val airIndexDialog = AirIndexDialog(this)
        airIndexDialog.setData(air?.content, air?.num, air?.air_color, air?.desc)
        try {
            if (!isFinishing) {
                airIndexDialog.show()
            }
        } catch (e: Exception) {
            Log.w("lpb:", e.message)
        }

    }
}
