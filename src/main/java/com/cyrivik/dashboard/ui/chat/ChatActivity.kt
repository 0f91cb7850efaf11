package com.cyrivik.dashboard.ui.chat

import android.os.Bundle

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
        // A missing extra gives ticket id 0. The id is set before getChatMessages is called.
        viewModel.ticketId = intent.getIntExtra(INTENT_TICKET_ID, 0)
        viewModel.getChatMessages()
        findViewById<RecyclerView>(R.id.chat_rv).apply {
            // Qualified because inside apply a bare adapter would refer to the RecyclerView's own
            // property.
            adapter = this@ChatActivity.adapter
            layoutManager = LinearLayoutManager(this@ChatActivity)
        }
    }

    override fun initVMObservers() {
        viewModel.chatMessages.observe(this) { list -> adapter.submitList(list) }
        viewModel.dataLoading.observe(this) {}
    }
}
