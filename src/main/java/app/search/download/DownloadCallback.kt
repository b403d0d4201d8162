package app.search.download

import java.io.File
import video.download.DownloadListener

/**
 * Both outcomes clear the single-download flag before reporting to the model.
 */
class DownloadCallback internal constructor(val owner: SingleDownloadTask) : DownloadListener {
    override fun onError(associatedError: Exception) {
        owner.owner.coroutine.parent.activity.singleDownload = false
        owner.owner.coroutine.parent.model.saveGalleryFailedCase(associatedError)
    }

    override fun onDownloaded(associatedFile: File, associatedIsSavedToMediaStore: Boolean) {
        owner.owner.coroutine.parent.activity.singleDownload = false
        // On success the model is also given the activity's directory2 value.
        owner.owner.coroutine.parent.model.saveGallerySuccessCase(
            associatedIsSavedToMediaStore,
            owner.owner.coroutine.parent.activity.directory2
        )
    }

}
