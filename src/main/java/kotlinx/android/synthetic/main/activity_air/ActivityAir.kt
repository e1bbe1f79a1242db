/*
 * Extension properties that find the air page's views by id in the receiving activity. Each read
 * runs findViewById again, with no cache, so code that touches a view many times may keep it in a
 * local. The types are non-null, so a read before the layout is set, or in an activity lacking the
 * id, throws instead of giving null.
 */
package kotlinx.android.synthetic.main.activity_air

import android.app.Activity
import android.shadow.branch.widget.AdLineLayout
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.selritro.module_weather.R
import com.selritro.weather.weather.widget.ArcProgressBar
import com.selritro.weather.weather.widget.RiseNumberTextView

// The views of the older air page (weather.mvp AirActivity, layout weather_activity_air), found by
// id in the activity that shows it.

val Activity.ll_title_bg: View get() = findViewById(R.id.ll_title_bg)

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)

val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)

val Activity.sl: View get() = findViewById(R.id.sl)

val Activity.ll_air_bg: View get() = findViewById(R.id.ll_air_bg)

/**
 * The view with this id must be the program's ArcProgressBar or a subclass, or the read throws
 * ClassCastException.
 */
val Activity.arc_pb: ArcProgressBar get() = findViewById(R.id.arc_pb)

val Activity.iv_bubble: ImageView get() = findViewById(R.id.iv_bubble)

val Activity.iv_face: ImageView get() = findViewById(R.id.iv_face)

val Activity.tv_air_num: RiseNumberTextView get() = findViewById(R.id.tv_air_num)

val Activity.tv_air_state: TextView get() = findViewById(R.id.tv_air_state)

val Activity.tv_publish_time: TextView get() = findViewById(R.id.tv_publish_time)

val Activity.tv_air_des: TextView get() = findViewById(R.id.tv_air_des)

/**
 * This top ad slot and ad_air_bottom share the AdLineLayout type but are found by separate ids.
 */
val Activity.ad_air_top: AdLineLayout get() = findViewById(R.id.ad_air_top)

val Activity.gv: GridView get() = findViewById(R.id.gv)

val Activity.air_24_hour: RecyclerView get() = findViewById(R.id.air_24_hour)

val Activity.ll_air_15: View get() = findViewById(R.id.ll_air_15)

val Activity.fif_air: RecyclerView get() = findViewById(R.id.fif_air)

val Activity.view_air_map: View get() = findViewById(R.id.view_air_map)

val Activity.rl_air_map: View get() = findViewById(R.id.rl_air_map)

val Activity.air_list: ListView get() = findViewById(R.id.air_list)

val Activity.ad_air_bottom: AdLineLayout get() = findViewById(R.id.ad_air_bottom)

val Activity.ll_loading: View get() = findViewById(R.id.ll_loading)

val Activity.air_loading_anim: LottieAnimationView get() = findViewById(R.id.air_loading_anim)

/**
 * ll_loading and ll_reload are typed as plain View, so showing or hiding them needs no cast, while
 * anything their layout class adds does.
 */
val Activity.ll_reload: View get() = findViewById(R.id.ll_reload)

val Activity.btn_reload: View get() = findViewById(R.id.btn_reload)
