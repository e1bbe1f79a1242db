/*
 * Drives the news tabs under a city's weather page in Robolectric and checks them against the test
 * server's answers. Before each test, one weather city is seeded and MainActivity is started.
 * Setup then waits until a NewsFragment has a view, three tabs and a filled list in its visible
 * tab, and keeps that fragment in news. The helpers walk the nested fragment managers to find the
 * list fragment the user sees. page reads the expected titles of one channel page straight from
 * the server, so the lists can be compared title by title.
 */
package com.selritro.weather

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.news.mvp.ui.fragment.NewsFragment
import com.selritro.weather.news.mvp.ui.fragment.NewsListFragment
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The news tabs under a city's weather (the control config's info stream): channels, lists, the channel dialog, a card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsTabsTest {
    @get:Rule
    val reset = AppReset()

    private lateinit var main: MainActivity
    private lateinit var news: NewsFragment

    /**
     * Flattens a fragment tree depth first: each fragment comes before the fragments of its own
     * child manager. This finds list fragments nested at any depth below the activity. An empty
     * list gives an empty result, which ends the recursion.
     */
    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /**
     * The tab on screen is the list fragment whose userVisibleHint is true; first throws when no
     * list fragment is visible yet.
     */
    private fun shown(): NewsListFragment =
        all(news.childFragmentManager.fragments).filterIsInstance<NewsListFragment>().first { it.userVisibleHint }

    /**
     * Titles of one page of a channel in server order; for example, page("recommend", 1) is what
     * the feed should append after its first page.
     */
    private fun page(channel: String, page: Int) = Server.get("news/list?category=$channel&page=$page").getJSONArray("data")
        .let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("title") } }

    @Before
    fun openNews() {
        // Seeds one saved city, with region code and name, at index 0 before the activity starts,
        // so its weather page and the news under it are built.
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 0)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The news fragment sits inside the weather pages and gets its view later, so the whole
        // tree is searched until one has a view; single then also asserts there is just one.
        waitFor { all(main.supportFragmentManager.fragments).any { it is NewsFragment && it.view != null } }
        news = all(main.supportFragmentManager.fragments).filterIsInstance<NewsFragment>().single()
        // Tabs and the first list both load asynchronously, so setup waits for three tabs and a
        // non-empty visible list before any test runs.
        waitFor { news.tabLayout.tabCount == 3 && shown().dataList.isNotEmpty() }
    }

    @Test
    fun tabsAreTheConfiguredChannelsEachListingItsArticles() {
        // The three tab labels, in order, must be the channels of the config.
        assertEquals(listOf("推荐", "本地", "健康"), (0 until 3).map { news.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(page("recommend", 0), shown().dataList.map { it.title })
        // The refresh tip states the count of items just loaded; the scroll test's first wait for
        // more than six items relies on that same count.
        assertEquals("为你推荐了6条新内容", shown().mNewsRefreshTips.text.toString())
        Screens.save(news.requireView(), "news-tabs")
        // Clicking the tab's view switches pages, so shown() returns a different list whose
        // channel code must be local before its titles are compared.
        news.tabLayout.getTabAt(1)!!.view.performClick()
        waitFor { shown().tabBean.code == "local" && shown().dataList.isNotEmpty() }
        assertEquals(page("local", 0), shown().dataList.map { it.title })
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageAndTheFeedGoesOn() {
        val list = shown().recyclerView
        // Keeps the first card's group id, to check later that showing it was reported to the
        // server.
        val first = shown().dataList.first().group_id
        // Scrolling far past the end reaches the last card, which makes the list load the next
        // page.
        list.scrollBy(0, 10_000)
        waitFor { shown().dataList.size > 6 }
        assertEquals(page("recommend", 0) + page("recommend", 1), shown().dataList.map { it.title })
        // Show reports are sent asynchronously, so the count in news/reports is polled until it is
        // above zero for the first card.
        waitFor { Server.get("news/reports?group_id=$first").getJSONObject("data").getInt("show") > 0 }
        assertTrue(Server.get("news/reports?group_id=$first").getJSONObject("data").getInt("show") > 0)
        // Past the channel's last article the feed starts again from its first.
        list.scrollBy(0, 10_000)
        // More than six items means page 1 arrived; more than eleven means another load followed,
        // and it must repeat page 0.
        waitFor { shown().dataList.size > 11 }
        assertEquals(page("recommend", 0) + page("recommend", 1) + page("recommend", 0), shown().dataList.map { it.title })
    }

    @Test
    fun newsRecreatedFromItsSavedStateKeepsItsTabs() {
        // As the weather tab's pager rebuilds a city page: the news is saved and made again from that state.
        val saved = news
        // saveFragmentInstanceState captures the old fragment's state, and setInitialSavedState
        // hands it to a new, unattached NewsFragment, as a state-saving pager does.
        news = NewsFragment().apply { setInitialSavedState(saved.parentFragmentManager.saveFragmentInstanceState(saved)) }
        // commitNow puts the new fragment in the old one's container at once, so the old fragment
        // is gone before the wait below.
        saved.parentFragmentManager.beginTransaction().replace(saved.id, news).commitNow()
        waitFor { news.tabLayout.tabCount == 3 && shown().dataList.isNotEmpty() }
        // The rebuilt fragment must show the first channel, recommend.
        assertEquals("recommend", shown().getTabBean().code)
    }

    @Test
    fun theChannelDialogMovesToThePickedChannel() {
        // The channel button opens a dialog that lists the channels.
        news.lottieChannel.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // All TextViews of the dialog in view order; the first is dropped because only the ones
        // after it are the channels compared with the tab labels.
        val channels = AppStart.views(dialog.window!!.decorView).filterIsInstance<TextView>().drop(1)
        assertEquals(listOf("推荐", "本地", "健康"), channels.map { it.text.toString() })
        // Picking the third channel must move the pager to index 2 and close the dialog.
        channels[2].performClick()
        waitFor { news.viewPager.currentItem == 2 }
        assertEquals(2, news.viewPager.currentItem)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun aCardOpensItsArticle() {
        val item = shown().dataList.first()
        // The click goes to the ll_item view inside the card, not to the card's root view.
        shown().recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_item).performClick()
        AppStart.idle(600)
        // The next started intent must open the article page and carry the card's article url and
        // group id, the id as a string.
        val intent = AppStart.nextStarted()!!
        assertEquals(InfoDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(item.article_url, intent.getStringExtra("Article_url"))
        assertEquals(item.group_id.toString(), intent.getStringExtra("group_id"))
    }
}
