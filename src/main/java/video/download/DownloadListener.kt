package video.download

import java.io.File

interface DownloadListener {
    /**
     * alreadyExists is true when an existing file is reused, and false after a new copy.
     */
    fun onDownloaded(
        videoFile: File,
        alreadyExists: Boolean
    )

    fun onError(e: Exception)
}
