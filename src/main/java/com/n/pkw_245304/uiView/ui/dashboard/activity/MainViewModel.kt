/*
 * Connects the dashboard screen to video downloads, sharing and network loads. downloadVideo
 * checks for an empty list, a download already running and storage permission. It then runs
 * DownloadLauncher on the activity's video dispatcher and passes it this view model, and the
 * gallery success and failure methods post result runnables to the UI thread. callApi requests
 * feed videos with the activity as the Retrofit callback, and pager calls it again whenever the
 * last page is reached. getCategoriesApi fills the category list that the activity's cat_adapter
 * displays, and several methods cast getActivity() to DashBoardActivity, so they need that host.
 */
package com.n.pkw_245304.uiView.ui.dashboard.activity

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
import com.mivi.video_status.R
import app.download.task.ButtonProgressTask
import app.download.task.DownloadLauncher
import app.download.task.NavigationActions
import app.download.pager.FeedPagerAdapter
import app.ui.util.ViewUtils
import com.n.arch.base.BaseViewModel
import com.n.pkw_245304.uiView.ui.model.FunnyModel
import com.n.pkw_245304.uiView.ui.model.GetVideoCategories
import com.n.pkw_245304.uiView.utils.Api
import com.n.pkw_245304.uiView.utils.Api2
import com.n.pkw_245304.uiView.utils.Static
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.DownloadResultRunnable
import unnamed.GalleryNoticeRunnable
import unnamed.UiStateRunnable

@Keep
class MainViewModel(provider: SchedulerProvider) : BaseViewModel<NavigationActions>(provider) {

    /**
     * Downloads the video at the activity's clickPosition; v is the pressed button, which is
     * disabled for a while and driven by ButtonProgressTask.
     */
    fun downloadVideo(v: View) {
        val dashActivity = getActivity() as DashBoardActivity
        val list = dashActivity.list

        if (list.isEmpty()) return

        // singleDownload blocks a second download while one runs, and the activity gets a UI-state
        // update instead.
        if (dashActivity.singleDownload) {
            dashActivity.runOnUiThread(UiStateRunnable(0, dashActivity))
            return
        }
        if (ContextCompat.checkSelfPermission(
                dashActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without storage permission only the request is made, so the user must press again
            // after granting it.
            ViewUtils.helpers.requestStoragePermission(dashActivity)
            return
        }
        // Set before launching, so a fast second tap hits the guard above.
        dashActivity.singleDownload = true
        ViewUtils.helpers.disableTemporarily(v)

        // The name is the item's ugcSoundPhotoId with a leading underscore, e.g. id 42 gives
        // "_42"; a null id throws here.
        val videoName = "_" + list[dashActivity.clickPosition]?.ugcSoundPhotoId!!
        // Only the first URL is used; a missing list or URL falls back to an empty string.
        val myUrl = list[dashActivity.clickPosition]?.main_mv_urls?.get(0)?.url ?: ""

        // App-specific external folder, which is null when external storage is unavailable.
        val saveDir = getActivity()?.getExternalFilesDir(Static.fileSaveFolderName)

        dashActivity.runOnUiThread(ButtonProgressTask(dashActivity, this, v))

        // Running under the activity's job means cancelling that job also stops the download.
        GlobalScope.launch(dashActivity.videoDispatcher + dashActivity.job) {
            // The URL, name and folder are passed in Ref.ObjectRef holders that the launcher
            // reads.
            DownloadLauncher(dashActivity, Ref.ObjectRef<String>().apply { element = myUrl }, Ref.ObjectRef<String>().apply { element = videoName },
                Ref.ObjectRef<File>().apply { element = saveDir }, this@MainViewModel, v).download(this)
        }
    }

    fun saveGallerySuccessCase(alreadyExists: Boolean, directory: String) {
        val dashActivity = getActivity() as DashBoardActivity
        dashActivity.runOnUiThread(GalleryNoticeRunnable(0, dashActivity, directory, alreadyExists))
    }

    fun saveGalleryFailedCase(e: Exception?) {
        val dashActivity = getActivity() as DashBoardActivity
        dashActivity.runOnUiThread(DownloadResultRunnable(1, dashActivity, e))
    }

    fun callApi(api: Api, activity: DashBoardActivity) {
        val mActivity = this.getActivity() as DashBoardActivity

        val swipe = mActivity.findViewById<SwipeRefreshLayout>(R.id.swipe_loading)
        // The indicator is shown while the request runs; this method does not hide it.
        swipe?.isRefreshing = true

        // Runs asynchronously, and the activity, acting as the Retrofit Callback, receives the
        // feed response.
        api.getfunnyVideo(
            "false",
            "5",
            "false",
            "6",
            "false",
            "4",
            "4",
            "android",
            "API_KEY_PLACEHOLDER",
            "APP_ID_PLACEHOLDER"
        )
            .enqueue(activity)
    }
    fun getCategoriesApi(
        api: Api2,
        showCategories: LinearLayout,
        categoriesist: ArrayList<GetVideoCategories.DataBean?>
    ) {
        // Retrofit delivers these callbacks on the Android main thread by default, so the views
        // can be changed directly.
        api.getCategories(
            Static.apiToken,
            Static.apiPackage,
            Static.type,
            ""
        ).enqueue(object : Callback<GetVideoCategories> {
            override fun onFailure(call: Call<GetVideoCategories>, t: Throwable) {
                showCategories.visibility = View.GONE
            }

            override fun onResponse(
                call: Call<GetVideoCategories>,
                response: Response<GetVideoCategories>
            ) {
                // Only a 200 response counts as success; other codes hide the categories strip,
                // the same as a network failure.
                if (response.code() == 200) {
                    val getListModel: GetVideoCategories? = response.body()
                    showCategories.visibility = View.VISIBLE
                    // Entries are appended to the caller's list, which the adapter reads, so each
                    // successful call adds to what is already there. A null body or data adds
                    // nothing but still shows the strip.
                    getListModel?.data?.let { categoriesist.addAll(it) }
                    (getActivity() as DashBoardActivity).cat_adapter?.notifyDataSetChanged()
                } else {
                    showCategories.visibility = View.GONE
                }
            }

        })
    }

    fun pager(
        dashboardViewpager: ViewPager2, api: Api, activity: DashBoardActivity, list: java.util.ArrayList<FunnyModel.FeedsBean?>,
        adapter: FeedPagerAdapter?
    ) {

        dashboardViewpager.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        dashboardViewpager.adapter = adapter
        adapter?.notifyDataSetChanged()
        // Keeps one page on each side of the current one created.
        dashboardViewpager.offscreenPageLimit = 1
        // Each call registers one more callback on the same pager.
        dashboardViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Reaching the last loaded page fetches more; e.g. with 10 items, selecting
                // position 9 calls callApi.
                if (list.size - 1 == position){

                    callApi(api, activity)
                }

            }
        })
    }

    fun shareToApp(activity: DashBoardActivity, videoFile: File, title: String, progressbar: View) {
        try {
            progressbar.visibility=View.GONE
            // The authority is the package name, so a FileProvider must be declared under it; a
            // file outside its configured paths throws and is caught below.
            val uriToImage: Uri = FileProvider.getUriForFile(
                activity, activity.packageName, videoFile
            )
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
            shareIntent.type = "video/*"
            // Lets the chosen app read the file through the content URI.
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity.startActivity(Intent.createChooser(shareIntent, "Send via"))
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
    fun showCategories() {
        // If no navigator is attached, nothing happens.
        getNavigator()?.showCategories()
    }

    fun searchActivity() {
        getNavigator()?.searchActivity()
    }

}
