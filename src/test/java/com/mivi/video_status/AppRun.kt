package com.mivi.video_status

import android.app.Activity
import android.os.Looper
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.VideoApiStub

/**
 * Test rule: a fresh video API stand-in for each test, the app's base URL pointed at it, and Koin
 * stopped after the test (its context outlives Robolectric's application).
 */
class AppRun : ExternalResource() {
    lateinit var stub: VideoApiStub

    override fun before() {
        stub = VideoApiStub().start()
        System.setProperty("video.api.url", stub.url)
    }

    override fun after() {
        stopKoin()
        stub.stop()
    }

    /** Starts the manifest's LAUNCHER activity, as the launcher does, and waits for its requests. */
    fun <T : Activity> launch(): T {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** Idles the main looper until condition holds, while the app's requests are answered. */
    fun idleUntil(timeoutMillis: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Idles until the stand-in has had no request for a short while. */
    fun settle() {
        var seen = -1
        idleUntil { (stub.requests.size == seen).also { seen = stub.requests.size; Thread.sleep(100) } }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
