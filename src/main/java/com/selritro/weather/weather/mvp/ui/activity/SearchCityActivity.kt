/*
 * Runs the city search screen. Each edit of the search box calls searchCity, which either hides
 * results for blank input or passes the text to the presenter subscribed in initData. The
 * presenter answers through the SearchCityView callbacks: showRelatedContent, clearSearchResults,
 * showAddCityLimitTips and navigateToMain. Results are copied into searchCityLists, the list the
 * adapter shows and the click handler reads by position. Tapping a result records its cityId with
 * WeatherFragment and asks the presenter to add the city. onResume and onPause report the page
 * under a key chosen by a stored flag.
 */
package com.selritro.weather.weather.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jess.arms.base.BaseActivity
import com.selritro.weather.calendar.base.DefaultAdapter
import com.jess.arms.di.component.AppComponent
import com.selritro.module_weather.R
import com.selritro.weather.commonres.widget.FixedLinearLayoutManager
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.mvp.presenter.SearchCityPresenter
import com.selritro.weather.weather.mvp.ui.fragment.WeatherFragment
import e.y.a.b.e.CityEditStatistics
import app.weather.common.data.db.CitySearchDataBean
import app.weather.common.db.entity.UserWeatherCity
import com.selritro.weather.commonsdk.utils.ListUtils
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.commonsdk.utils.toast.ToastUtils
import com.selritro.weather.weather.di.component.DaggerSearchCityComponent
import com.selritro.weather.weather.mvp.contract.SearchCityView
import com.selritro.weather.weather.mvp.ui.adapter.SearchCityAdapter
import com.jess.arms.utils.LogUtils
import com.jess.arms.utils.StatusBarUtils

@Route(path = "/public_weather/SearchCityActivity", name = "天气城市搜索界面")
class SearchCityActivity : BaseActivity<SearchCityPresenter>(),
    SearchCityView {
    /**
     * Backing list handed to each new SearchCityAdapter and cleared or refilled in place, so
     * adapter positions always index into this list.
     */
    private lateinit var searchCityLists: MutableList<CitySearchDataBean>
    private var adapter: SearchCityAdapter? = null
    override fun initView(bundle: Bundle?): Int {
        e.p.a.a_2.b(this)
        e.p.a.a_2.c(this)
        return R.layout.weather_activity_search_city
    }
    /**
     * Read once in initData; it chooses "city_search" or "first_city_search" as the page key for
     * onResume and onPause.
     */
    private var hasAddCityOrFetchLocation = false;
    override fun initData(savedInstanceState: Bundle?) {
        hasAddCityOrFetchLocation= SpUtils.getBoolean("sp_has_add_city_or_fetch_location", false)
        setTitle("添加城市")
        val toolbar = findViewById<Toolbar>(R.id.searchCityTitle)
        toolbar?.setBackgroundColor(Color.TRANSPARENT)
        val statusHeight = StatusBarUtils.getStatusBarHeight(this);
        val meStatusBar = findViewById<View>(R.id.meStatusBar);
        // Sizes the spacer view to the status bar height so content starts below the status bar.
        meStatusBar.layoutParams.height = statusHeight
        val searchContainer = findViewById<View>(R.id.searchTopContainer);
        val searchLayoutParams=searchContainer.layoutParams as ConstraintLayout.LayoutParams
        // Grows the search header by the same height the spacer takes.
        searchLayoutParams.height+=statusHeight;
        searchCityLists= mutableListOf<CitySearchDataBean>()


        // Clearing the text fires the TextWatcher, so searchCity("") hides the clear button and
        // the results.
        findViewById<ImageView>(R.id.ivDeleteSearchCity).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<EditText>(R.id.etSearchCity).setText("")
            }
        })
        findViewById<EditText>(R.id.etSearchCity).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null CharSequence becomes "", so searchCity never gets null from here; this
                // runs on every change, including setText calls.
                searchCity ((s?:"").toString())
            }  //每次内容改变时都会执行

            override fun afterTextChanged(s: Editable?) {

            }
        })

       // Starts the presenter's search pipeline, which receives the text passed to
       // emitSearchInput.
       mPresenter?.subscribeSearch()

        findViewById<EditText>(R.id.etSearchCity).requestFocus()

    }

    /**
     * Pairs with onResume: the same page key, with false on pause and true on resume.
     */
    override fun onPause() {
        super.onPause()
        if(hasAddCityOrFetchLocation){
            CityEditStatistics.recordPage("city_search",false)
        }else{
            CityEditStatistics.recordPage("first_city_search",false)
        }
    }

    override fun onResume() {
        super.onResume()
        if(hasAddCityOrFetchLocation){
            CityEditStatistics.recordPage("city_search",true)
        }else{
            CityEditStatistics.recordPage("first_city_search",true)
        }
    }



    /**
     *  根据搜索框内容搜索城市
     *  内容为空或只有空白时隐藏搜索结果
     */
    fun searchCity(inputContent:String?){
        // Uses the raw input, so whitespace-only text such as "  " still shows the clear button
        // even though results are hidden.
        updateClearButton(inputContent)
       // The trimmed check treats "   " as empty; because isEmpty(null) is true, the !! in the
       // else branch only sees non-null text.
       if(TextUtils.isEmpty(inputContent)||TextUtils.isEmpty(inputContent?.trim())){
           //隐藏数据搜索列表
           LogUtils.debugInfo("inputContent:==>$inputContent")
           mPresenter?.hideSearchContent()
       }else{

           //去搜索提示
           mPresenter?.emitSearchInput(inputContent!!)
       }

    }


    /**
     * 根据搜索框内容设置删除文字的按钮可见性
     */
    fun updateClearButton(contentText:String?){
        // The clear button is visible only while the box holds at least one character.
        if(!TextUtils.isEmpty(contentText)){
            findViewById<ImageView>(R.id.ivDeleteSearchCity).visibility= View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.ivDeleteSearchCity).visibility= View.GONE
        }
    }

    override fun navigateToMain() {
        ARouter.getInstance().build("/app/MainActivity").navigation(this)
    }

    /**
     * Builds the Dagger component from the app component with this activity as the view, then
     * injects this activity's fields.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSearchCityComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this)
    }

    /**
     * Empties the shared list and hides both the result list and the empty-state view.
     */
    override fun clearSearchResults() {
        searchCityLists.clear()
        adapter?.notifyDataSetChanged()
        findViewById<View>(R.id.searchCityEmpty).visibility = View.GONE
        findViewById<RecyclerView>(R.id.searchCityRecycler).visibility = View.GONE
    }

    override fun showRelatedContent(lists: MutableList<CitySearchDataBean>) {
        val size=lists.size
        LogUtils.debugInfo("showRelateSearchContent lists:${size} etSearchCity.text:${findViewById<EditText>(R.id.etSearchCity).text}")
        // Results can arrive after the user has cleared the box, so the current text is checked
        // rather than the query that produced them.
        if(TextUtils.isEmpty(findViewById<EditText>(R.id.etSearchCity).text)){
            //内容已删除完 就不再展示数据
            searchCityLists.clear()
            adapter?.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.searchCityRecycler).visibility = View.GONE
            findViewById<View>(R.id.searchCityEmpty).visibility = View.GONE
        }else{
            findViewById<RecyclerView>(R.id.searchCityRecycler).visibility = View.GONE
            searchCityLists.clear()
            if (!ListUtils.isEmpty(lists)) {
                searchCityLists.addAll(lists)
                // Builds a new adapter and layout manager on every non-empty result, using the
                // current text as the keyword.
                adapter = SearchCityAdapter(searchCityLists)
                adapter?.keyword = findViewById<EditText>(R.id.etSearchCity)?.text?.toString()
                adapter?.setListener(object :
                    DefaultAdapter.OnItemClickListener<CitySearchDataBean> {
                    override fun onItemClick(view: View?, viewType: Int, data: CitySearchDataBean?, position: Int) {
                        when (view?.id) {
                            R.id.searchCityContainer -> {
                                //搜索结果
                                val userWeatherCity = UserWeatherCity.from(searchCityLists.get(position))
                                // Stores the cityId with WeatherFragment before the presenter adds
                                // the city.
                                WeatherFragment.setPendingPosition(userWeatherCity.cityId)
                                mPresenter?.addCity(userWeatherCity)
                            }
                        }
                    }

                })
                findViewById<RecyclerView>(R.id.searchCityRecycler).adapter = adapter
                val layoutManager = FixedLinearLayoutManager(this, RecyclerView.VERTICAL, false)
                findViewById<RecyclerView>(R.id.searchCityRecycler).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.searchCityRecycler).visibility = View.VISIBLE
                findViewById<View>(R.id.searchCityEmpty).visibility = View.GONE
            } else {
                // No matches: shows the empty-state view instead of the list.
                searchCityLists.clear()
                adapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.searchCityRecycler).visibility = View.GONE
                findViewById<View>(R.id.searchCityEmpty).visibility = View.VISIBLE
            }
        }
    }

    override fun showAddCityLimitTips() {
        // Shown through the application context rather than the activity.
        ToastUtils.show(App.context, resources.getString(R.string.weather_add_city_limit_tips))
    }

}
