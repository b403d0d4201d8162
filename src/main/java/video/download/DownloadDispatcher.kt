/*
 * Runs VideoDownloader.downloadVideo on a coroutine dispatcher, IO by default, and hands its
 * result back to the suspended caller.
 */
package video.download

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DownloadDispatcher(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun executeDownload(params: Array<String?>?, downloadListener: DownloadListener, file: File?): Any? =
        withContext(dispatcher) {
            // A null params yields null, while a caught exception is printed and the result
            // becomes Unit.
            try {
                if (params != null) {
                    VideoDownloader.downloadVideo(params, downloadListener, file)
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
}
