package com.selritro.weather

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.activity.SplashActivity
import com.selritro.weather.weather.common.WeatherRepository
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Drives the app from its launcher activity as a user would, for the start run and the tests. */
object AppStart {
    /** [root] and every view under it, parents first. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts of the TextViews under [root], in layout order. */
    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Idles the main thread while the app's requests and queries run, until [done] or 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle(50)
            Thread.sleep(20)
        }
        idle()
    }

    fun launchSplash(): ActivityController<SplashActivity> {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        return controller
    }

    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Taps a view of a dialog; the wait keeps taps apart, as the dialogs ignore double taps. */
    fun tap(dialog: DialogFragment, id: Int) {
        idle(600)
        dialog.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Answers the last system permission prompt of [activity], granting or refusing all it asked for. */
    fun answerPermissions(activity: FragmentActivity, grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        val result = if (grant) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        // Through the framework's own dispatch, which also ends the prompt so the next one can be asked.
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        ReflectionHelpers.callInstanceMethod<Unit>(android.app.Activity::class.java, activity, "dispatchRequestPermissionsResult",
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode),
            ReflectionHelpers.ClassParameter.from(Intent::class.java, answer))
        idle()
    }

    /** The next activity that the app started, passing over system permission prompts. */
    fun nextStarted(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: return null
            if (intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") return intent
        }
    }

    /**
     * Starts the main screen, shows the weather tab's page [page] once the saved cities have their
     * weather, taps its city button and opens the city list it asks for.
     */
    fun openCityList(page: Int = 0): Pair<MainActivity, CityListManageActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        if (page > 0) {
            waitFor { WeatherRepository.cities().all { it.tc.isNotEmpty() } }
            main.findViewById<ViewPager>(R.id.vp).currentItem = page
            idle()
        }
        main.findViewById<View>(R.id.img_local_add).performClick()
        val intent = nextStarted()
        val list = Robolectric.buildActivity(CityListManageActivity::class.java, intent).setup().get()
        idle()
        return main to list
    }

    /** The view of the weather tab's page for the saved city at [index]. */
    fun cityPage(main: MainActivity, index: Int): View =
        main.getWeatherFragment().childFragmentManager.fragments
            .filterIsInstance<com.privovan.shunxin.weather.fragment.WeatherPageFragment>().first { it.arguments?.getInt("index") == index }.requireView()

    /** The activity the app started last, if it is [MainActivity], launched. */
    fun launchNextMain(): ActivityController<MainActivity>? {
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        if (intent.component?.className != MainActivity::class.java.name) return null
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return controller
    }
}
