/*
 * Runnable that shows the progress bar for the action button view it was built with: download,
 * whatsApp or share. At most one branch runs, and a view that matches none leaves every bar as it
 * was.
 */
package app.download.task

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.dashboard.activity.MainViewModel

class ButtonProgressTask(private val activity: DashBoardActivity, model: MainViewModel, private val view: View) :
    Runnable {
    override fun run() {
        // A view's findViewById returns the view itself when its own id matches, so this is true
        // when the given view is the activity's first view with that id.
        if (activity.findViewById<RelativeLayout>(R.id.download_click) == view.findViewById<View>(
                R.id.download_click
            )
        ) {
            val progressBar: ProgressBar =
                view.findViewById(R.id.download_progress)
            progressBar.visibility = View.VISIBLE
        } else if (activity.findViewById<RelativeLayout>(R.id.whatsApp) == view.findViewById<View>(
                R.id.whatsApp
            )
        ) {
            // This bar is looked up in the whole activity, not inside the given view.
            activity?.findViewById<ProgressBar>(R.id.galary_download_progress)?.visibility = View.VISIBLE
        } else if (activity.findViewById<RelativeLayout>(R.id.share) == view.findViewById<View>(
                R.id.share
            )
        ) {
            val progress: ProgressBar =
                view.findViewById(R.id.share_progress)
            progress.visibility = View.VISIBLE
        }
    }

}
