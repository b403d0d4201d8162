/*
 * Runs on the UI thread once the provider has delivered a file, and acts according to which button
 * started the download. The download button hides its progress bar and toasts the file path. The
 * share button hands the file to the model's shareToApp. The whatsApp button saves the file to
 * shared storage, through MediaStoreSaver with DownloadCallback on Pie or later, or else through
 * the system DownloadManager.
 */
package app.search.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.mivi.video_status.R
import app.ui.util.ViewUtils
import java.io.File
import video.download.MediaStoreSaver

class SingleDownloadTask internal constructor(
    val owner: DownloadResultCallback,
    private val alreadyExists: Boolean,
    private val file: File
) : Runnable {
    // The button that started the download decides what happens with the file.
    override fun run() {
        // This is cleared before branching, so it resets whichever button was used; the
        // MediaStoreSaver path clears it again in DownloadCallback.
        owner.coroutine.parent.activity.singleDownload = false
        // A view equals its own findViewById result only when the view itself carries that id, so
        // this tests which button was clicked.
        if (owner.coroutine.parent.view == owner.coroutine.parent.view.findViewById<RelativeLayout>(R.id.download_click)) {
            val binding =
                (owner.coroutine.parent.activity.findViewById<ProgressBar>(R.id.download_progress))
            binding.visibility = View.GONE
            if (alreadyExists) {
                owner.coroutine.parent.activity.showToast(
                    "Video Already Download in ->" + file.absolutePath,
                    false
                )
            } else {
                owner.coroutine.parent.activity.showToast(
                    "Video SuccessFully Download in ->" + file.absolutePath,
                    false
                )
            }
        } else if (owner.coroutine.parent.view == owner.coroutine.parent.view.findViewById<RelativeLayout>(
                R.id.share
            )
        ) {
            owner.coroutine.parent.model.shareToApp(
                owner.coroutine.parent.activity,
                file,
                owner.coroutine.parent.nameProvider.element as String,
                owner.coroutine.parent.activity.findViewById<ProgressBar>(R.id.share_progress)
            )
        } else if (owner.coroutine.parent.view == owner.coroutine.parent.view.findViewById<RelativeLayout>(
                R.id.whatsApp
            )
        ) {
            // This means SDK above O_MR1 (27), so 28 and newer take this path.
            if (ViewUtils.helpers.isAndroidPieOrLater()) {
                MediaStoreSaver.saveToMediaStore(
                    owner.coroutine.parent.activity,
                    file,
                    DownloadCallback(this),
                    arrayOf(owner.coroutine.parent.nameProvider.element as String)
                )
            } else {
                try {
                    // The original URL is enqueued again rather than copying the file already
                    // downloaded; the result goes to Movies as the name plus .mp4.
                    val uri: Uri =
                        Uri.parse(owner.coroutine.parent.urlProvider.element as String)
                    val request = DownloadManager.Request(uri)
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_MOVIES,
                        (owner.coroutine.parent.nameProvider.element as String) + ".mp4"
                    )
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                    request.setVisibleInDownloadsUi(false)
                    // If getActivity() returns null, the request is not enqueued and no error is
                    // raised.
                    val manager = owner.coroutine.parent.model.getActivity()?.getSystemService(
                        Context.DOWNLOAD_SERVICE
                    ) as DownloadManager?
                    manager?.enqueue(request)
                } catch (e: Exception) {
                    // Parse, setup and enqueue failures are all reported to the model as a failed
                    // gallery save.
                    e.printStackTrace()
                    owner.coroutine.parent.model.saveGalleryFailedCase(e)
                }
            }
        }
    }
}
