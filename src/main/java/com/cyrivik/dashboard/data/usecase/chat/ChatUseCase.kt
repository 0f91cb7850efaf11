/*
 * Adapts ChatRepository streams for ticket chat. Each method maps emitted responses to
 * Result.Success and turns any error into Result.Error through CyrivikError.handleError, so
 * observers receive failures as values instead of stream errors.
 */
package com.cyrivik.dashboard.data.usecase.chat

import com.cyrivik.dashboard.data.repository.chat.ChatRepository
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.NewMessage
import com.cyrivik.dashboard.domain.Result
import com.cyrivik.dashboard.domain.CyrivikError
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

class ChatUseCase (val repository: ChatRepository) {
    fun sendMessage(ticketId: Int, message:String) : Observable<Result<Boolean>> {
        return repository.sendMessage(ticketId, NewMessage(message))
            .map<Result<Boolean>> {
                 // The response content is ignored, so any emitted response counts as a successful
                 // send.
                 Result.Success(true)
            }
            .onErrorReturn {
                 Result.Error(CyrivikError.handleError(it))
            }
    }

    fun sendAttachment(ticketId: Int, attachment: File,mimeType : String) : Observable<Result<Boolean>> {
        // The file is wrapped as a request body with the given MIME type, and okhttp's
        // MediaType.parse yields null for a type it cannot parse.
        val file = RequestBody.create(MediaType.parse(mimeType), attachment)
        return repository.sendAttachment(ticketId,file)
            .map<Result<Boolean>> { Result.Success(true) }
            .onErrorReturn { Result.Error(CyrivikError.handleError(it)) }
    }

    fun getChatHistory(ticketId:Int) : Observable<Result<List<Message>>> {
        return repository.getChatHistory(ticketId)
            .map<Result<List<Message>>> {
                // Only the response's data list is passed on.
                Result.Success(it.data)
            }
            .onErrorReturn {
                Result.Error(CyrivikError.handleError(it))
            }
    }
}
