package com.cyrivik.dashboard

import android.os.Looper

import com.cyrivik.stub.StubServer

import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Base of the app's tests: a fresh stub API server on the base_url port for each test, and Koin
 * stopped after it, as each test's Application starts it again.
 */
abstract class AppTest {

    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(PORT)
    }

    @After
    fun stopAll() {
        server.stop()
        stopKoin()
    }

    /** Runs the main looper until [done] holds, while the app's background requests go on. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    companion object {
        const val PORT = 8089
    }
}
