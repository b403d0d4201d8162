/*
 * Passes the MediaStore save result from DownloadResultTask to the view model: errors go to
 * saveGalleryFailedCase, and successes go to saveGallerySuccessCase with alreadyExists and
 * directory2. Both clear singleDownload.
 */
package app.download.task

import video.download.DownloadListener
import java.io.File

internal class GallerySaveCallback(private val task: DownloadResultTask) : DownloadListener {

    override fun onError(exception: Exception) {
        task.owner.owner.activity.viewModel.saveGalleryFailedCase(exception)
        task.owner.owner.activity.activity.singleDownload = false
    }

    override fun onDownloaded(file: File, alreadyExists: Boolean) {
        task.owner.owner.activity.activity.singleDownload = false
        task.owner.owner.activity.viewModel.saveGallerySuccessCase(alreadyExists,task.owner.owner.activity.activity.directory2)
    }
}
