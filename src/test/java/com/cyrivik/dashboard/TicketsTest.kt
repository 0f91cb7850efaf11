/*
 * Robolectric tests for the main tickets list. They cover paging through an application's tickets,
 * opening a ticket, pull to refresh, and closing a ticket by swiping after a delay. They also
 * cover the empty and error states, including a later page that fails. Gestures are replayed
 * directly: refresh calls the SwipeRefreshLayout listener and swipe calls the ItemTouchHelper
 * callback. For the paging failures, the test holds the stub server's lock so a page's request
 * waits while the token or the server is changed. serving detects a waiting request by scanning
 * thread stacks for StubServer.serve.
 */
package com.cyrivik.dashboard

import android.view.View
import android.widget.TextView

import androidx.preference.PreferenceManager

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomnavigation.BottomNavigationView

import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import com.cyrivik.dashboard.ui.main.MainActivity
import com.cyrivik.dashboard.ui.main.fragments.TicketsAdapter
import com.cyrivik.dashboard.ui.ticket.TicketActivity
import com.cyrivik.dashboard.utils.INTENT_TICKET
import com.cyrivik.dashboard.utils.INTENT_TICKET_ID


import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TicketsTest : AppTest() {

    /**
     * Signs in for the given application id and starts the main screen.
     */
    private fun openMain(app: Int = 1): MainActivity {
        signIn(app)
        return startMain()
    }

    @Test
    fun listsEveryTicketOfTheAppOnceInServerOrder() {
        val main = openMain()
        assertEquals("1", main.findViewById<android.widget.TextView>(R.id.tv_application_id).text.toString())
        assertEquals(main.getString(R.string.tickets), main.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        // The bottom navigation has three items.
        assertEquals(3, main.findViewById<BottomNavigationView>(R.id.bottom_nav_home).menu.size())
        assertTrue(main.menu!!.findItem(R.id.action_filter).isVisible)
        waitFor("first page") { shown(main).isNotEmpty() }
        // The list must show the application's tickets in descending id order.
        val expected = server.all("tickets").filter { it["application_id"].asInt == 1 }
            .sortedByDescending { it["id"].asInt }.map { it["id"].asInt }
        // Each turn scrolls to the last shown row to request the next page, and waits until at
        // least one more row appears.
        while (shown(main).size < expected.size) {
            val before = shown(main).size
            list(main).scrollToPosition(before - 1)
            waitFor("next page") { shown(main).size > before }
        }
        // An exact match also proves no ticket was listed twice across pages.
        assertEquals(expected, shown(main).map { it.id })
        assertTrue(list(main).getChildAt(0).isShown)

        // Tapping a ticket opens its conversation with the ticket; the paging above may have
        // scrolled the first row away.
        list(main).scrollToPosition(0)
        // After paging, row 0 may be off screen and unbound, so the list scrolls back and waits
        // for its view holder.
        waitFor("first row") { list(main).findViewHolderForAdapterPosition(0) != null }
        list(main).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TicketActivity::class.java.name, intent.component!!.className)
        // The intent carries the ticket both as an id and as a parceled Ticket.
        assertEquals(expected[0], intent.getIntExtra(INTENT_TICKET_ID, 0))
        assertEquals(expected[0], intent.getParcelableExtra<Ticket>(INTENT_TICKET)!!.id)
    }

    @Test
    fun pullToRefreshShowsServerChanges() {
        val main = openMain()
        waitFor("first page") { shown(main).isNotEmpty() }
        val ticket = shown(main)[0]
        // The stub's record is changed in place, so the next load returns the new title.
        server.find("tickets", ticket.id!!).addProperty("title", "Changed on the server")
        refresh(main)
        waitFor("reloaded title") { shown(main).firstOrNull()?.title == "Changed on the server" }
    }

    @Test
    fun swipeClosesTicketOnServerAfterASecond() {
        val main = openMain()
        waitFor("first page") { shown(main).isNotEmpty() }
        // Only a ticket not already in status 4 shows the change.
        val ticket = shown(main).first { it.status?.id != 4 }
        swipe(main, shown(main).indexOf(ticket))
        // At 900 ms the server is still untouched. Another 200 ms makes 1100, past the one-second
        // delay, and the close is sent.
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(900))
        assertTrue(server.find("tickets", ticket.id!!)["status_id"].asInt != 4)
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(200))
        waitFor("status 4 on the server") { server.find("tickets", ticket.id!!)["status_id"].asInt == 4 }
        waitFor("row shows closed") { shown(main).first { it.id == ticket.id }.status?.id == 4 }
    }

    @Test
    fun swipeClosesTheSwipedTicketWhenTheListChangesWithinTheSecond() {
        val main = openMain()
        waitFor("first page") { shown(main).isNotEmpty() }
        val swiped = shown(main)[0]
        assertTrue(swiped.status?.id != 4)
        swipe(main, 0)
        // A new ticket arrives on top and the list is refreshed before the second is up.
        val added = synchronized(server) {
            // The new id is one above the highest, so with a highest id of 40 the copy gets 41 and
            // lists first. The copy keeps the swiped ticket's application.
            val id = server.all("tickets").maxOf { it["id"].asInt } + 1
            server.all("tickets").add(server.find("tickets", swiped.id!!).deepCopy().apply { addProperty("id", id) })
            id
        }
        refresh(main)
        // The new ticket takes position 0 and pushes the swiped one down before the delay ends.
        waitFor("new ticket on top") { shown(main).firstOrNull()?.id == added }
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(1100))
        // The close reaches the ticket that was swiped, not whatever now sits at position 0.
        waitFor("swiped ticket closed") { server.find("tickets", swiped.id!!)["status_id"].asInt == 4 }
        assertTrue(server.find("tickets", added)["status_id"].asInt != 4)
    }

    @Test
    fun failedSwipeToastsAndEmptyAppShowsEmptyState() {
        val main = openMain()
        waitFor("first page") { shown(main).isNotEmpty() }
        server.stop()
        swipe(main, 0)
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(1100))
        // With the server down, the delayed close fails and shows this toast.
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.error_changing_status) }

        server = com.cyrivik.stub.StubServer.start(PORT)
        // Application 2 has no tickets, so the unfiltered empty view is shown.
        val empty = openMain(app = 2)
        waitFor("empty state") { empty.findViewById<View>(R.id.no_tickets_view_unfiltered).isShown }
        assertTrue(shown(empty).isEmpty())
    }

    @Test
    fun stoppedServerShowsErrorText() {
        signIn(1)
        server.stop()
        val main = startMain()
        waitFor("error text") { errorShown(main, R.string.check_connection_then_pull) }
    }

    @Test
    fun aRefusedTokenShowsTheErrorText() {
        signIn(1)
        storeToken("Bearer nope")
        val main = startMain()
        waitFor("error text") { errorShown(main, R.string.try_again_using_pull) }
    }

    @Test
    fun aFailedLaterPageEndsItsLoadingAndShowsTheError() {
        // Keeps the token that signIn returned, to restore it later.
        val good = signIn(1)
        // Page 1 is held back by the stub's lock until the app has sent it; page 2 then goes with
        // a refused token.
        val main = synchronized(server) {
            // Holding the lock keeps page 1's request waiting in serve. The token is swapped only
            // then, so page 1 goes with the good token and page 2 with the refused one.
            startMain().also { waitFor("page 1 sent") { serving() }; storeToken("Bearer nope") }
        }
        waitFor("refused page 2") { errorShown(main, R.string.try_again_using_pull) && !loading(main) }
        // The 30 rows of page 1 stay listed after page 2 fails.
        assertEquals(30, shown(main).size)

        // Pulled again with the right token: page 1 is answered, then the stub stops before page 2,
        // which the app asks for only when the main thread shows page 1.
        storeToken(good)
        // The refresh's page 1 waits under the lock. Once the block ends, it is answered.
        synchronized(server) { refresh(main); waitFor("page 1 sent") { serving() } }
        // Waits until page 1 has been answered, then stops the server before page 2 is requested.
        while (serving()) Thread.sleep(10)
        server.stop()
        waitFor("failed page 2") { errorShown(main, R.string.check_connection_then_pull) && !loading(main) }
        assertEquals(30, shown(main).size)
    }

    private fun storeToken(token: String) = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putString(KEY_AUTHORIZATION, token).commit()

    /** The stub answers one request at a time under its own lock; true while one is being answered or waits. */
    private fun serving() = Thread.getAllStackTraces().values.any { stack ->
        stack.any { it.className == com.cyrivik.stub.StubServer::class.java.name && it.methodName == "serve" }
    }

    /**
     * isShown also requires every parent to be visible, so hidden error text does not count.
     */
    private fun errorShown(main: MainActivity, text: Int) = main.findViewById<TextView>(R.id.tv_errors_subtitle)
        .let { it.isShown && it.text.toString() == main.getString(text) }

    /**
     * The adapter's loading flag; a failed page must clear it.
     */
    private fun loading(main: MainActivity) = (list(main).adapter as TicketsAdapter).isLoading

    /** Pulls the list to refresh. */
    private fun refresh(main: MainActivity) {
        // Same reflected listener call as in TicketInfoTest, since setRefreshing(true) would not
        // notify it.
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.refresh_tickets)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun swipe(main: MainActivity, position: Int) {
        val rv = list(main)
        // ItemTouchHelper adds itself as an item decoration when attached, which is how it is
        // found here. single requires exactly one.
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // Its callback is a private field. Calling onSwiped directly replays a START swipe without
        // the touch gesture, and the row at position must already be bound.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(rv.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.START)
    }
}
