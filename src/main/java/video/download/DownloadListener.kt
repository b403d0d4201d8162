package video.download

import java.io.File

interface DownloadListener {
    /**
     * online is true when an existing file is reused, and false after a new copy.
     */
    fun onDownloaded(
        videoFile: File,
        online: Boolean
    )

    fun onError(e: Exception)
}
