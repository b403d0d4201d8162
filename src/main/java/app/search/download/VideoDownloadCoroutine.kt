/*
 * Passes the URL and name from its parent's Ref holders, plus the optional target directory, to
 * the activity's video provider with a DownloadResultCallback.
 */
package app.search.download

import java.io.File

class VideoDownloadCoroutine internal constructor(val parent: DownloadCoroutine) {
    suspend operator fun invoke() {
        val videoProvider = parent.activity.videoProvider
        // With no provider, nothing runs and no callback fires.
        if (videoProvider != null) {
            videoProvider.executeDownload(
                arrayOf(
                    parent.urlProvider.element as String,
                    parent.nameProvider.element as String
                ),
                DownloadResultCallback(this),
                parent.pathProvider.element as File?
            )
        }
    }
}
