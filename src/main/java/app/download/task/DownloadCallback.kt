/*
 * Listener for the download started by DownloadCoroutine: both outcomes clear the activity's
 * singleDownload flag, an error shows its text in a toast, and a finished file goes to
 * DownloadResultTask on the UI thread.
 */
package app.download.task

import video.download.DownloadListener
import java.io.File

internal class DownloadCallback(val owner: DownloadCoroutine) : DownloadListener {
    override fun onError(exception: Exception) {
        owner.activity.activity.runOnUiThread {
            owner.activity.activity.singleDownload = false
            owner.activity.activity.showToast(exception.toString(), false)
        }
    }

    override fun onDownloaded(file: File, alreadyExists: Boolean) {
        owner.activity.activity.singleDownload = false
        owner.activity.activity?.runOnUiThread(DownloadResultTask(this, alreadyExists, file))
    }
}
