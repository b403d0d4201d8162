/*
 * Shows one feed item's video page: a cover image, play, pause and buffering icons, and a
 * PlayerView, all driven by a single ExoPlayer borrowed from the hosting DashBoardActivity.
 * newInstance stores the FeedsBean in the arguments, and onViewCreated reads it back to load the
 * cover and to supply the first video URL. The fragment registers itself on the shared player in
 * onCreateView and unregisters in onDestroyView. While registered, each of the player's state
 * changes is routed through the show*State methods, which toggle view visibility, keep-screen-on
 * and the activity's Lottie overlay. Taps go through onClick into handlePlayClick, resumePlayback
 * or showPausedState, which start or stop playback and then let the state callbacks redraw.
 */
package com.n.pkw_245304.uiView.ui.dashboard.activity.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ui.PlayerView
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.model.FunnyModel

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSource

class DashboardFragment  : Fragment(), View.OnClickListener, Player.EventListener {

    /**
     * Set in onViewCreated from the arguments bundle; its first cover thumbnail and first main
     * video URL are the only parts read here.
     */
    private var feed: FunnyModel.FeedsBean? = null
    /**
     * Taken from the activity in onCreateView; it stays null if the activity had no player then,
     * and playUrl then asks the activity to create one.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Used by playUrl to build the media source; playUrl dereferences it with !!, so it must be
     * set whenever exoPlayer is non-null there.
     */
    private var mediaDataSourceFactory: DataSource.Factory? = null
    /**
     * Filled by an unchecked cast in onCreateView, so hosting this fragment in any other activity
     * throws ClassCastException there.
     */
    private var dashBoardActivity: DashBoardActivity? = null

    companion object Factory {

        /**
         * Bundle key shared by newInstance (writing) and onViewCreated (reading); both go through
         * getListKey, so they always match.
         */
        private var LIST_KEY = "LIST"

        fun getListKey(): String {
            return LIST_KEY
        }

        /**
         * Creating pages through this factory is required, because onViewCreated throws when the
         * bean is missing from the arguments.
         */
        fun newInstance(bean: FunnyModel.FeedsBean): DashboardFragment {
            val myFragment = DashboardFragment()
            val args = Bundle()
            args.putParcelable(getListKey(), bean)
            myFragment.setArguments(args)
            return myFragment
        }
    }

    /**
     * Player state drives the whole page UI. Other states leave the views unchanged.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super<Player.EventListener>.onPlayerStateChanged(playWhenReady, playbackState)
        // The player is shared, so every fragment whose view exists between onCreateView and
        // onDestroyView receives these calls and redraws, not only the visible page.
        when (playbackState) {
            Player.STATE_IDLE -> {
                showIdleState()
            }
            Player.STATE_BUFFERING -> {
                showBufferingState()
            }
            Player.STATE_READY -> {
                showVideoState()
            }
            Player.STATE_ENDED -> {
                showEndedState()
            }
        }
    }
    /**
     * Runs on the calling thread, unlike hideLottieAnimation; a null or non-DashBoardActivity
     * context throws inside the try and is only printed.
     */
    fun showLottieAnimation() {
        try {
            var dashBoardActivity  = context as DashBoardActivity
            var layout = dashBoardActivity
                    .findViewById<LinearLayout>(R.id.lottie_animations)

            if (layout != null) {
                layout.visibility = View.VISIBLE
            }
            var lottie = view?.findViewById<LottieAnimationView>(R.id.lottie_animation_layout)
            if (lottie != null) {
                lottie.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    fun hideLottieAnimation() {
        try {
            // runOnUiThread runs the block at once when already on the UI thread and queues it
            // otherwise; when activity is null, nothing runs.
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    var dashBoardActivity  = activity as DashBoardActivity
                    var layout = dashBoardActivity
                            .findViewById<LinearLayout>(R.id.lottie_animations)
                    if (layout != null) {
                        layout.visibility = View.GONE
                    }
                    var lottie = view?.findViewById<LottieAnimationView>(R.id.lottie_animation_layout)
                    if (lottie != null) {
                        lottie.visibility = View.GONE
                    }
                }
            })

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Keep-screen-on is cleared while loading; buffer_view gets the animated loading drawable
     * through Glide.
     */
    private fun showBufferingState() {
        var container = view?.findViewById<FrameLayout>(R.id.container)
        if (container != null) {
            container.keepScreenOn = false
        }
        view?.findViewById<ImageView>(R.id.buffer_view)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.GONE
        if (context != null) {
            Glide.with(context!!).load(R.drawable.loading).into(view?.findViewById<ImageView>(R.id.buffer_view)!!)
        }
        hideLottieAnimation()

    }

    /**
     * Restores the cover and the play icon, hides the PlayerView, and hands the player back to the
     * activity through releasePlayer.
     */
    private fun showEndedState() {
        var container = view?.findViewById<FrameLayout>(R.id.container)
        if (container != null) {
            container.keepScreenOn = false
        }

        view?.findViewById<ImageView>(R.id.video_imageView)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.play_view)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.buffer_view)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
        view?.findViewById<PlayerView>(R.id.playerView)?.visibility = View.GONE
        dashBoardActivity?.releasePlayer()

        if (context != null) {
            // pause_video gets the play-circle drawable here even though it was just hidden.
            Glide.with(context!!).load(R.drawable.ic_play_circle_outline_black_24dp)
                    .into(view?.findViewById<ImageView>(R.id.pause_video)!!)
        }
        hideLottieAnimation()
    }

    /**
     * Same screen as the ended state, but the player is neither released nor is pause_video
     * reloaded.
     */
    private fun showIdleState() {
        var container = view?.findViewById<FrameLayout>(R.id.container)
        if (container != null) {
            container.keepScreenOn = false
        }
        view?.findViewById<ImageView>(R.id.buffer_view)?.visibility = View.GONE
        view?.findViewById<PlayerView>(R.id.playerView)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.video_imageView)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.play_view)?.visibility = View.VISIBLE

        hideLottieAnimation()
    }


    /**
     * Posted to the UI thread because it both pauses the shared player and changes views. The
     * PlayerView stays visible, so the last frame remains on screen behind the play_video icon.
     */
    private fun showPausedState() {
        activity?.runOnUiThread(object : java.lang.Runnable {
            override fun run() {
                var container = view?.findViewById<FrameLayout>(R.id.container)
                if (container != null) {
                    container.keepScreenOn = false
                }
                // Pausing through playWhenReady keeps the prepared media and its position, so
                // resumePlayback can continue from here.
                exoPlayer?.setPlayWhenReady(false)

                view?.findViewById<PlayerView>(R.id.playerView)?.visibility = View.VISIBLE
                view?.findViewById<ImageView>(R.id.buffer_view)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.video_imageView)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.play_view)?.visibility = View.GONE
                hideLottieAnimation()
            }
        })

    }

    /**
     * Resumes the already prepared media without preparing it again; onClick uses it for
     * play_video whenever the player is not idle.
     */
    private fun resumePlayback() {
        var container = view?.findViewById<FrameLayout>(R.id.container)
        if (container != null) {
            container.keepScreenOn = true
        }
        exoPlayer?.setPlayWhenReady(true)
        view?.run {
            findViewById<ImageView>(R.id.video_imageView)?.visibility = View.GONE
            findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
            findViewById<ImageView>(R.id.play_video)?.visibility = View.GONE
            findViewById<ImageView>(R.id.play_video)?.visibility = View.GONE
            findViewById<View>(R.id.play_view)?.visibility = View.VISIBLE

        }

        // The overlay shown here is hidden again by the next buffering, paused, idle or ended
        // state.
        showLottieAnimation()
    }

    /**
     * Reached on STATE_READY regardless of playWhenReady; play_view stays visible as the tap
     * target over the playing video.
     */
    private fun showVideoState() {
        var container = view?.findViewById<FrameLayout>(R.id.container)
        if (container != null) {
            container.keepScreenOn = true
        }
        view?.run {
            findViewById<ImageView>(R.id.buffer_view)?.visibility = View.GONE
            findViewById<ImageView>(R.id.video_imageView)?.visibility = View.GONE
            findViewById<ImageView>(R.id.play_video)?.visibility = View.GONE
            findViewById<View>(R.id.play_view)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
            findViewById<PlayerView>(R.id.playerView)?.visibility = View.VISIBLE
        }
        showLottieAnimation()

    }

    fun pauseIfPlaying() {
        // No change unless the activity reports the player as playing; buffering is not checked
        // here, unlike in onPause.
        if (dashBoardActivity?.exoPlayerIsPlaying() == true) {
            showPausedState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Player and factory are read before inflating; addListener here is paired with
        // removeListener in onDestroyView, so a recreated view never registers the fragment twice.
        dashBoardActivity  = activity as DashBoardActivity
        exoPlayer = dashBoardActivity?.simpleExoPlayer
        exoPlayer?.addListener(this)

        mediaDataSourceFactory= dashBoardActivity?.mediaDataSourceFactory

        var rootView = inflater.inflate(R.layout.video_item, container, false)

        return rootView
    }
    override fun onDestroyView() {
        super.onDestroyView()
        exoPlayer?.removeListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Buffering also counts, so a start that is still loading does not begin playing after the
        // page has paused.
        if (dashBoardActivity?.exoPlayerIsPlaying() == true || dashBoardActivity?.exoPlayerIsBuffring() == true) {
            showPausedState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument throws here, which stops the page before any view is wired.
        feed = arguments?.getParcelable(getListKey()) ?: throw NullPointerException()

        if (context is DashBoardActivity) {
            requireView().findViewById<ImageView>(R.id.video_imageView).scaleType = ImageView.ScaleType.CENTER_CROP
        }
        if (context != null) {
            // The ?: "" fallback applies when the thumbnail list or its URL is null, so Glide
            // still gets a model.
            Glide.with(context!!)
                    .load(feed?.cover_thumbnail_urls?.get(0)?.url ?: "")
                    .into(requireView().findViewById<ImageView>(R.id.video_imageView))
        }
        // Each time a page's view is created, the activity's player field is overwritten with that
        // page's PlayerView.
        requireView().findViewById<PlayerView>(R.id.playerView)?.apply {
            dashBoardActivity?.player = this
        }

        requireView().findViewById<View>(R.id.play_view)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.pause_video)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.play_video)?.setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.playerView)?.setOnClickListener(this)
    }

    /**
     * First releases the activity's player, then prepares the given URL and starts it. When no
     * player exists yet, it asks the activity to create one, registers this fragment on it, and
     * calls itself again with the feed's first main URL, ignoring the url argument. Example:
     * exoPlayer null → initializeExoPlayer → the second call takes the first branch.
     */
    fun playUrl(url: String) {
        dashBoardActivity?.releasePlayer()

        if (exoPlayer != null) {
            with(view?.findViewById<PlayerView>(R.id.playerView)) {
                if (this != null) {
                    val videoSource = ProgressiveMediaSource
                            .Factory(mediaDataSourceFactory!!)
                            .createMediaSource(Uri.parse(url))
                    // Both true flags reset position and state, so the new source starts from the
                    // beginning.
                    exoPlayer?.prepare(videoSource, true, true)
                    exoPlayer?.setPlayWhenReady(true)

                    // A transparent shutter lets the cover or background show through until the
                    // first frame is drawn.
                    setShutterBackgroundColor(Color.TRANSPARENT)
                    player = exoPlayer
                    requestFocus()
                }
            }
        } else {
            dashBoardActivity?.initializeExoPlayer()
            // apply returns the player itself, so exoPlayer holds the new instance with this
            // fragment already listening to it.
            exoPlayer = dashBoardActivity?.simpleExoPlayer?.apply { addListener(this@DashboardFragment) }
            mediaDataSourceFactory = dashBoardActivity?.mediaDataSourceFactory
            playUrl(feed?.main_mv_urls?.get(0)?.url ?: "")
        }
    }

    override fun onClick(view: View?) {
        // Matches the clicked view against each target as it is looked up now; a click matching
        // none of them, such as one on the PlayerView, does nothing.
        when(view) {
            this.view?.findViewById<View>(R.id.play_view) -> {
                handlePlayClick()
            }
            this.view?.findViewById<ImageView>(R.id.play_video) -> {
                // After the end the activity has stopped the player, so the video is prepared again.
                if (exoPlayer?.playbackState == Player.STATE_IDLE) handlePlayClick() else resumePlayback()
            }
            this.view?.findViewById<ImageView>(R.id.pause_video) -> {
                showPausedState()
            }
        }
    }

    /**
     * When the shared player is already READY, only the pause icon is shown and playback is left
     * alone. Otherwise the icon is hidden and playUrl starts the feed's first main URL, whose
     * state callbacks then update the screen.
     */
    private fun handlePlayClick() {
        var container = view?.findViewById<FrameLayout>(R.id.container)
        if (container != null) {
            container.keepScreenOn = true
        }
        view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.GONE
        view?.findViewById<View>(R.id.play_view)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.VISIBLE
        if (exoPlayer != null && exoPlayer!!.playbackState == Player.STATE_READY)
        {
            view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.VISIBLE
        } else
        {
            view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
            playUrl(feed?.main_mv_urls?.get(0)?.url ?: "")
        }
    }
    /**
     * This callback and the ones below only delegate to the interface defaults; only
     * onPlayerStateChanged affects this page.
     */
    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        super<Player.EventListener>.onTracksChanged(trackGroups, trackSelections)
    }
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super<Player.EventListener>.onPlaybackParametersChanged(playbackParameters)
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        super<Player.EventListener>.onTimelineChanged(timeline, manifest, reason)
    }
    override fun onShuffleModeEnabledChanged(value: Boolean) {
        super<Player.EventListener>.onShuffleModeEnabledChanged(value)
    }
    override fun onPlayerError(error: ExoPlaybackException) {
        super<Player.EventListener>.onPlayerError(error)
    }

    override fun onSeekProcessed() {
        super<Player.EventListener>.onSeekProcessed()
    }

    override fun onPositionDiscontinuity(value: Int) {
        super<Player.EventListener>.onPositionDiscontinuity(value)
    }

    override fun onLoadingChanged(flag: Boolean) {
        super<Player.EventListener>.onLoadingChanged(flag)
    }

    override fun onRepeatModeChanged(value: Int) {
        super<Player.EventListener>.onRepeatModeChanged(value)
    }

}
