/*
 * Robolectric tests cover multi-select on the tickets tab. A long click on a row starts the
 * activity's action mode, whose title counts the selected tickets through the n_tickets plural,
 * and its menu items reply to the selection, select or clear all loaded tickets, or open the
 * changes bottom sheet. Helpers chain as openMain, then row to wait for a bound view holder, then
 * action to fire a menu item on the live mode, then pick to choose an entry in one of the sheet's
 * lists. Results are checked against the base class's server records, toasts and the sheet's
 * selected fields. Stopping the server or deleting a ticket there makes a change fail, and that
 * change's choice must then be cleared.
 */
package com.cyrivik.dashboard

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import com.cyrivik.dashboard.ui.main.MainActivity
import com.cyrivik.dashboard.ui.main.fragments.TicketsFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.Duration

/** Selecting tickets on the tickets tab, then replying to them or changing them. */
@RunWith(RobolectricTestRunner::class)
class SelectionTest : AppTest() {

    /**
     * Signs in to app 1 with the base class's helper and starts MainActivity, then waits until the
     * first page of tickets is shown.
     */
    private fun openMain(): MainActivity {
        signIn(1)
        val main = startMain()
        waitFor("first page") { shown(main).isNotEmpty() }
        return main
    }

    private fun row(main: MainActivity, i: Int): View {
        // A view holder exists only for a position that is laid out, so the helper waits until the
        // row is bound before returning its view.
        waitFor("row $i") { list(main).findViewHolderForAdapterPosition(i) != null }
        return list(main).findViewHolderForAdapterPosition(i)!!.itemView
    }
    /**
     * Null whenever no action mode is active, so assertions can compare against null.
     */
    private fun title(main: MainActivity) = main.actionMode?.title?.toString()
    /**
     * The count fills both the quantity and the number in the plural: count(main, 2) picks the
     * form for 2 and puts 2 in it.
     */
    private fun count(main: MainActivity, n: Int) = main.resources.getQuantityString(R.plurals.n_tickets, n, n)
    /**
     * performIdentifierAction runs the menu item as a tap would; the !! fails at once if no mode
     * is active.
     */
    private fun action(main: MainActivity, id: Int) = main.actionMode!!.menu.performIdentifierAction(id, 0)

    /** Opens a row of the changes sheet, then waits for its list and taps the entry at [pos]. */
    private fun pick(main: MainActivity, rowId: Int, pos: Int, count: Int) {
        // The !! requires the sheet's dialog to exist already, so the sheet must have been opened
        // first.
        val sheet = main.changesBottomSheet.dialog!!
        // Tapping back first returns to the sheet's list of rows, so pick works even when another
        // list is open.
        sheet.findViewById<View>(R.id.iv_back).performClick()
        sheet.findViewById<View>(rowId).performClick()
        val rv = sheet.findViewById<RecyclerView>(R.id.rv_filters)
        // The helper waits for both the exact entry count and a bound holder at pos: for the
        // status list, count 4 and pos 2 mean its third entry.
        waitFor("list of $count") { rv.adapter!!.itemCount == count && rv.findViewHolderForAdapterPosition(pos) != null }
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    /** Selects the first two tickets and opens the changes sheet for them; returns their ids. */
    private fun openChangesForTheFirstTwo(main: MainActivity): List<Int> {
        // The ids are read before selecting, so the server records of exactly these tickets can be
        // checked afterwards.
        val ids = shown(main).take(2).map { it.id!! }
        row(main, 0).performLongClick()
        row(main, 1).performLongClick()
        action(main, R.id.action_apply_changes)
        // The sheet appears asynchronously, so the helper waits until its dialog is showing.
        waitFor("changes sheet") { main.changesBottomSheet.dialog?.isShowing == true }
        return ids
    }

    @Test
    fun replyToTwoSelectedTicketsReachesBoth() {
        val main = openMain()
        // Destructuring into a and b needs at least two shown tickets.
        val (a, b) = shown(main).take(2).map { it.id!! }
        row(main, 0).performLongClick()
        assertEquals(main.resources.getQuantityString(R.plurals.n_tickets, 1, 1), title(main))
        // While the mode is active, tapping the ticket image also toggles selection, so the count
        // goes from 1 to 2.
        row(main, 1).findViewById<View>(R.id.container_ticket_image).performClick()
        assertEquals(main.resources.getQuantityString(R.plurals.n_tickets, 2, 2), title(main))
        // Advancing the clock one second lets the check mark reach full opacity.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(1))
        assertEquals(1f, row(main, 1).findViewById<View>(R.id.check_iv).alpha)
        // A selected row's background must be a ColorDrawable in colorPrimary80; the cast fails
        // for any other drawable.
        assertEquals(main.getColor(R.color.colorPrimary80), (row(main, 0).background as ColorDrawable).color)

        action(main, R.id.action_reply_all)
        waitFor("reply sheet") { main.replyBottomSheet.view != null }
        val sheet = main.replyBottomSheet.requireView()
        val send = sheet.findViewById<MaterialButton>(R.id.send_btn)
        // Send stays disabled while the message is empty.
        assertFalse(send.isEnabled)
        sheet.findViewById<TextView>(R.id.message_et).text = "We are on it"
        assertTrue(send.isEnabled)
        send.performClick()
        waitFor("mode ended") { main.actionMode == null }
        assertEquals(main.getString(R.string.reply_sent), sheet.findViewById<TextView>(R.id.tv_send_result).text.toString())
        // Comparing sorted lists ignores order, but each ticket must get exactly one such message:
        // a missing or duplicate message fails.
        assertEquals(listOf(a, b).sorted(), server.all("messages").filter { it["body"].asString == "We are on it" }.map { it["ticket_id"].asInt }.sorted())
    }

    @Test
    fun selectAllCountsTheLoadedTicketsAndClears() {
        val main = openMain()
        row(main, 0).performLongClick()
        row(main, 1).performLongClick()
        // A second long click on row 1 deselects it, so the title falls back to one ticket.
        row(main, 1).performLongClick()
        assertEquals(main.resources.getQuantityString(R.plurals.n_tickets, 1, 1), title(main))
        action(main, R.id.action_select_all)
        val loaded = shown(main).size
        // The first page must bring at least 30 tickets for select all to be meaningful here.
        assertTrue(loaded >= 30)
        assertEquals(main.resources.getQuantityString(R.plurals.n_tickets, loaded, loaded), title(main))
        // Select all while everything is already selected clears the selection and ends the mode.
        action(main, R.id.action_select_all)
        assertNull(main.actionMode)
        assertEquals(0, main.ticketsFragment().getSelectedSize())

        // Unselecting the only selected ticket ends the mode too.
        row(main, 0).performLongClick()
        row(main, 0).performLongClick()
        assertNull(main.actionMode)

        // A mode closed after select all starts afresh: select all selects all again.
        row(main, 0).performLongClick()
        action(main, R.id.action_select_all)
        // Finishing the mode directly must reset the select-all state, so the next select all
        // selects everything rather than clearing.
        main.actionMode!!.finish()
        row(main, 0).performLongClick()
        action(main, R.id.action_select_all)
        assertEquals(count(main, shown(main).size), title(main))
    }

    @Test
    fun aRecreatedMainKeepsOneTicketsListThatSelectAllReaches() {
        signIn(1)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        waitFor("first page") { shown(controller.get()).isNotEmpty() }
        // recreate destroys and rebuilds the activity; exactly one TicketsFragment may exist
        // afterwards, and select all must reach the list being shown.
        val main = controller.recreate().get()
        assertEquals(1, main.supportFragmentManager.fragments.count { it is TicketsFragment })
        waitFor("first page again") { shown(main).isNotEmpty() }
        row(main, 0).performLongClick()
        action(main, R.id.action_select_all)
        assertEquals(count(main, shown(main).size), title(main))
    }

    @Test
    fun statusAndAssigneeChangesReachTheSelectedTicketsWithThePickedIds() {
        val main = openMain()
        val ids = openChangesForTheFirstTwo(main)

        // Picking position 2 of the 4 status entries must set status_id 3 on both tickets, and
        // position 1 of 3 assignees must set assignee_id 102.
        pick(main, R.id.row_filter_status, 2, 4)
        waitFor("status 3 on the server") { ids.all { server.find("tickets", it)["status_id"].asInt == 3 } }
        pick(main, R.id.row_filter_assignee, 1, 3)
        waitFor("assignee 102 on the server") { ids.all { server.find("tickets", it)["assignee_id"].asInt == 102 } }
        // The tickets list must show the new status once the change is reflected.
        waitFor("list shows the status") { shown(main).filter { it.id in ids }.all { it.status?.id == 3 } }
    }

    @Test
    fun tagsAndNewTagReachTheSelectedTicketsAndAFailureClearsTheChoice() {
        val main = openMain()
        val ids = openChangesForTheFirstTwo(main)

        // Row 0 is the add-tag row, so row 3 is the third tag, id 13.
        pick(main, R.id.row_filter_tags, 3, 7)
        // Tickets with no tags array yet count as not updated, so the wait goes on rather than
        // throwing.
        waitFor("tag 13 on the server") { ids.all { server.find("tickets", it)["tags"]?.asJsonArray?.any { t -> t.asInt == 13 } == true } }
        // The add-tag row opens AddTagsDialog; a typed tag is created on the selected tickets.
        main.changesBottomSheet.dialog!!.findViewById<RecyclerView>(R.id.rv_filters).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The dialog shown last is the one the add-tag row opened.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.et_add_tag).text = "refund"
        dialog.findViewById<View>(R.id.btn_add_tag).performClick()
        waitFor("new tag on the server") {
            val tag = server.all("tags").firstOrNull { it["title"].asString == "refund" }
            tag != null && ids.all { server.find("tickets", it)["tags"]?.asJsonArray?.any { t -> t.asInt == tag["id"].asInt } == true }
        }

        // With the server stopped, the priority pick fails: it must show the connection toast,
        // leave selectedPriority null and leave no radio checked.
        server.stop()
        pick(main, R.id.row_filter_priority, 4, 5)
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.check_internet_connection) }
        assertNull(main.changesBottomSheet.selectedPriority)
        waitFor("priority unchecked") { checkedRadios(main).isEmpty() }
    }

    @Test
    fun aStatusPickMovesTheCheckARetapClearsItAndATapDuringAnUpdateIsIgnored() {
        val main = openMain()
        row(main, 0).performLongClick()
        action(main, R.id.action_apply_changes)
        waitFor("changes sheet") { main.changesBottomSheet.dialog?.isShowing == true }
        val sheet = main.changesBottomSheet.dialog!!
        val rv = sheet.findViewById<RecyclerView>(R.id.rv_filters)

        pick(main, R.id.row_filter_status, 2, 4)
        // Exactly position 2 must be checked, not merely included.
        waitFor("row 2 checked") { checkedRadios(main) == listOf(2) }
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("row 1 checked alone") { checkedRadios(main) == listOf(1) }
        // Tapping the checked row again clears the status choice.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertNull(main.changesBottomSheet.selectedStatus)
        waitFor("no row checked") { checkedRadios(main).isEmpty() }

        // Opening the list again rebinds its rows; a tap before that is ignored.
        sheet.findViewById<View>(R.id.iv_back).performClick()
        sheet.findViewById<View>(R.id.row_filter_status).performClick()
        // getChildAt(1) is the second laid-out child, tapped before the list has rebound; this tap
        // must set no status.
        rv.getChildAt(1).performClick()
        assertNull(main.changesBottomSheet.selectedStatus)
    }

    /** The positions of the changes sheet's rows whose radio is checked. */
    private fun checkedRadios(main: MainActivity): List<Int> {
        // Only bound holders are seen, so a row that is not laid out counts as unchecked.
        val rv = main.changesBottomSheet.dialog!!.findViewById<RecyclerView>(R.id.rv_filters)
        return (0 until rv.adapter!!.itemCount).filter {
            rv.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<RadioButton>(R.id.radio_filter)?.isChecked == true
        }
    }

    @Test
    fun changesTheServerRefusesShowAnErrorAndClearTheChoice() {
        val main = openMain()
        val ids = openChangesForTheFirstTwo(main)
        // One selected ticket is deleted on the server meanwhile, so it refuses changes to both.
        server.all("tickets").remove(server.find("tickets", ids[0]))
        val error = main.getString(R.string.something_went_wrong)

        pick(main, R.id.row_filter_priority, 4, 5)
        waitFor("priority refused") { ShadowToast.getTextOfLatestToast() == error }
        assertNull(main.changesBottomSheet.selectedPriority)
        // Resetting the toasts lets the next wait see a new toast, not the earlier one with the
        // same text.
        ShadowToast.reset()
        pick(main, R.id.row_filter_assignee, 1, 3)
        waitFor("assignee refused") { ShadowToast.getTextOfLatestToast() == error }
        assertNull(main.changesBottomSheet.selectedAssignee)
        ShadowToast.reset()
        pick(main, R.id.row_filter_tags, 3, 7)
        waitFor("tag refused") { ShadowToast.getTextOfLatestToast() == error }
        assertTrue(main.changesBottomSheet.selectedTags.isEmpty())
    }
}

/**
 * Finds the fragment by its TAG and casts it; the cast throws if no fragment has that tag.
 */
private fun MainActivity.ticketsFragment() =
    supportFragmentManager.findFragmentByTag(com.cyrivik.dashboard.ui.main.fragments.TicketsFragment.TAG)
        as com.cyrivik.dashboard.ui.main.fragments.TicketsFragment
