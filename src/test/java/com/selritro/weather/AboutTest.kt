package com.selritro.weather

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.selritro.weather.weather.window.ProtocolWindowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** About: its version, its two agreements opening the app's web page, the debug page behind the logo; the consent's agreement link. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @get:Rule
    val reset = AppReset()

    private fun openAbout(): AboutUsActivity {
        ARouter.getInstance().build("/main/AboutUsActivity").navigation()
        return Robolectric.buildActivity(AboutUsActivity::class.java, AppStart.nextStarted()).setup().get()
    }

    /** The web page that [intent] opens, checked to load [url] under [title]. */
    private fun assertWebPage(intent: Intent, urlStart: String, title: String) {
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val url = intent.getStringExtra("url")!!
        assertTrue(url, url.startsWith(urlStart))
        assertEquals(title, intent.getStringExtra("title"))
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheAgreements() {
        val about = openAbout()
        assertEquals("V1.2.6", about.findViewById<TextView>(R.id.tv_version_name).text.toString())
        about.findViewById<View>(R.id.tv1).performClick()
        assertWebPage(AppStart.nextStarted()!!, "http://h5.appsite.example/event/xinqing/rule/userAgreement.html?v=", "服务协议")
        about.findViewById<View>(R.id.tv2).performClick()
        assertWebPage(AppStart.nextStarted()!!, "http://h5.appsite.example/event/xinqing/rule/privacyPolicy.html?v=", "隐私政策")
    }

    @Test
    fun sixLogoTapsOpenTheDebugPage() {
        val logo = openAbout().findViewById<View>(R.id.im)
        repeat(5) {
            AppStart.idle(600)
            logo.performClick()
        }
        assertNull(AppStart.nextStarted())
        AppStart.idle(600)
        logo.performClick()
        assertEquals(BebugActivity::class.java.name, AppStart.nextStarted()!!.component!!.className)
    }

    @Test
    fun consentAgreementLinkOpensTheWebPage() {
        val splash = AppStart.launchSplash().get()
        val policy = AppStart.dialog<ProtocolWindowDialog>(splash)!!.requireView().findViewById<TextView>(R.id.tv_policy)
        AppStart.idle(600)
        (policy.text as Spanned).getSpans(0, policy.text.length, ClickableSpan::class.java).first().onClick(policy)
        assertWebPage(AppStart.nextStarted()!!, "http://h5.policy-site.example/rule/userAgreement.html?v=", "服务协议")
    }
}
