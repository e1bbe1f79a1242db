/*
 * Drives the weather city-management screen. It shows the saved cities from presenter data and
 * offers an edit mode where rows can be deleted by a tap or a rightward swipe. Each action (add,
 * remove, locate, open) goes to the presenter, which answers through the view callbacks below.
 * showCityList rebuilds the adapter, the child-click listener and the ItemTouchHelper on every
 * call, while onCityRemoved and showSetDefaultAndUpdate later edit the adapter's rows in place.
 * The flags gpsRequested and waitingForSettings link a locate request to the GPS LiveData answer
 * and to a return from system settings.
 */
package com.selritro.weather.weather.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.selritro.module_weather.R
import com.selritro.weather.commonres.base.DefaultActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.mvp.model.bean.CityDataBean
import com.selritro.weather.weather.mvp.presenter.CityManagePresenter
import com.selritro.weather.weather.mvp.ui.fragment.WeatherFragment

import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.LogUtils
import e.y.a.b.c.LocationPermissionDialog
import e.y.a.b.e.CityEditStatistics
import e.y.a.b.e.LocationManager
import e.y.a.b.e.ActivityHelper
import e.y.a.b.e.MainThreadExecutor
import e.y.a.b.e.v.AppLiveData
import com.selritro.weather.commonsdk.utils.LocationUtils
import com.selritro.weather.commonsdk.utils.toast.ToastUtils
import com.selritro.weather.weather.di.component.DaggerCityManageComponent
import com.selritro.weather.weather.mvp.contract.CityManageView
import com.selritro.weather.weather.mvp.ui.adapter.CityManageAdapter
import com.selritro.weather.weather.mvp.ui.helper.ItemClickHelper

/**
 * 城市管理
 */
@Route(path = "/public_weather/CityManageActivity", name = "天气城市管理界面")
class CityManageActivity : DefaultActivity<CityManagePresenter>(), CityManageView {

    /**
     * Built in initToolbar; showCityList removes it before adding it, so repeated list loads leave
     * a single divider.
     */
    private var divider: DividerItemDecoration? = null
    private var editTextView: TextView? = null
    private var loadingAnim: LottieAnimationView? = null
    private var cityAdapter: CityManageAdapter? = null
    /**
     * Created anew in showCityList and attached to the list only while editing; attaching null is
     * what turns swiping off.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Cleared and refilled on every showCityList call, and the new adapter is built over it.
     */
    private val cityList: MutableList<CityDataBean> = mutableListOf()
    /**
     * Armed by a tap on the locate row or a granted permission; the GPS observer acts only while
     * it is true and clears it after one answer.
     */
    private var gpsRequested = false
    /**
     * Cached result of checkFirstCityLocated, recomputed before each decision that depends on it
     * because rows move and disappear.
     */
    private var firstCityLocated = false

    /**
     * 检查是否是定位城市主城市
     */
    private fun checkFirstCityLocated(): Boolean {
        // Compares the first row's stateAndType with 23; with no adapter the comparison is against
        // null and yields false.
        return cityAdapter?.getItem(0)?.stateAndType == 23
    }

    /**
     * Must run before showCityList, because the divider is created here and the list step skips
     * decorations when it is null.
     */
    private fun initToolbar() {
        title = "城市管理"
        findViewById<TextView>(R.id.public_toolbar_title)?.setTextColor(resources.getColor(R.color.st_push_222222))
        (findViewById<Toolbar>(R.id.cityManageTitle))?.setBackgroundColor(Color.WHITE)
        editTextView = findViewById<TextView>(R.id.public_text_right)
        editTextView?.visibility = View.VISIBLE
        editTextView?.setOnClickListener {
            // With no adapter yet the elvis gives true, so the tap does nothing until a list is
            // shown; taps while already editing are also ignored.
            if (!(cityAdapter?.isEditing ?: true)) {
                findViewById<TextView>(R.id.cityManageAction).text =
                    resources.getString(R.string.weather_edit_finish)
                cityAdapter?.enterEditMode()
                // The edit label is emptied while editing, and the bottom action button now reads
                // as the finish button.
                editTextView?.text = ""
                // Attaching the touch helper is what makes rows swipeable in edit mode.
                itemTouchHelper?.attachToRecyclerView(findViewById<RecyclerView>(R.id.cityManageRc))
                CityEditStatistics.track("city_edit", true)
            }
        }
        findViewById<TextView>(R.id.cityManageAction)?.setOnClickListener {
            // The same button leaves edit mode while editing; otherwise it asks the presenter to
            // check the city limit, which answers through openAddCity.
            if (cityAdapter?.isEditing ?: false) {
                cityAdapter?.exitEditMode()
                findViewById<TextView>(R.id.cityManageAction).text =
                    resources.getString(R.string.weather_add_city)
                editTextView?.text = "编辑"
                itemTouchHelper?.attachToRecyclerView(null)
                CityEditStatistics.track("city_edit", false)
            } else {
                presenter?.checkCityLimit()
            }
        }
        findViewById<RelativeLayout>(R.id.public_toolbar_back)
            ?.also { it.visibility = View.VISIBLE }
            ?.setOnClickListener { closePage() }
        findViewById<ImageView>(R.id.public_toolbar_back_iv)
            .setImageResource(R.drawable.public_black_back)
        loadingAnim = findViewById(R.id.comm_loading_anim)
        loadingAnim?.playAnimation()
        // Only built here; showCityList reuses this one decoration.
        divider = DividerItemDecoration(this, RecyclerView.VERTICAL).apply { setDrawable(resources.getDrawable(R.drawable.public_divide_5dp)) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        initToolbar()
        // The result comes back asynchronously through showCityList.
        presenter?.loadCityManageData()
        // Bound to this activity's lifecycle. Every non-null emission stops location updates, but
        // results are handled only after this screen asked for a fix.
        AppLiveData.gpsData.observe(this, Observer {
            if (it == null) return@Observer
            LocationManager.getInstance(App.context).stopLocation()
            if (gpsRequested) {
                // A cityCode of 1 or less, or an empty city name, counts as a failed fix.
                // errorCode 0 and 4 each show a toast, and any other code retries through
                // locateCurrentCity(false).
                if (it.cityCode <= 1 || TextUtils.isEmpty(it.city)) {
                    when (it.errorCode) {
                        0 -> {
                            ToastUtils.show(App.context, resources.getString(R.string.weather_location_fail_retry))
                        }
                        4 -> {
                            ToastUtils.show(App.context, resources.getString(R.string.weather_net_disconnect))
                        }
                        else -> {
                            presenter?.locateCurrentCity(false)
                        }
                    }
                    LogUtils.debugInfo("GlobalParams.gpsData manage city fail")
                } else {
                    // A good fix reloads the whole list so the located city shows up.
                    presenter?.loadCityManageData()
                    LogUtils.debugInfo("GlobalParams.gpsData manage city success")
                }
                // Reset after one answer, so later emissions of the shared LiveData are ignored.
                gpsRequested = false
            }
        })
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCityManageComponent.builder()
            .appComponent(appComponent)
            .activity(this)
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        e.p.a.a_2.b(this)
        ActivityHelper.applyStatusBar(this, Color.WHITE)
        return R.layout.weather_activity_city_manage
    }

    override fun openAddCity(hasLimit: Boolean) {
        if (hasLimit) {
            ToastUtils.show(App.context, resources.getString(R.string.weather_add_city_limit_tips))
        } else {
            // Request code 100 is the one onActivityResult checks before reloading.
            ARouter.getInstance().build("/public_weather/CityAddActivity").navigation(this, 100)
        }
    }

    /**
     * Called after the presenter removes a city: the row at position is passed back to the adapter
     * with the new default index.
     */
    override fun onCityRemoved(position: Int, newDefaultPosition: Int) {
        cityAdapter?.updateItem(position, cityAdapter?.getData()?.get(position), newDefaultPosition)
        firstCityLocated = checkFirstCityLocated()
        // When one row is left without a located first row, or two rows with one, the touch helper
        // is detached so the last removable city cannot be swiped away.
        if (
            !firstCityLocated && cityAdapter?.getData()?.size == 1
            || firstCityLocated && cityAdapter?.getData()?.size == 2
        ) {
            itemTouchHelper?.attachToRecyclerView(null)
        }
    }

    /**
     * 查找默认城市索引
     * return 默认城市索引
     */
    private fun findDefaultIndex(): Int {
        // Stays -1 when no row is flagged; if several rows are flagged, the last index wins.
        var defaultIndex = -1
        cityAdapter?.getData()?.forEachIndexed { index, cityDataBean ->
            if (cityDataBean.userWeatherCity?.isLocationDefault == true) defaultIndex = index
        }
        return defaultIndex
    }

    /**
     * A null list keeps the current rows, but the loading overlay is still hidden at the end.
     */
    override fun showCityList(dataList: MutableList<CityDataBean>?) {
        if (dataList != null) {
            LogUtils.debugInfo("showLocalCityManageList size -->${dataList.size}")
            cityList.clear()
            cityList.addAll(dataList)
            findViewById<RecyclerView>(R.id.cityManageRc).apply {
                isNestedScrollingEnabled = false
                isFocusable = false
            }
            // A tap on an item asks the presenter to remove that city, sending cityId (0 when the
            // row has none), the current default index and the row position.
            cityAdapter = CityManageAdapter(cityList, object : ItemClickHelper.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    presenter?.removeCity(cityAdapter?.getData()?.get(position)?.userWeatherCity?.cityId ?: 0, findDefaultIndex(), position)
                }
            })
            findViewById<RecyclerView>(R.id.cityManageRc)
                .also { it.adapter = cityAdapter }
            // Recomputed here because the adapter was just replaced.
            firstCityLocated = checkFirstCityLocated()
            findViewById<RecyclerView>(R.id.cityManageRc).setItemAnimator(DefaultItemAnimator())
            // Removing first keeps one divider when this method runs again.
            divider?.let {
                findViewById<RecyclerView>(R.id.cityManageRc)?.removeItemDecoration(it)
                findViewById<RecyclerView>(R.id.cityManageRc)?.addItemDecoration(it)
            }


            //定位/删除/查看城市的点击回调
            cityAdapter?.setOnItemChildClickListener { view, viewType, data, position ->
                if (view.id == R.id.fetchContainer) {
                    // Clearing waitingForSettings stops onResume from locating a second time, and
                    // gpsRequested arms the GPS observer for this request.
                    presenter?.locateCurrentCity(true)
                    waitingForSettings = false
                    gpsRequested = true
                } else if (view.id == R.id.deleteCityIv) {
                    // Rejects taps on positions outside the current rows, for example after the
                    // list shrank.
                    if (cityAdapter?.getData()?.size == 0 || position < 0 || position >= (cityAdapter?.getData()?.size ?: 0)
                    ) {
                        return@setOnItemChildClickListener
                    }
                    firstCityLocated = checkFirstCityLocated()
                    LogUtils.debugInfo("deleteCityIv position-->$position ${cityAdapter?.getData()?.get(position)?.userWeatherCity?.cityName}")
                    // Example: rows [located city, Beijing] give size 2; deleting position 1 would
                    // leave only the located city, so a toast is shown and nothing is deleted.
                    if (cityAdapter?.getData()?.size == 2 && position == 1 && firstCityLocated) {
                        ToastUtils.show(App.context, getString(R.string.weather_least_one))
                    } else {
                        deleteCityAt(position)
                    }
                } else if (view.id == R.id.showCityManageContainer) {
                    // The chosen cityId is stored for the weather page, then the main screen is
                    // opened.
                    WeatherFragment.setPendingPosition(cityAdapter?.getData()?.get(position)?.userWeatherCity?.cityId ?: 0)
                    ARouter.getInstance().build("/app/MainActivity").navigation(this@CityManageActivity)
                }
            }

            // Movement rules for edit mode: only rightward drag and swipe are ever allowed, and
            // some rows get no movement at all.
            itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: ViewHolder
                ): Int {
                    val swipeFlags = ItemTouchHelper.RIGHT
                    val dragFlags = ItemTouchHelper.RIGHT
                    val position = viewHolder.adapterPosition
                    val currentAdapter = cityAdapter
                    // Any negative adapter position (none assigned yet) returns 0, so such a row
                    // cannot move.
                    if (position < 0) {
                        val size = currentAdapter?.getData()?.size ?: 0
                        if (position < 0 || position >= size) {
                            return 0
                        }
                    }
                    firstCityLocated = checkFirstCityLocated()
                    val isLocatedCity =
                        (currentAdapter?.getData()
                            ?.get(position)?.stateAndType == 23)
                    val isFirst =
                        currentAdapter?.getData()?.get(position)?.userWeatherCity?.isLocationCity == true
                    // 只有城市条目可以拖动
                    val isNotCityItem =
                        currentAdapter?.getItem(position)?.stateAndType != 12
                    val isTwoItemWithLocated = firstCityLocated &&
                            currentAdapter?.getData()?.get(position)?.userWeatherCity?.isLocationDefault == true &&
                            currentAdapter.getData()?.size == 2 && position == 1
                    // A row is locked when it is the default second row next to a located first
                    // row, when its stateAndType is not 12, when it is the location city, or when
                    // its stateAndType is 23.
                    if (isTwoItemWithLocated
                        || isNotCityItem
                        || isFirst
                        || isLocatedCity
                    ) {
                        return 0
                    }
                    return makeMovementFlags(
                        dragFlags,
                        swipeFlags
                    )
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: ViewHolder,
                    viewHolder1: ViewHolder
                ): Boolean {
                    // Accepts the move without changing the data; the list only changes through
                    // onSwiped.
                    return true
                }

                override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                    val position = viewHolder.adapterPosition
                    // deleteCityAt itself returns early for negative positions.
                    if (position < 0) {
                        val size = cityAdapter?.getData()?.size ?: 0
                        if (position > size) {
                            return
                        }
                    }
                    // Refreshed first because deleteCityAt picks the next default city based on
                    // this flag.
                    firstCityLocated = checkFirstCityLocated()
                    deleteCityAt(position)
                }
            })

            //默认不处于编辑状态的时候
            if (cityAdapter?.isEditing == false) {
                findViewById<TextView>(R.id.cityManageAction)
                    .also { it.text = resources.getString(R.string.weather_add_city) }
                cityAdapter?.exitEditMode()
            }
            // The presenter decides the add-city hint from the list as received.
            presenter?.showAddCityTips(dataList)
        }
        // Runs for null data too, so the loading overlay and animation never stay on screen.
        findViewById<View>(R.id.cityManageLoading).visibility = View.GONE
        loadingAnim?.cancelAnimation()
        loadingAnim?.clearAnimation()
    }

    /**
     * The tip text and its click target depend on isGpsOpen: true opens the location settings,
     * false opens this app's permission settings.
     */
    override fun showGpsTips(isGpsOpen: Boolean) {
        findViewById<TextView>(R.id.settingTipsTv).visibility = View.VISIBLE
        waitingForSettings = false
        if (isGpsOpen) {
            findViewById<TextView>(R.id.settingTipsTv).text = getString(R.string.weather_open_gps)
            findViewById<TextView>(R.id.settingTipsTv).setOnClickListener {
                // The settings screen is opened from a posted task, and waitingForSettings is set
                // so onResume locates again when the user comes back.
                MainThreadExecutor.post(object : Runnable {
                    override fun run() {
                        LocationUtils.openLocationSettings(this@CityManageActivity)
                        waitingForSettings = true
                    }
                })
            }
        } else {
            findViewById<TextView>(R.id.settingTipsTv).text =
                getString(R.string.weather_open_location_permission)
            findViewById<TextView>(R.id.settingTipsTv).setOnClickListener {
                MainThreadExecutor.post(object : Runnable {
                    override fun run() {
                        LocationUtils.openAppPermissionSettings(this@CityManageActivity)
                        waitingForSettings = true
                    }
                })
            }
        }
    }

    override fun hideSettingTips() {
        findViewById<TextView>(R.id.settingTipsTv).visibility = View.GONE
        // With the tip hidden there is no settings trip pending, so onResume should not locate.
        waitingForSettings = false
    }

    override fun showSetDefaultAndUpdate(lastDefaultPosition: Int, newDefaultPosition: Int) {
        LogUtils.debugInfo("showSetDefaultAndUpdate lastDefaultPosition${lastDefaultPosition} pos${newDefaultPosition}")
        // A negative last default position, meaning no current default was found, leaves the list
        // untouched.
        if (lastDefaultPosition < 0) {
            return
        }
        //新位置设为默认城市，原默认城市的状态改为false
        if (newDefaultPosition == 0) {
            cityAdapter?.getData()?.get(newDefaultPosition)?.userWeatherCity?.isLocationDefault = true
            cityAdapter?.getData()?.get(lastDefaultPosition)?.userWeatherCity?.isLocationDefault = false
            cityAdapter?.notifyDataChanged(true)
        } else if (lastDefaultPosition == 0) {
            cityAdapter?.getData()?.get(newDefaultPosition)?.userWeatherCity?.isLocationDefault = true
            cityAdapter?.getData()?.get(lastDefaultPosition)?.userWeatherCity?.isLocationDefault = false
            cityAdapter?.notifyDataChanged(true)
        } else {
            //将newDefaultPosition位置的数据移动到lastDefaultPosition
            val tmp = cityAdapter?.getData()?.removeAt(newDefaultPosition)
            cityAdapter?.getData()?.add(lastDefaultPosition, tmp)
            for (dataBean in cityAdapter!!.getData()) {
                LogUtils.debugInfo("a:${dataBean.userWeatherCity?.cityName} is default:${dataBean.userWeatherCity?.isLocationDefault}")
            }
            //刷新位置
            cityAdapter?.notifyItemMoved(newDefaultPosition, lastDefaultPosition)
            val dataBeans = cityAdapter?.getData()
            if (dataBeans != null) {
                cityAdapter?.notifyItemRangeChanged(0, dataBeans.size)
            }
        }
    }

    /**
     * Starts location updates and asks for the location permission through this screen's fragment
     * manager.
     */
    override fun refreshLocation() {
        LocationManager.getInstance(App.context).startLocation()
        LocationManager.getInstance(App.context).requestLocationPermission(supportFragmentManager)
    }

    override fun closePage() {
        finish()
    }

    override fun showLocationPermissionDialog() {
        var dialogFragment = LocationPermissionDialog()
        // The dialog is shown only while the activity is not finishing, yet the grant listener is
        // set either way.
        if (!isFinishing) dialogFragment.show(supportFragmentManager)
        dialogFragment.setOnPermissionGrantedListener(object :LocationPermissionDialog.OnPermissionGrantedListener{
            override fun onGranted() {
                LocationManager.getInstance(App.context).startLocation()
                LocationManager.getInstance(App.context).requestLocationPermission(supportFragmentManager)
                // Arms the GPS observer so the fix that follows the grant is handled.
                gpsRequested = true
            }
        })
    }

    /**
     * Works out which city becomes the default after pos is deleted, then passes both ids and both
     * positions to presenter.updateCityWeather. If reading any row throws, the exception is caught
     * and no request is sent.
     */
    private fun deleteCityAt(pos: Int) {
        if (pos < 0) {
            return
        }
        try {
            val deleteCityId = cityAdapter?.getData()?.get(pos)?.userWeatherCity?.cityId ?: 0
            //默认城市删除后移动指针
            var nextDefaultPosition = 1
            var nextDefaultCityId = 0
            // With a located first row, deleting the default row scans for the last isLocationCity
            // row, logs it and then uses position 2; deleting any other row uses position 1.
            if (firstCityLocated) {
                if (cityAdapter?.getData()?.get(pos)?.userWeatherCity?.isLocationDefault == true) {
                    nextDefaultPosition = -1
                    cityAdapter?.getData()!!.forEachIndexed { index, cityDataBean ->
                        if (cityDataBean.userWeatherCity?.isLocationCity == true) {
                            nextDefaultPosition = index
                        }
                    }
                    LogUtils.debugInfo("nextDefaultIndex-->${nextDefaultPosition}")
                    nextDefaultPosition = 2
                } else {
                    nextDefaultPosition = 1
                }
            } else {
                // Without a located first row, deleting the default picks the last isLocationCity
                // row. Otherwise the last isLocationDefault row stays default; e.g. [A default, B,
                // C] deleting C gives position 0.
                if (cityAdapter?.getData()?.get(pos)?.userWeatherCity?.isLocationDefault == true) {
                    nextDefaultPosition = -1
                    cityAdapter?.getData()!!.forEachIndexed { index, cityDataBean ->
                        if (cityDataBean.userWeatherCity?.isLocationCity == true) {
                            nextDefaultPosition = index
                        }
                    }
                    LogUtils.debugInfo("nextDefaultIndex-->${nextDefaultPosition}")
                } else {
                    nextDefaultPosition = -1
                    cityAdapter?.getData()!!.forEachIndexed { index, cityDataBean ->
                        if (cityDataBean.userWeatherCity?.isLocationDefault == true) {
                            nextDefaultPosition = index
                        }
                    }
                }
            }
            // Keeps the initial 0 when the chosen row has no city data.
            nextDefaultCityId = cityAdapter?.getData()?.get(nextDefaultPosition)?.userWeatherCity?.cityId
                ?: nextDefaultCityId
            LogUtils.debugInfo("nextDefaultIndex ${nextDefaultPosition} nextDefaultName-->${cityAdapter?.getData()?.get(nextDefaultPosition)?.userWeatherCity?.cityName}")
            presenter?.updateCityWeather(deleteCityId, pos, nextDefaultCityId, nextDefaultPosition)
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the add-city screen opened in openAddCity triggers a
        // reload.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            presenter?.loadCityManageData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // editState belongs to the adapter's companion, so it is reset here for the next time the
        // screen is built.
        CityManageAdapter.editState.setValue(false)
    }

    override fun onPause() {
        super.onPause()
        // Logs the end of an edit session when the screen is left while still editing.
        if (cityAdapter?.isEditing ?: false) {
            CityEditStatistics.track("city_edit", false)
        }
    }

    override fun onResume() {
        super.onResume()
        // True only after a settings screen was opened from the tip, so returning from it triggers
        // a fresh locate with the same argument as a tap.
        if (waitingForSettings) presenter?.locateCurrentCity(true)
    }
    /**
     * Set only inside the posted settings tasks; cleared when the tip is shown or hidden and when
     * a locate is started by a tap.
     */
    private var waitingForSettings = false

    companion object
}
