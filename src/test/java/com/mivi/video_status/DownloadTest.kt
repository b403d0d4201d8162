/*
 * Drives the download, share and gallery buttons of the dashboard and the category results screen
 * under Robolectric. It checks what those buttons leave behind: the saved file, the toasts, the
 * progress views, the singleDownload flag, the share chooser and the MediaStore rows. Each test
 * grants or withholds the storage permission, launches a screen through the AppRun rule and taps a
 * button with tap, which clears earlier toasts first. It then waits on the main looper with
 * toastSays or run.idleUntil before asserting. Expected file contents come from
 * run.stub.fileBytes, so a saved file must match the server's bytes exactly.
 */
package com.mivi.video_status

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.n.arch.base.BaseActivity
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.model.FunnyModel
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import com.n.pkw_245304.uiView.utils.Static
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @get:Rule
    val run = AppRun()

    /**
     * Grants WRITE_EXTERNAL_STORAGE on the application shadow; a test that skips this sees the
     * screen request the permission instead of downloading.
     */
    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * True once the latest toast reads exactly text; false if run.idleUntil gives up first,
     * whether another toast or none was shown.
     */
    private fun toastSays(text: String) = run.idleUntil { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Resets ShadowToast before the click, so a toast left from an earlier step cannot satisfy
     * toastSays or shownToastCount.
     */
    private fun BaseActivity<*, *>.tap(id: Int) = ShadowToast.reset().also { findViewById<View>(id).performClick() }

    private fun dashboard(): DashBoardActivity = run.launch()

    /** The results screen for the Funny category (id 1). */
    private fun results(): SearchResultActivity = run.category(1)

    /**
     * Where a screen's download lands: the external files dir under Static.fileSaveFolderName,
     * with names such as _101.mp4 on the dashboard or _Funny baby laugh.mp4 on the results screen.
     */
    private fun downloads(activity: BaseActivity<*, *>, name: String) =
        File(activity.getExternalFilesDir(Static.fileSaveFolderName), name)

    @Test
    fun dashboardDownloadSavesTheVideoOnceAndSaysWhere() {
        grant()
        val activity = dashboard()
        activity.tap(R.id.download_click)
        // Read straight after the tap, before any idling, so the click itself must make the
        // progress view visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.download_progress).visibility)
        val file = downloads(activity, "_101.mp4")
        assertTrue(toastSays("Video SuccessFully Download in ->" + file.absolutePath))
        // The saved bytes equal the server's 101.mp4, the video of the dashboard's first item.
        assertArrayEquals(run.stub.fileBytes("101.mp4"), file.readBytes())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.download_progress).visibility)

        // Advances main-looper time by five seconds before checking that the button is enabled
        // again; the second tap then finds the file and reports it as already downloaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(activity.findViewById<View>(R.id.download_click).isEnabled)
        activity.tap(R.id.download_click)
        assertTrue(toastSays("Video Already Download in ->" + file.absolutePath))
    }

    @Test
    fun resultsDownloadSavesTheVideoUnderItsName() {
        grant()
        val activity = results()
        // The first result's file on the server is 106.mp4, yet the saved name is built from this
        // display name, not from an id.
        assertEquals("Funny baby laugh", activity.list[0].name)
        activity.tap(R.id.download_click)
        val file = downloads(activity, "_Funny baby laugh.mp4")
        assertTrue(toastSays("Video SuccessFully Download in ->" + file.absolutePath))
        assertArrayEquals(run.stub.fileBytes("106.mp4"), file.readBytes())
        // The flag is cleared after success, so another download or share may start.
        assertFalse(activity.singleDownload)
    }

    @Test
    fun downloadWaitsForPermissionAndForTheRunningOne() {
        val activity = dashboard()
        activity.tap(R.id.download_click)
        // Without the permission, the tap only requests WRITE_EXTERNAL_STORAGE and leaves
        // singleDownload false.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertFalse(activity.singleDownload)
        // Clears started activities, so the later assertNull sees only what the share tap starts.
        shadowOf(activity).clearNextStartedActivities()

        grant()
        activity.tap(R.id.download_click)
        // Share is tapped while the download from the previous tap is still running, so it is
        // refused with a toast and, even after run.settle, starts no chooser.
        activity.tap(R.id.share)
        assertEquals("Already a video is downloading.", ShadowToast.getTextOfLatestToast())
        run.settle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun failedDownloadTellsTheUserAndFreesTheButton() {
        grant()
        val activity = dashboard()
        activity.tap(R.id.download_click)
        assertTrue(toastSays("Video SuccessFully Download in ->" + downloads(activity, "_101.mp4").absolutePath))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Points the first item at a file the server lacks; the dashboard's toast carries the
        // exception's toString, class name included.
        activity.list[0]!!.main_mv_urls = listOf(FunnyModel.UrlBean(run.stub.url + "files/999.mp4"))
        activity.tap(R.id.download_click)
        assertTrue(toastSays("java.lang.RuntimeException: Response Code id Not 200!"))
        assertFalse(activity.singleDownload)
        // The failed call leaves the earlier download in place.
        assertArrayEquals(run.stub.fileBytes("101.mp4"), downloads(activity, "_101.mp4").readBytes())

        val results = results()
        // The results screen downloads from the video field, and its failure toast shows only the
        // message, without the exception class.
        results.list[0].video = run.stub.url + "files/999.mp4"
        results.tap(R.id.download_click)
        assertTrue(toastSays("Response Code id Not 200!"))
        assertFalse(results.singleDownload)
        assertEquals(View.GONE, results.findViewById<View>(R.id.download_progress).visibility)
    }

    /** A server that answers each request with body as one chunk, closing the connection halfway through it. */
    private fun cutShort(body: ByteArray): String {
        // Port 0 lets the system choose a free port, bound to the loopback address only.
        val server = ServerSocket(0, 2, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            // Serves connections one after another forever on a daemon thread, so the thread does
            // not keep the JVM alive after the test.
            while (true) server.accept().use {
                // Reads request lines up to the blank line ending the headers; the path asked for
                // is ignored.
                it.getInputStream().bufferedReader().lineSequence().first { line -> line.isEmpty() }
                // Announces one chunk the size of the whole body in hex, e.g. 1000 bytes as 3e8,
                // but the next line sends only half of it.
                val head = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n${body.size.toString(16)}\r\n"
                // use closes the socket after the half body, so the client hits end of stream
                // inside the chunk.
                it.getOutputStream().write(head.toByteArray() + body.copyOf(body.size / 2))
            }
        }
        return "http://127.0.0.1:${server.localPort}/101.mp4"
    }

    @Test
    fun downloadCutShortIsFetchedAgainInFull() {
        grant()
        val activity = dashboard()
        val whole = run.stub.fileBytes("101.mp4")!!
        activity.list[0]!!.main_mv_urls = listOf(FunnyModel.UrlBean(cutShort(whole)))
        activity.tap(R.id.download_click)
        // The cut-off body is reported as an IOException toast, and the flag is cleared so the
        // button works again.
        assertTrue(toastSays("java.io.IOException: Premature EOF"))
        assertFalse(activity.singleDownload)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.list[0]!!.main_mv_urls = listOf(FunnyModel.UrlBean(run.stub.url + "files/101.mp4"))
        activity.tap(R.id.download_click)
        val file = downloads(activity, "_101.mp4")
        assertTrue(toastSays("Video SuccessFully Download in ->" + file.absolutePath))
        // The full download replaces whatever the cut-off attempt left, so the file equals all of
        // 101.mp4 rather than being reported as already downloaded.
        assertArrayEquals(whole, file.readBytes())
    }

    private fun assertSharedVideo(activity: BaseActivity<*, *>, file: File) {
        // Waits until the share tap has started an activity, since the video is fetched first.
        assertTrue(run.idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Send via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/*", send.type)
        // The read-grant flag lets the receiving app open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream uses the package name as its authority and, read back through the content
        // resolver, must give the downloaded file's bytes.
        assertEquals("com.mivi.video_status", uri.authority)
        assertArrayEquals(file.readBytes(), activity.contentResolver.openInputStream(uri)!!.readBytes())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.share_progress).visibility)
    }

    @Test
    fun shareSendsTheDownloadedVideoFromBothScreens() {
        grant()
        val activity = dashboard()
        activity.tap(R.id.share)
        // Share is tapped with no earlier download, yet the file exists afterwards, so sharing
        // downloads first.
        assertSharedVideo(activity, downloads(activity, "_101.mp4"))

        val results = results()
        results.tap(R.id.share)
        assertSharedVideo(results, downloads(results, "_Funny baby laugh.mp4"))
    }

    private fun assertSavedToGallery(activity: BaseActivity<*, *>, name: String, directory: String) {
        assertTrue(toastSays("Save Video into Gallery.\n->$directory"))
        // single fails on no match or on duplicates, so exactly one row may carry this display
        // name, the file name without .mp4.
        val row = Device.mediaStore.rows.values.single { it.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) == name }
        assertEquals("Movies/", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // IS_PENDING 0 means the entry was released after the copy finished.
        assertEquals(0, row.getAsInteger(MediaStore.Video.Media.IS_PENDING))
        val id = Device.mediaStore.rows.entries.single { it.value === row }.key
        // Rebuilds the row's content URI from its id to read the copied file.
        val saved = Device.mediaStore.file(Uri.parse("content://media/external_primary/video/media/$id"))
        assertArrayEquals(downloads(activity, "$name.mp4").readBytes(), saved.readBytes())
    }

    @Test
    fun galleryButtonCopiesTheVideoIntoMediaStoreFromBothScreens() {
        grant()
        val activity = dashboard()
        activity.tap(R.id.whatsApp)
        val movies = Environment.getExternalStorageDirectory().absolutePath + "/Movies/"
        assertSavedToGallery(activity, "_101", movies)

        // Below API 28 DownloadManager saves it, and its completion broadcast reports the save.
        ShadowToast.reset()
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        assertTrue(toastSays("Save Video into Gallery.\n->$movies"))

        val results = results()
        results.tap(R.id.whatsApp)
        assertSavedToGallery(results, "_Funny baby laugh", movies)
    }

    @Test
    fun galleryCopyThatFailsIsNotReportedAsSaved() {
        grant()
        val activity = dashboard()
        // The media store's folder cannot be made, so the copy into its entry fails.
        File(activity.filesDir, "media").writeText("")
        activity.tap(R.id.whatsApp)
        // The only toast, even after settle, names the path inside the media folder, so no success
        // message follows the failed copy.
        assertTrue(run.idleUntil { ShadowToast.getTextOfLatestToast()?.contains("media/Movies/_101.mp4") == true })
        run.settle()
        assertEquals(1, ShadowToast.shownToastCount())
        // The single row stays pending at 1 because the copy never completed.
        assertEquals(1, Device.mediaStore.rows.values.single().getAsInteger(MediaStore.Video.Media.IS_PENDING))
        assertFalse(activity.singleDownload)
    }
}
