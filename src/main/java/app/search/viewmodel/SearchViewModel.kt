/*
 * Drives the video search screen by directly changing views on the activity returned by
 * getActivity(), cast to SearchActivity. searchVideos shows the loading state and enqueues the
 * request with a SearchResponseCallback, which later calls hideLoading and showServerError on this
 * instance. The loading pair toggles the progress bar and result list in opposite directions.
 * Every method throws a ClassCastException unless the bound activity is a SearchActivity.
 */
package app.search.viewmodel

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.data.SchedulerProvider
import app.dashboard.adapter.SearchVideoAdapter
import com.bumptech.glide.Glide
import com.mivi.video_status.R
import com.n.arch.base.BaseViewModel
import com.n.pkw_245304.uiView.ui.activitys.search.SearchActivity
import com.n.pkw_245304.uiView.ui.model.SearchVideoModel
import com.n.pkw_245304.uiView.utils.Api2
import com.n.pkw_245304.uiView.utils.Static

class SearchViewModel(
    pl: SchedulerProvider
) : BaseViewModel<SearchMarker>(pl) {

    fun searchVideos(
        api: Api2, searchKeyword: String,
        list: ArrayList<SearchVideoModel.DataBean>,
        videoList: RecyclerView, adapter: SearchVideoAdapter,
        noVideoLayout: LinearLayout,
    ) {
        val activity = getActivity() as SearchActivity
        showLoading()
        // Only the keyword varies; the other query arguments are fixed, and results arrive
        // asynchronously through the callback.
        api.getSearchVideos(
            Static.apiToken, Static.apiPackage,
            "", 0, 0, searchKeyword, 0
        )
            .enqueue(
                SearchResponseCallback(
                    activity, this, api, searchKeyword, list, adapter, noVideoLayout,
                    videoList
                )
            )
    }

    fun showLoading() {
        val activity = getActivity() as SearchActivity
        // The list is hidden while loading so old results are not shown beside the spinner.
        activity.findViewById<ProgressBar>(R.id.search_progressBar).visibility = View.VISIBLE
        activity.findViewById<RecyclerView>(R.id.video_search_list).visibility = View.GONE
    }

    fun hideLoading() {
        val activity = getActivity() as SearchActivity
        // Exact inverse of showLoading; called on both success and error paths.
        activity.findViewById<RecyclerView>(R.id.video_search_list).visibility = View.VISIBLE
        activity.findViewById<ProgressBar>(R.id.search_progressBar).visibility = View.GONE
    }

    fun showServerError(code: Int) {
        val activity = getActivity() as SearchActivity
        // Returns without changing the screen when INTERNET_AVAILABLE is false; the no-network
        // panel stands then.
        if (!activity.INTERNET_AVAILABLE) return
        // Any exception during the view updates is printed and the remaining updates are skipped.
        try {
            Glide.with(activity).load(com.mivi.video_status.R.drawable.server_error).into(activity.findViewById<ImageView>(R.id.banner_Image))
            activity.findViewById<FrameLayout>(R.id.network_not_available_layout)?.visibility = View.VISIBLE
            // Code 500, for example, produces the title "'500': Server Not Work".
            activity.findViewById<TextView>(R.id.no_network_show_title)?.text = "'$code': Server Not Work"
            activity.findViewById<TextView>(R.id.no_network_show_description).gravity = android.view.Gravity.CENTER
            // The retry button is hidden, so this panel offers no retry.
            activity.findViewById<TextView>(R.id.no_network_retry_button).visibility = View.GONE
            activity.findViewById<TextView>(R.id.no_network_show_description)?.text =
                ". Server Does not Work at this time.\n\n . Please Checck Your Network Connectivity.\n\n Please Restart App Once."
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
