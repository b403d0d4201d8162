/*
 * Exercises the search screen, the category results screen and its filters sheet against the video
 * API served by run.stub. It checks lists, pager positions, error panels and the query strings the
 * app sends. Screens are reached as a user reaches them, by clicking the dashboard's search bar, a
 * category or a sheet row, then taking the started activity with run.follow. Helpers type into the
 * search box, open the bottom sheet at a given page and read the newest /videos request from
 * run.stub.requests. After each action the tests wait on the main looper through run.settle or
 * run.idleUntil before asserting, since the server's answers arrive asynchronously.
 */
package com.mivi.video_status

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.n.pkw_245304.uiView.ui.activitys.search.SearchActivity
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Device
import stubs.VideoApiStub

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val run = AppRun()

    /**
     * Opens the search screen from the dashboard's search bar and returns the activity that click
     * started.
     */
    private fun search(): SearchActivity {
        val dashboard = run.launch<DashBoardActivity>()
        dashboard.findViewById<LinearLayout>(R.id.search).performClick()
        return run.follow(dashboard)
    }

    /**
     * Setting the text alone starts a search, with no submit; settle then waits for the request
     * and its answer.
     */
    private fun SearchActivity.type(text: String) {
        findViewById<EditText>(R.id.search_quiry).setText(text)
        run.settle()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Names of the loaded videos, in list order.
     */
    private fun SearchResultActivity.names() = list.map { it.name }

    @Test
    fun searchShowsTheMatchingVideosAndOpensTheResultsPagerAtOne() {
        val activity = search()
        // The upper-case query still finds "Funny parrot talks".
        activity.type("PARROT")
        val grid = activity.findViewById<RecyclerView>(R.id.video_search_list)
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(1, grid.adapter!!.itemCount)
        val item = grid.getChildAt(0)
        assertEquals("Funny parrot talks", item.text(R.id.search_video_title))
        assertEquals("620", item.text(R.id.search_video_views))
        assertEquals("112 KB", item.text(R.id.search_video_download))

        activity.type("funny")
        assertEquals(listOf("Funny baby laugh", "Funny dog dance", "Funny cat jump", "Funny goat scream", "Funny parrot talks"),
            activity.list.map { it.name })
        // Clicking the second item opens results holding the whole search list, with the pager at
        // that item's index 1 and the search bar hidden.
        grid.getChildAt(1).performClick()
        val results = run.follow<SearchResultActivity>(activity)
        assertEquals(activity.list.map { it.name }, results.names())
        assertEquals(1, results.findViewById<ViewPager2>(R.id.dashboard_viewPager).currentItem)
        assertEquals(View.GONE, results.findViewById<View>(R.id.search).visibility)
    }

    @Test
    fun searchWithoutMatchSaysSo() {
        val activity = search()
        activity.type("zebra")
        // With no match, the panel replaces the grid, and its description embeds the keyword
        // between fixed text, as with zebra here.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_video_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.video_search_list).visibility)
        val screen = activity.window.decorView
        assertEquals("NO VIDEO FOUND!", screen.text(R.id.title_no_video))
        assertEquals("Sorry!  zebra this keyword\n No video found in our list", screen.text(R.id.title_no_description))
    }

    @Test
    fun categoryResultsPageOnAtTheLastPageAndReload() {
        val activity = run.category(1)
        // Category 1 first asks for page 1 of the latest videos in that category, which yields
        // these five names.
        assertTrue(run.stub.requests.any { it.startsWith("/videos?") && "type=latest&page=1&category_id=1&" in it })
        assertEquals(listOf("Funny baby laugh", "Funny dog dance", "Funny cat jump", "Funny goat scream", "Funny parrot talks"),
            activity.names())

        // Moving to index 4, the last of the five loaded, fetches the next page, whose two videos
        // are appended after the first five.
        activity.findViewById<ViewPager2>(R.id.dashboard_viewPager).currentItem = 4
        run.settle()
        assertEquals(listOf("Funny cooking fail", "Funny prank call"), activity.names().drop(5))

        // A pull reloads from the first page instead of appending the page reached again.
        activity.onRefresh()
        run.settle()
        assertTrue("type=latest&page=1&category_id=1&" in lastSearch())
        // Only the first page's five remain, so the reload replaced the list rather than adding to
        // it.
        assertEquals(listOf("Funny baby laugh", "Funny dog dance", "Funny cat jump", "Funny goat scream", "Funny parrot talks"),
            activity.names())
    }

    @Test
    fun emptyResultsAndServerErrorsShowThePanel() {
        // A catalogue holding only category 7 leaves category 1 empty, so its results screen shows
        // the panel with "NO Video Found.".
        run.serve(VideoApiStub(VideoApiStub.Catalogue(categories = listOf(VideoApiStub.Category(7, "Empty")))))
        val empty = run.category(1)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.network_not_available_layout).visibility)
        assertEquals("NO Video Found.", empty.window.decorView.text(R.id.no_network_show_title))

        // Serves the default catalogue again for the rest of the test.
        run.serve(VideoApiStub())
        val dashboard = run.launch<DashBoardActivity>()
        dashboard.findViewById<LinearLayout>(R.id.show_categories).performClick()
        run.idleUntil { true }
        // Clicks the second entry of the categories strip, which starts a results screen.
        dashboard.findViewById<RecyclerView>(R.id.categories_list).getChildAt(1).performClick()
        // The results screen's client is built when it starts, here against a failing server.
        run.failWith(500)
        val failed = run.follow<SearchResultActivity>(dashboard)
        // The server panel is for a network that is up.
        failed.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The refresh request meets the 500 answer; the panel title shows the code, and the
        // refresh indicator stops.
        failed.onRefresh()
        assertTrue(run.idleUntil { failed.window.decorView.text(R.id.no_network_show_title) == "'500': Server Not Work" })
        assertEquals(View.VISIBLE, failed.findViewById<View>(R.id.network_not_available_layout).visibility)
        assertFalse(failed.findViewById<SwipeRefreshLayout>(R.id.search_result_refresh).isRefreshing)
    }

    /**
     * Opens the filters sheet, turns its pager to page and returns that page's rows; the fragment
     * is found by ViewPager2's "f" plus index tag.
     */
    private fun SearchResultActivity.openSheetAt(page: Int): List<View> {
        findViewById<View>(R.id.show_categories).performClick()
        run.settle()
        findViewById<ViewPager2>(R.id.bottom_sheet_viewpager).currentItem = page
        run.settle()
        val list = supportFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById<RecyclerView>(R.id.bottom_sheet_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The newest /videos request, i.e. the query of the screen opened last.
     */
    private fun lastSearch() = run.stub.requests.last { it.startsWith("/videos?") }

    @Test
    fun filtersSheetSendsTheChosenTypeAndLanguage() {
        val activity = run.category(1)
        // Page 1 of the sheet lists the types; page 2 lists the languages and page 0 the
        // categories.
        val types = activity.openSheetAt(1)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_sheet_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.share_layouts).visibility)
        assertEquals(listOf("Latest", "Popular", "Random"), types.map { it.text(R.id.dashboard_bottom_menu_text) })
        types[1].performClick()
        // Choosing a filter finishes this screen and starts a new one, whose query carries
        // type=popular with language_id=0.
        assertTrue(activity.isFinishing)
        val popular = run.follow<SearchResultActivity>(activity)
        assertTrue("type=popular&page=1&category_id=1&search=&language_id=0" in lastSearch())
        assertEquals(listOf("Funny prank call", "Funny parrot talks", "Funny cat jump", "Funny dog dance", "Funny goat scream"),
            popular.names())

        val languages = popular.openSheetAt(2)
        assertEquals(listOf("All", "English", "Hindi"), languages.map { it.text(R.id.dashboard_bottom_menu_text) })
        languages[2].performClick()
        val hindi = run.follow<SearchResultActivity>(popular)
        assertTrue("type=popular&page=1&category_id=1&search=&language_id=2" in lastSearch())
        // language_id=2 narrows the popular list to three Hindi videos.
        assertEquals(listOf("Funny prank call", "Funny parrot talks", "Funny dog dance"), hindi.names())

        // Row 0, "All", sets language_id back to 0.
        hindi.openSheetAt(2)[0].performClick()
        run.follow<SearchResultActivity>(hindi)
        assertTrue("language_id=0" in lastSearch())
    }

    @Test
    fun filtersSheetOpensACategoryOrTheDashboardAndCollapses() {
        val activity = run.category(1)
        activity.findViewById<View>(R.id.search).performClick()
        // The search button starts SearchActivity.
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val sheet = activity.findViewById<View>(R.id.bottom_sheet_layout)
        activity.openSheetAt(0)
        // The sheet is still open after 3.5 s of main-looper time and gone after 4.5 s; the share
        // row is visible again once it closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals(View.VISIBLE, sheet.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(View.GONE, sheet.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.share_layouts).visibility)

        activity.openSheetAt(0)
        // Back with the sheet open closes the sheet and leaves the activity running.
        activity.onBackPressed()
        run.idleUntil { sheet.visibility == View.GONE }
        assertEquals(View.GONE, sheet.visibility)
        assertFalse(activity.isFinishing)

        val categories = activity.openSheetAt(0)
        // The categories page begins with Shuffle, then the category names; Love at index 2 sends
        // category_id=2.
        assertEquals(listOf("Shuffle", "Funny", "Love", "Sad"), categories.map { it.text(R.id.dashboard_bottom_menu_text) })
        categories[2].performClick()
        val love = run.follow<SearchResultActivity>(activity)
        assertTrue("category_id=2&" in lastSearch())
        assertEquals(listOf("Love in the rain", "Love letter", "Love song sunset"), love.names())

        // Shuffle opens the dashboard instead of a results screen.
        love.openSheetAt(0)[0].performClick()
        assertEquals(DashBoardActivity::class.java.name, shadowOf(love).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchScreenFollowsTheNetwork() {
        val activity = search()
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the network can be restored later in the test.
        val network = manager.activeNetworkInfo
        val panel = activity.findViewById<View>(R.id.network_not_available_layout)
        // With no active network and a CONNECTIVITY_ACTION broadcast, the screen shows the
        // no-network panel, whose retry button opens the system settings.
        shadowOf(manager).setActiveNetworkInfo(null)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        run.idleUntil { true }
        assertEquals(View.VISIBLE, panel.visibility)
        activity.findViewById<View>(R.id.no_network_retry_button).performClick()
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        shadowOf(manager).setActiveNetworkInfo(network)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        run.idleUntil { true }
        assertEquals(View.GONE, panel.visibility)
        // Restoring the network hides the panel and sets INTERNET_AVAILABLE.
        assertTrue(activity.INTERNET_AVAILABLE)

        // With the network up, a search the server does not answer shows the server panel.
        run.stub.stop()
        activity.findViewById<EditText>(R.id.search_quiry).setText("parrot")
        // The panel title carries the status code, here '404'.
        assertTrue(run.idleUntil { activity.window.decorView.text(R.id.no_network_show_title) == "'404': Server Not Work" })
    }

    @Test
    fun languagesAnsweredAfterTheScreenHasGoneAreDropped() {
        val activity = run.category(1)
        activity.findViewById<View>(R.id.show_categories).performClick()
        run.settle()
        // Jumps to the Language page without smooth scrolling.
        activity.findViewById<ViewPager2>(R.id.bottom_sheet_viewpager).setCurrentItem(2, false)
        // Laid out at once: the Language page asks for the languages, and the screen goes before
        // the main looper can hand over the answer.
        activity.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            layout(left, top, right, bottom)
        }
        // Pauses, stops and destroys the screen before the language answer is handed over; the
        // test then waits for that request and settles, so a late answer reaches a destroyed
        // activity.
        Device.running.pause().stop().destroy()
        assertTrue(run.idleUntil { run.stub.requests.any { it.startsWith("/languages") } })
        run.settle()
        assertTrue(activity.isDestroyed)
    }
}
