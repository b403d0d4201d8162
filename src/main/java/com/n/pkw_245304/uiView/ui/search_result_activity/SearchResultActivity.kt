/*
 * Shows a vertical pager of videos for a category, a language and a video type, or a list handed
 * over in the launch intent, and grows that list page by page from paged API calls. getIntentData
 * first picks one of three launch modes from the extras: a request with handling set, carrying
 * category, language and type; a plain category request; or a ready-made list with a start index,
 * which needs no call. callApi passes this activity to the view model's getVideoAdpi, and
 * onResponse and onFailure, from the Retrofit Callback the class implements, append results to
 * list or show an error panel. viewPagerIntitalize then builds the pager adapter around list.
 * updateApi either restarts the activity with the current filters or asks for the next page.
 */
package com.n.pkw_245304.uiView.ui.search_result_activity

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
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.exoplayer2.ui.PlayerView
import com.mivi.video_status.R
import com.n.arch.base.BaseActivity
import com.n.pkw_245304.uiView.ui.activitys.search.SearchActivity
import com.n.pkw_245304.uiView.ui.adapter.CategoriesListAdapter
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.interfaces.ClickCallBack
import com.n.pkw_245304.uiView.ui.model.GetVideoCategories
import com.n.pkw_245304.uiView.ui.model.SearchVideoModel
import com.n.pkw_245304.uiView.utils.Api2
import com.n.pkw_245304.uiView.utils.Static

import java.util.concurrent.CancellationException

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import app.status.arch.binding.common.BR
import app.databinding.layout.SearchResultBase
import app.dashboard.adapter.BottomMenuAdapter
import app.download.pager.FeedPagerAdapter
import app.search.download.SearchActivityCallbacks
import video.download.DownloadDispatcher
import core.view.fadeInSideLayout
import core.view.fadeOutBottomLayout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.android.ext.android.getKoin

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Keep
class SearchResultActivity : BaseActivity<SearchResultBase, SearchResultModel>(), SearchActivityCallbacks,
    RecyclerView.OnItemTouchListener, Runnable, ClickCallBack, Callback<SearchVideoModel>,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Category filter sent with every callApi. It comes from Static.categoriesId in handled mode
     * and from "categories_ID" in plain mode, and updateApi carries it into a restart.
     */
    var CATEGORY_ID = 0

    /**
     * Set from the Static.handling extra, and only in the handled launch mode.
     */
    var HANDLING: Boolean = false

    /**
     * Set by networkAvailable and networkUnavailable. onFailure and serverError check it, so with
     * the network down the no-network panel stays in place of a server error.
     */
    var INTERNET_AVAILABLE: Boolean = false

    /**
     * Stays 0 unless the handled launch mode supplies Static.languageId.
     */
    var LANGUAGE_ID: Int = 0

    var adapter: FeedPagerAdapter? = null

    var anim1: Animation? = null

    var anim2: Animation? = null

    var cat_adapter: CategoriesListAdapter? = null

    /**
     * Index of the last page the pager selected.
     */
    var clickPosition = 0

    /**
     * Assigned in init during onCreate and cancelled in onDestroy.
     */
    lateinit var job: Job

    var languageAdapter: BottomMenuAdapter? = null
    /**
     * Built only once by initializeExoPlayer. destroyExoPlayer does not clear it.
     */
    var mediaDataSourceFactory: DataSource.Factory? = null

    var player: PlayerView? = null

    /**
     * destroyExoPlayer sets this to null, and onResume rebuilds it when it finds it null.
     */
    var simpleExoPlayer: SimpleExoPlayer? = null

    var singleDownload: Boolean = false

    /**
     * Delay before run() hides the bottom sheet. Each intercepted touch starts the delay over.
     */
    var MILLISECONDTIME: Long = 4000

    var videoProvider = DownloadDispatcher()

    var videoDispatcher: CoroutineDispatcher = Dispatchers.Default

    var categoriesist = arrayListOf<GetVideoCategories.DataBean?>()

    /**
     * Results shown by the pager. onResponse appends each fetched page to it, and onRefresh clears
     * it.
     */
    var list = arrayListOf<SearchVideoModel.DataBean>()

    /**
     * Has two meanings. In the API modes it is the page number, starting at 1. In list mode it is
     * the pager start index read from Static.searchPosition.
     */
    var POSITION = 1

    /**
     * Resolved from Koin on first use, with no qualifier and no parameters.
     */
    val api2: Api2 by lazy {
        getKoin().get<Api2>(Api2::class, null, null)
    }

    /**
     * Default type, kept whenever the intent extra is null or empty. callApi sends it lowercased,
     * so "Latest" goes out as "latest".
     */
    var VIDEO_TYPE = "Latest"

    /**
     * Built once, when the activity object is created: the Movies folder that gallery saves go
     * into.
     */
    var directory2 =
        "${Environment.getExternalStorageDirectory().absolutePath}/${Environment.DIRECTORY_MOVIES}/"

    /**
     * Runs this activity as a Runnable for the delayed bottom-sheet hide.
     */
    var handler = Handler()

    private fun getIntentData() {
        // Turns the spinner on first. The API branches leave it spinning until onResponse or
        // onFailure stops it, while the list branch stops it right away.
        var refresh = findViewById<SwipeRefreshLayout>(R.id.search_result_refresh)
        refresh.isRefreshing = true
        intent?.let {
            when {
                // Checked first, so a handled request wins whatever Static.context holds.
                it.getBooleanExtra(Static.handling, false) -> {
                    CATEGORY_ID = it.getIntExtra(Static.categoriesId, 0)
                    LANGUAGE_ID = it.getIntExtra(Static.languageId, 0)
                    var videoType = it.getStringExtra(Static.videoType)
                    if (videoType != null && videoType.isNotEmpty())
                        VIDEO_TYPE = videoType
                    HANDLING = it.getBooleanExtra(Static.handling, false)
                    callApi(CATEGORY_ID, POSITION, VIDEO_TYPE, LANGUAGE_ID)
                }
                // A missing Static.context extra reads as false, so a plain intent lands here and
                // gets category 0 when "categories_ID" is absent too.
                !it.getBooleanExtra(Static.context, false) -> {
                    CATEGORY_ID = it.getIntExtra("categories_ID", 0)
                    callApi(CATEGORY_ID, POSITION, VIDEO_TYPE, LANGUAGE_ID)
                }
                else -> {
                    POSITION = it.getIntExtra(Static.searchPosition, 0)
                    list.clear()
                    // A missing list extra gives an empty list rather than null.
                    list.addAll(it.getParcelableArrayListExtra(Static.searchList) ?: arrayListOf())
                    refresh = findViewById(R.id.search_result_refresh)
                    refresh?.isRefreshing = false
                }
            }
        }
    }

    private fun init() {
        // A job with no parent; onDestroy cancels it.
        job = Job(null)
        anim1 = AnimationUtils.loadAnimation(this, R.anim.anim)
        anim2 = AnimationUtils.loadAnimation(this, R.anim.anim2)
        viewModel?.setNavigator(this)
        showToolbar(false)

        // A pull-to-refresh gesture goes to onRefresh.
        findViewById<SwipeRefreshLayout>(R.id.search_result_refresh).setOnRefreshListener(this)
        viewModel?.bottomSheetViewPagerSetup()
    }

    private fun viewPagerIntitalize() {

        // The first list given is a new empty one. The second is list, which onResponse fills.
        adapter = FeedPagerAdapter(this, arrayListOf(), list)
        findViewById<ViewPager2>(R.id.dashboard_viewPager)?.adapter = adapter
        findViewById<ViewPager2>(R.id.dashboard_viewPager)?.setCurrentItem(POSITION)
        // 1 is ViewPager2.ORIENTATION_VERTICAL, so pages scroll up and down.
        findViewById<ViewPager2>(R.id.dashboard_viewPager)?.orientation = 1

        viewModel?.let {
            val pager = findViewById<ViewPager2>(R.id.dashboard_viewPager)
            it.pager(pager, api2, this, list, adapter)
        }

        findViewById<ViewPager2>(R.id.dashboard_viewPager)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Each page change records the index and stops the player, so no video keeps playing
            // from the page just left.
            override fun onPageSelected(position: Int) {
               clickPosition = position
                releasePlayer()
            }
        })
    }

    /**
     * Sends the page number as Position and an empty string as the fourth argument, and passes
     * this activity last.
     */
    fun callApi(categoriesId: Int, Position: Int, videoType: String, language: Int) {
        viewModel?.getVideoAdpi(
            api2,
            categoriesId,
            Position,
            "",
            videoType.toLowerCase(),
            language,
            this
        )
    }

    /**
     * Removing the pending run before posting it again means only the last touch counts: the sheet
     * hides 4000 ms after the last touch.
     */
    fun categroiesListHideSetup() {
        handler.removeCallbacks(this)
        handler.postDelayed(this, MILLISECONDTIME)
    }

    override fun clickCallback(id: Int) {
        // The activity finishes before the next screen starts. An id of -1 goes to the dashboard,
        // and any other id relaunches this activity for that category.
        finish()
        if (id == -1) {
            goToActivty(this, DashBoardActivity::class.java)
        } else
            try {
                // Static.context is false here, so the new instance takes the plain-category
                // branch with this id, and its list-mode branch does not run.
                startActivity(
                    Intent(applicationContext, SearchResultActivity::class.java)
                        .putExtra(Static.searchPosition, 0)
                        .putParcelableArrayListExtra(Static.searchList, list)
                        .putExtra(Static.context, false)
                        .putExtra("categories_ID", id)
                )
            } catch (e: Exception) {
                // A failed start is only printed, and this activity has already finished.
                e.printStackTrace()
            }
    }


    fun destroyExoPlayer() {
        // Does nothing when there is no player. Setting the field to null lets onResume build a
        // new one.
        this.simpleExoPlayer?.let {
            it.stop()
            it.release()
            simpleExoPlayer = null
        }
    }

    /**
     * Returns null when there is no player, which is why callers compare with == true. It counts
     * as buffering only while playWhenReady is also set.
     */
    fun exoPlayerIsBuffring(): Boolean? =
        simpleExoPlayer?.let { it.playbackState == Player.STATE_BUFFERING && it.playWhenReady }

    /**
     * True only in STATE_READY with playWhenReady, so a paused but ready player gives false.
     */
    fun exoPlayerIsPlaying(): Boolean? =
        simpleExoPlayer?.let { it.playbackState == Player.STATE_READY && it.playWhenReady }

    override fun getBindingVariable(): Int =
        BR.viewModel

    override fun getLayoutID(): Int = R.layout.search_result_activvity


    override fun getViewModelClass(): Class<SearchResultModel> = SearchResultModel::class.java
    /**
     * Each part is built only when missing, so a repeat call from onResume keeps the parts that
     * exist.
     */
    fun initializeExoPlayer() {
        if (this.simpleExoPlayer == null) {
            this.simpleExoPlayer = SimpleExoPlayer.Builder(this).build()
        }

        if (this.mediaDataSourceFactory == null) {
            this.mediaDataSourceFactory = DefaultDataSourceFactory(
                this,
                Util.getUserAgent(this, "Video_Status")
            )
        }
    }

    override fun networkAvailable() {
        INTERNET_AVAILABLE = true
        findViewById<FrameLayout>(R.id.network_not_available_layout)?.visibility = View.GONE
    }

    override fun networkUnavailable() {
        INTERNET_AVAILABLE = false
        findViewById<FrameLayout>(R.id.network_not_available_layout)?.visibility = View.VISIBLE
        // The listener is set again on every call. The retry button opens the system settings
        // screen with request code 0.
        findViewById<TextView>(R.id.no_network_retry_button).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)

            }

        })
        // Asks the pager adapter to reload its fragment while the network is down.
        adapter?.reloadFragment()
    }

    fun noDataFound() {
        // Reuses the no-network panel for the empty-result case by swapping its image and texts.
        // The retry button's visibility is left as it is.
        Glide.with(this).load(R.drawable.no_data_found)
            .into(findViewById<ImageView>(R.id.banner_Image))
        val parent = findViewById<FrameLayout>(R.id.network_not_available_layout)
        parent.visibility = View.VISIBLE

        val title = findViewById<TextView>(R.id.no_network_show_title)
        title.text = "NO Video Found."
        val des = findViewById<TextView>(R.id.no_network_show_description)
        des.text =
            "Video not available. \n Please Select a Different Videos Categories's / Language."
    }

    override fun onBackPressed() {
        // While the bottom sheet shows, back hides it with the same steps as the timer and keeps
        // the activity open.
        if (findViewById<LinearLayout>(R.id.bottom_sheet_layout) != null && findViewById<LinearLayout>(R.id.bottom_sheet_layout)?.visibility == View.VISIBLE) {
            run()
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        init()

        viewModel?.changeUI(intent?.getBooleanExtra(Static.context, false) ?: false)
        transParentStatusBar(false)
        initializeExoPlayer()
        viewPagerIntitalize()
    }

    /**
     * Cancels the job and tears down the player; the receiver added in onResume is unregistered in
     * onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel(null as CancellationException?)
        destroyExoPlayer()
    }

    override fun onFailure(call: Call<SearchVideoModel>, t: Throwable) {
        val refresh = findViewById<SwipeRefreshLayout?>(R.id.search_result_refresh)
        refresh?.isRefreshing = false
        // With the network up, any failure shows as code 404, whatever its cause.
        if (INTERNET_AVAILABLE) {
            serverError(404)
        }
    }


    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Only starts the hide timer again. Returning false lets the RecyclerView handle the touch
        // as usual.
        categroiesListHideSetup()
        return false
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so download broadcasts reach recever only while
        // the activity is in the foreground.
        unregisterReceiver(recever)
        releasePlayer()
        if (exoPlayerIsPlaying() == true || exoPlayerIsBuffring() == true) {
            adapter?.refreshSearchResults()
        }
    }

    override fun onRefresh() {
        // A pull reloads from the first page in place of what the list holds.
        POSITION = 1
        list.clear()
        adapter?.notifyDataSetChanged()
        // Runs the launch branch again: the API modes fetch page 1 again, and list mode refills
        // list from the intent extra and resets POSITION to its start index.
        getIntentData()
    }


    /**
     * Only a 200 with a non-empty data list appends to list, so pages pile up rather than replace
     * each other. An empty list shows noDataFound. A null body or null data does nothing and
     * leaves the refresh spinner running. Any other code stops it and goes to serverError with
     * that code.
     */
    override fun onResponse(call: Call<SearchVideoModel>, response: Response<SearchVideoModel>) {
        when (response.code()) {
            200 -> {
                response.body()?.data?.let {
                    if (it.isNotEmpty()) {
                        findViewById<SwipeRefreshLayout>(R.id.search_result_refresh).isRefreshing =
                            false
                        list.addAll(it)
                        adapter?.notifyDataSetChanged()
                        // Notifies the language adapter as well, when one is set.
                        languageAdapter?.notifyDataSetChanged()
                    } else {
                        findViewById<SwipeRefreshLayout>(R.id.search_result_refresh).isRefreshing = false
                        noDataFound()
                    }
                }

            }
            else -> {
                findViewById<SwipeRefreshLayout>(R.id.search_result_refresh).isRefreshing = false
                serverError(response.code())
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        // The player is rebuilt here only if destroyExoPlayer set it to null.
        registerReceiver(recever, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        if (this.simpleExoPlayer == null)
            initializeExoPlayer()
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }


    /**
     * Stops playback but keeps the player instance for reuse. The player view is hidden only when
     * it was actually playing.
     */
    fun releasePlayer() {
        if (this.simpleExoPlayer != null) {
            if (exoPlayerIsPlaying() == true) {
                player?.visibility = View.GONE
            }
            this.simpleExoPlayer?.stop()
        }
    }

    override fun run() {
        // Used both by the handler timer and by onBackPressed. It acts only while the sheet is
        // visible: it brings back the share, search and categories views and turns pull-to-refresh
        // back on.
        if (findViewById<LinearLayout>(R.id.bottom_sheet_layout).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.share_layouts).fadeInSideLayout()
            findViewById<LinearLayout>(R.id.search).fadeInSideLayout()
            findViewById<LinearLayout>(R.id.bottom_sheet_layout).fadeOutBottomLayout()
            findViewById<LinearLayout?>(R.id.show_categories)?.visibility = View.VISIBLE
            findViewById<SwipeRefreshLayout?>(R.id.search_result_refresh)?.isEnabled = true
        }
    }


    /**
     * Shows the error screen only while INTERNET_AVAILABLE is true; with the network down it
     * returns without touching the UI, and the no-network panel stands.
     */
    fun serverError(errorCode: Int) {
        // if any kind of error comes then this method to run
        if (!INTERNET_AVAILABLE) {
            return
        }
        try {
            Glide.with(this).load(R.drawable.server_error)
                .into(findViewById<ImageView>(R.id.banner_Image))

            val parent = findViewById<FrameLayout?>(R.id.network_not_available_layout)
            parent?.visibility = View.VISIBLE

            val title = findViewById<TextView?>(R.id.no_network_show_title)
            // For errorCode 500 the title reads "'500': Server Not Work".
            title?.text = "'" + errorCode + "': " + "" + "Server Not Work"

            val des = findViewById<TextView>(R.id.no_network_show_description)
            des.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            // The retry button is hidden, because a server error offers no settings shortcut.
            findViewById<TextView>(R.id.no_network_retry_button).visibility = View.GONE

            val description =
                ". Server Does not Work at this time.\n\n . Please Checck Your Network Connectivity.\n\n Please Restart App Once."
            findViewById<TextView?>(R.id.no_network_show_description)?.text = description
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun searchActivity() {
        goToActivty(this, SearchActivity::class.java)
    }

    fun showCategories() {
  }

    override fun getActivity(): Activity {
        return this
    }

    override fun updateApi(update: Boolean) {
        // true finishes this activity and restarts it with handling set, so the new instance takes
        // the handled branch with the same category, language and type, starting again from page
        // 1.
        if (update) {
            finish()
            startActivity(
                Intent(this, SearchResultActivity::class.java)
                    .putExtra(Static.categoriesId, CATEGORY_ID)
                    .putExtra(Static.languageId, LANGUAGE_ID)
                    .putExtra(Static.videoType, VIDEO_TYPE)
                    .putExtra(Static.handling, true)

            )
        } else {
            // Otherwise it moves to the next page, for example from 1 to 2, and fetches it;
            // onResponse appends that page to list.
            POSITION++
            callApi(CATEGORY_ID, POSITION, VIDEO_TYPE, LANGUAGE_ID)
        }
    }


    /**
     * Reacts to any DOWNLOAD_COMPLETE broadcast without checking which download finished, and
     * passes false with directory2 to saveGallerySuccessCase.
     */
    var recever: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel?.saveGallerySuccessCase(false, directory2)
        }
    }

}
