/*
 * Handles the search request's result on the UI thread and updates the search screen. A 200
 * response with a body replaces the contents of the shared results list in place, refreshes the
 * adapter and shows either the list or the empty-results panel. Any other status code goes to
 * showServerError, and a transport failure reports code 404 only while INTERNET_AVAILABLE is true.
 */
package app.search.viewmodel

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.adapter.SearchVideoAdapter
import com.n.pkw_245304.uiView.ui.activitys.search.SearchActivity
import com.n.pkw_245304.uiView.ui.model.SearchVideoModel
import com.n.pkw_245304.uiView.utils.Api2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SearchResponseCallback(
    private val activity: SearchActivity,
    private val viewModel: SearchViewModel,
    api: Api2,
    s: String,
    private val videos: ArrayList<SearchVideoModel.DataBean>,
    private val adapter: SearchVideoAdapter,
    private val noVideoLayout: LinearLayout,
    private val videoList: RecyclerView,
) : Callback<SearchVideoModel> {

    override fun onFailure(call: Call<SearchVideoModel>, t: Throwable) {
        viewModel.hideLoading()
        // A failure carries no HTTP status, so 404 is passed in its place.
        if (activity.INTERNET_AVAILABLE) viewModel.showServerError(404)
    }

    override fun onResponse(call: Call<SearchVideoModel>, response: Response<SearchVideoModel>) {
        if (response.code() == 200) {
            // With a null body nothing runs, so the progress bar stays shown.
            response.body()?.let { model ->
                viewModel.hideLoading()
                if (model.data.size > 0) {
                    // Clearing and refilling keeps the same list instance, so holders of that
                    // reference see the new results.
                    videos.clear()
                    videos.addAll(model.data)
                    adapter.notifyDataSetChanged()
                    noVideoLayout.visibility = View.GONE
                    videoList.visibility = View.VISIBLE
                    viewModel.hideLoading()
                } else {
                    noVideoLayout.visibility = View.VISIBLE
                    viewModel.hideLoading()
                    // Runs after hideLoading, which had made the list visible, so the empty panel
                    // is left showing alone.
                    videoList.visibility = View.GONE
                }
            }
        } else {
            viewModel.hideLoading()
            // Any non-200 code, including other 2xx codes, is reported as a server error.
            viewModel.showServerError(response.code())
        }
    }
}
