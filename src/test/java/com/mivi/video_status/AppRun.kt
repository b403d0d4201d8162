package com.mivi.video_status

import android.app.Activity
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

    override fun before() {
        stub = VideoApiStub().start()
        System.setProperty("video.api.url", stub.url)
    }

    override fun after() {
        stopKoin()
        stub.stop()
    }

    fun <T : Activity> launch(): T = Device.launch(stub)

    fun idleUntil(condition: () -> Boolean) = Device.idleUntil(condition = condition)

    fun settle() = Device.settle(stub)
}
