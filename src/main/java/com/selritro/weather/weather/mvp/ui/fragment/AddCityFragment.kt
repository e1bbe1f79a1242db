/*
 * Lets the user add a weather city, either by locating the device or by tapping a hot city in a
 * grid, while AddCityPresenter does the work and calls back into the AddCityView methods here.
 * initData first wires the views, then observes AppLiveData.gpsData and asks the presenter to load
 * hot cities and watch city changes. The flags pendingRefresh, locating and citySelected carry
 * state between button taps, location results, trips to the system settings and onResume. The
 * IS_FOR_MAIN_TAB argument decides what happens once a city is added: in main-tab mode the host's
 * Callback is told, otherwise the page returns to its caller or opens the main screen.
 */
package com.selritro.weather.weather.mvp.ui.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import butterknife.BindView
import com.selritro.module_weather.R
import com.selritro.weather.commonres.bean.GpsBean
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.commonsdk.bean.WeatherHotCity
import com.selritro.weather.weather.mvp.presenter.AddCityPresenter
import com.alibaba.android.arouter.launcher.ARouter
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.LogUtils
import com.jess.arms.utils.StatusBarUtils
import lib.weather.app.common.listener.VisibilityAware
import e.y.a.b.c.LocationPermissionDialog
import e.y.a.b.e.CityEditStatistics
import e.y.a.b.e.LocationManager
import e.y.a.b.e.MainThreadExecutor
import e.y.a.b.e.v.AppLiveData
import app.weather.common.db.entity.UserWeatherCity
import com.selritro.weather.commonsdk.utils.LocationUtils
import com.selritro.weather.commonsdk.utils.toast.ToastUtils
import com.selritro.weather.weather.di.component.DaggerAddCityComponent
import com.selritro.weather.weather.mvp.contract.AddCityView
import com.selritro.weather.weather.mvp.ui.adapter.HotCityAdapter

class AddCityFragment() : BaseFragment<AddCityPresenter>(), AddCityView, VisibilityAware, HotCityAdapter.OnCityClickListener {


    @BindView(2131427928)
    @JvmField
    var toolbar: Toolbar? = null

    @BindView(2131427932)
    @JvmField
    var tvToolbarTitle: TextView? = null

    @BindView(2131427929)
    @JvmField
    var viewToolbarBack: View? = null
    private var hotCityAdapter: HotCityAdapter? = null
    /**
     * Read from the IS_FOR_MAIN_TAB argument in setupViews and false until then, so anything
     * reading it earlier acts as in standalone mode.
     */
    private var isForMainTab = false
    private var callback: Callback? = null
    /**
     * Set when a tap on the fail tips opens a settings screen, so that onResume asks for a
     * location again once the user comes back. It is cleared whenever the tips are shown or hidden
     * and when the locate button is tapped.
     */
    private var pendingRefresh = false
    /**
     * True only while a location request started by the user is pending, either from the locate
     * button or from a permission grant. The gpsData observer shows error toasts only while it is
     * true and resets it on every non-null result.
     */
    private var locating = false
    /**
     * Set when a located city arrives in standalone mode, so the back button reports RESULT_OK
     * before finishing.
     */
    private var citySelected = false

    /**
     * Implemented by the host in main-tab mode and called each time a city is added or located.
     */
    open interface Callback {
        fun onAddCity()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * The text and the tap action depend on gpsDenied: true sends the user to this app's settings
     * page, false to the system location settings. pendingRefresh is cleared here and set again
     * only by the tap, whose posted task opens the settings and marks the page for a new location
     * request in onResume.
     */
    override fun showFailTips(gpsDenied: Boolean) {
        val tipsTv = requireView().findViewById<TextView>(R.id.tvFailTips)
        tipsTv.visibility = View.VISIBLE
        pendingRefresh = false
        if (gpsDenied) {
            (requireView().findViewById<View>(R.id.tvFailTips) as TextView).text =
                resources.getString(R.string.weather_access_gps)
            requireView().findViewById<View>(R.id.tvFailTips)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        MainThreadExecutor.post(object : Runnable {
                            override fun run() {
                                LocationUtils.openAppSettings(activity)
                                pendingRefresh = true
                            }
                        })
                    }
                })
        } else {
            (requireView().findViewById<View>(R.id.tvFailTips) as TextView).text =
                resources.getString(R.string.weather_access_location)
            requireView().findViewById<View>(R.id.tvFailTips)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        MainThreadExecutor.post(object : Runnable {
                            override fun run() {
                                LocationUtils.openLocationSettings(activity)
                                pendingRefresh = true
                            }
                        })
                    }
                })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        setupViews()
        // Every emission first stops location updates. A null bean returns at once and leaves
        // locating as it was. A bean counts as a located city only when cityCode is above 1 and
        // city is non-empty, so cityCode 1 with a name, or 5 with an empty name, both take the
        // failure branch.
        AppLiveData.gpsData.observe(this, object : Observer<GpsBean?> {
            override fun onChanged(bean: GpsBean?) {
                LocationManager.getInstance(App.p).stopLocation()
                if (bean == null) {
                    return
                }

                if (mPresenter != null) {
                    mPresenter!!.observeCityChange()
                }
                if (bean.cityCode > 1
                    && !TextUtils.isEmpty(bean.city)
                ) {
                    if (isForMainTab) {
                        if (callback != null) {
                            callback!!.onAddCity()
                        }
                    } else {
                        citySelected = true
                    }
                    LogUtils.debugInfo("GlobalParams.gpsData addFragment success")
                } else if (locating) {
                    showLocationError(bean.errorCode)
                }
                locating = false
            }
        })
        // The presenter answers through showHotCities, which also triggers the add-city tips.
        if (mPresenter != null) {
            mPresenter!!.loadHotCities()
        }
        if (mPresenter != null) {
            mPresenter!!.observeCityChange()
        }

    }

    companion object {
        /**
         * @param isForMainTab whether the fragment is shown as a main tab; the toolbar back button is hidden then
         */
        fun newInstance(isForMainTab: Boolean): AddCityFragment {
            // The flag goes into the arguments bundle, which the framework restores when it
            // recreates the fragment; setupViews reads it back from there.
            val bundle = Bundle()
            bundle.putBoolean("IS_FOR_MAIN_TAB", isForMainTab)
            val fragment = AddCityFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity()
        // The same call is made in onHiddenChanged, so it runs when the view is created and again
        // each time the page is shown.
        e.p.a.a_2.c(activity)
        return inflater.inflate(R.layout.weather_add_city_fragment, container, false)
    }

    /**
     * Passes false as the second argument, whereas the locate button and onResume pass true.
     */
    fun requestLocation() {
        if (mPresenter != null) {
            mPresenter!!.requestLocation(isForMainTab, false)
        }
    }

    fun setupViews() {
        val arguments = arguments

        // A missing bundle counts as standalone mode.
        isForMainTab = arguments != null && arguments.getBoolean("IS_FOR_MAIN_TAB")

        if (tvToolbarTitle != null) tvToolbarTitle!!.setText("添加城市")
        if (toolbar != null) toolbar!!.setBackgroundColor(Color.TRANSPARENT)
        tvToolbarTitle!!.setTextColor(Color.WHITE)

        if (this.requireView().findViewById<View>(R.id.addCityTitle) != null) this.requireView()
            .findViewById<View>(R.id.addCityTitle).setBackgroundColor(Color.TRANSPARENT)


        // 顶部为状态栏留出高度
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this.context)
        // The status-bar spacer gets the status-bar height and the top container grows by the same
        // amount, so with a 72 px bar a 300 px container becomes 372 px.
        val statusBar = this.requireView().findViewById<View>(R.id.meStatusBar)
        statusBar.getLayoutParams().height = statusBarHeight
        val root = this.requireView().findViewById<View>(R.id.topContainer)
        val layoutParams = root.getLayoutParams() as ConstraintLayout.LayoutParams
        layoutParams.height += statusBarHeight


        // In main-tab mode there is no back button. In standalone mode back finishes the activity,
        // first reporting RESULT_OK if a located city arrived (citySelected).
        if (isForMainTab) {
            if (viewToolbarBack != null) {
                viewToolbarBack!!.visibility = View.GONE
            }
        } else {
            if (viewToolbarBack != null) {
                viewToolbarBack!!.visibility = View.VISIBLE
            }
            if (viewToolbarBack != null) {
                viewToolbarBack!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (citySelected) {
                            if (activity != null) activity!!.setResult(Activity.RESULT_OK)
                        }
                        if (activity != null) activity!!.finish()
                    }
                })
            }
        }
        // Sets locating so that the next failing GPS result is toasted, and drops any pending
        // refresh after a settings visit because a request is already under way.
        requireView().findViewById<View>(R.id.tvNowFetch)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mPresenter != null) {
                        mPresenter!!.requestLocation(isForMainTab, true)
                    }
                    pendingRefresh = false
                    locating = true
                }
            })

        requireView().findViewById<View>(R.id.ivSearchBg).setOnClickListener(View.OnClickListener {
            ARouter.getInstance().build("/public_weather/SearchCityActivity").navigation()
        })
    }

    /**
     * Both first-city callbacks are tracked only in main-tab mode and are reached through setData,
     * with code 1 for granted and 2 for denied.
     */
    fun onFirstCityAddDenied() {
        if (!isForMainTab) return
        saveFirstCityAdd(false)
    }

    fun onFirstCityAddGranted() {
        if (!isForMainTab) return
        saveFirstCityAdd(true)
    }

    fun saveFirstCityAdd(isAuth: Boolean) {
        CityEditStatistics.track("first_city_add", isAuth)
    }

    /**
     * The dialog is shown only while the activity exists and is not finishing, but its grant
     * listener is set either way. On grant the location dialog is dismissed and shown again, and
     * locating is set so that a failed result gets a toast.
     */
    override fun showPermissionDialog() {
        val dialog = LocationPermissionDialog()
        if (activity != null && !activity!!.isFinishing) {
            dialog.show(childFragmentManager)
        }
        dialog.setOnPermissionGrantedListener(object : LocationPermissionDialog.OnPermissionGrantedListener {
            override fun onGranted() {
                LocationManager.getInstance(App.p).dismiss()
                LocationManager.getInstance(App.p).show(childFragmentManager)
                locating = true
            }
        })
    }

    override fun hideFailTips() {
        requireView().findViewById<View>(R.id.tvFailTips).visibility = View.GONE
        pendingRefresh = false
    }

    override fun showLocationDialog() {
        // Uses the same dismiss-then-show pair as the permission grant path but leaves locating
        // untouched, so a failing result from here stays silent.
        LocationManager.getInstance(App.p).dismiss()
        LocationManager.getInstance(App.p).show(childFragmentManager)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val activity = requireActivity()
            e.p.a.a_2.c(activity)
        }
    }


    /**
     * In standalone mode onPause and onResume track city_add with false and true, so each leave is
     * paired with an enter.
     */
    override fun onPause() {
        super.onPause()
        if (!isForMainTab) {
            CityEditStatistics.track("city_add", false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after a trip to the settings opened from the fail tips; pendingRefresh is true
        // here, so the presenter receives true as its second argument.
        if (pendingRefresh) {
            if (mPresenter != null) {
                mPresenter!!.requestLocation(isForMainTab, pendingRefresh)
            }
        }
        if (!isForMainTab) {
            CityEditStatistics.track("city_add", true)
        }
    }

    override fun setData(data: Any?) {
        if (data is Message) {
            // Message code 1 means the first city was granted and 2 means it was denied; other
            // codes and non-Message data are ignored.
            when (data.what) {
                1 -> onFirstCityAddGranted()
                2 -> onFirstCityAddDenied()
            }
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the Dagger component with this fragment as the view and injects its members,
        // including the presenter.
        val builder = DaggerAddCityComponent.builder()
        builder.appComponent(appComponent)
        builder.view(this)
        builder.build().inject(this)
    }

    override fun showCityLimitTips() {
        ToastUtils.show(
            App.p,
            resources.getString(R.string.weather_add_city_limit_tips)
        )
    }

    override fun addCity() {
        // In main-tab mode the host is notified; in standalone mode the page routes to the main
        // activity, using this page's activity as context.
        if (isForMainTab) {
            if (callback != null) {
                callback!!.onAddCity()
            }
        } else {
            ARouter.getInstance().build("/app/MainActivity").navigation(activity)
        }
    }

    private fun showLocationError(errorCode: Int) {
        var errorMsg = ""
        // Code 4 gets the network message, while 0 and every other code get the retry message.
        when (errorCode) {
            0 -> errorMsg = resources.getString(R.string.weather_location_fail_retry)
            4 -> errorMsg = resources.getString(R.string.public_location_fail_net)
            else -> errorMsg = resources.getString(R.string.weather_location_fail_retry)
        }

        // In main-tab mode only code 4 is toasted, and only until AppLiveData.tipsShown is set.
        // Standalone mode toasts every code, with the retry message for codes other than 4.
        if (isForMainTab) {
            if (errorCode == 4 && !AppLiveData.tipsShown) {
                ToastUtils.show(App.p, errorMsg)
                AppLiveData.tipsShown = true
            }
        } else {
            ToastUtils.show(App.p, errorMsg)
        }
    }

    override fun showCityTips(city: UserWeatherCity?) {
        // A null city and a null name both give an empty name, which sets the button to its first
        // label. Any name sets the button to the second label and fills the tips.
        val cityName = if (city == null || city.cityName == null) "" else city.cityName
        val tv = requireView().findViewById<View>(R.id.tvNowFetch) as TextView
        tv.text = if (TextUtils.isEmpty(cityName)) "立即定位" else "重新定位"
        (requireView().findViewById<View>(R.id.tvNowTips) as TextView).text = cityName

        val selectTv = requireView().findViewById<View>(R.id.tvNowTips) as TextView
        selectTv.isSelected = true
    }

    override fun showHotCities(list: List<WeatherHotCity>) {
        // Each call builds a new adapter that replaces the grid's adapter, with this fragment as
        // its click listener.
        hotCityAdapter = HotCityAdapter(context, list)
        if (hotCityAdapter != null) {
            hotCityAdapter!!.setOnCityClickListener(this)
        }
        (requireView().findViewById<View>(R.id.gvHotCity) as GridView).setAdapter(hotCityAdapter)
        if (mPresenter != null) {
            mPresenter!!.showAddCityTips()
        }
    }

    /**
     * The city is converted and handed to the presenter. WeatherFragment.setPendingPosition is
     * called with its cityId even when mPresenter is null.
     */
    override fun onHotCityClick(city: WeatherHotCity) {
        val userCity = UserWeatherCity.fromCity(city)

        if (mPresenter != null) {
            mPresenter!!.addUserCity(userCity)
        }
        WeatherFragment.setPendingPosition(userCity.cityId)
    }
}
