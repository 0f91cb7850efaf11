/*
 * Shows the chat of one support ticket and lets the agent send text, saved replies, emoji and
 * photo or video attachments, and change the ticket's status, priority, assignee and tags. The
 * ticket id comes either from the last path segment of a deep link or from intent extras; setup
 * wires every listener, and the observers in initVMObservers push view-model data back into the
 * views. ChatViewModel's chatState drives a view flipper between loading, error and message pages.
 * The flags searchViewShowing and bottomViewShowing record which overlay is open so back presses
 * close it first, and savedReplies keeps the unfiltered list that the search box filters.
 */
package com.cyrivik.dashboard.ui.ticket

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import com.cyrivik.dashboard.data.usecase.tickets.SavedReplyUiModel
import com.cyrivik.dashboard.databinding.ActivityTicketBinding
import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.ui.login.LoginActivity
import com.cyrivik.dashboard.ui.main.bottomsheets.ChangesBottomSheet
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.AccountViewModel
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel
import com.cyrivik.dashboard.ui.ticketinfo.TicketInfoActivity
import com.cyrivik.dashboard.ui.ticketinfo.TicketVM
import com.cyrivik.dashboard.utils.INTENT_TICKET
import com.cyrivik.dashboard.utils.INTENT_TICKET_ID
import com.cyrivik.dashboard.utils.INTENT_TICKET_TITLE
import com.cyrivik.dashboard.utils.configureImage
import com.cyrivik.dashboard.utils.extensions.hideKeyboard
import com.cyrivik.dashboard.utils.extensions.openApplicationPermissions
import com.cyrivik.dashboard.utils.extensions.showSnackbar
import com.cyrivik.dashboard.utils.shareTicket
import com.cyrivik.dashboard.utils.showAddReplyDialog
import com.cyrivik.dashboard.utils.showMediaTypeDialog
import com.vanniktech.emoji.EmojiPopup
import kotlinx.android.synthetic.main.activity_ticket.*
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also acts as the listener for ChangesBottomSheet, and each selection is applied to this ticket
 * alone by wrapping ticketId in a one-element list.
 */
class TicketActivity : BaseActivity(), ChangesBottomSheet.ChangesSheetInteractionsListener {
    companion object {
        private const val STORAGE_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE
        /**
         * The request codes must differ from each other, because onRequestPermissionsResult and
         * onActivityResult pick their branch by code alone.
         */
        private const val REQUEST_STORAGE_PERMISSION = 100
        private const val REQUEST_OPEN_SETTINGS = 101
        private const val REQUEST_SELECT_PHOTO = 102
        private const val REQUEST_SELECT_VIDEO = 103
    }

    lateinit var binding: ActivityTicketBinding
    val ticketsViewModel by viewModel<TicketsViewModel>()
    val ticketViewModel by viewModel<TicketVM>()
    val accountViewModel by viewModel<AccountViewModel>()
    private val chatViewModel by viewModel<ChatViewModel>()
    private val adapter by inject<ChatAdapter>()
    private val savedRepliesAdapter by inject<SavedRepliesAdapter>()
    /**
     * True while the saved-reply search bar replaces the chat, so onBackPressed closes it before
     * anything else.
     */
    var searchViewShowing = false
    /**
     * Set from the INTENT_TICKET extra in setup, or later by the ticketData observer when opened
     * from a deep link; reading it before either has happened throws.
     */
    lateinit var ticket: Ticket
    private val changesBottomSheet by lazy { ChangesBottomSheet() }
    /**
     * Stays 0 when the launching intent carries no INTENT_TICKET_ID extra.
     */
    var ticketId = 0
    /**
     * Holds the last add or edit dialog so the success observers can dismiss it.
     */
    var addReplyDialog: Dialog? = null
    /**
     * The full list last received from the view model; search always filters from this, never from
     * the adapter's current list.
     */
    private var savedReplies: List<Any> = emptyList()
    var bottomViewShowing = false
    /**
     * Lazy because binding only exists after onCreate has set the content view.
     */
    val emojiPopup: EmojiPopup by lazy {
        EmojiPopup.Builder.fromRootView(binding.rootTicket).build(binding.etSendMessage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_ticket)
        binding.lifecycleOwner = this
        binding.viewModel = chatViewModel
        binding.ticketViewModel = ticketsViewModel
        setup()
    }

    private fun setup() {
        // Send starts disabled and is enabled by the text watcher once the input has any text.
        binding.btnSend.isEnabled = false
        if (intent.data != null) {
            // A deep link must end in a numeric segment, so a path ending in /tickets/42 opens
            // ticket 42.
            ticketId = intent.data?.lastPathSegment!!.toInt()
            chatViewModel.ticketId = ticketId
            chatViewModel.getChatMessages()
            ticketsViewModel.getSavedReplies()
        } else {
            ticketId = intent.getIntExtra(INTENT_TICKET_ID, 0)
            chatViewModel.ticketId = ticketId
            chatViewModel.getChatMessages()
            ticketsViewModel.getSavedReplies()
            // Only the extras path has a title up front; for deep links the title arrives through
            // the ticketData observer.
            binding.toolbarTicket.title = intent.getStringExtra(INTENT_TICKET_TITLE) ?: ""
        }

        setSupportActionBar(toolbar_ticket)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
        if (intent.data != null) {
            // For a deep link the ticket is loaded by id, and the ticketData observer then fills
            // ticket and the bottom sheet's preselections.
            ticketViewModel.setId(intent.data?.lastPathSegment!!.toInt())
        } else {
            // Preselects the ticket's current values in the changes sheet; a tag with a null id is
            // entered as 0.
            ticket = intent.getParcelableExtra(INTENT_TICKET)
            changesBottomSheet.selectedStatus = ticket.statusId
            changesBottomSheet.selectedPriority = ticket.priority?.id
            changesBottomSheet.selectedAssignee = ticket.assignee?.id
            changesBottomSheet.selectedTags = ticket.tags?.map { it.id ?: 0 }?.toMutableList()
                ?: mutableListOf()
        }
        // The adapter's add row and the add text view open the same dialog, and its outcome is
        // handled by the addReplySuccess and addReplyError observers.
        savedRepliesAdapter.onClickAddReply = {
            addReplyDialog = showAddReplyDialog(this, { title, content ->
                ticketsViewModel.addReply(title, content)
            })
        }
        add_saved_reply_tv.setOnClickListener {
            addReplyDialog = showAddReplyDialog(this, { title, content ->
                ticketsViewModel.addReply(title, content)
            })
        }
        search_iv.setOnClickListener {
            searchViewShowing = true
            showHideSearchView(true)
        }
        // The position indexes the list the adapter currently shows, which may be the filtered
        // one; the description replaces any text already typed.
        savedRepliesAdapter.onClickReply = { position ->
            binding.etSendMessage.setText((savedRepliesAdapter.currentList[position] as? SavedReplyUiModel)?.description?: "")
        }
        // A long press opens the same dialog prefilled with the reply's title and description, and
        // saves through editReply with its id.
        savedRepliesAdapter.onLongClick = { title, desc, replyId ->
            addReplyDialog = showAddReplyDialog(this, { newTitle, newContent ->
                ticketsViewModel.editReply(replyId, newTitle, newContent)
            }, title, desc)
        }
        binding.swipeChat.setOnRefreshListener {
            // The swipe spinner is stopped at once, because loading is shown by the flipper's
            // loading page instead.
            binding.swipeChat.isRefreshing = false
            chatViewModel.getChatMessages()
        }

        // Retrying passes the clicked item back to sendMessage with empty text.
        adapter.onErrorClicked = {
            chatViewModel.sendMessage("", it)
        }

        // submitList in renderViewState is followed by notifyDataSetChanged, which fires onChanged
        // here and scrolls to the newest message.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                binding.rvChat.scrollToPosition(adapter.currentList.lastIndex)
            }
        })

        binding.rvChat.adapter = adapter
        // stackFromEnd keeps a short chat anchored at the bottom, next to the input bar.
        binding.rvChat.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }

        binding.rvReplies.apply {
            adapter = savedRepliesAdapter
            layoutManager = LinearLayoutManager(this@TicketActivity)
            addItemDecoration(
                DividerItemDecoration(
                    this@TicketActivity, DividerItemDecoration.VERTICAL
                )
            )
        }
        binding.etSendMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                binding.btnSend.isEnabled = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any character, including a space, enables send; the beforeTextChanged reset
                // means the button ends each edit enabled only for non-empty text.
                binding.btnSend.isEnabled = s.toString().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        // Focusing the input closes the saved-replies panel so the keyboard and the panel are not
        // both open.
        binding.etSendMessage.setOnFocusChangeListener { _, hasFocus ->
            if (bottomViewShowing && hasFocus) {
                showHideBottomView(false)
            }
        }
        binding.etSendMessage.setOnClickListener {
            showHideBottomView(false)
            if (emojiPopup.isShowing) {
                emojiPopup.dismiss()
            }
        }
        // Toggles the saved-replies panel, closing the emoji popup first and hiding the keyboard
        // when the panel opens.
        binding.btnSavedReply.setOnClickListener {
            if (emojiPopup.isShowing) {
                emojiPopup.toggle()
            }
            if (bottomViewShowing) {
                showHideBottomView(false)
            } else {
                showHideBottomView(true)
                binding.rootTicket.hideKeyboard()
            }

        }
        binding.ivEmojis.setOnClickListener {
            showHideBottomView(false)
            emojiPopup.toggle()
        }
        binding.btnAttach.setOnClickListener {
            // Attaching needs storage permission; without it the request is made and the picker
            // opens from onRequestPermissionsResult if granted.
            if (ActivityCompat.checkSelfPermission(this, STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                showMediaTypeDialog(this, REQUEST_SELECT_PHOTO, REQUEST_SELECT_VIDEO)
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(STORAGE_PERMISSION), REQUEST_STORAGE_PERMISSION
                )
            }
        }

        searchET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Matching is by title and ignores case, over the full list, so a shorter query
                // widens the result again. Every item must be a SavedReplyUiModel or the cast throws.
                val filteredReplies =
                    savedReplies.asSequence().filter { (it as SavedReplyUiModel).title.contains(s.toString(), true) }
                        .toMutableList()
                savedRepliesAdapter.submitList(filteredReplies)

                // An empty query already matches every reply, but the full list is resubmitted
                // anyway, so clearing the box restores it as received.
                if (searchET.text.isEmpty()) {
                    savedRepliesAdapter.submitList(savedReplies)
                }
                // With no matches, or with no saved replies at all, the list is swapped for the
                // no-result layout.
                if (filteredReplies.isEmpty()) {
                    layout_no_result.visibility = View.VISIBLE
                    rv_replies.visibility = View.GONE
                } else {
                    layout_no_result.visibility = View.GONE
                    rv_replies.visibility = View.VISIBLE
                }
            }
        })

        // Clearing the text also triggers the watcher above; the explicit resets then leave the
        // full list visible.
        btn_delete_search_text.setOnClickListener {
            searchET.text.clear()
            layout_no_result.visibility = View.GONE
            rv_replies.visibility = View.VISIBLE
            savedRepliesAdapter.submitList(savedReplies)
        }

        btn_close_search.setOnClickListener {
            showHideSearchView(false)
            searchViewShowing = false
            root_ticket.hideKeyboard()
        }

        binding.btnSend.setOnClickListener {
            // The input is cleared right after sending, which also disables send again through the
            // text watcher.
            chatViewModel.sendMessage(binding.etSendMessage.text.toString())
            binding.etSendMessage.text?.clear()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // A denial, or an empty result when the request is interrupted, offers a snackbar that
            // opens the app's permission settings under REQUEST_OPEN_SETTINGS.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showMediaTypeDialog(this, REQUEST_SELECT_PHOTO, REQUEST_SELECT_VIDEO)
            } else {
                binding.rootTicket.showSnackbar(R.string.allow_storage_permission, action = R.string.allow) {
                    openApplicationPermissions(REQUEST_OPEN_SETTINGS)
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from settings the permission is checked again, and the media picker opens only
        // if it was granted there.
        if (requestCode == REQUEST_OPEN_SETTINGS) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    STORAGE_PERMISSION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                showMediaTypeDialog(this, REQUEST_SELECT_PHOTO, REQUEST_SELECT_VIDEO)
            }
        }
        // A picked image or video is copied to the cache and uploaded as a message of this ticket.
        if ((requestCode == REQUEST_SELECT_PHOTO || requestCode == REQUEST_SELECT_VIDEO) && resultCode == RESULT_OK) {
            val type = data?.data?.let { contentResolver.getType(it) }
                ?: if (requestCode == REQUEST_SELECT_PHOTO) "image/*" else "video/*"
            // If configureImage returns null nothing is sent.
            data?.data.configureImage(this)?.let { chatViewModel.sendAttachment(ticketId, it, type) }
        }
    }

    /**
     * The panel is the replies list plus its search container, and the flag is kept in step for
     * onBackPressed and the input's focus listener.
     */
    private fun showHideBottomView(show: Boolean) {
        if (show) {
            rv_replies.visibility = View.VISIBLE
            saved_reply_search_container.visibility = View.VISIBLE
            bottomViewShowing = true
        } else {
            rv_replies.visibility = View.GONE
            saved_reply_search_container.visibility = View.GONE
            bottomViewShowing = false
        }
    }

    /**
     * Search mode hides the chat, the input bar and the add-reply row, leaving only the search bar
     * and the replies list.
     */
    private fun showHideSearchView(show: Boolean) {
        if (show) {
            add_saved_reply_container.visibility = View.GONE
            swipe_chat.visibility = View.GONE
            bottom_chat_bar.visibility = View.GONE
            search_bar_container.visibility = View.VISIBLE
        } else {
            add_saved_reply_container.visibility = View.VISIBLE
            swipe_chat.visibility = View.VISIBLE
            bottom_chat_bar.visibility = View.VISIBLE
            search_bar_container.visibility = View.GONE
        }
    }

    override fun initVMObservers() {
        // Each new ticket emission overwrites ticket, the sheet's preselections and the toolbar
        // title.
        ticketViewModel.ticketData.observe(this, Observer {
            ticket = it
            changesBottomSheet.selectedStatus = ticket.statusId
            changesBottomSheet.selectedPriority = ticket.priority?.id
            changesBottomSheet.selectedAssignee = ticket.assignee?.id
            changesBottomSheet.selectedTags = ticket.tags?.map { it.id ?: 0 }?.toMutableList()
                ?: mutableListOf()
            binding.toolbarTicket.title = it.title


        })

        // Keeps the unfiltered copy for search before showing it.
        ticketsViewModel.savedReplies.observe(this, Observer {
            this.savedReplies = it
            savedRepliesAdapter.submitList(it)
        })

        ticketsViewModel.ticketChangesErrors.observe(this, Observer {
            changesBottomSheet.onChangesError(it)
        })

        // After an add or edit succeeds, the dialog is closed and the list is reloaded so the
        // change appears.
        ticketsViewModel.addReplySuccess.observe(this, Observer {
            Toast.makeText(this, R.string.reply_added, Toast.LENGTH_SHORT).show()
            addReplyDialog?.dismiss()
            ticketsViewModel.getSavedReplies()
        })

        ticketsViewModel.editReplySuccess.observe(this, Observer {
            Toast.makeText(this, R.string.reply_edited, Toast.LENGTH_SHORT).show()
            addReplyDialog?.dismiss()
            ticketsViewModel.getSavedReplies()
        })

        ticketsViewModel.addReplyError.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })

        chatViewModel.chatState.observe(this, Observer { renderViewState(it) })
    }

    private fun renderViewState(state: ChatState) {
        // The checks are independent and run in order, so a later match wins: a state that is
        // loading and also has chatHistory shows the messages page. An error value of -1 means no
        // error.
        if (state.messagesLoading) binding.flipperChat.displayedChild = FlipperChild.LOADING.value
        if (state.chatErrorRes != -1) {
            binding.flipperChat.displayedChild = FlipperChild.ERROR.value
            binding.layoutErrors.tvErrorsSubtitle.text = getString(state.chatErrorRes)
        }
        if (state.chatHistory != null) {
            binding.flipperChat.displayedChild = FlipperChild.MESSAGES.value
            adapter.submitList(state.chatHistory) { adapter.notifyDataSetChanged() }
        }

        // An unauthorized response logs out and starts login in a cleared task, so back cannot
        // return to this screen.
        if (state.unauthorized) {
            accountViewModel.logout()
            startActivity(intentFor<LoginActivity>().apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) })
            finish()
        }
    }

    /**
     * Back closes the search bar first, then the saved-replies panel, and only then leaves the
     * activity.
     */
    override fun onBackPressed() {
        if (searchViewShowing) {
            showHideSearchView(false)
            searchViewShowing = false
        } else if (bottomViewShowing) {
            showHideBottomView(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ticket_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar arrow goes through the same back logic, so it also closes overlays
            // first.
            android.R.id.home -> onBackPressed()
            R.id.action_ticket_actions -> changesBottomSheet.show(supportFragmentManager,
                changesBottomSheet.tag)
            // The shared text is the selected app id, "/tickets/" and the ticket id, so app 7 and
            // ticket 42 give "7/tickets/42".
            R.id.sharee -> shareTicket(ticketsViewModel.getSelectedAppId().toString() + "/tickets/" + ticketId.toString(), this)
            R.id.action_info -> startActivity(intentFor<TicketInfoActivity>(
                INTENT_TICKET_ID to ticketId))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each value is a child index inside flipperChat, so the numbers must match the order of its
     * children in the layout.
     */
    enum class FlipperChild(val value: Int) {MESSAGES(0), LOADING(1), ERROR(2)}
    /**
     * A null selection is ignored, so clearing a choice in the sheet sends no change.
     */
    override fun onStatusSelected(statusId: Int?) {
        statusId?.let { ticketsViewModel.changeStatus(ticketsIds = listOf(ticketId), newStatus = it) }
    }

    override fun onPrioritySelected(priorityId: Int?) {
        priorityId?.let { ticketsViewModel.changePriority(ticketsIds = listOf(ticketId), newPriority = it) }
    }

    override fun onAssigneeSelected(assigneeId: Int?) {
        assigneeId?.let { ticketsViewModel.changeTicketAssignee(
            ticketsIds = listOf(ticketId),
            assigneeId = it
        ) }
    }

    /**
     * The tag list is sent as given, with no check for an empty list.
     */
    override fun onTagsSelected(tags: List<Int>) {
        ticketsViewModel.addTagsToTickets(listOf(ticketId), tags)
    }

    override fun onAddTag(tag: String) {}
}
