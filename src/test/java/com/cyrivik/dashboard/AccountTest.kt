/*
 * Robolectric tests of MainActivity's account and notifications tabs against the stub server that
 * AppTest starts for each test. Each test stores a session through signIn or by writing
 * preferences directly. It then starts MainActivity, switches tabs through the bottom navigation
 * and polls with waitFor while requests finish on background threads. Assertions read the views,
 * the default preferences and the next activity the shadow recorded. recordApiCalls swaps the API
 * in Koin for a proxy that logs each call and forwards it.
 */
package com.cyrivik.dashboard

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
import com.cyrivik.dashboard.data.remote.CyrivikApi
import com.cyrivik.dashboard.ui.login.LoginActivity
import com.cyrivik.dashboard.ui.main.MainActivity
import com.cyrivik.dashboard.ui.main.fragments.AccountFragment.AccountViews
import com.cyrivik.dashboard.ui.main.fragments.TicketsAdapter
import com.cyrivik.dashboard.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.lang.reflect.Proxy
import java.util.Collections

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account and notifications tabs of MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {

    /**
     * setup runs create through resume, and visible attaches the window, which isShown and clicks
     * depend on.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()

    private fun MainActivity.tab(id: Int) {
        // Setting the selected item runs the navigation listener as a tap would.
        findViewById<BottomNavigationView>(R.id.bottom_nav_home).selectedItemId = id
        // Idling runs the fragment transaction the tab change posted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun MainActivity.flipper() = findViewById<ViewFlipper>(R.id.flipper_account)
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.apps() = findViewById<RecyclerView>(R.id.rv_applications)

    /**
     * childCount counts only attached rows, so this also waits until both apps are laid out.
     */
    private fun MainActivity.awaitAccount() =
        waitFor("account") { flipper().displayedChild == AccountViews.ACCOUNT_INFO.value && apps().childCount == 2 }

    @Test
    fun accountTabShowsUserAndAppsAndTheFrameOpensIt() {
        signIn(app = 1)
        val main = main()
        val frame = main.findViewById<View>(R.id.frame_selected_app)
        // The stored app 1 shows in the header frame before any account data loads.
        assertEquals("1", main.text(R.id.tv_application_id))
        assertTrue(frame.isShown)

        // While the stub holds the request, the tab shows loading.
        synchronized(server) {
            // The frame tap also switches to the account tab, as the next assertion checks.
            frame.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(R.id.action_account, main.findViewById<BottomNavigationView>(R.id.bottom_nav_home).selectedItemId)
            // This check stays inside the block, so it runs before the account response arrives.
            assertEquals(AccountViews.LOADING.value, main.flipper().displayedChild)
        }
        // Once the block is left, the held request can complete.
        main.awaitAccount()
        // The account tab hides the selected-app frame.
        assertFalse(frame.isShown)
        assertEquals(main.getString(R.string.account), main.text(R.id.tv_title))
        assertEquals("Mona Said", main.text(R.id.tv_name))
        assertEquals("mona@cyrivik.test", main.text(R.id.tv_email))
        // The stub's 64 px picture replaces the 24 px placeholder.
        waitFor("picture") { main.findViewById<ImageView>(R.id.iv_account).drawable.intrinsicWidth == 64 }

        // Child order follows the layout order, so row 0 is the first app.
        val rows = (0 until 2).map { main.apps().getChildAt(it) }
        assertEquals(listOf("1 Shop App", "2 Delivery App"), rows.map {
            it.findViewById<TextView>(R.id.tv_application_id).text.toString() + " " +
                it.findViewById<TextView>(R.id.tv_application_name).text
        })
        // The comparison relies on PorterDuffColorFilter equality, which matches on color and
        // mode.
        fun mark(color: Int) = PorterDuffColorFilter(ContextCompat.getColor(main, color), PorterDuff.Mode.SRC_ATOP)
        // The stored app, 1, gets the closed-ticket color, and the other app gets grey.
        assertEquals(mark(R.color.ticket_closed), rows[0].findViewById<ImageView>(R.id.iv_mark).colorFilter)
        assertEquals(mark(R.color.grey_light), rows[1].findViewById<ImageView>(R.id.iv_mark).colorFilter)

        // Back from another tab returns to tickets, with the frame shown again.
        main.onBackPressed()
        // Idling lets the tab change triggered by Back run.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.action_tickets, main.findViewById<BottomNavigationView>(R.id.bottom_nav_home).selectedItemId)
        assertTrue(frame.isShown)
        // Back from another tab changes the tab instead of closing the screen.
        assertFalse(main.isFinishing)
    }

    @Test
    fun pickingAnAppStoresItAndRestartsMainOnItsTickets() {
        // The session starts on app 2, so tapping row 0, app 1, is a real change.
        signIn(app = 2)
        val main = main()
        assertEquals("2", main.text(R.id.tv_application_id))
        main.tab(R.id.action_account)
        main.awaitAccount()

        main.apps().getChildAt(0).performClick()
        // A default of 0 tells a missing value apart from app 1.
        assertEquals(1, prefs.getInt(KEY_SELECTED_APP, 0))
        assertTrue(main.isFinishing)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // Rebuilding from the recorded intent gives the restarted screen the same extras.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        assertEquals("1", restarted.text(R.id.tv_application_id))
        val list = restarted.findViewById<RecyclerView>(R.id.tickets_rv)
        waitFor("tickets of app 1") { (list.adapter?.itemCount ?: 0) >= 30 }
        // mapNotNull skips entries that are null in the current list.
        val shown = (0 until list.adapter!!.itemCount).mapNotNull { (list.adapter as TicketsAdapter).currentList?.get(it)?.id }
        // Each shown id is looked up in the stub's data to confirm it belongs to app 1.
        assertTrue(shown.all { server.find("tickets", it).get("application_id").asInt == 1 })
    }

    @Test
    fun logoutClearsTheTokenAndOpensSignInAlone() {
        signIn(app = 1)
        val main = main()
        main.tab(R.id.action_account)
        main.awaitAccount()

        main.findViewById<View>(R.id.card_logout).performClick()
        // Logout stores an empty string rather than removing the key, and null would mean the key
        // is absent.
        assertEquals("", prefs.getString(KEY_AUTHORIZATION, null))
        assertTrue(main.isFinishing)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // A later start opens sign in.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With the emptied token, SplashActivity routes to sign-in.
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedAccountLoadShowsTheErrorAndGoesToSignIn() {
        // commit writes synchronously, so MainActivity reads these values when it starts.
        prefs.edit().putString(KEY_AUTHORIZATION, "Bearer expired").putInt(KEY_SELECTED_APP, 1).commit()
        val main = main()
        main.tab(R.id.action_account)
        waitFor("error") { main.flipper().displayedChild == AccountViews.ERROR.value }
        assertEquals(main.getString(R.string.try_again_using_pull), main.text(R.id.tv_errors_subtitle))
        assertEquals("", prefs.getString(KEY_AUTHORIZATION, null))
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoadFailingForNoServerShowsTheErrorAndKeepsTheSession() {
        val token = signIn(app = 1)
        val main = main()
        // With the server stopped, every request fails to connect.
        server.stop()
        main.tab(R.id.action_account)
        waitFor("error") { main.flipper().displayedChild == AccountViews.ERROR.value }
        // A connection failure leaves the stored session untouched.
        assertEquals(token, prefs.getString(KEY_AUTHORIZATION, null))
        assertFalse(main.isFinishing)
    }

    @Test
    fun notificationsTabRequestsPageOneOfTheSelectedApp() {
        val token = signIn(app = 1)
        // Installed before MainActivity starts, so the screens created after this resolve the
        // recording proxy.
        val calls = recordApiCalls()
        val main = main()
        main.tab(R.id.action_notifications)
        waitFor("notifications request") { calls.any { it.startsWith("getAllNotifications") } }
        // Exactly one call is expected; each entry is the method name followed by its argument
        // list's text.
        assertEquals(listOf("getAllNotifications[1, $token, 1, 3]"), calls.filter { it.startsWith("getAllNotifications") })
        assertEquals(main.getString(R.string.notifications), main.text(R.id.tv_title))
        assertTrue(main.findViewById<View>(R.id.frame_selected_app).isShown)
        // The empty result shows the no-notifications text.
        assertTrue(screenTexts(main.findViewById(R.id.home_fragment_container)).contains(main.getString(R.string.no_notifications)))
    }

    companion object {
        /**
         * Read on each use, because Robolectric creates a new Application for each test.
         */
        val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

        /** Puts a CyrivikApi in Koin that records each call (name and arguments) and hands on. */
        fun recordApiCalls(): List<String> {
            // The API the app's own module built, which the proxy forwards to.
            val real = GlobalContext.get().get<CyrivikApi>()
            // Synchronized, because calls are added from RxJava threads while the test reads the
            // list on the main thread.
            val calls = Collections.synchronizedList(mutableListOf<String>())
            // Every CyrivikApi method passes through this handler. args is null for methods
            // without parameters, hence orEmpty.
            val api = Proxy.newProxyInstance(CyrivikApi::class.java.classLoader, arrayOf(CyrivikApi::class.java)) { _, m, args ->
                calls.add(m.name + args.orEmpty().toList())
                // The real call's return value is handed back unchanged, so the app still gets the
                // stub's responses.
                m.invoke(real, *args.orEmpty())
            } as CyrivikApi
            // override = true lets this single replace the CyrivikApi definition already in Koin.
            loadKoinModules(module(override = true) { single { api } })
            return calls
        }
    }
}
