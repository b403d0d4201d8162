/*
 * Robolectric tests that launch the dashboard against the stub video API that the AppRun rule
 * starts for each test, and check what a user sees: the data-bound view model, the feed pager
 * growing in batches of five, the empty, no-network and server-error panels, the categories bar
 * with its timed collapse, and the search screen. Tests needing another server swap it through
 * run.serve or run.failWith before launching.
 */
package com.mivi.video_status

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.databinding.layout.ActivityMainBinding
import com.n.pkw_245304.uiView.ui.activitys.search.SearchActivity
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.dashboard.activity.MainViewModel
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import java.time.Duration
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.VideoApiStub

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val run = AppRun()

    private fun DashBoardActivity.pager() = findViewById<ViewPager2>(R.id.dashboard_viewPager)

    /**
     * Title text of the one panel that the empty, no-network and server-error cases share.
     */
    private fun DashBoardActivity.panelTitle() = findViewById<TextView>(R.id.no_network_show_title).text.toString()

    @Test
    fun startShowsTheDataBoundDashboardWithItsViewModel() {
        val logged = mutableListOf<String>()
        // Keeps each logged message; flush and close have nothing to release.
        val log = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        val logger = Logger.getLogger(OkHttpClient::class.java.name).apply { addHandler(log) }
        val activity = run.launch<DashBoardActivity>()
        // Detached right after launch, since the logger is global and would keep collecting during
        // later tests.
        logger.removeHandler(log)
        // The build is not debuggable, so no request or reply is written to the log.
        assertEquals(listOf<String>(), logged)
        val binding = activity.viewDataBinding as ActivityMainBinding
        assertTrue(activity.viewModel is MainViewModel)
        // Same instance, not just an equal one: the binding must hold the activity's own view
        // model.
        assertSame(activity.viewModel, binding.mViewModel)

        activity.findViewById<LinearLayout>(R.id.show_categories).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<LinearLayout>(R.id.bottom_navigation_layout).visibility)
    }

    @Test
    fun feedShowsABatchAndAsksForMoreOnTheLastPageAndOnPull() {
        val activity = run.launch<DashBoardActivity>()
        // The stub's first batch has five entries whose ids start at 101.
        assertEquals(5, activity.pager().adapter!!.itemCount)
        assertEquals("101", activity.list[0]!!.ugcSoundPhotoId)

        // Reaching the last page, index 4, asks for the next batch; after settle the adapter holds
        // 10 and entry 5, the sixth, has id 106.
        activity.pager().currentItem = 4
        run.settle()
        assertEquals(10, activity.pager().adapter!!.itemCount)
        assertEquals("106", activity.list[5]!!.ugcSoundPhotoId)

        // A refresh appends a batch rather than replacing the list, 10 + 5 = 15, and clears the
        // spinner once it lands.
        activity.onRefresh()
        run.settle()
        assertEquals(15, activity.list.size)
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swipe_loading).isRefreshing)
    }

    @Test
    fun emptyFeedShowsNoVideoFound() {
        // Swapped in before launch so the first feed request gets the empty catalogue.
        run.serve(VideoApiStub(VideoApiStub.Catalogue()))
        val activity = run.launch<DashBoardActivity>()
        assertEquals(View.VISIBLE, activity.findViewById<FrameLayout>(R.id.network_not_available_layout).visibility)
        assertEquals("NO Video Found.", activity.panelTitle())

        // The network drops while the pager has no page.
        activity.network(up = false)
        assertFalse(activity.INTERNET_AVAILABLE)
    }

    /** Sends the connectivity broadcast that Android sends when the network comes up or goes down. */
    private fun DashBoardActivity.network(up: Boolean) {
        // Only the down case changes the shadow: a null active network fails the receiver's
        // isConnected check, while the up case keeps the network the shadow starts with.
        if (!up) shadowOf(getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        run.idleUntil { true }
    }

    @Test
    fun serverErrorShowsItsCode() {
        // From here on every request gets status 500 with no body.
        run.failWith(500)
        val activity = run.launch<DashBoardActivity>()
        // The up broadcast makes the panel report the server fault rather than a missing network.
        activity.network(up = true)
        activity.onRefresh()
        // The failed reply arrives later, so the check waits for the title instead of reading it
        // once.
        assertTrue(run.idleUntil { activity.panelTitle() == "'500': Server Not Work" })
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swipe_loading).isRefreshing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_network_retry_button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.show_categories).visibility)
    }

    @Test
    fun unreachableServerShowsTheServerPanelWhileTheNetworkIsUp() {
        val activity = run.launch<DashBoardActivity>()
        activity.network(up = true)
        // Stopping the stub leaves nothing listening at the base URL; the failed connection is
        // still reported as '404'.
        run.stub.stop()
        activity.onRefresh()
        assertTrue(run.idleUntil { activity.panelTitle() == "'404': Server Not Work" })
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swipe_loading).isRefreshing)
    }

    @Test
    fun closedBeforeItShowsLeavesNoReceiverBehind() {
        // Driven from create to destroy without resume, so the screen never shows; any receiver it
        // registered on the way must be gone from the application.
        val activity = Robolectric.buildActivity(DashBoardActivity::class.java).create().start().stop().destroy().get()
        assertTrue(activity.isDestroyed)
        assertEquals(listOf<Any>(), shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers)
    }

    @Test
    fun categoriesBarOpensCollapsesAndOpensACategory() {
        val activity = run.launch<DashBoardActivity>()
        val bar = activity.findViewById<LinearLayout>(R.id.bottom_navigation_layout)
        // Clicks the categories button and drains queued work so the rows are laid out before they
        // are read.
        val open = { activity.findViewById<LinearLayout>(R.id.show_categories).performClick(); run.idleUntil { true } }
        open()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.share_layouts_main).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.search).visibility)
        val strip = activity.findViewById<RecyclerView>(R.id.categories_list)
        val names = (0 until strip.childCount).map { strip.getChildAt(it).findViewById<TextView>(R.id.dashboard_bottom_menu_text).text.toString() }
        // Shuffle is the label put before the stub's three categories.
        assertEquals(listOf("Shuffle", "Funny", "Love", "Sad"), names)

        // Auto-collapse timing: after 2000 ms the bar is still open; by 3000 ms in all it has
        // closed and the side layouts are back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(View.VISIBLE, bar.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(View.GONE, bar.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.share_layouts_main).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.show_categories).visibility)

        open()
        activity.onBackPressed()
        run.idleUntil { bar.visibility == View.GONE }
        assertEquals(View.GONE, bar.visibility)
        assertFalse(activity.isFinishing)

        open()
        // Row 0 is the shuffle entry, which starts no activity.
        strip.getChildAt(0).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        // Row 2, Love, opens the results screen with categories_ID 2 and finishes the dashboard.
        strip.getChildAt(2).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getIntExtra("categories_ID", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun networkDownShowsThePanelWhoseRetryOpensSettings() {
        val activity = run.launch<DashBoardActivity>()
        activity.network(up = false)
        assertFalse(activity.INTERNET_AVAILABLE)
        assertEquals(View.VISIBLE, activity.findViewById<FrameLayout>(R.id.network_not_available_layout).visibility)
        // Retry sends the user to the system settings screen.
        activity.findViewById<View>(R.id.no_network_retry_button).performClick()
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun searchBarOpensTheSearchScreen() {
        val activity = run.launch<DashBoardActivity>()
        activity.findViewById<LinearLayout>(R.id.search).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
