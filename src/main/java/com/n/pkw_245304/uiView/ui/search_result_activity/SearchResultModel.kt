/*
 * Drives the search results screen by casting its host activity to SearchResultActivity and
 * reading that activity's list, click position and flags. Search requests go through Api2 with the
 * token and package from Static, and the activity itself is the enqueue callback. A download
 * checks storage permission and sets the activity's singleDownload flag before running
 * DownloadCoroutine on the activity's dispatcher and job. The download outcome comes back through
 * the two saveGallery methods, which post runnables to the UI thread. The vertical feed pager asks
 * the navigator for more results when its last page is selected.
 */
package com.n.pkw_245304.uiView.ui.search_result_activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.core.data.SchedulerProvider
import app.download.pager.FeedPagerAdapter
import app.search.download.ProgressVisibilityTask
import app.search.download.DownloadCoroutine
import app.search.download.SearchActivityCallbacks
import app.search.download.SearchTabConfigurator
import app.ui.util.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.n.arch.base.BaseViewModel
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.model.SearchVideoModel
import com.n.pkw_245304.uiView.utils.Api2
import com.n.pkw_245304.uiView.utils.Static
import language.selection.SheetPagerAdapter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.DownloadResultRunnable
import unnamed.GalleryNoticeRunnable
import unnamed.UiStateRunnable

@Keep
class SearchResultModel(provider: SchedulerProvider) :
    BaseViewModel<SearchActivityCallbacks>(provider) {


    /**
     * The response goes to the activity passed to enqueue, not to this model. The call's argument
     * order is type, page, categoryId, search, languageId, which differs from this method's
     * parameter order.
     */
    fun getVideoAdpi(
        api: Api2, categoryId: Int, page: Int, search: String, type: String,
        languageId: Int, activity: SearchResultActivity
    ) {

        api.getSearchVideos(Static.apiToken, Static.apiPackage, type, page, categoryId, search, languageId)
            .enqueue(activity)
    }


    /**
     * Pull-to-refresh is turned off before UiStateRunnable is posted with mode 2.
     */
    fun showCategories() {
        val activity = getActivity() as SearchResultActivity
        val pullToRefuse = activity.findViewById<SwipeRefreshLayout>(R.id.search_result_refresh)
        pullToRefuse.isEnabled = false
        activity.runOnUiThread(UiStateRunnable(2, activity))
    }

    /**
     * Does nothing when no navigator is set.
     */
    fun searchActivity() {
        getNavigator()?.searchActivity()
    }

    /**
     * Nothing happens for an empty list. When singleDownload is already true, only UiStateRunnable
     * with mode 1 is posted and no second download starts; this method sets the flag but never
     * clears it.
     */
    fun downloadVideo(v: View) {
        val activity = getActivity() as SearchResultActivity
        val videoList: ArrayList<SearchVideoModel.DataBean> = activity.list
        if (!videoList.isEmpty()) {
            if (activity.singleDownload) {
                activity.runOnUiThread(UiStateRunnable(1, activity))
            } else {
                val permission = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                val isPermission =
                    permission == PackageManager.PERMISSION_GRANTED
                if (isPermission) {
                    activity.singleDownload = true
                    ViewUtils.helpers.disableTemporarily(v)
                    // A null name becomes an empty string, so the file name is "_" alone; a name
                    // of "Sunset" gives "_Sunset". clickPosition must be within the list's range,
                    // or indexing throws.
                    val name = videoList[activity.clickPosition]?.name ?: ""
                    val video = videoList[activity.clickPosition].video ?: ""
                    // getExternalFilesDir can return null when external storage is unavailable,
                    // and that null is passed on as the target folder.
                    val path = this.getActivity()?.getExternalFilesDir(Static.fileSaveFolderName)
                    activity.runOnUiThread(ProgressVisibilityTask(activity, this, v))
                    val fileName = "_$name"
                    // Because activity.job is in the coroutine context, cancelling that job also
                    // cancels this download even though it is launched in GlobalScope.
                    GlobalScope.launch(activity.videoDispatcher.plus(activity.job)) {
                        DownloadCoroutine(activity, Ref.ObjectRef<String>().apply { element = video }, Ref.ObjectRef<String>().apply { element = fileName },
                            Ref.ObjectRef<File>().apply { element = path }, this@SearchResultModel, v)()

                    }
                } else {
                    // Only requests the permission; the download is not retried here after it is
                    // granted.
                    ViewUtils.helpers.requestStoragePermission(
                        activity
                    )
                }
            }
        }
    }


    /**
     * Posting through runOnUiThread lets the download code report from any thread; 3 is the mode
     * handed to DownloadResultRunnable.
     */
    fun saveGalleryFailedCase(e: Exception?) {
        val activity = getActivity() as SearchResultActivity
        activity.runOnUiThread(DownloadResultRunnable(3, activity, e))
    }

    fun saveGallerySuccessCase(alreadyExists: Boolean, directory: String) {
        val activity = getActivity() as SearchResultActivity
        activity.runOnUiThread(GalleryNoticeRunnable(1, activity, directory, alreadyExists))
    }


    /**
     * The FileProvider authority is the package name, so a provider with that authority must cover
     * videoFile; otherwise getUriForFile throws and the exception is only printed, and no chooser
     * appears.
     */
    fun shareToApp(activity: SearchResultActivity, videoFile: File, title: String, progressbar: View) {
        try {
            progressbar.visibility = View.GONE
            val uri: Uri = FileProvider.getUriForFile(
                activity, activity.packageName,
                videoFile
            )

            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.putExtra(Intent.EXTRA_SUBJECT, title)
            share.type = ("video/*")
            // Assigning flags replaces any earlier flags and lets the chosen app read the shared
            // URI.
            share.flags =
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity.startActivity(Intent.createChooser(share, "Send via"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * True hides both the category row and the search bar, and false shows both again.
     */
    fun changeUI(condition: Boolean) {
        val activity = getActivity() as SearchResultActivity
        if (condition) {
            val categoryList = activity.findViewById<LinearLayout>(R.id.show_categories)
            categoryList.visibility = View.GONE
            val search_bar = activity.findViewById<LinearLayout>(R.id.search)
            search_bar.visibility = View.GONE
        } else {
            val categoryList = activity.findViewById<LinearLayout>(R.id.show_categories)
            categoryList.visibility = View.VISIBLE
            val search_bar = activity.findViewById<LinearLayout>(R.id.search)
            search_bar.visibility = View.VISIBLE
        }
    }

    fun pager(
        dashboardViewpager: ViewPager2,
        api: Api2,
        activity: SearchResultActivity,
        list: ArrayList<SearchVideoModel.DataBean>,
        adapter: FeedPagerAdapter?
    ) {

        dashboardViewpager.orientation = ViewPager2.ORIENTATION_VERTICAL
        dashboardViewpager.adapter = adapter
        // ViewPager2 is vertical, and offscreenPageLimit 1 keeps one neighbouring page built on
        // each side.
        adapter?.notifyDataSetChanged()

        dashboardViewpager.offscreenPageLimit = 1
        // Each call registers another callback. If pager runs twice, reaching the last page calls
        // updateApi twice. With 10 items, selecting position 9 triggers the request.
        dashboardViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Reaching the last page requests the next batch of results
                if (list.size - 1 == position) {
                    getNavigator()?.updateApi(false)
                }
            }
        })
    }

    /**
     * The adapter must be set before TabLayoutMediator.attach, which throws when the pager has no
     * adapter; SearchTabConfigurator sets up each tab.
     */
    fun bottomSheetViewPagerSetup() {
        val activity = getActivity() as SearchResultActivity
        val adapter = SheetPagerAdapter(activity)
        activity.findViewById<ViewPager2>(R.id.bottom_sheet_viewpager)
            .adapter = adapter
        TabLayoutMediator(
            activity.findViewById<TabLayout>(R.id.tab_layout),
            activity.findViewById<ViewPager2>(R.id.bottom_sheet_viewpager),
            SearchTabConfigurator
        ).attach()
    }


}
