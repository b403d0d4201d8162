/*
 * Runnable, posted on the UI thread after a download ends, that finishes the action matching the
 * launcher's rootView id: download shows a toast, share passes the file to the view model, and
 * whatsApp saves to the gallery. The gallery result reaches the view model through
 * GallerySaveCallback or directly.
 */
package app.download.task

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.mivi.video_status.R
import video.download.MediaStoreSaver
import app.ui.util.ViewUtils
import java.io.File

internal class DownloadResultTask(
    val owner: DownloadCallback,
    private val alreadyExists: Boolean,
    private val file: File
) :
    Runnable {


    override fun run() {
        val rootView=owner.owner.activity.rootView
        // rootView.findViewById returns rootView only when rootView's own id matches, so each
        // check tests the tapped view's id.
        if (rootView == rootView.findViewById<RelativeLayout>(R.id.download_click)) {
            val progressBar: ProgressBar =
                owner.owner.activity.activity.findViewById(R.id.download_progress)
            progressBar.visibility = View.GONE
            if (alreadyExists) {
                owner.owner.activity.activity.showToast("Video Already Download in ->" + file.absolutePath,false)
            } else {
                owner.owner.activity.activity.showToast("Video SuccessFully Download in ->" + file.absolutePath,false)
            }
        } else if (rootView == rootView.findViewById<RelativeLayout>(R.id.share)) {
            // The share_progress bar is passed on with the file and name, and shareToApp receives
            // it.
            if (file != null) owner.owner.activity.viewModel.shareToApp(owner.owner.activity.activity, file,
                owner.owner.activity.nameProvider.element, owner.owner.activity.activity.findViewById(R.id.share_progress)
            )
        } else if (rootView == rootView.findViewById<RelativeLayout>(R.id.whatsApp)) {
            // On Pie or later the file is saved through MediaStoreSaver, and GallerySaveCallback
            // reports the outcome.
            if (ViewUtils.helpers.isAndroidPieOrLater()) {
                MediaStoreSaver.saveToMediaStore(owner.owner.activity.activity, file, GallerySaveCallback(this), arrayOf(owner.owner.activity.nameProvider.element))

            } else {
                // Older versions report an existing file at once with directory2; otherwise the
                // URL is fetched again by the system DownloadManager into the public Movies folder
                // as name + ".mp4", with no notification.
                try {
                    if (alreadyExists) {
                        owner.owner.activity.viewModel.saveGallerySuccessCase(true,owner.owner.activity.activity.directory2)
                    } else {
                        val uri = Uri.parse(owner.owner.activity.urlProvider.element)
                        val request = DownloadManager.Request(uri)
                        request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_MOVIES,
                            owner.owner.activity.nameProvider.element+ ".mp4")
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                        request.setVisibleInDownloadsUi(false)
                        val manager: DownloadManager? = (owner.owner.activity.viewModel.getActivity()?.getSystemService(Context.DOWNLOAD_SERVICE)) as DownloadManager?
                        if (manager != null) {
                            manager.enqueue(request)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    owner.owner.activity.viewModel.saveGalleryFailedCase(e)
                }
            }
        }
    }
}
