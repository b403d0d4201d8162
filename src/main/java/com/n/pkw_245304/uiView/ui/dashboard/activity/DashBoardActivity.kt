/*
 * Shows a vertically paged video feed with a five-column categories grid, pull-to-refresh, and a
 * panel for no network, no data or server errors. onCreate wires the views and asks the view model
 * to load feeds with this activity as the Retrofit callback, so results arrive in onResponse or
 * onFailure, which append to list and refresh the FeedPagerAdapter or show the error panel. The
 * activity is its own Runnable: handler posts it to collapse the categories bar MILLISECONDTIME
 * after the bar opens or the grid is touched. One ExoPlayer is built on create or resume, stopped
 * on each page change and released in onDestroy. A download-complete receiver is registered from
 * onStart to onStop.
 */
package com.n.pkw_245304.uiView.ui.dashboard.activity

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.exoplayer2.ui.PlayerView
import com.mivi.video_status.R
import com.n.arch.base.BaseActivity
import com.n.pkw_245304.uiView.ui.activitys.search.SearchActivity
import com.n.pkw_245304.uiView.ui.adapter.CategoriesListAdapter
import com.n.pkw_245304.uiView.ui.interfaces.ClickCallBack
import com.n.pkw_245304.uiView.ui.model.FunnyModel
import com.n.pkw_245304.uiView.ui.model.GetVideoCategories
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import com.n.pkw_245304.uiView.utils.Api
import com.n.pkw_245304.uiView.utils.Api2
import com.n.pkw_245304.uiView.utils.Static

import java.util.concurrent.CancellationException

import app.status.arch.binding.common.BR
import app.databinding.layout.ActivityMainBase
import app.ui.util.ViewUtils
import app.download.task.NavigationActions
import app.download.pager.FeedPagerAdapter
import video.download.DownloadDispatcher

import core.view.fadeInBottomLayout
import core.view.fadeInSideLayout
import core.view.fadeOutBottomLayout
import core.view.fadeOutSideLayout

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.koin.android.ext.android.inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each implemented interface routes events back here: feed results through Callback, category taps
 * through ClickCallBack, grid touches through OnItemTouchListener, and the delayed collapse
 * through Runnable.
 */
@Keep class DashBoardActivity : BaseActivity<ActivityMainBase, MainViewModel>(), SwipeRefreshLayout.OnRefreshListener, NavigationActions,
    Callback<FunnyModel>, RecyclerView.OnItemTouchListener, Runnable, ClickCallBack {
    /**
     * VIEWS
     */
    var player: PlayerView? = null

    /**
     * Starts false and is set only by networkAvailable and networkUnavailable; serverError and
     * onFailure check it so a server-error panel is never drawn while the network is down.
     */
    var INTERNET_AVAILABLE: Boolean = false

    //internet
    private val api: Api by inject()
    /**
     * api serves the feed and pager; api2 is used only for the categories request.
     */
    private val api2: Api2 by inject()

    /**
     *  ANIMATION
     */
    var anim1: Animation? = null
    var anim2: Animation? = null

    var singleDownload: Boolean = false

    /**
     * PlAYER DECLARATION
     */
    var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Built once in initializeExoPlayer and never cleared, so it outlives player rebuilds.
     */
    var mediaDataSourceFactory: DataSource.Factory? = null

    /**
     *  DOWNLOAD
     */
    var videoProvider: DownloadDispatcher
    var directory2: String

    var recever: BroadcastReceiver

    /**
     *  Video Kotlin Coroutines
     */
    var videoDispatcher: CoroutineDispatcher

    /**
     * Runs at construction, before onCreate, so the receiver exists for the first onStart and the
     * same instance is reused for each registration.
     */
    init {
        videoProvider = DownloadDispatcher()
        videoDispatcher = Dispatchers.Default

        /**
         * DOWNLOAD
         */
        recever = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The intent is not read, so every completion broadcast reports the save to the
                // view model with false and directory2.
                viewModel?.saveGallerySuccessCase(false, directory2)
            }
        }

        // Assigned after recever is built; recever reads directory2 only when a broadcast arrives,
        // so it always sees this path: the Movies folder that gallery saves go into.
        directory2 = Environment.getExternalStorageDirectory().absolutePath + "/" +
                Environment.DIRECTORY_MOVIES + "/"
    }

    /**
     * JOB CANCEL
     */
    lateinit var job: Job

    /**
     * VARIABLE NEED FOR SETUP
     */
    private var adapter: FeedPagerAdapter? = null
    var cat_adapter: CategoriesListAdapter? = null
    /**
     * Updated on each page selection in the ViewPager2 callback.
     */
    var clickPosition: Int = 0

    /**
     * CATEGORIES LIST
     */
    var MILLISECONDTIME: Long = 2500
    /**
     * Handler() binds to the looper of the constructing thread, so run() executes there.
     */
    var handler = Handler()
    var CATEGORIES_LIST = -1
    /**
     * Shared with FeedPagerAdapter and the pager setup; onResponse only appends, so each
     * successful load adds after what is already held.
     */
    var list: ArrayList<FunnyModel.FeedsBean?> = ArrayList()
    /**
     * Filled by getCategoriesApi; it is the same instance handed to CategoriesListAdapter, so
     * additions show in the grid.
     */
    private var categoriesist: ArrayList<GetVideoCategories.DataBean?> = ArrayList()

    /**
     * Position -1 is ignored; otherwise it is passed as categories_ID along with the whole feed
     * list starting at index 0, e.g. a tap at 3 opens results with categories_ID 3.
     */
    override fun clickCallback(position: Int) {
        if(position == -1) return;
        startActivity(Intent(this, SearchResultActivity::class.java)
            .putExtra(Static.searchPosition, 0)
            .putParcelableArrayListExtra(Static.searchList, list)
            .putExtra(Static.context, false)
            .putExtra("categories_ID", position))
        // Ends the dashboard so back from the results does not return here.
        finish()
    }

    override fun networkAvailable() {
        INTERNET_AVAILABLE = true
    }
    override fun showCategories() {
        // Wrapped in runOnUiThread so the view changes run on the main thread whichever thread
        // calls this.
        runOnUiThread {
            findViewById<LinearLayout>(R.id.share_layouts_main).fadeOutSideLayout()
            findViewById<LinearLayout>(R.id.bottom_navigation_layout).fadeInBottomLayout()
            findViewById<LinearLayout>(R.id.bottom_navigation_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.show_categories)?.visibility = View.GONE;
            findViewById<LinearLayout>(R.id.search).fadeOutSideLayout()
            // Starts the auto-hide countdown as soon as the bar is shown.
            categroiesListHideSetup()
        }
    }
    fun categroiesListHideSetup(){
        // restarts the delay after which run() collapses the categories bar
        handler.removeCallbacks(this)
        // Removing first keeps at most one pending collapse; touches at 0 and 1000 ms collapse the
        // bar at 3500 ms, not 2500.
        handler.postDelayed(this, MILLISECONDTIME)
    }

    public override fun getBindingVariable(): Int
        = BR.viewModel;

    override fun getLayoutID(): Int {
        return R.layout.activity_main_binding
    };

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initialization of job  var
        job = Job(null)

        // Animation
        anim1 = AnimationUtils.loadAnimation(this, R.anim.anim)
        anim2 = AnimationUtils.loadAnimation(this, R.anim.anim2)

        // Pull-to-refresh calls onRefresh, which repeats the feed request.
        findViewById<SwipeRefreshLayout>(R.id.swipe_loading).setOnRefreshListener(this)

        // Set the Navigator to the ViewModel
        viewModel?.setNavigator(this)
        // Grid with five columns per row.
        findViewById<RecyclerView>(R.id.categories_list).layoutManager = GridLayoutManager(this, 5)
        cat_adapter = CategoriesListAdapter(categoriesist, this)
        findViewById<RecyclerView>(R.id.categories_list)?.adapter =  cat_adapter
        // Lets every touch on the grid restart the auto-hide countdown.
        findViewById<RecyclerView>(R.id.categories_list)?.addOnItemTouchListener(this)

        findViewById<ViewPager2>(R.id.dashboard_viewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                clickPosition = position
                // Stops whatever the previous page was playing on every page change.
                releasePlayer()
            }
        })
        // This activity is the Retrofit callback, so the result lands in onResponse or onFailure.
        viewModel?.callApi(api,this)

        // Receives the same list that onResponse appends to, so notifyDataSetChanged sees the new
        // items.
        adapter = FeedPagerAdapter(this, list, ArrayList())
        viewModel?.pager(findViewById<ViewPager2>(R.id.dashboard_viewPager), api, this, list, adapter)
        transParentStatusBar(false)
        initializeExoPlayer()
        viewModel?.getCategoriesApi(api2, findViewById<LinearLayout>(R.id.show_categories), categoriesist)
        ViewUtils.helpers.showInterstitialAdd(this)
    }

    /*
    EXO PLYAER
    * */
    fun exoPlayerIsPlaying(): Boolean? {
        // Null when no player exists; callers compare with == true, so null counts as not playing.
        return simpleExoPlayer?.let { it.playbackState == Player.STATE_READY && it.playWhenReady }
    }

    fun exoPlayerIsBuffring(): Boolean? {
        return simpleExoPlayer?.let { it.playbackState == Player.STATE_BUFFERING && it.playWhenReady }
    }

    /**
     * Clearing the field lets onResume or initializeExoPlayer build a fresh player.
     */
    private fun destroyExoPlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer?.stop()
            simpleExoPlayer?.release()
            simpleExoPlayer = null
        }
    }

    /**
     * Builds only what is missing, so repeated calls keep the existing player and factory.
     */
    fun initializeExoPlayer() {
        if (null == simpleExoPlayer) {
            simpleExoPlayer = SimpleExoPlayer.Builder(this).build()
        }
        if (null == mediaDataSourceFactory) {
            mediaDataSourceFactory = DefaultDataSourceFactory(
                this, Util.getUserAgent(this, "Acme_Player")
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the job without a cause.
        job.cancel(null as CancellationException?)
        destroyExoPlayer()
        // Drops a pending collapse so run() does not touch views after destroy.
        handler.removeCallbacks(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so the receiver is registered once per visible
        // period.
        unregisterReceiver(recever)
    }

    override fun onPause() {
        super.onPause()
        // pauseVideoPlayer only hides the player view; playback state is left as it is.
        pauseVideoPlayer()
    }

    override fun onResume() {
        super.onResume()
        // The player is nulled only in onDestroy, so this check passes only before the first
        // build.
        if (null == simpleExoPlayer) {
            initializeExoPlayer()
        }
    }

    /**
     * Called when a 200 response carries an empty feed list.
     */
    fun noDataFound() {
        Glide.with(this).load(R.drawable.no_data_found).into(findViewById<ImageView>(R.id.banner_Image))
        findViewById<FrameLayout>(R.id.network_not_available_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.no_network_show_title).setText("NO Video Found.")
        findViewById<TextView>(R.id.no_network_show_description).setText("Some thing went wrong.\n Try after some time.")
    }
    /**
     * NETWORK
     */
    override fun networkUnavailable() {
        INTERNET_AVAILABLE = false
        findViewById<FrameLayout>(R.id.network_not_available_layout).visibility = View.VISIBLE
        // Each call replaces the retry listener; the button opens system settings.
        findViewById<TextView>(R.id.no_network_retry_button).setOnClickListener {
            startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
        }
        // Asks the feed adapter to reload its fragment so the pages reflect the lost connection.
        adapter?.reloadFragment()
    }

    /**
     * DOWNLOAD SUCCESS
     */
    override fun onStart() {
        super.onStart()
        // Registered on every start and unregistered in onStop; while registered, each
        // DownloadManager completion broadcast reaches recever.
        val i = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        registerReceiver(recever, i)
    }

    /**
     * Shows the code in the title, e.g. onFailure passes 404 and the title reads '404': Server Not
     * Work; the retry button is hidden.
     */
    fun serverError(code: Int) {
        // The error panel is shown only while INTERNET_AVAILABLE is true; else the no-network
        // panel stands.
        if(!INTERNET_AVAILABLE) return;
        try {
            Glide.with(this).load(R.drawable.server_error).into(findViewById<ImageView>(R.id.banner_Image))
            findViewById<FrameLayout>(R.id.network_not_available_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.no_network_retry_button).visibility = View.GONE
            findViewById<TextView>(R.id.no_network_show_description).gravity = Gravity.CENTER
            findViewById<TextView>(R.id.no_network_show_title).setText("'$code': Server Not Work")
            findViewById<TextView>(R.id.no_network_show_description).setText(". Server Does not Work at this time.\n\n . Please Checck Your Network Connectivity.\n\n Please Restart App Once.")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun searchActivity() {
        goToActivty(this, SearchActivity::class.java)
    }

    override fun onRefresh() {
        viewModel?.callApi(api,this)
    }

    /**
     *  WHEN ON BACK PRESSED CASE
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.bottom_navigation_layout).visibility ==
            View.VISIBLE) {
            // Back first collapses an open categories bar; only a back press with the bar hidden
            // leaves the activity.
            run()
        } else {
            super.onBackPressed()
        }
    }

    override fun run() {
        // collapses the categories bar if it is shown
        if (findViewById<LinearLayout>(R.id.bottom_navigation_layout).visibility ==
                View.VISIBLE) {
            findViewById<LinearLayout>(R.id.share_layouts_main).fadeInSideLayout()
            findViewById<LinearLayout>(R.id.search).fadeInSideLayout()
            findViewById<LinearLayout>(R.id.bottom_navigation_layout).fadeOutBottomLayout()
            // Shows the button again so the bar can be reopened.
            findViewById<LinearLayout>(R.id.show_categories).visibility = View.VISIBLE;
        }
    }

    /**
     * Only 200 counts as success. A null body or null feeds changes nothing, and the refresh
     * spinner stops only here, for any code, or in onFailure.
     */
    override fun onResponse(call: Call<FunnyModel>, response: Response<FunnyModel>) {
        if (response.code() == 200) {
            findViewById<SwipeRefreshLayout>(R.id.swipe_loading).isRefreshing = false
            val getDataModel = response.body()
            val feeds = getDataModel?.feeds
            if (feeds != null) {
                if (feeds.isEmpty()) {
                    noDataFound()
                } else {
                    // Appends after earlier items; the list is never cleared here.
                    list.addAll(feeds)
                    adapter?.notifyDataSetChanged()
                }
            }
        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipe_loading).isRefreshing = false
            serverError(response.code())
        }
    }

    override fun onFailure(call: Call<FunnyModel>, t: Throwable) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_loading)?.isRefreshing = false
        // A failed call while the network is up is shown as a 404 server error.
        if(INTERNET_AVAILABLE) serverError(404)
    }

    /**
     * Stops playback but keeps the player for reuse; the view is hidden only if it was actually
     * playing.
     */
    fun releasePlayer() {
        if (null != simpleExoPlayer) {
            if (exoPlayerIsPlaying() == true) {
                player?.visibility = View.GONE
            }
            simpleExoPlayer?.stop()
        }
    }

    fun pauseVideoPlayer() {
        if (null != simpleExoPlayer) {
            // Buffering counts too, so a video still loading is hidden on pause as well.
            if (exoPlayerIsPlaying() == true || exoPlayerIsBuffring() == true) {
                player?.visibility = View.GONE
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    /**
     * Returning false leaves every touch to the grid items; the call only restarts the countdown,
     * on each down, move and up event.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        categroiesListHideSetup()
        return false;
    }
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }
}
