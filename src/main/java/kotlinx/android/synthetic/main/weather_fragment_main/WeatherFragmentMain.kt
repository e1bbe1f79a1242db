/*
 * Fragment extension properties for the weather home's main layout, each found through
 * requireView() on every read. requireView throws IllegalStateException while the fragment has no
 * view, so use them only between onCreateView and onDestroyView.
 */
package kotlinx.android.synthetic.main.weather_fragment_main

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.privovan.shunxin.weather.widget.CustomViewPager
import com.selritro.module_weather.R
import com.selritro.weather.weather.widget.IndicatorView
import com.selritro.weather.weather.widget.WeatherTitleView

// The views of layout weather_fragment_main (with the title's weather_title_main), found by id
// under the fragment's view.

val Fragment.weather_status_bar: View get() = requireView().findViewById(R.id.weather_status_bar)

/**
 * Typed as CustomViewPager from a different package than the other widgets; the layout must
 * declare that exact class or a subclass under this id.
 */
val Fragment.weather_vp_main: CustomViewPager get() = requireView().findViewById(R.id.weather_vp_main)

val Fragment.weather_title_v: WeatherTitleView get() = requireView().findViewById(R.id.weather_title_v)

val Fragment.title_shadow_view: View get() = requireView().findViewById(R.id.title_shadow_view)

val Fragment.weather_iv_city: IndicatorView get() = requireView().findViewById(R.id.weather_iv_city)

val Fragment.weather_title_cps: ImageView get() = requireView().findViewById(R.id.weather_title_cps)

val Fragment.weather_city_manage_iv: ImageView get() = requireView().findViewById(R.id.weather_city_manage_iv)
