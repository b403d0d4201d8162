package com.mivi.video_status

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Device

/**
 * The stand-in's videos are short PCM streams, so the shared player really goes through
 * buffering, ready and ended under Robolectric, which has no video decoder.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @get:Rule
    val run = AppRun()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * A tap on the page plays its video: the player view replaces the thumbnail while ready; a tap
     * while it plays shows the pause button, pause and play stop and go on, and at the end the
     * thumbnail and play button come back. The stand-in's streams may end within one idle of the
     * looper, so the page is read as READY is reported, by a listener added after the page's own,
     * and the taps are the main looper's next task, before the player's next report.
     */
    private fun playsPausesAndEnds(page: View, player: SimpleExoPlayer, video: String) {
        val states = mutableListOf<Int>()
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                states.add(state)
                if (state != Player.STATE_READY) return
                assertTrue(page.shown(R.id.playerView))
                assertFalse(page.shown(R.id.video_imageView))
                Handler(Looper.getMainLooper()).postAtFrontOfQueue {
                    page.findViewById<View>(R.id.play_view).performClick()
                    page.findViewById<View>(R.id.pause_video).performClick()
                    assertFalse(player.playWhenReady)
                    assertTrue(page.shown(R.id.play_video))
                    page.findViewById<View>(R.id.play_video).performClick()
                    assertTrue(player.playWhenReady)
                    assertFalse(page.shown(R.id.video_imageView))
                }
            }
        })
        page.findViewById<View>(R.id.play_view).performClick()
        assertEquals(run.stub.url + "files/" + video, player.currentMediaItem!!.playbackProperties!!.uri.toString())

        assertTrue("states $states", run.idleUntil { player.playbackState == Player.STATE_IDLE })
        assertEquals(listOf(Player.STATE_BUFFERING, Player.STATE_READY, Player.STATE_ENDED, Player.STATE_IDLE), states)
        assertTrue(page.shown(R.id.video_imageView))
        assertTrue(page.shown(R.id.play_video))
    }

    @Test
    fun dashboardPagePlaysItsVideoAndFollowsThePlayer() {
        val activity = run.launch<DashBoardActivity>()
        val page = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        playsPausesAndEnds(page, activity.simpleExoPlayer!!, "101.mp4")

        // The play button shown after the end plays the video again.
        page.findViewById<View>(R.id.play_video).performClick()
        assertEquals(Player.STATE_BUFFERING, activity.simpleExoPlayer!!.playbackState)
    }

    @Test
    fun dashboardStopsOnPageChangeAndPausesWithTheActivity() {
        val activity = run.launch<DashBoardActivity>()
        val page = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val player = activity.simpleExoPlayer!!
        page.findViewById<View>(R.id.play_view).performClick()
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        activity.findViewById<ViewPager2>(R.id.dashboard_viewPager).currentItem = 1
        assertEquals(Player.STATE_IDLE, player.playbackState)
        run.idleUntil { true }

        val next = activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        next.findViewById<View>(R.id.play_view).performClick()
        Device.running.pause()
        assertFalse(player.playWhenReady)
        assertTrue(next.shown(R.id.play_video))
        assertTrue(next.shown(R.id.playerView))
    }

    @Test
    fun networkLossPausesTheShownPageNotTheLastOneMade() {
        val activity = run.launch<DashBoardActivity>()
        val pager = activity.findViewById<ViewPager2>(R.id.dashboard_viewPager)
        pager.currentItem = 1
        run.idleUntil { true }
        pager.currentItem = 0
        run.idleUntil { true }
        val page = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val player = activity.simpleExoPlayer!!
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state != Player.STATE_READY) return
                Handler(Looper.getMainLooper()).postAtFrontOfQueue {
                    shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
                    activity.receiver.onReceive(activity, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
                    assertFalse(player.playWhenReady)
                    assertTrue(page.shown(R.id.play_video))
                }
            }
        })
        page.findViewById<View>(R.id.play_view).performClick()
        assertTrue(run.idleUntil { !player.playWhenReady })
    }

    @Test
    fun resultsPagePlaysItsVideoAndStopsOnPageChange() {
        val activity = run.category(1)
        val page = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val player = activity.simpleExoPlayer!!
        playsPausesAndEnds(page, player, "106.mp4")
        page.findViewById<View>(R.id.play_video).performClick()
        assertEquals(Player.STATE_BUFFERING, player.playbackState)

        page.findViewById<View>(R.id.play_view).performClick()
        activity.findViewById<ViewPager2>(R.id.dashboard_viewPager).currentItem = 1
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }
}
