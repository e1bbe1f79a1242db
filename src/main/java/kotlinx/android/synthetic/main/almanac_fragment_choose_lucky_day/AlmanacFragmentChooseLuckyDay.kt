package kotlinx.android.synthetic.main.almanac_fragment_choose_lucky_day

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selritro.weather.R

/** The views of layout almanac_fragment_choose_lucky_day, by id, as the Kotlin Android Extensions gave them. */
val Fragment.alamanac_rv_choose_lucky_day_group: RecyclerView get() = requireView().findViewById(R.id.alamanac_rv_choose_lucky_day_group)
