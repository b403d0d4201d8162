/*
 * Reports the outcome of saving a finished file through MediaStoreSaver. Both outcomes first clear
 * the activity's singleDownload flag, then tell the search result model whether the gallery save
 * succeeded or failed.
 */
package app.search.download

import java.io.File
import video.download.DownloadListener

class DownloadCallback internal constructor(val owner: SingleDownloadTask) : DownloadListener {
    override fun onError(exception: Exception) {
        owner.owner.coroutine.parent.activity.singleDownload = false
        owner.owner.coroutine.parent.model.saveGalleryFailedCase(exception)
    }

    override fun onDownloaded(file: File, alreadyExists: Boolean) {
        owner.owner.coroutine.parent.activity.singleDownload = false
        // The model gets the activity's directory2, not the path of the saved file.
        owner.owner.coroutine.parent.model.saveGallerySuccessCase(
            alreadyExists,
            owner.owner.coroutine.parent.activity.directory2
        )
    }

}
