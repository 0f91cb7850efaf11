/*
 * Robolectric tests of the filter bottom sheet on the tickets tab, run against the stub server.
 * Each test signs in to app 1, waits for the first page and opens the sheet from the filter menu
 * item. It picks entries in the sheet's sub-lists, closes the sheet, and compares the ticket ids
 * shown with ids computed from the stub's own data by matching. Saved choices are read back from
 * the default preferences as comma-joined id strings. Helpers scroll rows into view and poll with
 * waitFor, since loads and dialogs complete asynchronously.
 */
package com.cyrivik.dashboard

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrivik.dashboard.data.local.prefs.KEY_FILTER_STATUS
import com.cyrivik.dashboard.data.local.prefs.KEY_FILTER_TAGS
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import com.cyrivik.dashboard.ui.main.MainActivity

import com.google.gson.JsonObject

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The filter sheet of the tickets tab, its saved choices and the list they filter. */
@RunWith(RobolectricTestRunner::class)
class FilterTest : AppTest() {

    private fun openMain(): MainActivity {
        val main = startMain()
        // The sheet is used only after the first page has loaded.
        waitFor("first page") { shown(main).isNotEmpty() }
        return main
    }

    /**
     * Expected ids are every stub ticket of app 1 that passes the test, highest id first, which is
     * the order the list must show them in.
     */
    private fun matching(test: (JsonObject) -> Boolean) = server.all("tickets")
        .filter { it["application_id"].asInt == 1 && test(it) }.map { it["id"].asInt }.sortedDescending()

    /**
     * A ticket without a tags field counts as having none.
     */
    private fun tags(t: JsonObject) = t["tags"]?.asJsonArray?.map { it.asInt } ?: emptyList()

    /**
     * Icons are compared by constantState, because drawables loaded from the same resource share
     * it while the Drawable objects differ.
     */
    private fun filterIcon(main: MainActivity) = main.menu!!.findItem(R.id.action_filter).icon!!.constantState
    private fun icon(main: MainActivity, res: Int) = ContextCompat.getDrawable(main, res)!!.constantState

    private fun openSheet(main: MainActivity): Dialog {
        // The menu handler is called directly instead of tapping the toolbar.
        main.onOptionsItemSelected(main.menu!!.findItem(R.id.action_filter))
        // The sheet shows asynchronously, and its dialog exists only once the fragment is created.
        waitFor("filter sheet") { main.filterBottomSheet.dialog?.isShowing == true }
        return main.filterBottomSheet.dialog!!
    }

    /** Goes back to the rows, opens [rowId] and waits for its list of [count] entries. */
    private fun open(sheet: Dialog, rowId: Int, count: Int): RecyclerView {
        // Going back first lets the row be tapped whichever sub-list is open.
        sheet.findViewById<View>(R.id.iv_back).performClick()
        sheet.findViewById<View>(rowId).performClick()
        val rv = sheet.findViewById<RecyclerView>(R.id.rv_filters)
        // The wait covers both the count and a bound first row, since the count can change before
        // layout.
        waitFor("list of $count") { rv.adapter!!.itemCount == count && rv.findViewHolderForAdapterPosition(0) != null }
        return rv
    }

    private fun RecyclerView.row(pos: Int): View {
        // Only laid-out rows have view holders, so the row is scrolled in and then awaited.
        scrollToPosition(pos)
        waitFor("row $pos") { findViewHolderForAdapterPosition(pos) != null }
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }
    /**
     * The checkbox id differs by list: checkbox_filter, checkbox_assignee or checkbox_tag.
     */
    private fun RecyclerView.checked(pos: Int, box: Int) = row(pos).findViewById<CheckBox>(box).isChecked

    private fun close(main: MainActivity, sheet: Dialog) {
        // The later waits expect closing the sheet to reload the tickets with the choices.
        sheet.cancel()
        // isAdded turns false once the dismiss transaction has run.
        waitFor("sheet closed") { !main.filterBottomSheet.isAdded }
    }

    @Test
    fun pickingATagAndAStatusReloadsOnlyTheMatchingTickets() {
        signIn(1)
        val main = openMain()
        val sheet = openSheet(main)
        val rowsText = screenTexts(sheet.findViewById(R.id.filters_container))
        // The sheet lists its rows in this order.
        assertEquals(listOf(R.string.status, R.string.priority, R.string.tags, R.string.assignees).map { main.getString(it) }, rowsText)

        // Status row 0 is status 1, the id that matching and the saved value below use.
        open(sheet, R.id.row_filter_status, 4).row(0).performClick()
        // Row 0 of the tags is the add-tag row, so row 2 is the second tag, id 12.
        val tagList = open(sheet, R.id.row_filter_tags, 7)
        assertEquals(main.getString(R.string.add_tag), screenTexts(tagList.row(0)).single())
        tagList.row(2).performClick()
        sheet.findViewById<View>(R.id.iv_back).performClick()
        // Reset becomes visible once any choice is made.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.iv_reset).visibility)
        close(main, sheet)

        val expected = matching { it["status_id"].asInt == 1 && 12 in tags(it) }
        // This guards the data: the filter must narrow the list but still leave more than one
        // ticket.
        assertTrue(expected.size in 2..29)
        waitFor("filtered list") { shown(main).map { it.id } == expected }
        assertEquals(icon(main, R.drawable.ic_filter_active), filterIcon(main))
        val prefs = PreferenceManager.getDefaultSharedPreferences(main)
        // Choices are saved as id strings.
        assertEquals("1", prefs.getString(KEY_FILTER_STATUS, null))
        assertEquals("12", prefs.getString(KEY_FILTER_TAGS, null))
    }

    @Test
    fun theChoicesSurviveARestartAndResetClearsThem() {
        signIn(1)
        val first = openMain()
        val sheet = openSheet(first)
        // Assignee row 2 and priority row 4 correspond to admin 103 and priority 5, the values
        // matching uses below.
        open(sheet, R.id.row_filter_assignee, 3).row(2).performClick()
        open(sheet, R.id.row_filter_priority, 5).row(4).performClick()
        close(first, sheet)
        // An unassigned ticket has a JsonNull assignee, which is filtered out before asInt, which
        // would throw on it.
        val expected = matching { it["assignee_id"]?.takeIf { id -> !id.isJsonNull }?.asInt == 103 && it["priority_id"].asInt == 5 }
        waitFor("filtered list") { shown(first).map { it.id } == expected }

        // A new start of the main screen reads the saved choices.
        val main = openMain()
        // The second screen starts with no picks made, so only the saved choices can filter it.
        waitFor("filtered list after restart") { shown(main).map { it.id } == expected }
        val again = openSheet(main)
        // Each checkbox is read only after row() has scrolled that row into view.
        assertTrue(open(again, R.id.row_filter_priority, 5).let { it.checked(4, R.id.checkbox_filter) && !it.checked(3, R.id.checkbox_filter) })
        assertTrue(open(again, R.id.row_filter_assignee, 3).let { it.checked(2, R.id.checkbox_assignee) && !it.checked(0, R.id.checkbox_assignee) })

        again.findViewById<View>(R.id.iv_back).performClick()
        // Reset and then close, so the reload runs with no choices.
        again.findViewById<View>(R.id.iv_reset).performClick()
        close(main, again)
        waitFor("whole list") { shown(main).size >= 30 }
        // With no choices left, the plain filter icon returns.
        assertEquals(icon(main, R.drawable.ic_filter), filterIcon(main))
    }

    @Test
    fun tagSearchRenameAndTheAddTagDialog() {
        signIn(1)
        val main = openMain()
        val sheet = openSheet(main)
        val tagList = open(sheet, R.id.row_filter_tags, 7)
        // Setting the text triggers the tag search; only the tag payment contains "pay".
        sheet.findViewById<TextView>(R.id.et_search_tags).text = "pay"
        waitFor("search result") { tagList.adapter!!.itemCount == 1 }
        assertEquals("payment", screenTexts(tagList.row(0)).single())
        // Closing the search clears it and restores all 7 rows.
        sheet.findViewById<View>(R.id.iv_close_search).performClick()
        waitFor("whole list") { tagList.adapter!!.itemCount == 7 }

        // A long press on tag 11 opens the edit dialog; saving renames it on the server.
        tagList.row(1).performLongClick()
        // The most recently shown dialog, as recorded by Robolectric.
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<TextView>(R.id.et_edit_tag).text = "defect"
        edit.findViewById<View>(R.id.btn_save_tag).performClick()
        // The rename is checked in the stub's data, not just on screen.
        waitFor("renamed") { server.find("tags", 11)["title"].asString == "defect" }
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.tag_edited) }
        // The rename reloads the tags; picks made before that reload lands would be lost with them.
        waitFor("reloaded tags") { main.filterBottomSheet.tags?.any { (it as? Tag)?.title == "defect" } == true }
        // Saving dismisses the edit dialog.
        assertTrue(!edit.isShowing)

        // The add-tag row opens AddTagsDialog: picking tag 14 there makes it a choice.
        tagList.row(0).performClick()
        val pickDialog = ShadowDialog.getLatestDialog()
        val dialogList = pickDialog.findViewById<RecyclerView>(R.id.rv_tags)
        // Rows of the dialog list bind asynchronously, so row 3 is awaited before it is tapped.
        waitFor("dialog tags") { dialogList.findViewHolderForAdapterPosition(3) != null }
        dialogList.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        pickDialog.findViewById<View>(R.id.btn_add_tag).performClick()
        close(main, sheet)
        // Tag 14 is the only choice, so only tickets carrying it remain.
        waitFor("list of tag 14") { shown(main).map { it.id } == matching { 14 in tags(it) } }
        assertEquals("14", PreferenceManager.getDefaultSharedPreferences(main).getString(KEY_FILTER_TAGS, null))

        // Typing a tag that is not there creates it; it shows checked and is saved as a choice.
        val again = openSheet(main)
        val list = open(again, R.id.row_filter_tags, 7)
        // The pick made in the dialog appears checked in the sheet's own list.
        waitFor("tag 14 checked") { list.checked(4, R.id.checkbox_tag) }
        list.row(0).performClick()
        val add = ShadowDialog.getLatestDialog()
        add.findViewById<TextView>(R.id.et_add_tag).text = "refund"
        add.findViewById<View>(R.id.btn_add_tag).performClick()
        // The created tag is added as an eighth row.
        waitFor("new tag in the list") { list.adapter!!.itemCount == 8 }
        // The stub stored the new tag under id 19.
        assertEquals("refund", server.find("tags", 19)["title"].asString)
        // The new tag's row shows checked.
        assertTrue(list.checked(7, R.id.checkbox_tag))
        // The rename survived the tag reload.
        assertEquals("defect", screenTexts(list.row(1)).first())
        // Opening the dialog again and cancelling creates no second "refund"; the admins' load
        // that follows gives such a request time to land.
        list.row(0).performClick()
        add.findViewById<View>(R.id.btn_cancel).performClick()
        waitFor("dialog closed") { !add.isShowing }
        open(again, R.id.row_filter_assignee, 3)
        // The title is counted in the stub's data, so any duplicate created there would show.
        assertEquals(1, server.all("tags").count { it["title"].asString == "refund" })
        close(main, again)
        // Ids are joined by commas in the order they were picked.
        assertEquals("14,19", PreferenceManager.getDefaultSharedPreferences(main).getString(KEY_FILTER_TAGS, null))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndATapRetries() {
        signIn(1)
        val main = openMain()
        val sheet = openSheet(main)
        // An admin the app cannot read makes the load fail.
        server.find("admins", 102).add("name", JsonObject())
        sheet.findViewById<View>(R.id.iv_back).performClick()
        sheet.findViewById<View>(R.id.row_filter_assignee).performClick()
        val error = sheet.findViewById<TextView>(R.id.tv_filters_errors)
        waitFor("error") { error.isShown }
        // The message and the retry hint are joined by a newline.
        assertEquals(main.getString(R.string.something_went_wrong) + "\n" + main.getString(R.string.tap_to_retry), error.text.toString())
        // Restoring a string name lets the retry succeed.
        server.find("admins", 102).addProperty("name", "Karim Nabil")
        error.performClick()
        val rv = sheet.findViewById<RecyclerView>(R.id.rv_filters)
        // Success needs both the three admins listed and the error hidden.
        waitFor("admins") { rv.adapter!!.itemCount == 3 && !error.isShown }
    }
}
