/*
 * Makes one progress indicator visible, choosing it by which button layout the given view holds.
 */
package app.search.download

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultModel

class ProgressVisibilityTask(
    val activity: SearchResultActivity?,
    model: SearchResultModel?,
    private val view: View
) : Runnable {
    // Shows the progress bar that belongs to the button found in the given view.
    override fun run() {
        // findViewById checks the view itself and then its descendants, so this matches when the
        // view finds the same download_click layout that the activity finds first; activity must
        // be non-null or the !! throws.
        if (activity!!.findViewById<RelativeLayout>(R.id.download_click) == view.findViewById<RelativeLayout>(R.id.download_click)) {
            view.findViewById<ProgressBar>(R.id.download_progress).visibility = View.VISIBLE
        } else if (activity!!.findViewById<RelativeLayout>(R.id.whatsApp) == view.findViewById<RelativeLayout>(R.id.whatsApp)) {
            // Unlike the other two branches, this bar is looked up in the activity, and a missing
            // bar is tolerated.
            val binding = (activity?.findViewById<ProgressBar?>(R.id.galary_download_progress))
            if (binding != null) {
                binding.visibility = View.VISIBLE
            }
        } else if (activity!!.findViewById<RelativeLayout>(R.id.share) == view.findViewById<RelativeLayout>(R.id.share)) {
            // The share bar is found inside the given view, so that view must contain it.
            view.findViewById<ProgressBar>(R.id.share_progress).visibility = View.VISIBLE
        }
    }
}
