/*
 * Copies a downloaded video into the shared Movies collection through MediaStore and reports the
 * outcome to a DownloadListener. params[0] is used both for the existence check and as the new
 * entry's title and display name. The entry is inserted with IS_PENDING = 1, filled through a file
 * descriptor, then updated to IS_PENDING = 0, so other apps see it only once the copy is complete.
 */
package video.download

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object MediaStoreSaver {

    fun saveToMediaStore(
        context: Context,
        downloadedFile: File?,
        downloadListener: DownloadListener,
        params: Array<String?>
    ) {
        val videoName = params[0]
        // An existing file of that name in Movies is reported with alreadyExists = true, and nothing
        // is inserted.
        val fileToSearch = File("/storage/emulated/0/Movies/$videoName.mp4")
        val uri: Uri?
        if (fileToSearch.exists()) {
            downloadListener.onDownloaded(fileToSearch, true)
            return
        }
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/")
        contentValues.put(MediaStore.Video.Media.TITLE, videoName)
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoName)
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so only the first value
        // is divided by 1000.
        contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
        contentValues.put(MediaStore.Video.Media.IS_PENDING, 1)
        uri = context.contentResolver.insert(
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            contentValues
        )
        try {
            // If insert returned null, uri!! throws here, and the catch below reports it through
            // onError.
            val pfd = context.contentResolver.openFileDescriptor(uri!!, "w")
            val out = FileOutputStream(pfd?.fileDescriptor)
            val `in` = FileInputStream(downloadedFile)
            val buf = ByteArray(8192)
            var len: Int
            // The loop stops when read returns -1 at the end of the file.
            while (`in`.read(buf).also { len = it } > 0) {
                out.write(buf, 0, len)
            }
            out.close()
            `in`.close()
            pfd?.close()
        } catch (e: Exception) {
            downloadListener.onError(e)
            e.printStackTrace()
            // A failed copy stays pending and is not reported as saved.
            return
        }
        contentValues.clear()
        contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
        context.contentResolver.update(uri!!, contentValues, null, null)
        // The reported file is built from the content URI string, not from a filesystem path.
        downloadListener.onDownloaded(File(uri.toString()), false)
    }
}
