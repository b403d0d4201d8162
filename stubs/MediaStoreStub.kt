// Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks: it keeps
// the rows the app inserts and updates, and stores each row's file under the app's files folder,
// at the row's RELATIVE_PATH and DISPLAY_NAME. Device registers it for the start and the tests.
package stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

class MediaStoreStub : ContentProvider() {
    val rows = mutableMapOf<Long, ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = rows.size + 1L
        rows[id] = ContentValues(values)
        return ContentUris.withAppendedId(uri, id)
    }

    /** The file of a row: <files>/media/<RELATIVE_PATH><DISPLAY_NAME>.mp4. */
    fun file(uri: Uri): File {
        val row = rows.getValue(ContentUris.parseId(uri))
        return File(File(context!!.filesDir, "media"), row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) +
            row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".mp4")
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = file(uri).apply { parentFile!!.mkdirs() }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val row = rows[ContentUris.parseId(uri)] ?: return 0
        row.putAll(values)
        return 1
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = null
}
