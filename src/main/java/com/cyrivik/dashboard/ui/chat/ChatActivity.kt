/*
 * Shows the chat messages of one ticket as a paged list fed into a plain list adapter. setup
 * stores the ticket id on ChatViewModel and starts the load. initVMObservers hands each new
 * PagedList to the adapter as a snapshot and subscribes pageCallback. The scroll listener asks the
 * list to load around the last visible row, and the pages that arrive come back through
 * pageCallback as fresh snapshots.
 */
package com.cyrivik.dashboard.ui.chat

import android.os.Bundle

import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.ui.ticket.ChatAdapter
import com.cyrivik.dashboard.ui.ticket.ChatViewModel
import com.cyrivik.dashboard.utils.INTENT_TICKET_ID

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatActivity : BaseActivity() {

    private val viewModel by viewModel<ChatViewModel>()

    private val adapter by inject<ChatAdapter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        setup()
    }

    private fun setup() {
        // A missing extra yields ticket id 0, which is still set before getChatMessages runs.
        viewModel.ticketId = intent.getIntExtra(INTENT_TICKET_ID, 0)
        viewModel.getChatMessages()
        findViewById<RecyclerView>(R.id.chat_rv).apply {
            adapter = this@ChatActivity.adapter
            layoutManager = LinearLayoutManager(this@ChatActivity)
            // ChatAdapter is a plain ListAdapter, so the paged list is asked here for the pages
            // after the last message in view.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    val last = (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // findLastVisibleItemPosition returns -1 when no row is visible, as with an
                    // empty list, and takeIf then skips loadAround.
                    viewModel.chatMessages.value?.takeIf { last >= 0 }?.loadAround(last)
                }
            })
        }
    }

    /** Hands the adapter a new snapshot each time the paged list grows by a page. */
    private val pageCallback = object : PagedList.Callback() {
        override fun onInserted(position: Int, count: Int) {
            viewModel.chatMessages.value?.let { adapter.submitList(it.snapshot()) }
        }
        // Changes and removals are ignored, so only inserts lead to a new snapshot.
        override fun onChanged(position: Int, count: Int) {}
        override fun onRemoved(position: Int, count: Int) {}
    }

    override fun initVMObservers() {
        viewModel.chatMessages.observe(this) { list ->
            adapter.submitList(list.snapshot())
            // Passing null as the previous snapshot means no earlier changes are replayed.
            // pageCallback is kept as a field because the list holds it only weakly.
            list.addWeakCallback(null, pageCallback)
        }
        // dataLoading is observed, but its value is not used.
        viewModel.dataLoading.observe(this) {}
    }
}
