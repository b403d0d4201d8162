package video.download

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object VideoDownloader {

    /**
     * This is shared across calls. Each call resets it, and a caught failure deletes its file and
     * resets it to null.
     */
    var downloadedFile: File? = null

    /**
     * params[0] is the URL and params[1] the file name without ".mp4". A null folder ends in
     * onError and a null result.
     */
    fun downloadVideo(
        params: Array<String?>,
        downloadListener: DownloadListener,
        docsFolderDir: File?,
    ): File? {
        val videoUrl = params[0]
        val videoName = params[1]
        // Forgets the file of an earlier call, so a failure here neither removes nor reports it.
        downloadedFile = null
        return try {
            val url: URL
            val uCon: HttpURLConnection = run {
                url = URL(videoUrl)
                url.openConnection()
            } as HttpURLConnection
            // A non-200 reply is reported to the listener and returns null.
            if (uCon.responseCode != 200) {
                downloadListener.onError(RuntimeException("Response Code id Not 200!"))
                uCon.disconnect()
                // downloadedFile was reset above, so no earlier download is removed
                val previousFile = downloadedFile
                if (previousFile != null && previousFile.exists()) {
                    previousFile.delete()
                }
                return null
            }
            uCon.connect()
            uCon.contentLength
            val folder: File = if (docsFolderDir != null) {
                docsFolderDir
            } else {
                throw NullPointerException()
            }
            if (!folder.exists()) {
                folder.mkdir()
            }
            val fileToSearch = File("${folder.path}/$videoName.mp4")
            // Throws for names that resolve outside the folder, so the listener gets onError.
            requireInsideFolder(folder, fileToSearch)
            // An existing file is reused without reading the body and is reported with
            // alreadyExists = true.
            if (fileToSearch.exists()) {
                downloadedFile = File("${folder.path}/$videoName.mp4").takeIf { it.exists() }
                //file already exists
                downloadedFile?.let { downloadListener.onDownloaded(it, true) } ?: throw NullPointerException()
                uCon.disconnect()
                return downloadedFile
            } else {
                downloadedFile = File(folder.path, "$videoName.mp4")
                (downloadedFile)?.let { file ->
                    file.createNewFile()
                    val data = ByteArray(1024)
                    var count: Long
                    val input: InputStream = BufferedInputStream(url.openStream(), 8192)
                    val output = FileOutputStream(downloadedFile)
                    // read returns -1 at end of stream. Each pass writes only the count bytes
                    // actually read.
                    while (input.read(data).also { count = it.toLong() } != -1) {
                        output.write(data, 0, count.toInt())
                    }
                    downloadedFile?.let { downloadListener.onDownloaded(it, false) } ?: throw NullPointerException()
                    input.close()
                    output.close()
                    return downloadedFile
                } ?: throw NullPointerException()
            }
        } catch (e: Exception) {
            // A message mentioning Looper.prepare() is reported as a download with
            // alreadyExists = false, if a file is set, instead of as an error.
            if (e.message != null && e.message!!.contains("Looper.prepare()", true)) {
                downloadedFile?.let { downloadListener.onDownloaded(it, false) }
                return downloadedFile
            }
            downloadListener.onError(e)
            e.printStackTrace()
            // A file cut short by the failure is removed, so it is not reused as a whole download.
            downloadedFile?.delete()
            downloadedFile = null
            null
        }
    }

    /**
     * Example: folder /a/videos and name "../x" resolve to /a/x.mp4, which is rejected. The
     * trailing separator keeps /a/videos2/x.mp4 from matching /a/videos.
     */
    private fun requireInsideFolder(folder: File, target: File) {
        val basePath = folder.canonicalFile.path
        val targetPath = target.canonicalFile.path
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        if (!targetPath.startsWith(prefix)) {
            throw IllegalArgumentException("Invalid video name")
        }
    }
}
