/*
 * Lets the user manage the saved weather cities. The list is drawn straight from
 * WarningLevelResolver.cityStore: tapping a row makes that city the push city, the row's delete
 * button removes it, the location button adds the located city, and the add button opens the city
 * picker. The activity field pos holds the city page to show. Removals, location results and
 * picker results adjust it before finish() returns it under "position" and saves the push city.
 * Location runs as a chain: the button shows a tip dialog and requests permission, the granted
 * callback starts a request keyed "key_city_location", and the LiveDataBus channel subscribed in
 * initData hands the result to onLocated.
 */
package com.privovan.shunxin.weather.activity

import app.common.base.ext.AdLogger
import com.melrivik.baselibrary.utils.ObjectCache
import app.common.lib.util.NetworkUtil
import app.common.base.core.config.NetworkHelper
import com.melrivik.baselibrary.utils.PermissionHelper
import app.common.platform.device.util.WarningLevelResolver
import app.main.ad.support.config.ActivityUtil

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import com.melrivik.baselibrary.base.BaseActivity
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityCityListManageBinding
import com.privovan.shunxin.weather.dialog.AppPermissionTipDialog
import com.privovan.shunxin.weather.dialog.LocationLoadingDialog
import com.privovan.shunxin.weather.dialog.LocationPermissionDialog
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.db.AppDatabase
import com.selritro.weather.weather.db.entity.CityEntity
import com.selritro.weather.weather.livedata.LiveDataBus
import com.selritro.weather.weather.model.CityManageViewModel
import com.selritro.weather.weather.net.bean.LastPushTimeBean
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.PushCityBean
import com.selritro.weather.weather.net.bean.WeatherBean

import org.koin.android.ext.android.inject

/**
 * Holds the state that the adapter's listeners read and write: pos, pushCity, lastPushTime and
 * adapter.
 */
open class CityListManageActivity : BaseActivity() {
    /**
     * Inner, so row listeners can reach the activity's pos, push city and binding. It keeps no
     * list of its own and reads cityStore on every count and bind, so whoever changes the store
     * must notify it.
     */
    open inner class CityListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val activity: CityListManageActivity
            get() = this@CityListManageActivity

        /**
         * Every row uses the same plain holder, and its views are looked up by id on each bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_city_list_manage, parent, false)) {}

        override fun getItemCount(): Int = WarningLevelResolver.cityStore.cityList().size

        /** A row: the city (a tap makes it the push city), its located and push marks, its remove button. */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = WarningLevelResolver.cityStore.cityList()[position]
            holder.itemView.findViewById<TextView>(R.id.tv_city).text = item.regionname
            // The location icon shows only on the located city, and the push mark only where the
            // region code equals the app view model's push city code.
            AdLogger.setVisible(holder.itemView.findViewById(R.id.iv_location), item.isLocation)
            AdLogger.setVisible(holder.itemView.findViewById(R.id.tv_push), item.regioncode == ActivityUtil.appViewModel().pushCity.code)
            // Each bind builds fresh listeners that capture the item and position as they are now.
            // After a removal, the notifyDataSetChanged that follows rebinds the rows with their
            // new positions.
            holder.itemView.findViewById<View>(R.id.tv_delete).setOnClickListener(AddCityClickListener(holder.itemView, 500, this, item, position))
            val select = SelectCityClickListener(holder.itemView, 500, this, position)
            // The whole list redraws after the select handler so the push mark follows the tapped
            // row; this redraw runs even when the handler found no network.
            holder.itemView.setOnClickListener { select.onClick(it); notifyDataSetChanged() }
        }

        /**
         * Handles the row's delete button by removing the bound city, but never the last one.
         */
        private inner class AddCityClickListener(
                val view: View,
                val delay: Long,
                val adapter: CityListAdapter,
                val item: WeatherBean,
                val position: Int
            ) : View.OnClickListener {
            private inner class EnableClickRunnable(val view: View) : Runnable {
                override fun run() {
                    view.isClickable = true
                }
            }

            override fun onClick(v: View) {
                // The button is disabled at once and re-enabled after delay, so repeat taps within
                // 500 ms are dropped.
                v.isClickable = false
                // Nothing is changed unless the activity's canEdit() returns true; the button is
                // re-enabled either way.
                if (adapter.activity.canEdit()) {
                    val cityManager = WarningLevelResolver.cityStore
                    // With a single city left, nothing is removed and a toast is shown instead.
                    if (cityManager.cityList().size != 1) {
                        if (item.isLocation) {
                            // Removing the located city clears the located-city flag in
                            // ObjectCache and shows the location button again, so the city can be
                            // re-added.
                            ObjectCache.put(NetworkHelper.locationCityKey(), false)
                            AdLogger.setVisible(adapter.activity.binding.location, true)
                        }
                        // Removing the selected city resets the selection to the first entry; any
                        // removal above it moves pos down by one, e.g. pos 3 becomes 2.
                        if (adapter.activity.pos == position) {
                            adapter.activity.pos = 0
                        } else if (position < adapter.activity.pos) {
                            adapter.activity.pos = adapter.activity.pos - 1
                        }
                        // pos was adjusted above, before this removal, using the position captured
                        // at bind time.
                        cityManager.removeCity(position)
                        (adapter.activity.adapter ?: CityListAdapter::class.java.newInstance()).notifyDataSetChanged()
                        // If the removed city was the push city, the new first entry takes its
                        // place. For example, removing push city A from [A, B, C] makes B the push
                        // city.
                        if (item.regioncode == (adapter.activity.pushCity ?: PushCityBean::class.java.newInstance()).code) {
                            val push = ActivityUtil.appViewModel().pushCity
                            push.code = cityManager.cityList()[0].regioncode
                            push.city = cityManager.cityList()[0].regionname
                            push.isLocation = cityManager.cityList()[0].isLocation
                            // The day and night times come from AdLogger.orDefault over the
                            // current push city's times and the cached last push time, the same
                            // pair the select handler uses.
                            push.dayTime = AdLogger.orDefault((adapter.activity.pushCity ?: PushCityBean::class.java.newInstance()).dayTime, (adapter.activity.lastPushTime ?: LastPushTimeBean::class.java.newInstance()).dayTime)
                            push.nightTime = AdLogger.orDefault((adapter.activity.pushCity ?: PushCityBean::class.java.newInstance()).nightTime, (adapter.activity.lastPushTime ?: LastPushTimeBean::class.java.newInstance()).nightTime)
                        }
                    } else {
                        AdLogger.showToast("至少保留一个城市")
                    }
                }
                // Re-enabling is posted on every path, including when canEdit() is false and when
                // the single-city toast is shown.
                v.postDelayed(EnableClickRunnable(v), delay)
            }
        }

        /**
         * Handles a row tap. With network available, it copies the tapped city's code, name and
         * located flag into the app view model's push city and marks it chosen; without network,
         * it only shows a toast.
         */
        private inner class SelectCityClickListener(
            val view: View,
            val delay: Long,
            val adapter: CityListAdapter,
            val position: Int
        ) : View.OnClickListener {
            private inner class SelectCityClickResetRunnable(val view: View) : Runnable {
                override fun run() {
                    view.isClickable = true
                }
            }

            override fun onClick(v: View) {
                v.isClickable = false
                if (NetworkUtil.isNetworkAvailable(adapter.activity.context)) {
                    // The push city object is changed in place, while the activity's pushCity
                    // field, taken from the same getter in initData, supplies the time values.
                    val push = ActivityUtil.appViewModel().pushCity
                    val cityManager = WarningLevelResolver.cityStore
                    push.code = cityManager.cityList()[position].regioncode
                    push.city = cityManager.cityList()[position].regionname
                    push.isLocation = cityManager.cityList()[position].isLocation
                    // isChoose is set only here; a removal that reassigns the push city leaves it
                    // as it was.
                    push.isChoose = true
                    push.dayTime = AdLogger.orDefault((adapter.activity.pushCity ?: PushCityBean::class.java.newInstance()).dayTime, (adapter.activity.lastPushTime ?: LastPushTimeBean::class.java.newInstance()).dayTime)
                    push.nightTime = AdLogger.orDefault((adapter.activity.pushCity ?: PushCityBean::class.java.newInstance()).nightTime, (adapter.activity.lastPushTime ?: LastPushTimeBean::class.java.newInstance()).nightTime)
                } else {
                    AdLogger.showToast("当前网络不可用,请检查网络")
                }
                v.postDelayed(SelectCityClickResetRunnable(v), delay)
            }
        }
    }

    /**
     * Lazy, so the first access, made in initContentView, inflates the layout and sets it as the
     * content view.
     */
    val binding: ActivityCityListManageBinding by lazy(BindingInflater(this))
    private val model: CityManageViewModel by inject()
    var adapter: CityListAdapter? = null
    /**
     * Index of the city page to show. It starts from the caller's "position" extra and is returned
     * by finish().
     */
    var pos: Int = 0
    /**
     * Read for its day and night times whenever a new push city is set; null until initData runs.
     */
    var pushCity: PushCityBean? = null
    /**
     * Cached last push time, used for the day and night times. It is null when nothing is cached,
     * and the listeners then read from a newly created LastPushTimeBean.
     */
    private var lastPushTime: LastPushTimeBean? = null
    /**
     * Set at construction; the select handler passes it to the network check.
     */
    private val context: Context = this
    private var permissionTipDialog: AppPermissionTipDialog? = null
    private var locationPermissionDialog: LocationPermissionDialog? = null
    private var locationLoadingDialog: LocationLoadingDialog? = null
    /**
     * One callback instance serves every permission request, including re-requests made from the
     * settings action.
     */
    private val permissionCallback = LocationPermissionCallback(this)

    override fun getLayoutId(): Int = R.layout.activity_city_list_manage

    /** The binding's first access sets the content view. */
    override fun initContentView() {
        binding
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Defaults to 0 when the caller passes no "position".
        pos = intent.getIntExtra("position", 0)
        pushCity = ActivityUtil.appViewModel().pushCity
        lastPushTime = ObjectCache.getObject(CacheKeys.SP_LAST_PUSH_TIME, LastPushTimeBean::class.java)
        adapter = CityListAdapter()
        binding.rvCity.layoutManager = LinearLayoutManager(this)
        binding.rvCity.adapter = adapter
        // The location button shows while no located city heads the list.
        AdLogger.setVisible(binding.location, WarningLevelResolver.cityStore.cityList().firstOrNull()?.isLocation != true)
        binding.location.setOnClickListener(LocationClickListener(binding.location, 500, this))
        binding.back.setOnClickListener { finish() }
        // Opens the picker with request code 200; onActivityResult then reacts to result code 200.
        binding.addCity.setOnClickListener { ARouter.getInstance().build("/main/CitySelectActivity").navigation(this, 200) }
        // A fresh channel, so a result left from an earlier visit is not taken for this one.
        LiveDataBus.remove("key_city_location")
        // Location results arrive here after onGranted starts a request under the same key.
        LiveDataBus.channel<Location>("key_city_location").observeSafely(this, Observer { onLocated(it) })
    }

    /**
     * A located place becomes the located city at the top of the list, with the region code of
     * its row in the city table (district, else city, else province name, in the located
     * province); a failure only closes the loading dialog.
     */
    private fun onLocated(location: Location) {
        // The loading dialog closes on success and failure alike.
        locationLoadingDialog?.dismiss()
        if (location.state != 1) {
            AdLogger.showToast("定位失败，请重试")
            return
        }
        val name = AdLogger.orDefault(location.district, AdLogger.orDefault(location.city, location.province))
        val rows = AppDatabase.cityDao().searchByName("%$name%")
        // The observer removes itself on its first delivery, so one location adds at most one city
        // even if the table changes later.
        rows.observe(this, object : Observer<List<CityEntity>> {
            override fun onChanged(list: List<CityEntity>?) {
                rows.removeObserver(this)
                // A row matches when the located province contains the row's province name with
                // the 市 and 省 characters stripped. For example, a row province "X省" matches a
                // located province containing "X". A null province name becomes empty, which every
                // province contains. With no match, the city is added with an empty region code.
                val row = list.orEmpty().firstOrNull { location.province.contains((it.provinceName ?: "").replace("市", "").replace("省", "")) }
                val weather = WeatherBean().apply { regioncode = row?.code.orEmpty(); regionname = name; isLocation = true; this.location = location }
                // Sizes are compared around addWeather to see whether a city was actually added.
                // If one was, the located city sits above the old entries, so pos moves down one,
                // e.g. from 2 to 3.
                val size = WarningLevelResolver.cityStore.cityList().size
                WeatherRepository.addWeather(weather, 0, true)
                if (WarningLevelResolver.cityStore.cityList().size > size) pos += 1
                // Marks the located city present and hides the location button, the reverse of
                // what deleting that city does.
                ObjectCache.put(NetworkHelper.locationCityKey(), true)
                AdLogger.setVisible(binding.location, false)
                adapter?.notifyDataSetChanged()
                // Requests weather for the new city through the app view model, with index 0.
                ActivityUtil.appViewModel().requestWeather(weather, 0)
            }
        })
    }

    /**
     * A city added by the city picker (result 200) is listed and its page is the one to show: the
     * picker's "position", else the last one (where it appends the city), as its search rows give none.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked; the request code is not examined.
        if (resultCode == 200) {
            // With 4 cities and no "position" extra, pos becomes 3. With null data, pos is
            // unchanged.
            pos = data?.getIntExtra("position", WarningLevelResolver.cityStore.cityList().size - 1) ?: pos
            adapter?.notifyDataSetChanged()
        }
    }

    /** The weather tab follows the list: the page to show goes back under "position"; the push city is kept. */
    override fun finish() {
        val last = WarningLevelResolver.cityStore.cityList().size - 1
        // pos is clamped to the list. With 3 cities, a pos of 5 becomes 2. With an empty list,
        // last is -1, so the range is 0..0 and 0 is returned.
        setResult(RESULT_OK, Intent().putExtra("position", pos.coerceIn(0, maxOf(last, 0))))
        // The push city is saved on every exit, including the back button, which calls finish().
        ObjectCache.putObject(CacheKeys.SP_PUSH_CITY, ActivityUtil.appViewModel().pushCity)
        super.finish()
    }

    // Inflates the layout through the binding's static inflate method and makes it the content view
    private class BindingInflater(
        private val activity: Activity
    ) : () -> ActivityCityListManageBinding {
        override fun invoke(): ActivityCityListManageBinding {
            val layoutInflater = activity.layoutInflater
            // inflate(LayoutInflater) is found by reflection and invoked with a null receiver,
            // since it is static on the binding class.
            val binding = ActivityCityListManageBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as ActivityCityListManageBinding
            // Setting the content view here is what initContentView depends on.
            activity.setContentView(binding.root)
            return binding
        }
    }

    private class NoOpBooleanCallback : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {}
    }

    /**
     * Passed to the tip dialog; it ignores the boolean it receives.
     */
    private class PermissionResultCallback : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {}
    }

    /**
     * Routes the permission outcome. Denial shows the permission dialog; a grant starts a location
     * request whose result comes back through the "key_city_location" channel.
     */
    private class LocationPermissionCallback(
        private val activity: CityListManageActivity
    ) : PermissionHelper.PermissionCallback {

        /**
         * Action for the permission dialog. It requests again while
         * PermissionHelper.canRequestAgain allows it; otherwise it opens this app's details page
         * in system settings.
         */
        private class OpenAppSettingsAction(
            private val outer: LocationPermissionCallback
        ) : () -> Unit {
            override fun invoke() {
                val permission = PermissionHelper
                val targetActivity = outer.activity
                val permissionType = NetworkHelper
                if (permission.canRequestAgain(targetActivity, permissionType.locationPermissions().toList())) {
                    // Re-requests with the same callback, so a later grant or denial is handled
                    // here again.
                    permission.request(outer.activity, permissionType.locationPermissions(), outer)
                } else {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${outer.activity.packageName}")
                    )
                    outer.activity.startActivity(intent)
                }
            }
        }

        /**
         * Dismisses the permission tip dialog, exactly as DismissPermissionDialogAction does.
         */
        private class DismissLoadingDialogAction(
            private val outer: LocationPermissionCallback
        ) : () -> Unit {
            override fun invoke() {
                outer.activity.permissionTipDialog?.dismiss()
            }
        }

        private class DismissPermissionDialogAction(
            private val outer: LocationPermissionCallback
        ) : () -> Unit {
            override fun invoke() {
                outer.activity.permissionTipDialog?.dismiss()
            }
        }

        override fun onDenied(permissions: MutableList<String>) {
            // Closes the tip dialog through AdLogger.runSafely before the permission dialog is
            // shown.
            AdLogger.runSafely(DismissPermissionDialogAction(this))
            // The dialog is created once and reused on later denials.
            if (activity.locationPermissionDialog == null) {
                activity.locationPermissionDialog = LocationPermissionDialog(activity, OpenAppSettingsAction(this))
            }
            activity.locationPermissionDialog?.showByPriority()
        }

        /**
         * The isRequst flag is not read. The loading dialog is created once, reused, and stays
         * open until onLocated dismisses it.
         */
        override fun onGranted(isRequst: Boolean, permissions: Array<String>) {
            if (activity.locationLoadingDialog == null) {
                activity.locationLoadingDialog = LocationLoadingDialog(activity)
            }
            activity.locationLoadingDialog?.show()
            ActivityUtil.appViewModel().location(key = "key_city_location")
            // The tip dialog is closed only after the location request has been started.
            AdLogger.runSafely(DismissLoadingDialogAction(this))
        }
    }

    /**
     * Handles the location button: it shows the permission tip and requests location permission,
     * disabling itself for delay.
     */
    private class LocationClickListener(
        val viewRef: View,
        val delay: Long,
        val activity: CityListManageActivity
    ) : View.OnClickListener {

        private class LocationClickResetRunnable(
            val view: View
        ) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }

        override fun onClick(p0: View) {
            p0.isClickable = false
            // Each click replaces the tip dialog with a new one, so permissionTipDialog refers to
            // the latest one, which both permission outcomes dismiss.
            activity.permissionTipDialog = AppPermissionTipDialog(activity, intArrayOf(1), PermissionResultCallback())
            activity.permissionTipDialog?.show()
            // The result reaches permissionCallback, which either locates or shows the permission
            // dialog.
            PermissionHelper.request(activity, NetworkHelper.locationPermissions(), activity.permissionCallback)
            p0.postDelayed(LocationClickResetRunnable(p0), delay)
        }
    }

}
