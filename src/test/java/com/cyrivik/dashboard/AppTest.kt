package com.cyrivik.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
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

    /** Signs in through the API, storing what the app stores, as a signed-in user's app has it. */
    fun signInAs(email: String, password: String, app: Int) {
        val body = okhttp3.FormBody.Builder().add("email", email).add("password", password).build()
        val request = okhttp3.Request.Builder().url("http://localhost:$PORT/login").post(body).build()
        val token = okhttp3.OkHttpClient().newCall(request).execute().use {
            com.google.gson.JsonParser().parse(it.body()!!.string()).asJsonObject["token"].asString
        }
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
            .putString(KEY_AUTHORIZATION, "Bearer $token").putInt(KEY_SELECTED_APP, app).commit()
    }

    companion object {
        const val PORT = 8089
    }
}

/** The texts a person sees under [view]: each shown TextView's text, or its hint in brackets. */
fun screenTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
        ?: view.hint?.toString()?.let { "[$it]" })
    else -> emptyList()
}
