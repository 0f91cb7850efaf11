package com.cyrivik.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import com.cyrivik.dashboard.ui.main.MainActivity
import com.cyrivik.dashboard.ui.main.fragments.TicketsAdapter
import com.cyrivik.stub.StubServer

import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.net.HttpURLConnection
import java.net.URL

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

    /** POSTs the credentials to the stub's login: the token, or null when refused. */
    fun login(email: String, password: String): String? {
        val c = URL("http://localhost:$PORT/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("email=$email&password=$password".toByteArray()) }
        if (c.responseCode != 200) return null
        return Regex("\"token\":\"([^\"]+)\"").find(c.inputStream.reader().readText())!!.groupValues[1]
    }

    /** Signs in at the stub and stores what LoginActivity would; returns the stored authorization. */
    fun signIn(app: Int, email: String = "mona@cyrivik.test", password: String = "mona-pass-1"): String {
        val token = login(email, password)!!
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(KEY_AUTHORIZATION, "Bearer $token").putInt(KEY_SELECTED_APP, app).commit()
        return "Bearer $token"
    }

    /** Starts the main screen, as SplashActivity does for a signed-in user. */
    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()

    /** The tickets tab's list, and the tickets it holds now. */
    fun list(main: MainActivity): RecyclerView = main.findViewById(R.id.tickets_rv)
    fun shown(main: MainActivity) = (list(main).adapter as TicketsAdapter).currentList?.toList() ?: emptyList<Ticket>()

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
