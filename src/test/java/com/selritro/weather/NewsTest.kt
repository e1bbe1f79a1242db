/*
 * Checks the video tab's feed and the article page it opens, using the test server's news data.
 * openFirstVideo starts MainActivity and switches to the third tab. It waits for the first video
 * title, compares the feed's texts with the server titles, taps the first card and returns the
 * intent that tap started. Both tests build on that intent, the second by starting the article
 * page from it.
 */
package com.selritro.weather

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The video tab's content feed, the article page, the news tabs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsTest {
    @get:Rule
    val reset = AppReset()

    /**
     * Returns the first TextView anywhere in the view tree whose text equals the given string, or
     * null when there is none.
     */
    private fun find(view: View, text: String): View? =
        AppStart.views(view).firstOrNull { it is TextView && it.text.toString() == text }

    /** Opens the video tab and taps its first item: the intent of the article page it starts. */
    private fun openFirstVideo(): android.content.Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.idle(600)
        main.findViewById<View>(R.id.tab3).performClick()
        val videos = Server.get("news/list?category=video").getJSONArray("data")
        // A lambda rather than a value, so each use looks the feed container up again while it
        // fills.
        val feed = { main.findViewById<View>(R.id.tab_news_framelayout) }
        waitFor { find(feed(), videos.getJSONObject(0).getString("title")) != null }
        // Each card yields two texts, so only the even indexes are titles; for example, texts [t0,
        // x0, t1, x1] give [t0, t1].
        assertEquals((0 until videos.length()).map { videos.getJSONObject(it).getString("title") },
            AppStart.texts(feed()).filterIndexed { i, _ -> i % 2 == 0 })
        // The loading view must be gone once the feed is shown.
        assertEquals(View.GONE, main.findViewById<View>(R.id.loading).visibility)
        Screens.save(main, "video-tab")
        (find(feed(), videos.getJSONObject(0).getString("title"))!!.parent as View).performClick()
        return AppStart.nextStarted()!!
    }

    @Test
    fun videoTabListsTheFeedAndATapOpensTheArticle() {
        val intent = openFirstVideo()
        val first = Server.get("news/list?category=video").getJSONArray("data").getJSONObject(0)
        assertEquals(InfoDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(first.getString("article_url"), intent.getStringExtra("Article_url"))
        assertEquals(first.getString("group_id"), intent.getStringExtra("group_id"))
        // The intent must flag the article as a video; a missing extra would read as false and
        // fail.
        assertTrue(intent.getBooleanExtra("has_video", false))
    }

    @Test
    fun articlePageLoadsItsUrlAndRelatedItemsAndReportsReading() {
        val intent = openFirstVideo()
        // The article page is built from the intent the tap produced, with the same extras it
        // would receive.
        val page = Robolectric.buildActivity(InfoDetailsActivity::class.java, intent).setup().get()
        // The web view must have loaded exactly the intent's Article_url.
        assertEquals(intent.getStringExtra("Article_url"), shadowOf(page.webView).lastLoadedUrl)
        // Related items are fetched by the item_id extra of the same intent.
        val related = Server.get("news/detail?item_id=" + intent.getStringExtra("item_id")).getJSONArray("data")
        val list = page.findViewById<RecyclerView>(R.id.recycle_view)
        // More than one adapter item means the related items arrived after the leading rows.
        waitFor { list.adapter!!.itemCount > 1 }
        // The related items follow the (empty) big ad slot and the title row.
        assertEquals((0 until related.length()).map { related.getJSONObject(it).getString("title") },
            page.adapter.items.drop(2).filter { !it.isStub }.map { it.title })
        val group = intent.getStringExtra("group_id")
        // Leaving through the back button sends the stay report for this group, which is polled
        // until it reads 1.
        page.findViewById<View>(R.id.iv_back).performClick()
        waitFor { Server.get("news/reports?group_id=$group").getJSONObject("data").getInt("stay") == 1 }
        assertEquals(1, Server.get("news/reports?group_id=$group").getJSONObject("data").getInt("stay"))
        // The back button also finishes the page.
        assertTrue(page.isFinishing)
    }
}
