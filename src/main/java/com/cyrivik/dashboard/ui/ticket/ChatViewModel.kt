/*
 * Runs a ticket's chat: it fetches the message history, sends text and file messages, and
 * publishes each change as a new ChatState. Each request runs on the io scheduler, delivers its
 * Result on the main thread, and is added to the compositeDisposable from BaseViewModel. History
 * and attachment errors are mapped by renderError. chatMessagesHistory is the local copy of the
 * thread. sendMessage edits it in place before pushing a fresh list to chatState. ticketId must be
 * set before getChatMessages, loadChatHistory or sendMessage, since they read it.
 */
package com.cyrivik.dashboard.ui.ticket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.chat.ChatDataSource
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.MessageState
import com.cyrivik.dashboard.data.usecase.chat.ChatUseCase
import com.cyrivik.dashboard.domain.Result
import com.cyrivik.dashboard.domain.CyrivikError
import com.cyrivik.dashboard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class ChatViewModel(
    private val usecase: ChatUseCase
) : BaseViewModel() {

    /**
     * Ticket whose thread is loaded and sent to. sendAttachment takes its own id instead.
     */
    var ticketId = 0

    private val _chatState = MutableLiveData<ChatState>()
    val chatState: LiveData<ChatState> = _chatState

    /**
     * Source of the paged data; getChatMessages gives it the ticketId before building the list.
     */
    val dataFactory: ChatDataSource.ChatDataFactory = ChatDataSource.ChatDataFactory()
    /**
     * Assigned only by getChatMessages; reading executor or chatMessages earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var executor: Executor
    lateinit var chatMessages: LiveData<PagedList<Message>>
    lateinit var paginationdataLoading: LiveData<Boolean>
    lateinit var initialLoading: LiveData<Boolean>
    lateinit var chatErrors: LiveData<Pair<Int, Int>>
    /**
     * Replaced wholesale on each successful history load, so sending or failed placeholders added
     * by sendMessage disappear once the server's copy arrives.
     */
    val chatMessagesHistory = mutableListOf<Message>()

    init {
        // Seeds a state so the later ?.copy calls have a value to copy rather than leaving null.
        _chatState.value = ChatState()
    }

    fun loadChatHistory() {
        compositeDisposable.add(
            usecase.getChatHistory(ticketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    _chatState.value = _chatState.value?.copy(messagesLoading = true)
                }
                .subscribe({ result ->
                    when (result) {
                        is Result.Success -> {
                            // Clear before addAll so the list matches the server exactly, dropping
                            // local placeholders.
                            chatMessagesHistory.clear()
                            chatMessagesHistory.addAll(result.data)
                            // Resetting chatErrorRes to -1 removes any error shown by an earlier
                            // failed load.
                            _chatState.value =
                                _chatState.value?.copy(
                                    chatErrorRes = -1,
                                    messagesLoading = false,
                                    chatHistory = result.data
                                )
                        }
                        is Result.Error -> {
                            // The previous history stays in place; only the error or unauthorized
                            // flag and loading change.
                            renderError(result.throwable)
                        }
                    }
                }, {})
        )
    }

    /**
     * An id of 0 sends a new message. Any other id resends the stored message with that id, for
     * example a FAILED placeholder with id 42.
     */
    fun sendMessage(message: String, id: Int = 0) {
        var tempMessage: Message? = null
        var msgContent = message
        if (id == 0) {
            // Placeholder shown while sending; its id is 1..99, as id 0 would mean a new message
            // when it is retried.
            tempMessage = Message(
                body = message,
                id = (Math.random() * 99).toInt() + 1,
                attachment = "",
                sendState = MessageState.SENDING
            )
            chatMessagesHistory.add(tempMessage)
        } else {
            // For a retry, the matching message is marked SENDING and its own body is sent, with a
            // single space if the body is null. With no match, tempMessage stays null and the
            // given text is sent.
            chatMessagesHistory.forEach { message ->
                if (message.id == id) {
                    message.state = MessageState.SENDING
                    tempMessage = message
                    msgContent = message.body ?: " "
                }
            }
        }
        compositeDisposable.add(
            usecase.sendMessage(ticketId, msgContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Shows the SENDING message before the request completes. toList hands
                    // observers a new list rather than the mutable one.
                    _chatState.value =
                        _chatState.value?.copy(chatHistory = chatMessagesHistory.toList())
                }
                .subscribe({ result ->
                    when (result) {
                        is Result.Success -> {
                            // The reload swaps the placeholder for the server's stored message.
                            loadChatHistory()
                        }
                        is Result.Error -> {
                            // The placeholder may already be gone if a history reload ran in
                            // between. Otherwise it becomes FAILED, and its id can be passed back
                            // to sendMessage.
                            if (chatMessagesHistory.indexOf(tempMessage) != -1) {
                                chatMessagesHistory.get(
                                    chatMessagesHistory.indexOf(
                                        tempMessage
                                    )
                                ).state = MessageState.FAILED
                                _chatState.value =
                                    _chatState.value?.copy(chatHistory = chatMessagesHistory.toList())
                            }
                        }
                    }
                }, {})
        )
    }

    /**
     * Starts both views of the ticket's thread: the paged list that ChatActivity shows, which
     * loads page by page once observed, and the whole history in chatState for TicketActivity.
     */
    fun getChatMessages() {
        // The factory must know the ticket before the paged list creates data sources from it.
        dataFactory.ticketId = ticketId
        // Each call creates a new single-thread executor for page fetches.
        executor = Executors.newSingleThreadExecutor()
        // Pages of 30 with placeholders off, so the list holds only loaded messages.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(30)
            .setPageSize(30)
            .build()
        chatMessages = LivePagedListBuilder(dataFactory, config).setFetchExecutor(executor).build()
        loadChatHistory()
    }

    /**
     * Uploads the file as a message of the ticket; the history is then loaded again to show it.
     */
    fun sendAttachment(ticketId: Int, attachment: File, mimeType: String) {
        // The upload uses the ticketId argument, but the reload on success uses the ticketId
        // field.
        compositeDisposable.add(
            usecase.sendAttachment(ticketId, attachment, mimeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result) {
                        is Result.Success -> loadChatHistory()
                        is Result.Error -> renderError(result.throwable)
                    }
                }, {})
        )
    }

    /**
     * Refreshes only the full history in chatState, not the paged list.
     */
    fun refresh() {
        loadChatHistory()
    }

    /**
     * Maps the error type to a string resource for the screen. UnAuthenticated sets unauthorized
     * and leaves chatErrorRes as it was. Each branch clears messagesLoading.
     */
    private fun renderError(throwable: CyrivikError) {
        when (throwable) {
            is CyrivikError.NetworkError -> {
                _chatState.value = _chatState.value?.copy(
                    chatErrorRes = R.string.check_internet_connection,
                    messagesLoading = false
                )
            }
            is CyrivikError.ServerError -> {
                _chatState.value = _chatState.value?.copy(
                    chatErrorRes = R.string.something_went_wrong,
                    messagesLoading = false
                )
            }
            is CyrivikError.UnAuthenticated -> {
                _chatState.value = _chatState.value?.copy(
                    messagesLoading = false,
                    unauthorized = true
                )
            }
        }
    }
}
