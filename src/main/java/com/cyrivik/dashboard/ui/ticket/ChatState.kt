/*
 * Immutable chat screen snapshot that ChatViewModel replaces through copy; a chatErrorRes of -1
 * means no error is shown.
 */
package com.cyrivik.dashboard.ui.ticket

import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message

data class ChatState(
    val messageSending: Boolean = false,
    val messageNotSentId: Int = -1,
    val sentMessage: Message? = null,
    val chatErrorRes: Int = -1,
    val messagesLoading: Boolean = false,
    val chatHistory: List<Message>? = null,
    val unauthorized: Boolean = false
)
