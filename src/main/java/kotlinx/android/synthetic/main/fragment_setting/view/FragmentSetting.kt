/*
 * View extension properties for the settings page, each searching the receiver's subtree on every
 * read, so they must be called on the view that holds the layout, not on an activity.
 */
package kotlinx.android.synthetic.main.fragment_setting.view

import android.view.View
import android.widget.TextView
import com.selritro.weather.R

// The views of layout fragment_setting, found by id under the view that holds it.

val View.tv_today_push_time: TextView get() = findViewById(R.id.tv_today_push_time)

val View.pick_today_push_time: TextView get() = findViewById(R.id.pick_today_push_time)

val View.tv_tomorrow_push_time: TextView get() = findViewById(R.id.tv_tomorrow_push_time)

val View.pick_tomorrow_push_time: TextView get() = findViewById(R.id.pick_tomorrow_push_time)

val View.tv_news_push: TextView get() = findViewById(R.id.tv_news_push)

val View.tv_update_label: TextView get() = findViewById(R.id.tv_update_label)

val View.tv_update_desc: TextView get() = findViewById(R.id.tv_update_desc)

val View.rl_version_update: View get() = findViewById(R.id.rl_version_update)

/**
 * mine_app_close, the two into arrows and rl_protocol_policy are plain View, enough for click
 * listeners without a cast.
 */
val View.mine_app_close: View get() = findViewById(R.id.mine_app_close)

val View.iv_today_into: View get() = findViewById(R.id.iv_today_into)

val View.iv_tomorrow_into: View get() = findViewById(R.id.iv_tomorrow_into)

val View.rl_protocol_policy: View get() = findViewById(R.id.rl_protocol_policy)
