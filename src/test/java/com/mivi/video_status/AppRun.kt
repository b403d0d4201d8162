package com.mivi.video_status

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.robolectric.Shadows.shadowOf
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import stubs.Device
import stubs.VideoApiStub

/**
 * Test rule: a fresh video API stand-in for each test, the app's base URL pointed at it, and Koin
 * stopped after the test (its context outlives Robolectric's application).
 */
class AppRun : ExternalResource() {
    lateinit var stub: VideoApiStub

    override fun before() = serve(VideoApiStub())

    /** Puts this stand-in in place of the one the app is pointed at. */
    fun serve(server: VideoApiStub) {
        if (this::stub.isInitialized) stub.stop()
        stub = server.start()
        System.setProperty("video.api.url", stub.url)
    }

    private var failing: HttpServer? = null

    override fun after() {
        stopKoin()
        stub.stop()
        failing?.stop(0)
    }

    /** Points the app at a server that answers every request with code. */
    fun failWith(code: Int) {
        failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(code, -1); it.close() }
            start()
            System.setProperty("video.api.url", "http://127.0.0.1:${address.port}/")
        }
    }

    fun <T : Activity> launch(): T = Device.launch(stub)

    /** The results screen for the category at row of the dashboard's categories bar, as a user opens it. */
    fun category(row: Int): SearchResultActivity {
        val dashboard = launch<DashBoardActivity>()
        dashboard.findViewById<View>(R.id.show_categories).performClick()
        idleUntil { true }
        dashboard.findViewById<RecyclerView>(R.id.categories_list).getChildAt(row).performClick()
        return follow(dashboard)
    }

    /** Starts the activity that the app asked for last from activity, as the system does. */
    fun <T : Activity> follow(activity: Activity): T = Device.start(shadowOf(activity).nextStartedActivity, stub)

    fun idleUntil(condition: () -> Boolean) = Device.idleUntil(condition = condition)

    fun settle() = Device.settle(stub)
}
