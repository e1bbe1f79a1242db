/*
 * Screen that hosts AddCityFragment. The Dagger component injects the presenter and binds this
 * view, initView supplies the layout, and initData places a new fragment in addCityContainer.
 */
package com.selritro.weather.weather.mvp.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jess.arms.base.BaseActivity
import com.selritro.module_weather.R
import com.selritro.weather.weather.di.component.DaggerCityAddComponent
import com.selritro.weather.weather.mvp.contract.CityAddView
import com.selritro.weather.weather.mvp.presenter.CityAddPresenter
import com.selritro.weather.weather.mvp.ui.fragment.AddCityFragment

import com.jess.arms.di.component.AppComponent

@Route(name = "天气城市添加界面", path = "/public_weather/CityAddActivity")
class CityAddActivity : BaseActivity<CityAddPresenter>(), CityAddView{
    var addCityFragment: AddCityFragment? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCityAddComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        e.p.a.a_2.c(this)
        return R.layout.weather_activity_city_add;
    }

    override fun initData(savedInstanceState: Bundle?) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        // false goes to newInstance unchanged. replace removes any fragment already in the
        // container, and the tag lets it be found again as "AddCityFragment".
        addCityFragment= AddCityFragment.newInstance(false)
        // The field is a nullable var that cannot be smart-cast, so this check rules out null
        // before the explicit cast.
        if (addCityFragment is Fragment) {
            beginTransaction.replace(R.id.addCityContainer, addCityFragment as Fragment, "AddCityFragment")
            beginTransaction.commit()
        }
    }
}
