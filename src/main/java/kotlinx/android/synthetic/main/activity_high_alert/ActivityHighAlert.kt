package kotlinx.android.synthetic.main.activity_high_alert

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.selritro.weather.R
import com.selritro.weather.weather.widget.indicator.TabLayoutIndicator

// The views of layout activity_high_alert, found by id in the activity that shows it.

val Activity.warnTabLayout: TabLayout get() = findViewById(R.id.warnTabLayout)

val Activity.tabLayoutIndicator: TabLayoutIndicator get() = findViewById(R.id.tabLayoutIndicator)

val Activity.singlePageSplit: View get() = findViewById(R.id.singlePageSplit)

val Activity.warnPage: ViewPager get() = findViewById(R.id.warnPage)
