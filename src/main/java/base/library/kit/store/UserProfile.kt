package base.library.kit.store

import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.R

/** The user's profile as the pages show it; the app has no accounts, so the name is the app's. */
object UserProfile {
    fun getNickname(): String = AppContextHolder.getContext().getString(R.string.app_name)
}
