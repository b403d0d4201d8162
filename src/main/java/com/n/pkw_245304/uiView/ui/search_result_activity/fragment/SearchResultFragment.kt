/*
 * Shows one search-result video as a page: a Glide-loaded thumbnail, a PlayerView, and play, pause
 * and buffering overlays. The fragment does not own its player. It borrows the SimpleExoPlayer and
 * data source factory from the hosting SearchResultActivity, listens to that player from
 * onCreateView until onDestroyView, and hands its PlayerView to the activity. Taps go through
 * onClick to togglePlayback or the pause and resume paths. Player state changes arrive in
 * onPlayerStateChanged, which picks one show method to set which overlays are visible. The video
 * item must be in the arguments written by newInstance before onViewCreated runs.
 */
package com.n.pkw_245304.uiView.ui.search_result_activity.fragment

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
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.model.SearchVideoModel
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity

import com.google.android.exoplayer2.source.ProgressiveMediaSource

/**
 * Implements both the click listener and ExoPlayer's event listener itself, so this one instance
 * is registered on the player and on every tappable view.
 */
class SearchResultFragment : Fragment(), View.OnClickListener, Player.EventListener {
    /**
     * Read from the arguments in onViewCreated; its thumb URL feeds the preview image and its
     * video URL feeds startPlayback.
     */
    private var videoData: SearchVideoModel.DataBean? = null
    /**
     * Cached reference to the activity's player; startPlayback replaces it when it is null.
     */
    private var player: SimpleExoPlayer? = null
    private var mediaDataSourceFactory: DataSource.Factory? = null
    private var activity: SearchResultActivity? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Hard cast: hosting this fragment in any other activity throws here.
        activity = getActivity() as SearchResultActivity
        player = activity?.simpleExoPlayer
        // Paired with removeListener in onDestroyView, so state callbacks stop once this
        // fragment's view is gone.
        player?.addListener(this)
        mediaDataSourceFactory = activity?.mediaDataSourceFactory
        return inflater.inflate(R.layout.video_item, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes the argument mandatory: a fragment not built through newInstance crashes
        // here.
        videoData = arguments?.getParcelable(listKey)!!

        context?.let {
            Glide.with(it)
                .load(videoData?.thumb ?: "")
                .into(view.findViewById<ImageView>(R.id.video_imageView))
        }

        // Hands this page's PlayerView to the activity's player property.
        requireView().findViewById<PlayerView>(R.id.playerView)?.also {
            activity?.player = it
        }

        requireView().findViewById<View>(R.id.play_view)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.pause_video)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.play_video)?.setOnClickListener(this)
        requireView().findViewById<PlayerView>(R.id.playerView)?.setOnClickListener(this)
    }

    private fun startPlayback(playbackUrl: String) {
        // Asks the activity to release first, then prepares a fresh progressive source on the
        // player this fragment holds.
        activity?.releasePlayer()
        if (player != null) {
            val playerView = view?.findViewById<PlayerView>(R.id.playerView)
            playerView?.let { view ->
                val mediaSource: ProgressiveMediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory!!).createMediaSource(Uri.parse(playbackUrl))
                // Both flags are true, so position and state are reset and the item starts from
                // the beginning rather than continuing earlier media.
                player?.prepare(mediaSource, true, true)
                player?.setPlayWhenReady(true)

                // A transparent shutter means no opaque layer is drawn over the view before the
                // first frame.
                view.setShutterBackgroundColor(Color.TRANSPARENT)
                view.player = player

                view.requestFocus()
            }
        } else {
            // No player yet: have the activity create one, register on it, take the activity's
            // factory, then call startPlayback again with the item's video URL.
            activity?.initializeExoPlayer()
            player = activity?.simpleExoPlayer?.apply { addListener(this@SearchResultFragment) }
            mediaDataSourceFactory = activity?.mediaDataSourceFactory
            startPlayback(videoData?.video ?: "")
        }
    }

    /** Called when the state of the player has changed. */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        // IDLE shows the thumbnail with a play button, BUFFERING shows the loading image, READY
        // shows the player view, and ENDED shows the thumbnail after the activity releases the
        // player.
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
     * pauseFromActivity and pauseFromControls both lead to the same pause path and are the entry
     * points for callers outside the fragment.
     */
    fun pauseFromActivity() {
        showPausedPlayer()
    }

    private fun showBufferingState(){
        // The screen may sleep while buffering; only showVideoState, showPlayingState and
        // togglePlayback turn keep-screen-on on.
        view?.findViewById<FrameLayout>(R.id.container)?.setKeepScreenOn(false)
        view?.findViewById<ImageView>(R.id.buffer_view)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.GONE
        context?.let {
            // Glide reloads the loading drawable into buffer_view each time buffering starts.
            Glide.with(it).load(R.drawable.loading).into(requireView().findViewById<ImageView>(R.id.buffer_view))
        }
        hideLottieLoader()
    }

    private fun showIdleState(){
        view?.findViewById<ImageView>(R.id.buffer_view)?.visibility = View.GONE
        view?.findViewById<FrameLayout>(R.id.container)?.setKeepScreenOn(false)
        view?.findViewById<PlayerView>(R.id.playerView)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.video_imageView)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.play_view)?.visibility = View.VISIBLE
        hideLottieLoader()
    }

    private fun showPausedPlayer() {
        // Posted to the UI thread so the views and the player are touched on the main thread,
        // whichever thread the public pause methods are called from.
        getActivity()?.runOnUiThread {
            view?.findViewById<FrameLayout>(R.id.container)?.setKeepScreenOn(false)
            // Pausing only clears playWhenReady, so the media stays prepared, the position is kept
            // and the PlayerView stays visible with the current frame.
            player?.setPlayWhenReady(false)
            view?.findViewById<PlayerView>(R.id.playerView)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.buffer_view)?.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.video_imageView)?.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.play_view)?.visibility = View.GONE
            hideLottieLoader()
        }
    }

    private fun showPlayingState() {
        view?.findViewById<FrameLayout>(R.id.container)?.setKeepScreenOn(true)
        // Resumes the player that showPausedPlayer paused, without preparing the media again.
        player?.setPlayWhenReady(true)
        view?.findViewById<ImageView>(R.id.video_imageView)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.GONE
        view?.findViewById<View>(R.id.play_view)?.visibility = View.VISIBLE
        showLottieLoader()
    }

    private fun showEndedState() {
        view?.findViewById<FrameLayout>(R.id.container)?.setKeepScreenOn(false)
        view?.findViewById<ImageView>(R.id.video_imageView)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.play_view)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.buffer_view)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
        view?.findViewById<PlayerView>(R.id.playerView)?.visibility = View.GONE
        activity?.releasePlayer()
        // The play-circle icon is loaded into pause_video even though that view is hidden just
        // above.
        context?.let {
            Glide.with(it).load(R.drawable.ic_play_circle_outline_black_24dp)
                .into(requireView().findViewById<ImageView>(R.id.pause_video))
        }
        hideLottieLoader()
    }

    private fun showVideoState() {
        view?.findViewById<FrameLayout>(R.id.container)?.setKeepScreenOn(true)
        view?.findViewById<ImageView>(R.id.buffer_view)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.video_imageView)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.GONE
        view?.findViewById<View>(R.id.play_view)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
        view?.findViewById<PlayerView>(R.id.playerView)?.visibility = View.VISIBLE
        showLottieLoader()
    }

    override fun onClick(view: View?) {
        when (view) {
            // Each branch compares the tapped view against a fresh lookup in this fragment's
            // layout; a tap on any other registered view, such as playerView, matches no branch
            // and does nothing.
            this.view?.findViewById<View>(R.id.play_view) -> {
                togglePlayback()
            }
            this.view?.findViewById<ImageView>(R.id.play_video) -> {
                // After the end the activity has stopped the player, so the video is prepared again.
                if (player?.playbackState == Player.STATE_IDLE) togglePlayback() else showPlayingState()
            }
            this.view?.findViewById<ImageView>(R.id.pause_video) -> {
                showPausedPlayer()
            }
        }
    }

    private fun togglePlayback() {
        view?.findViewById<FrameLayout>(R.id.container)?.setKeepScreenOn(true)
        view?.findViewById<ImageView>(R.id.play_video)?.visibility = View.GONE
        view?.findViewById<View>(R.id.play_view)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.VISIBLE
        // When READY, the media is already prepared, so only the overlays change. Any other state,
        // or a null player, starts playback. Example: the first tap on play_view finds IDLE, calls
        // startPlayback, and the player then reports BUFFERING and READY, which lead to
        // showBufferingState and then showVideoState.
        if (player != null && Player.STATE_READY == player!!.getPlaybackState()) {
            view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ImageView>(R.id.pause_video)?.visibility = View.GONE
            startPlayback(videoData?.video ?: "")
        }
    }

    fun pauseFromControls() {
        showPausedPlayer()
    }

    /**
     * The context cast sits inside the try, so a host other than SearchResultActivity only logs a
     * stack trace instead of crashing.
     */
    private fun showLottieLoader() {
        try {
            val searchRes = context as SearchResultActivity
            searchRes.findViewById<LinearLayout>(R.id.lottie_animations_search)?.visibility = View.VISIBLE
            view?.findViewById<LottieAnimationView>(R.id.lottie_animation_layout)?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * requireView throws once the view is destroyed; the catch turns that into a logged stack
     * trace.
     */
    private fun hideLottieLoader() {
        try {
            val searchRes = getActivity() as SearchResultActivity
            searchRes.findViewById<LinearLayout>(R.id.lottie_animations_search)?.visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.lottie_animation_layout).visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The remaining Player.EventListener callbacks are left empty, so only state changes drive the
     * UI.
     */
    override fun onSeekProcessed() { }
    override fun onPositionDiscontinuity(reason: Int) { }
    override fun onPlayerError(error: ExoPlaybackException) { }
    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) { }
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
    override fun onTimelineChanged(
        timeline: Timeline,
        manifest: Any?,
        reason: Int
    ) { }

    override fun onLoadingChanged(isLoading: Boolean) { }
    override fun onRepeatModeChanged(repeatMode: Int) { }
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    companion object {
        /**
         * newInstance writes the item under this key and onViewCreated reads it back.
         */
        private var listKey: String = "LIST"

        //function to create a new fragment with the required arguments
        fun newInstance(list: SearchVideoModel.DataBean): SearchResultFragment {
            val arguments = Bundle()
            //add the arguments to the fragment
            arguments.putParcelable(listKeyName(), list)
            val result = SearchResultFragment()
            result.arguments = arguments
            //return the new fragment
            return result
        }

        /**
         * Exposes the key to code outside the companion object.
         */
        fun listKeyName(): String = listKey
    }
}
