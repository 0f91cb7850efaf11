/*
 * Wraps the chat API calls and adds the stored token from the base repository, plus the
 * application id when sending a message. Each method returns the API's Observable unsubscribed, so
 * callers choose the schedulers and subscribe.
 */
package com.cyrivik.dashboard.data.repository.chat

import com.cyrivik.dashboard.data.remote.MainResponse
import com.cyrivik.dashboard.data.remote.CyrivikApi
import com.cyrivik.dashboard.data.repository.BaseRepository
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.NewMessage
import io.reactivex.Observable
import okhttp3.RequestBody

class ChatRepository(val cyrivikApi: CyrivikApi) : BaseRepository() {

    fun sendMessage(ticketId: Int, message: NewMessage): Observable<Message> =
        cyrivikApi.sendMessage(getApplicationId(), ticketId, getToken(), message)

    fun sendAttachment(ticketId: Int, attachmentBody: RequestBody): Observable<Message> =
        cyrivikApi.sendAttachment(ticketId, getToken(), attachmentBody)

    fun getChatHistory(ticketId: Int): Observable<MainResponse<List<Message>>> {
        // Fetches page 1 with a page size of 300 in a single request, without paging.
        return cyrivikApi.getChatHistory(getToken(), ticketId, 300, 1)
    }
}
