/*
 * Receives the video provider's download result and moves both outcomes onto the UI thread with
 * runOnUiThread.
 */
package app.search.download

import java.io.File
import video.download.DownloadListener
import unnamed.DownloadResultRunnable

class DownloadResultCallback internal constructor(val coroutine: VideoDownloadCoroutine) :
    DownloadListener {
    /**
     * The error goes to a DownloadResultRunnable built with 2, this callback and the exception.
     */
    override fun onError(exception: Exception) {
        coroutine.parent.activity.runOnUiThread(
            DownloadResultRunnable(
                2,
                this,
                exception
            )
        )
    }

    override fun onDownloaded(file: File, alreadyExists: Boolean) {
        // On success, SingleDownloadTask gets this callback so it can reach the coroutine's shared
        // inputs.
        coroutine.parent.activity.runOnUiThread(
            SingleDownloadTask(
                this,
                alreadyExists,
                file
            )
        )
    }
}
