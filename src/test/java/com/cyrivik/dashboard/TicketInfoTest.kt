/*
 * Robolectric tests for the ticket info screen, which is reached from a ticket's screen through
 * its info menu item. openInfo opens it the way a user does. An optional hook changes the stub
 * server before the screen is built, so the first load sees a stopped server or a removed ticket.
 * tab selects a ViewPager2 page and returns that page's fragment view. all collects views of one
 * type from a view tree. Expected values are read from the `server` records, so the checks follow
 * whatever data the stub holds.
 */
package com.cyrivik.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.cyrivik.dashboard.ui.base.BaseFragment
import com.cyrivik.dashboard.ui.images.ImagesActivity
import com.cyrivik.dashboard.ui.ticketinfo.TicketInfoActivity
import com.cyrivik.dashboard.utils.widgets.TicketInfoRow
import com.cyrivik.stub.StubServer
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.tabs.TabLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketInfoTest : AppTest() {

    /** Opens the ticket's screen and taps its info item, as a user does. */
    private fun openInfo(id: Int, beforeOpen: () -> Unit = {}): TicketInfoActivity {
        // openTicket, from TicketTest.kt, signs in and builds TicketActivity from an intent whose
        // extras have gone through a Parcel.
        val ticket = openTicket(id, "Ticket $id")
        shadowOf(ticket).clickMenuItem(R.id.action_info)
        // Robolectric records the started intent instead of launching it, so the info activity is
        // built by hand from this intent below.
        val next = shadowOf(ticket).nextStartedActivity
        assertEquals(TicketInfoActivity::class.java.name, next.component!!.className)
        // The hook runs after the intent is captured but before TicketInfoActivity exists, so
        // server changes made here affect its very first load.
        beforeOpen()
        return Robolectric.buildActivity(TicketInfoActivity::class.java, next).setup().visible().get()
    }

    /**
     * Depth-first, in child order; a view that matches is returned alone and not searched further,
     * so a matching ViewGroup hides matches nested inside it.
     */
    private fun <T : View> all(v: View, type: Class<T>): List<T> = when {
        type.isInstance(v) -> listOf(type.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { all(v.getChildAt(it), type) }
        else -> emptyList()
    }

    private fun tab(a: TicketInfoActivity, position: Int): View {
        // Setting the page and idling the main looper lets ViewPager2 create and attach the page's
        // fragment before it is looked up.
        a.findViewById<ViewPager2>(R.id.pager_info).currentItem = position
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // FragmentStateAdapter tags each fragment "f" plus its item id, which by default is the
        // position. The !! fails if the page was never created.
        return a.supportFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    @Test
    fun infoTabShowsTheDeviceValuesAndTheTicketIsMarkedSeen() {
        val a = openInfo(2)
        // Fixes the page indexes used with tab: 0 is Screens, 1 is Info, 2 is Logs.
        assertEquals(listOf("Screens", "Info", "Logs"), a.findViewById<TabLayout>(R.id.tabs_info)
            .let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } })
        val info = tab(a, 1)
        // A lambda, so every call reads the rows again as data arrives. associate keeps the last
        // row when two rows share a label.
        val values = { all(info, TicketInfoRow::class.java).associate {
            it.findViewById<TextView>(R.id.tv_info_label).text.toString() to it.findViewById<TextView>(R.id.tv_info).text.toString() } }
        // The device record is found through the ticket's device_id, as the info rows show the
        // device of the ticket.
        val d = server.find("devices", server.find("tickets", 2)["device_id"].asInt)
        // The other rows are compared without waiting, so this waits until the device row has been
        // filled.
        waitFor("device rows") { values()[a.getString(R.string.device)] == d["device"].asString }
        mapOf(R.string.email to "email", R.string.version to "app_version", R.string.app_id to "bundle_id",
            R.string.size to "size", R.string.density to "density", R.string.view to "current_view",
            R.string.country to "country", R.string.locale to "locale").forEach { (label, key) ->
            assertEquals(d[key].asString, values()[a.getString(label)])
        }
        // The OS row joins two fields, so os "X" and os_version "5" show as "X V_5".
        assertEquals("${d["os"].asString} V_${d["os_version"].asString}", values()[a.getString(R.string.os)])
        // seen=true marked the client's messages read
        assertTrue(server.all("messages").filter { it["ticket_id"].asInt == 2 && !it.has("user_id") }
            .all { it.has("read_at") && !it["read_at"].isJsonNull })
        // ticket 2 has no logs and no screenshots
        assertEquals(View.VISIBLE, tab(a, 2).findViewById<View>(R.id.layout_no_logs).visibility)
        assertEquals(View.VISIBLE, tab(a, 0).findViewById<View>(R.id.layout_no_screens).visibility)
        // the three tabs share the activity's view model
        assertEquals(listOf(a.viewModel, a.viewModel, a.viewModel), a.supportFragmentManager.fragments
            .filterIsInstance<BaseFragment>().map { it.javaClass.getMethod("getViewModel").invoke(it) })
    }

    @Test
    fun logsListTheStubsLogsAndAScreenshotOpensTheViewerAtThatImage() {
        val a = openInfo(16)
        val logs = tab(a, 2).findViewById<RecyclerView>(R.id.rv_logs)
        // The stub's ticket 16 has one log, so one row is expected.
        waitFor("logs") { logs.childCount == 1 }
        val log = server.find("tickets", 16)["logs"].asJsonArray[0].asJsonObject
        // The row's TextViews in layout order: type, tag, a third text that is only required to be
        // non-empty, then the message.
        val shown = all(logs.getChildAt(0), TextView::class.java).map { it.text.toString() }
        assertEquals(listOf(log["type"].asString, log["tag"].asString), shown.take(2))
        assertTrue(shown[2].isNotEmpty())
        assertEquals(log["message"].asString, shown[3])

        val screens = tab(a, 0).findViewById<RecyclerView>(R.id.rv_screenshots)
        // Ticket 16 has two images. Tapping the second row should open the viewer on page 1.
        waitFor("screenshots") { screens.childCount == 2 }
        screens.getChildAt(1).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ImagesActivity::class.java.name, next.component!!.className)
        val urls = server.find("tickets", 16)["images"].asJsonArray.map { it.asString }
        val images = Robolectric.buildActivity(ImagesActivity::class.java, next).setup().visible().get()
        val pager = images.findViewById<ViewPager2>(R.id.pager_images)
        // The viewer receives every image URL of the ticket in server order, not only the tapped
        // one.
        assertEquals(urls, images.images.toList())
        assertEquals(1, pager.currentItem)
        // One dot per image.
        assertEquals(2, images.findViewById<TabLayout>(R.id.tabDots).tabCount)
        assertTrue(all(pager, PhotoView::class.java).isNotEmpty())
        images.findViewById<View>(R.id.btn_images_back).performClick()
        assertTrue(images.isFinishing)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndPullToRefreshLoadsTheTicket() {
        // The server is stopped before the first load, so the Info page fails with the connection
        // message.
        val a = openInfo(16) { server.stop() }
        val info = tab(a, 1)
        val error = info.findViewById<TextView>(R.id.tv_errors_subtitle)
        waitFor("error") { error.text.toString() == a.getString(R.string.check_connection_then_pull) && error.isShown }
        // Restarted on the same PORT, as the app's requests go to that port.
        server = StubServer.start(PORT)
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, because setRefreshing(true) from code does not notify the listener.
        val swipe = a.findViewById<SwipeRefreshLayout>(R.id.swipe_info)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The seventh info row shows "Pixel 7" once the reload succeeds.
        waitFor("rows") { all(info, TicketInfoRow::class.java)[6].findViewById<TextView>(R.id.tv_info).text.toString() == "Pixel 7" }
        assertTrue(!error.isShown)
    }

    @Test
    fun aTicketDeletedOnTheServerShowsTheError() {
        // Removing the ticket from the stub's list makes the load fail with the pull-to-retry
        // message, not the connection one.
        val a = openInfo(16) { server.all("tickets").remove(server.find("tickets", 16)) }
        val error = tab(a, 1).findViewById<TextView>(R.id.tv_errors_subtitle)
        waitFor("error") { error.text.toString() == a.getString(R.string.try_again_using_pull) && error.isShown }
    }
}
