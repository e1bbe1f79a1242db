/*
 * Searches the local city database for the given name when tapped, then opens City2ndActivity for
 * result with request code 888. Matching rows are reduced to one per city name and stored in the
 * app view model's channelListLocal. If exactly one city remains, its districts are queried,
 * reduced to one per district, and stored in channelListRemote, and the next screen opens with
 * floor "3". If two or more cities remain, it opens with floor "2". Nothing opens when no city
 * matches, or when a single city has no matching districts. The intent carries only the search
 * text and floor, and the lists travel through the shared view model.
 */
package com.selritro.weather.weather.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.db.AppDatabase
import com.selritro.weather.weather.db.entity.CityEntity
import com.selritro.weather.weather.ext.appViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchCityClick(
    private val interval: Long,
    debounceTime: Long,
    private val adapter: CitySelectActivity.ProvinceAdapter,
    private val city: String
) : DebouncedClickListener(debounceTime) {


    override fun onSingleClick(v: View) {
        // It runs on Main because LiveData.observe must be called on the main thread.
        adapter.activity.lifecycleScope.launch(Dispatchers.Main) {
            // The "%...%" pattern makes this a LIKE substring match; observing with the activity
            // ties the callbacks to its lifecycle. Each query is observed for its first answer
            // only, so taps don't stack up observers.
            val cities = AppDatabase.cityDao().queryCities("%$city%")
            cities.observe(adapter.activity) { citys ->
                    cities.removeObservers(adapter.activity)
                    val list = ArrayList<CityEntity>()
                    val hashSet = HashSet<String?>() //去掉重复的市
                    // HashSet.add returns false for a name already seen, so the first row per city
                    // is kept in query order. For example, three rows of one city with different
                    // districts become one entry.
                    citys.forEach { item ->
                        if (hashSet.add(item.city))
                            list.add(item)
                    }
                    appViewModel().channelListLocal = list.toMutableList()

                    // The non-empty test is implied by size == 1, so this branch runs only for a
                    // single distinct city.
                    if (!CommonUtils.nonNullList(appViewModel().channelListLocal).isNullOrEmpty() &&
                        CommonUtils.nonNullList(appViewModel().channelListLocal).size == 1
                    ) {
                        // The same substring pattern is now matched against districts.
                        val districts = AppDatabase.cityDao().queryDistricts("%$city%")
                        districts.observe(adapter.activity) { citys ->
                                districts.removeObservers(adapter.activity)
                                val nlist = ArrayList<CityEntity>()
                                val nhashSet = HashSet<String?>() //去掉重复的区
                                citys.forEach { item ->
                                    if (nhashSet.add(item.district))
                                        nlist.add(item)
                                }

                                appViewModel().channelListRemote = nlist.toMutableList()

                                if (!CommonUtils.nonNullList(appViewModel().channelListRemote).isNullOrEmpty()) {
                                    Intent().apply {
                                        putExtra("city", city)
                                        putExtra("floor", "3")
                                        setClass(adapter.activity, City2ndActivity::class.java)
                                        adapter.activity.startActivityForResult(
                                            this,
                                            888
                                        )
                                    }
                                }
                            }
                    } else if (!CommonUtils.nonNullList(appViewModel().channelListLocal).isNullOrEmpty()
                    ) {
                        Intent().apply {
                            putExtra("city", city)
                            putExtra("floor", "2")
                            setClass(adapter.activity, City2ndActivity::class.java)
                            adapter.activity.startActivityForResult(
                                this,
                                888
                            )
                        }
                    }
                }
        }
    }
}
