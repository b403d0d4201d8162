// Stand-in for the device's part of the start: Robolectric plays Android. Device launches the
// manifest's LAUNCHER activity as a launcher does and idles the main looper while the app's own
// requests are answered; DeviceStart (the README's start command) starts the video API stand-in,
// runs the app on it and prints what the dashboard shows.
package stubs

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

object Device {
    /** The controller of the activity launched last, to pause or stop it as the system does. */
    lateinit var running: ActivityController<*>

    /** The device's MediaStore, registered at launch. */
    lateinit var mediaStore: MediaStoreStub

    /** Starts the manifest's LAUNCHER activity and waits until the stand-in has answered it. */
    fun <T : Activity> launch(stub: VideoApiStub): T {
        mediaStore = Robolectric.setupContentProvider(MediaStoreStub::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, stub)
    }

    /** Starts the activity that intent names, as the system does, and waits for its requests. */
    fun <T : Activity> start(intent: Intent, stub: VideoApiStub): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        running = Robolectric.buildActivity(type, intent).setup()
        @Suppress("UNCHECKED_CAST")
        return (running.get() as T).also { settle(stub) }
    }

    /** Idles the main looper until condition holds, while the app's requests are answered. */
    fun idleUntil(timeoutMillis: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Idles until the stand-in has had no new request for a while. */
    fun settle(stub: VideoApiStub) {
        var seen = -1
        idleUntil { (stub.requests.size == seen).also { seen = stub.requests.size; Thread.sleep(150) } }
        idleUntil { true }
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceStart {
    @Test
    fun start() {
        val stub = VideoApiStub().start()
        System.setProperty("video.api.url", stub.url)
        try {
            val activity = Device.launch<DashBoardActivity>(stub)
            val pager = activity.findViewById<ViewPager2>(R.id.dashboard_viewPager)
            println("Dashboard (${activity.javaClass.simpleName}) against the video API stand-in at ${stub.url}")
            println("  feed pages: ${pager.adapter?.itemCount}, first video id: ${activity.list.firstOrNull()?.ugcSoundPhotoId}")
            // Opens the categories bar as a user does, to read the strip.
            activity.findViewById<LinearLayout>(R.id.show_categories).performClick()
            Device.idleUntil { true }
            val strip = activity.findViewById<RecyclerView>(R.id.categories_list)
            val names = (0 until strip.childCount).map {
                strip.getChildAt(it).findViewById<TextView>(R.id.dashboard_bottom_menu_text).text
            }
            println("  categories strip: ${names.joinToString(", ")}")
        } finally {
            stopKoin()
            stub.stop()
        }
    }
}
