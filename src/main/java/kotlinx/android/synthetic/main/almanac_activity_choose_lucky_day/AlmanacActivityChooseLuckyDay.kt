package kotlinx.android.synthetic.main.almanac_activity_choose_lucky_day

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import androidx.viewpager.widget.ViewPager
import com.selritro.weather.R

/** The views of layout almanac_activity_choose_lucky_day, by id, as the Kotlin Android Extensions gave them. */
val Activity.almanac_vp_choose_lucky_day: ViewPager get() = findViewById(R.id.almanac_vp_choose_lucky_day)
val Activity.almanac_rb_yi: RadioButton get() = findViewById(R.id.almanac_rb_yi)
val Activity.almanac_rb_ji: RadioButton get() = findViewById(R.id.almanac_rb_ji)
val Activity.almanac_back: View get() = findViewById(R.id.almanac_back)
