/*
 * Runs the home screen. A bottom navigation bar swaps three fragments in one container, the
 * toolbar opens a filter sheet, and a contextual action mode offers batch actions on selected
 * tickets. The tickets fragment reports its selection count through selectionCallback, which
 * starts, retitles or finishes the action mode. The action items open the changes and reply
 * sheets, and their listener callbacks are forwarded to ticketsFragment. The fields menu,
 * actionMode and allSelected are shared between the menus, the sheets and the action mode, so
 * toolbar icon updates only take effect after onCreateOptionsMenu has stored the menu.
 */
package com.cyrivik.dashboard.ui.main

import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
import com.cyrivik.dashboard.data.local.prefs.PreferenceHelper
import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.ui.main.bottomsheets.BottomSheetReply
import com.cyrivik.dashboard.ui.main.bottomsheets.ChangesBottomSheet
import com.cyrivik.dashboard.ui.main.bottomsheets.FilterBottomSheet
import com.cyrivik.dashboard.ui.main.bottomsheets.FilterType
import com.cyrivik.dashboard.ui.main.fragments.AccountFragment
import com.cyrivik.dashboard.ui.main.fragments.NotificationsFragment
import com.cyrivik.dashboard.ui.main.fragments.TicketsFragment
import com.cyrivik.dashboard.ui.main.fragments.TicketsFragmentInteractions
import com.cyrivik.dashboard.utils.extensions.add
import com.cyrivik.dashboard.utils.extensions.hide
import com.cyrivik.dashboard.utils.extensions.replace
import com.cyrivik.dashboard.utils.extensions.show
import java.util.EnumMap
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.android.ext.android.inject

class MainActivity : BaseActivity(), BottomSheetReply.ReplySheetInteractionsListener,
    TicketsFragmentInteractions, ChangesBottomSheet.ChangesSheetInteractionsListener {
    /**
     * Injected by Koin on first access. It is read only in setup to show the selected app id.
     */
    val preferenceHelper: PreferenceHelper by inject()

    /**
     * Each fragment instance is created once per activity and reused on every tab switch; a
     * recreated activity takes the tickets fragment that the fragment manager restored.
     */
    private val ticketsFragment: TicketsFragment by lazy {
        // The safe cast gives null when no fragment has that tag or it has another type, and then
        // a new instance is created instead.
        supportFragmentManager.findFragmentByTag(TicketsFragment.TAG) as? TicketsFragment ?: TicketsFragment.newInstance()
    }
    /**
     * Unlike ticketsFragment, this and notificationsFragment are not looked up by tag, so each
     * activity instance builds new ones.
     */
    private val accountFragment: AccountFragment = AccountFragment.newInstance()
    private val notificationsFragment: NotificationsFragment =
        NotificationsFragment.newInstance()
    val replyBottomSheet: BottomSheetReply = BottomSheetReply()
    var filterBottomSheet: FilterBottomSheet = FilterBottomSheet().apply{
        // A copy of filtersMap is passed to the fragment as a new EnumMap.
        onDismiss = { filtersMap, applied ->
            if(applied) {
                ticketsFragment.applyFilters(EnumMap(filtersMap))
                // The `!!` calls throw unless the map holds all four keys. For example, STATUS
                // empty and TAGS holding one id shows the active icon.
                if(filtersMap[FilterType.STATUS]!!.isNotEmpty() || filtersMap[FilterType.PRIORITY]!!.isNotEmpty() || filtersMap[FilterType.TAGS]!!.isNotEmpty() || filtersMap[FilterType.ASSIGNEES]!!.isNotEmpty()){
                    // Menu item 0 is treated as the filter item. The call does nothing while menu
                    // is still null.
                    menu?.get(0)?.icon = ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_filter_active)
                } else {
                    menu?.get(0)?.icon = ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_filter)

                }
            } else {
                // Dismissing without applying always sets the plain filter icon.
                menu?.get(0)?.icon = ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_filter)
            }
        }
        onTagAdded = { tag ->
            if(newTag.isNotEmpty()) {
                ticketsFragment.createTag(newTag)
            }
        }
    }
    /**
     * Stored by onCreateOptionsMenu and null before it runs.
     */
    var menu:Menu? = null
    /**
     * Tracks the select-all toggle state; onDestroyActionMode resets it.
     */
    var allSelected:Boolean = false
    /**
     * Non-null only while the contextual mode is open; selectionCallback starts a mode only when
     * this is null.
     */
    var actionMode: ActionMode? = null

    /**
     * Declared lateinit but assigned in init, so it is set before any callback can use it.
     */
    lateinit var changesBottomSheet: ChangesBottomSheet
    var actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            menuInflater.inflate(R.menu.menu_ticket_actions, menu)
            return true
        }

        // Returning true keeps the mode after the invalidate calls in selectionCallback.
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when(item?.itemId) {
                R.id.action_apply_changes -> {
                    // The choices made in this sheet come back through onStatusSelected,
                    // onPrioritySelected, onAssigneeSelected, onTagsSelected and onAddTag.
                    changesBottomSheet.show(supportFragmentManager, ChangesBottomSheet.TAG)
                }
                R.id.action_reply_all -> {
                    replyBottomSheet.show(supportFragmentManager, BottomSheetReply.TAG)
                    // onDismiss resets this icon when the reply sheet closes.
                    item?.icon = ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_message_active)
                }
                R.id.action_select_all -> {
                    if(!allSelected) {
                        ticketsFragment.selectAllTickets()
                        item?.icon = ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_select_all_active)
                        // The count is read after selecting, so with 7 tickets the title becomes
                        // the n_tickets plural for 7.
                        actionMode?.title = resources.getQuantityString(R.plurals.n_tickets, ticketsFragment.getSelectedSize(), ticketsFragment.getSelectedSize())
                        allSelected = true
                    } else {
                        ticketsFragment.clearTicketSelections()
                        item?.icon = ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_select_all)
                        actionMode?.title = ""
                        allSelected = false
                        // Finishing runs onDestroyActionMode, which clears the selection again and
                        // nulls actionMode.
                        actionMode?.finish()
                    }
                }
            }
            // Returns true for every item, including ids not listed above.
            return true
        }

        // This runs whether the mode is finished in code or closed by the user. Clearing here
        // keeps the fragment's selection and the select-all flag in step with the closed mode.
        override fun onDestroyActionMode(mode: ActionMode?) {
            ticketsFragment.clearTicketSelections()
            allSelected = false
            actionMode = null
        }
    }

    init {
        changesBottomSheet = ChangesBottomSheet()
    }

    override fun initVMObservers() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // setup reads the synthetic layout views, so it must run after setContentView.
        setup()
    }

    override fun onBackPressed() {
        // From any other tab, back selects the tickets tab, which fires the navigation listener.
        // Only on the tickets tab does back leave the activity.
        if(bottom_nav_home.selectedItemId != R.id.action_tickets){
            bottom_nav_home.selectedItemId = R.id.action_tickets
        } else {
            super.onBackPressed()
        }
    }

    private fun setup() {
        setSupportActionBar(findViewById(R.id.home_toolbar))

        // Shows 0 when no app id has been stored.
        tv_application_id.text = preferenceHelper.getInt(KEY_SELECTED_APP, 0).toString()

        supportFragmentManager.run{
            // A recreated activity already holds the fragment that the manager restored.
            if (findFragmentById(R.id.home_fragment_container) == null)
                // Added under its tag so the lazy lookup can find it after recreation.
                add(ticketsFragment, TicketsFragment.TAG, R.id.home_fragment_container)
        }

        tv_title.text = getString(R.string.tickets)

        bottom_nav_home.let{
            it.setOnNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.action_notifications -> {
                        supportFragmentManager.run {
                            replace(notificationsFragment, NotificationsFragment.TAG, R.id.home_fragment_container)
                        }
                        frame_selected_app.show()
                        tv_title.text = getString(R.string.notifications)
                    }
                    R.id.action_tickets -> {
                        supportFragmentManager.run {
                            replace(ticketsFragment, TicketsFragment.TAG, R.id.home_fragment_container)
                        }
                        frame_selected_app.show()
                        tv_title.text = getString(R.string.tickets)
                    }
                    R.id.action_account -> {
                        supportFragmentManager.run {
                            replace(accountFragment, AccountFragment.TAG, R.id.home_fragment_container)
                        }
                        frame_selected_app.hide()
                        tv_title.text = getString(R.string.account)
                    }
                }
                // Returning true marks the tapped item as selected.
                true
            }
        }

        frame_selected_app.let{
            it.setOnClickListener {

                // Setting the selection fires the navigation listener, which shows the account
                // fragment and hides this frame.
                bottom_nav_home.selectedItemId = R.id.action_account

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.action_tickets -> {
                // Swaps the fragment only when another tab is selected; the bottom navigation
                // selection stays unchanged.
                if(bottom_nav_home.selectedItemId != R.id.action_tickets) {
                    supportFragmentManager.run {
                        replace(ticketsFragment, TicketsFragment.TAG, R.id.home_fragment_container)
                    }
                }
            }
            R.id.action_filter -> {
                // isAdded tells whether the sheet is showing, so the same menu item both opens and
                // closes it.
                if(!filterBottomSheet.isAdded) {
                    item.icon = ContextCompat.getDrawable(this, R.drawable.ic_filter_active)
                    filterBottomSheet.show(supportFragmentManager, FilterBottomSheet.TAG)
                } else {
                    filterBottomSheet.dismiss()
                    item.icon = ContextCompat.getDrawable(this, R.drawable.ic_filter)
                }
            }
        }
        // Every item is reported as handled, so none reach the superclass.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.home_menu, menu)
        this.menu = menu
        return true
    }

    override fun onDismiss() {
        //Reset Reply Icon when the reply sheet is dismissed
        actionMode?.menu?.get(1)?.let {
            it.icon = ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_message_inactive)
        }
    }

    override fun onClickSend(message: String) {
        ticketsFragment.replyToMultiple(message)
    }

    /**
     * With 0 selected, the mode is finished, and onDestroyActionMode clears selections and nulls
     * actionMode. With 3 selected, the mode is invalidated and titled with the n_tickets plural
     * for 3. A 0 arriving with no open mode starts one and finishes it at once.
     */
    override fun selectionCallback(numSelected: Int) {
        if(actionMode == null) {
            actionMode = startActionMode(actionModeCallback)
        }

        if(numSelected == 0){
            actionMode?.finish()
        } else {
            actionMode?.invalidate()
            actionMode?.title = resources.getQuantityString(R.plurals.n_tickets, numSelected, numSelected)
        }
    }

    override fun onReplyResult(result: Boolean) {
        // The sheet always receives the result, but only success closes the action mode and so
        // clears the selection.
        replyBottomSheet.setReplyResult(result)
        if(result) {
            actionMode?.finish()
        }
    }

    override fun onTicketsChangeError(error: Pair<FilterType, Int>) {
        // Only a shown sheet has choices to roll back; a failed swipe is reported by the tab.
        if (changesBottomSheet.isAdded) changesBottomSheet.onChangesError(error)
    }

    override fun onTagCreated(tag: String) {
        filterBottomSheet.onTagCreated(tag)
    }

    override fun onStatusSelected(statusId: Int?) {
        // A null id from the changes sheet is ignored and no request is made.
        statusId?.let{
            ticketsFragment.changeSelectedTicketsStatus(statusId)
        }
    }

    override fun onPrioritySelected(priorityId: Int?) {
        priorityId?.let{
            ticketsFragment.changeSelectedTicketsPriority(priorityId)
        }
    }

    override fun onAssigneeSelected(assigneeId: Int?) {
        assigneeId?.let {
            ticketsFragment.changeSelectedTicketsAssignee(assigneeId)
        }
    }

    override fun onTagsSelected(tags: List<Int>) {
        ticketsFragment.addTagsToTickets(tags)
    }

    override fun onAddTag(tag: String) {
        ticketsFragment.createTag(tag)
    }
}
