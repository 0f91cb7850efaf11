/*
 * Robolectric tests for a ticket's conversation screen and the actions reachable from it. They
 * cover loading the history, sending a message and retrying a failed send, and searching, adding
 * and editing saved replies. They also cover opening a ticket from its shared link and changing
 * its status, uploading a picked image, logging out on a refused token, and paging a long history
 * in ChatActivity. The top-level openTicket also serves TicketInfoTest. Each check compares the
 * screen with records read back from the stub `server`, stopping or restarting it where a failure
 * is needed.
 */
package com.cyrivik.dashboard

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Status
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import com.cyrivik.dashboard.ui.chat.ChatActivity
import com.cyrivik.dashboard.ui.login.LoginActivity
import com.cyrivik.dashboard.ui.main.bottomsheets.ChangesAdapter
import com.cyrivik.dashboard.ui.main.bottomsheets.ChangesBottomSheet
import com.cyrivik.dashboard.ui.ticket.TicketActivity
import com.cyrivik.dashboard.utils.INTENT_TICKET
import com.cyrivik.dashboard.utils.INTENT_TICKET_ID
import com.cyrivik.dashboard.utils.INTENT_TICKET_TITLE
import com.cyrivik.stub.StubServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.io.ByteArrayInputStream

/** Signs in and opens a ticket as a tap on the tickets tab does, its extras sent through a Parcel. */
fun AppTest.openTicket(id: Int, title: String): TicketActivity {
    // Signs in for application 1, the id TicketsTest shows on the main screen for signIn(1).
    signIn(1)
    // The parceled Ticket carries only the id and title plus fixed status and priority ids,
    // whatever the server holds for that ticket.
    val ticket = Ticket(id = id, title = title, statusId = 2, priority = Status(id = 2))
    val sent = Intent(RuntimeEnvironment.getApplication(), TicketActivity::class.java)
        .putExtra(INTENT_TICKET_ID, id).putExtra(INTENT_TICKET_TITLE, title).putExtra(INTENT_TICKET, ticket)
    // The intent is written into a Parcel and read back from position 0 so the extras take the
    // same serialized path as a real launch. A Ticket that cannot be parceled fails here. Without
    // setDataPosition(0), reading would start at the end of the data.
    val p = Parcel.obtain().apply { sent.writeToParcel(this, 0); setDataPosition(0) }
    return Robolectric.buildActivity(TicketActivity::class.java, Intent.CREATOR.createFromParcel(p))
        .setup().visible().get()
}

@RunWith(RobolectricTestRunner::class)
class TicketTest : AppTest() {

    /**
     * mapNotNull skips children that have no tv_message, so the three children of ticket 2's
     * history give two texts.
     */
    private fun texts(rv: RecyclerView) = (0 until rv.childCount).mapNotNull {
        rv.getChildAt(it).findViewById<TextView?>(R.id.tv_message)?.text?.toString()
    }

    /**
     * first throws if no row shows body.
     */
    private fun row(rv: RecyclerView, body: String) = (0 until rv.childCount).map { rv.getChildAt(it) }
        .first { it.findViewById<TextView?>(R.id.tv_message)?.text?.toString() == body }

    /** The state mark of the chat row showing [body]: 0 sent, 1 read, 2 sending, 3 failed. */
    private fun state(rv: RecyclerView, body: String) =
        row(rv, body).findViewById<ViewFlipper>(R.id.flipper_msg_state).displayedChild

    @Test
    fun historyShowsTheTicketsMessagesAndASentMessageReachesTheServer() {
        val a = openTicket(2, "Cannot log in 2")
        val rv = a.findViewById<RecyclerView>(R.id.rv_chat)
        // Three children hold the two messages plus one row without a message text.
        waitFor("history") { rv.childCount == 3 }
        assertEquals("Cannot log in 2", a.supportActionBar!!.title)
        assertEquals(listOf("Login fails", "We are on it."), texts(rv))
        // the client's message is a received row, the admin's a sent one with its mark
        assertEquals(null, row(rv, "Login fails").findViewById<View?>(R.id.flipper_msg_state))
        assertEquals(0, state(rv, "We are on it."))

        val send = a.findViewById<View>(R.id.btn_send)
        // Send stays disabled while the box is empty and is enabled as soon as it holds text.
        assertTrue(!send.isEnabled)
        a.findViewById<TextView>(R.id.et_send_message).text = "Try again now"
        assertTrue(send.isEnabled)
        send.performClick()
        // The new row must appear and its mark reach 0 (sent), which happens only after the server
        // has answered.
        waitFor("sent") { texts(rv).contains("Try again now") && state(rv, "Try again now") == 0 }
        // The stub keeps messages in insertion order, so the newest one is last.
        val stored = server.all("messages").last()
        assertEquals("Try again now", stored["body"].asString)
        assertEquals(2, stored["ticket_id"].asInt)

        // Ticket 33's admin message is read on the server, so its row shows the read mark.
        val read = openTicket(33, "Blank page 33").findViewById<RecyclerView>(R.id.rv_chat)
        waitFor("history of 33") { read.childCount == 3 }
        assertEquals(1, state(read, "We are on it."))
    }

    @Test
    fun aFailedSendShowsFailedAndATapRetriesIt() {
        val a = openTicket(2, "Cannot log in 2")
        val rv = a.findViewById<RecyclerView>(R.id.rv_chat)
        waitFor("history") { rv.childCount == 3 }
        // The server is stopped only after the history has loaded, so only the send fails.
        server.stop()
        a.findViewById<TextView>(R.id.et_send_message).text = "Are you there?"
        a.findViewById<View>(R.id.btn_send).performClick()
        waitFor("failed") { texts(rv).contains("Are you there?") && state(rv, "Are you there?") == 3 }

        server = StubServer.start(PORT)
        row(rv, "Are you there?").findViewById<View>(R.id.iv_error).performClick()
        // Four children means the retried message reuses its failed row instead of adding a second
        // copy.
        waitFor("retried") { rv.childCount == 4 && state(rv, "Are you there?") == 0 }
        assertEquals("Are you there?", server.all("messages").last()["body"].asString)
    }

    @Test
    fun savedRepliesFillTheBoxNarrowByTitleAndAreAddedAndEdited() {
        val a = openTicket(2, "Cannot log in 2")
        a.findViewById<View>(R.id.btn_saved_reply).performClick()
        val replies = a.findViewById<RecyclerView>(R.id.rv_replies)
        val box = a.findViewById<TextView>(R.id.et_send_message)
        // Ticket 2's application has three saved replies, and tapping row 0 copies reply 203's
        // description into the box.
        waitFor("replies") { replies.childCount == 3 }
        replies.getChildAt(0).performClick()
        assertEquals(server.find("replies", 203)["description"].asString, box.text.toString())

        a.findViewById<View>(R.id.search_iv).performClick()
        val search = a.findViewById<TextView>(R.id.searchET)
        // Returning from "ee" to "e" must give 3 again, so the filter runs over the whole list and
        // not over the last result. "zzz" matches nothing.
        listOf("e" to 3, "ee" to 2, "e" to 3, "zzz" to 0).forEach { (query, count) ->
            search.text = query
            waitFor("'$query' lists $count") { replies.adapter!!.itemCount == count }
        }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layout_no_result).visibility)
        search.text = ""
        waitFor("erased query lists 3") { replies.adapter!!.itemCount == 3 }
        // With the query erased, the no-result layout is hidden again and the list is visible.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(a.findViewById<View>(R.id.layout_no_result).visibility, replies.visibility))
        a.findViewById<View>(R.id.btn_delete_search_text).performClick()
        a.findViewById<View>(R.id.btn_close_search).performClick()
        // Clearing the text and closing search leaves all three rows listed.
        waitFor("all again") { replies.childCount == 3 }

        a.findViewById<View>(R.id.add_saved_reply_tv).performClick()
        val add = ShadowDialog.getLatestDialog() as AlertDialog
        // Saving with an empty title sets an error on the title field instead of sending.
        add.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(a.getString(R.string.empty_title), add.findViewById<TextView>(R.id.et_reply_title).error)
        add.findViewById<TextView>(R.id.et_reply_title).text = "Refund"
        add.findViewById<TextView>(R.id.et_reply_content).text = "Your refund is on its way."
        add.findViewById<View>(R.id.btn_save).performClick()
        // The fourth item must appear and the dialog must close, both after the server has stored
        // the reply.
        waitFor("new reply") { replies.adapter!!.itemCount == 4 && !add.isShowing }
        assertEquals("Refund", server.all("replies").last()["title"].asString)

        // findViewHolderForAdapterPosition gives null until the row is laid out, so the list
        // scrolls and waits for it first.
        replies.scrollToPosition(3)
        waitFor("oldest row") { replies.findViewHolderForAdapterPosition(3) != null }
        // A long press opens the edit dialog filled with that reply. Position 3 holds reply 201,
        // "Greeting", once the fourth reply exists.
        replies.findViewHolderForAdapterPosition(3)!!.itemView.performLongClick()
        val edit = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Greeting", edit.findViewById<TextView>(R.id.et_reply_title).text.toString())
        edit.findViewById<TextView>(R.id.et_reply_content).text = "Hi, thanks for writing!"
        edit.findViewById<View>(R.id.btn_save).performClick()
        // The edit is checked on the stub's record for reply 201.
        waitFor("edited") { server.find("replies", 201)["description"].asString == "Hi, thanks for writing!" }
    }

    @Test
    fun searchingRepliesThatCouldNotLoadShowsNoResult() {
        val first = openTicket(2, "Cannot log in 2")
        server.stop()
        // A second activity is built from the first's intent while the server is down, so all its
        // loads fail.
        val a = Robolectric.buildActivity(TicketActivity::class.java, first.intent).setup().visible().get()
        // Child 2 of the chat flipper is the state shown after the failed load.
        waitFor("chat error") { a.findViewById<ViewFlipper>(R.id.flipper_chat).displayedChild == 2 }
        a.findViewById<View>(R.id.btn_saved_reply).performClick()
        a.findViewById<View>(R.id.search_iv).performClick()
        a.findViewById<TextView>(R.id.searchET).text = "e"
        // Checked without waiting: with no replies loaded, any query shows the no-result layout at
        // once.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layout_no_result).visibility)
    }

    @Test
    fun theSharedLinkOpensTheTicketWhoseActionsReachTheServer() {
        val a = openTicket(16, "Wish list 16")
        // The share item starts a chooser. Its EXTRA_INTENT is the shared intent, whose EXTRA_TEXT
        // holds the ticket link.
        shadowOf(a).clickMenuItem(R.id.sharee)
        val shared = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT)))
        assertEquals("http://localhost:$PORT/applications/1/tickets/16", link.dataString)
        // The app's manifest resolves that link to TicketActivity, so the link alone opens the
        // ticket.
        assertEquals(TicketActivity::class.java.name, a.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        // Built from the link with no extras, so the title must come from the server.
        val b = Robolectric.buildActivity(TicketActivity::class.java, link).setup().visible().get()
        waitFor("ticket") { b.supportActionBar!!.title == "Wish list 16" }
        shadowOf(b).clickMenuItem(R.id.action_ticket_actions)
        // Idling the looper lets the bottom sheet fragment be added before it is looked up; single
        // fails unless exactly one exists.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = b.supportFragmentManager.fragments.filterIsInstance<ChangesBottomSheet>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rv_filters)
        // The sheet preselects the ticket's current priority from the server.
        assertEquals(server.find("tickets", 16)["priority_id"].asInt, (rows.adapter as ChangesAdapter).selectedPriorityId)
        sheet.requireView().findViewById<View>(R.id.row_filter_status).performClick()
        // The status row lists four statuses. Tapping the first sets status_id 1 on the server.
        waitFor("statuses") { rows.childCount == 4 }
        rows.getChildAt(0).performClick()
        waitFor("status changed") { server.find("tickets", 16)["status_id"].asInt == 1 }
    }

    @Test
    fun aPickedImageIsUploadedToTheTicket() {
        val a = openTicket(2, "Cannot log in 2")
        // With the permission granted, the attach dialog starts the picker instead of asking for
        // permission.
        shadowOf(a.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        a.findViewById<View>(R.id.btn_attach).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_select_image).performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A7")
        // The content resolver answers this URI with three bytes, so the upload has data to read.
        shadowOf(a.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        // Delivers the picked URI to the activity as the picker's result.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        val rv = a.findViewById<RecyclerView>(R.id.rv_chat)
        // Four items: the three history rows and the uploaded image.
        waitFor("upload shown") { rv.adapter!!.itemCount == 4 }
        val stored = server.all("messages").last()
        // The stored message belongs to ticket 2 and has type 1.
        assertEquals(listOf(2, 1), listOf(stored["ticket_id"].asInt, stored["type"].asInt))
    }

    @Test
    fun aRejectedTokenLogsOutToSignIn() {
        val a = openTicket(2, "Cannot log in 2")
        // commit writes at once a token the stub refuses, before the next activity loads.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString(KEY_AUTHORIZATION, "Bearer stale").commit()
        // The fresh activity loads with the refused token.
        val b = Robolectric.buildActivity(TicketActivity::class.java, a.intent).setup().get()
        waitFor("sign in") { b.isFinishing }
        val login = shadowOf(b).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // These flags start LoginActivity in a new task with the old back stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        // The token is emptied to "", not removed, since a removed key would return the null
        // default.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(a).getString(KEY_AUTHORIZATION, null))
    }

    @Test
    fun chatActivityListsEachMessageOfALongHistoryOnce() {
        signIn(1)
        // ChatActivity gets only the ticket id.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra(INTENT_TICKET_ID, 45)
        val a = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().visible().get()
        val rv = a.findViewById<RecyclerView>(R.id.chat_rv)
        waitFor("all pages") {
            // Each poll scrolls to the last item so the next page is requested, until all 72
            // messages of ticket 45 are listed.
            rv.adapter!!.itemCount.let { if (it > 0) rv.scrollToPosition(it - 1) }
            rv.adapter!!.itemCount == 72
        }
        val ids = (rv.adapter as com.cyrivik.dashboard.ui.ticket.ChatAdapter).currentList.map { it.id }
        // Comparing the ids with the server's order fails on any message listed twice or out of
        // place across pages.
        assertEquals(server.all("messages").filter { it["ticket_id"].asInt == 45 }.map { it["id"].asInt }, ids)
    }
}
