/*
 * Turns the ticket, tag and saved-reply endpoints of CyrivikApi into callback calls that deliver
 * an APIResponse, and reads or writes two preference values. Each method builds a request from the
 * arguments and, where used, getApplicationId() and getToken(), subscribes to it, and sorts the
 * outcome into one of four cases. A non-successful HTTP reply becomes Error, while a thrown error
 * becomes NetWorkError, ConnectionTimeOut or Error with code 500. Most subscriptions are added to
 * the shared compositeDisposable. The four ticket-change calls instead keep their subscription in
 * a field of their own, so callers can reach that one request by itself.
 */
package com.cyrivik.dashboard.data.repository.ticket

import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
import com.cyrivik.dashboard.data.local.prefs.PreferenceHelper
import com.cyrivik.dashboard.data.remote.APIResponse
import com.cyrivik.dashboard.data.remote.CyrivikApi
import com.cyrivik.dashboard.data.repository.BaseRepository
import com.cyrivik.dashboard.data.repository.ticket.model.ChangeAssigneeRequestBody
import com.cyrivik.dashboard.data.repository.ticket.model.ChangesRequestBody
import com.cyrivik.dashboard.data.repository.ticket.model.CreateSavedReplyBody
import com.cyrivik.dashboard.data.repository.ticket.model.CreateTagBody
import com.cyrivik.dashboard.data.repository.ticket.model.ReplyAllRequestBody
import com.cyrivik.dashboard.data.repository.ticket.model.SavedReply
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.AddTagsBody
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import com.cyrivik.dashboard.utils.SchedulerProvider

import io.reactivex.disposables.Disposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Wraps the ticket endpoints of CyrivikApi. Each call runs on the IO scheduler and delivers its
 * APIResponse on the UI scheduler, so callbacks can touch views directly.
 */
class TicketRepository(private val cyrivikApi: CyrivikApi, private val preferenceHelper: PreferenceHelper) :
    BaseRepository() {

    /**
     * Holds the subscription of the latest changeTicketStatus call. Unlike the three fields below,
     * it is overwritten without disposing the old value first, so an earlier request that is still
     * running will still invoke its callback.
     */
    var changeStatusDisposable: Disposable? = null
    /**
     * Set by changeTicketPriority and disposed at the start of its next call. When two calls
     * overlap, only the callback of the newer call runs.
     */
    var changePriorityDisposable: Disposable? = null
    /**
     * Set by changeTicketAssignee, which disposes any previous value first, so a newer assignee
     * change cancels delivery of the older result.
     */
    var changeAssigneeDisposable: Disposable? = null
    /**
     * Set by addTagsToTickets, which disposes any earlier value before it subscribes again. The
     * field is public, so a caller can also dispose it directly.
     */
    var addTagsDisposable: Disposable? = null

    /**
     * Loads one page of tickets and passes the list taken from the response body's data. The page
     * number goes to the API unchanged.
     */
    fun getUserTickets(page: Int, callback: (APIResponse<List<Ticket>>) -> Unit) {
        // Adding the subscription to compositeDisposable ties it to the lifetime of the
        // repository's shared disposables rather than to a field of its own.
        compositeDisposable.add(
            cyrivikApi.getUserTickets(
                getApplicationId(),
                getToken(), page
            )
                .subscribeOn(SchedulerProvider.IO)
                .observeOn(SchedulerProvider.UI)
                .subscribe({
                    // This success test looks only at the HTTP status. The body is then taken with
                    // a non-null assertion, so a successful reply must carry a body.
                    if (it.isSuccessful)
                        // The callback receives only body().data, not the wrapper around it.
                        callback.invoke(APIResponse.Success(it.body()!!.data))
                    else
                        callback.invoke(APIResponse.Error(it.message(), it.code()))
                }, {
                    // The error branch sorts failures by type. For example, a DNS failure
                    // (UnknownHostException) becomes NetWorkError, a read timeout becomes
                    // ConnectionTimeOut, and anything else, such as a parse error, becomes Error
                    // with code 500.
                    when (it) {
                        is ConnectException, is UnknownHostException -> {
                            callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                        }
                        is SocketTimeoutException -> {
                            callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        }
                        else -> {
                            // Thrown errors carry no HTTP status, so 500 is used as the code for
                            // every other kind of throwable.
                            callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                        }
                    }
                })
        )
    }

    /**
     * Sends one reply to several tickets that are described in the request body.
     */
    fun replyAll(replyAllRequestBody: ReplyAllRequestBody, callback: (APIResponse<Boolean>) -> Unit) {
        compositeDisposable.add(
            cyrivikApi.replyToMultipleTickets(
                getApplicationId(),
                getToken(), replyAllRequestBody
            )
                .subscribeOn(SchedulerProvider.IO)
                .observeOn(SchedulerProvider.UI)
                .subscribe({
                    // The emitted value is never inspected. Only a thrown error leads to a
                    // non-success result, so no HTTP status check happens in this method.
                    callback.invoke(APIResponse.Success(true))
                }, {
                    when (it) {
                        is ConnectException, is UnknownHostException -> {
                            callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                        }
                        is SocketTimeoutException -> {
                            callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        }
                        else -> {
                            callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                        }
                    }
                })
        )
    }

    /**
     * The new status is sent as its own argument to the API, next to the request body.
     */
    fun changeTicketStatus(newStatus: Int, changesRequestBody: ChangesRequestBody, callback: (APIResponse<Boolean>) -> Unit) {
        changeStatusDisposable = cyrivikApi.changeTicketStatus(
            getApplicationId(),
            newStatus,
            getToken(), changesRequestBody
        )
            .subscribeOn(SchedulerProvider.IO)
            .observeOn(SchedulerProvider.UI)
            .subscribe({
                if(it.isSuccessful){
                    callback(APIResponse.Success(true))
                }else{
                    // Any non-successful HTTP reply is reported with an empty message and code
                    // 500, whatever status the server returned. For example, a 403 arrives as
                    // Error("", 500). The callers cannot tell failures apart here, as they can in
                    // the other change methods.
                    callback(APIResponse.Error("",500))
                }
            }, {
                when (it) {
                    is ConnectException, is UnknownHostException -> {
                        callback(APIResponse.NetWorkError(it.localizedMessage))
                    }
                    is SocketTimeoutException -> {
                        callback(APIResponse.ConnectionTimeOut(it.localizedMessage))
                    }
                    else -> {
                        callback(APIResponse.Error(it.localizedMessage, 500))
                    }
                }
            })
    }

    /**
     * Changes the priority of the tickets named in the request body.
     */
    fun changeTicketPriority(
        newPriority: Int,
        changesRequestBody: ChangesRequestBody,
        callback: (APIResponse<Boolean>) -> Unit
    ) {
        // Disposing first cancels delivery of a request that is still pending. Without this, a
        // late reply to an older change could reach the callback after a newer one.
        changePriorityDisposable?.dispose()
        changePriorityDisposable = cyrivikApi.changeTicketPriority(
            getApplicationId()
            , newPriority,
            getToken(), changesRequestBody
        )
            .subscribeOn(SchedulerProvider.IO)
            .observeOn(SchedulerProvider.UI)
            .subscribe({
                // A non-successful reply passes the server's own message and status code, for
                // example Error("Not Found", 404).
                if(it.isSuccessful)
                    callback.invoke(APIResponse.Success(true))
                else
                    callback.invoke(APIResponse.Error(it.message(), it.code()))
            }, {
                when (it) {
                    is ConnectException, is UnknownHostException -> {
                        callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                    }
                    is SocketTimeoutException -> {
                        callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                    }
                    else -> {
                        callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                    }
                }
            })
    }

    /**
     * Changes the assignee. Unlike status and priority, no separate value argument is passed, so
     * everything travels in the request body.
     */
    fun changeTicketAssignee(
        changeAssigneeRequestBody: ChangeAssigneeRequestBody,
        callback: (APIResponse<Boolean>) -> Unit
    ) {
        // The same cancel-then-replace pattern as changeTicketPriority, so only the newest
        // assignee change reports back.
        changeAssigneeDisposable?.dispose()
        changeAssigneeDisposable = cyrivikApi.changeTicketAssignee(
            getApplicationId(),
            getToken(), changeAssigneeRequestBody
        )
            .subscribeOn(SchedulerProvider.IO)
            .observeOn(SchedulerProvider.UI)
            .subscribe({
                if(it.isSuccessful)
                    callback.invoke(APIResponse.Success(true))
                else
                    callback.invoke(APIResponse.Error(it.message(), it.code()))
            }, {
                when (it) {
                    is ConnectException, is UnknownHostException -> {
                        callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                    }
                    is SocketTimeoutException -> {
                        callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                    }
                    else -> {
                        callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                    }

                }
            })
    }

    /**
     * Adds tags to tickets. Named arguments pass only the token and the body, so no application id
     * goes with this call.
     */
    fun addTagsToTickets(addTagsBody: AddTagsBody, callback: (APIResponse<Boolean>) -> Unit) {
        // Disposes a pending tag request so that only the latest call delivers a result.
        addTagsDisposable?.dispose()
        addTagsDisposable = cyrivikApi.addTagsToTickets(authToken = getToken(), addTagsBody = addTagsBody)
            .subscribeOn(SchedulerProvider.IO)
            .observeOn(SchedulerProvider.UI)
            .subscribe({
                if(it.isSuccessful)
                    callback.invoke(APIResponse.Success(true))
                else
                    callback.invoke(APIResponse.Error(it.message(), it.code()))
            }, {
                when (it) {
                    is ConnectException, is UnknownHostException -> {
                        callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                    }
                    is SocketTimeoutException -> {
                        callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                    }
                    else -> {
                        callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                    }
                }
            })
    }

    /**
     * Fetches a single ticket by id for the current application.
     */
    fun getTicketInfo(ticketId: Int, callback: (APIResponse<Ticket>) -> Unit) {
        compositeDisposable.add(
            cyrivikApi.getTicketInfo(
                getApplicationId(),
                ticketId
            )
                .subscribeOn(SchedulerProvider.IO)
                .observeOn(SchedulerProvider.UI)
                .subscribe({
                    if (it.isSuccessful)
                        // A successful reply with no body or no data still counts as success and
                        // yields a default Ticket(). Callers therefore get an empty ticket instead
                        // of an error.
                        callback.invoke(APIResponse.Success(it.body()?.data ?: Ticket()))
                    else
                        callback.invoke(APIResponse.Error(it.message(), it.code()))
                }, {
                    when (it) {
                        is ConnectException, is UnknownHostException -> {
                            callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                        }
                        is SocketTimeoutException -> {
                            callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        }
                        else -> {
                            callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                        }
                    }
                })
        )
    }

    /**
     * Loads the saved replies of the current application.
     */
    fun getSavedReplies(callback: (APIResponse<List<SavedReply>>) -> Unit) {
        compositeDisposable.add(
            cyrivikApi.getSavedReplies(
                getApplicationId()
            )
                .subscribeOn(SchedulerProvider.IO)
                .observeOn(SchedulerProvider.UI)
                .subscribe({
                    if (it.isSuccessful)
                        // A missing body or data gives an empty list, so callers never receive a
                        // null list on success.
                        callback.invoke(APIResponse.Success(it.body()?.data ?: emptyList()))
                    else
                        callback.invoke(APIResponse.Error(it.message(), it.code()))
                }, {
                    when (it) {
                        is ConnectException, is UnknownHostException -> {
                            callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                        }
                        is SocketTimeoutException -> {
                            callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        }
                        else -> {
                            callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                        }
                    }
                })
        )
    }

    /**
     * Creates a tag from the body alone. This request adds neither the token nor the application
     * id.
     */
    fun createTag(createTagBody: CreateTagBody, callback: (APIResponse<Boolean>) -> Unit) {
        compositeDisposable.add(
            cyrivikApi.createNewTag(createTagBody)
                .subscribeOn(SchedulerProvider.IO)
                .observeOn(SchedulerProvider.UI)
                .subscribe({
                    // A non-2xx reply maps to Error with the server's message and code, just as in
                    // the ticket-change methods.
                    if (it.isSuccessful)
                        callback.invoke(APIResponse.Success(true))
                    else
                        callback.invoke(APIResponse.Error(it.message(), it.code()))
                }, {
                    when (it) {
                        is ConnectException, is UnknownHostException -> {
                            callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                        }
                        is SocketTimeoutException -> {
                            callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        }
                        else -> {
                            callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                        }
                    }
                })
        )
    }

    /**
     * Wraps the title and description, together with the current application id, into a
     * CreateSavedReplyBody before sending.
     */
    fun addSavedReply(title: String, description: String, callback: (APIResponse<Boolean>) -> Unit) {
        compositeDisposable.add(
            cyrivikApi.addSavedReply(CreateSavedReplyBody(title, description, getApplicationId()))
                .subscribeOn(SchedulerProvider.IO)
                .observeOn(SchedulerProvider.UI)
                .subscribe({
                    // As in replyAll, the emitted value is ignored, so the result is success
                    // unless the stream throws.
                    callback.invoke(APIResponse.Success(true))
                }, {
                    when (it) {
                        is ConnectException, is UnknownHostException -> {
                            callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                        }
                        is SocketTimeoutException -> {
                            callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        }
                        else -> {
                            callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                        }
                    }
                })
        )
    }

    /**
     * Updates the saved reply with the given id. The whole body is rebuilt from the arguments, so
     * both fields are sent even if only one has changed.
     */
    fun editSavedReply(replyId: Int, title: String, description: String, callback: (APIResponse<Boolean>) -> Unit) {
        compositeDisposable.add(
            cyrivikApi.editSavedReply(
                replyId,
                CreateSavedReplyBody(
                    title,
                    description,
                    getApplicationId()
                )
            )
                .subscribeOn(SchedulerProvider.IO)
                .observeOn(SchedulerProvider.UI)
                .subscribe({
                    // The HTTP status is not checked here, so only a thrown error is reported as a
                    // failure.
                    callback.invoke(APIResponse.Success(true))
                }, {
                    when (it) {
                        is ConnectException, is UnknownHostException -> {
                            callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                        }
                        is SocketTimeoutException -> {
                            callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        }
                        else -> {
                            callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                        }
                    }
                })
        )
    }

    /**
     * Stores the token in preferences under KEY_AUTHORIZATION. A later call replaces the earlier
     * value.
     */
    override fun saveAuthorization(token: String) {
        preferenceHelper.saveString(KEY_AUTHORIZATION, token)
    }

    /**
     * Returns the int stored under KEY_SELECTED_APP. What comes back when nothing is stored
     * depends on PreferenceHelper.getInt.
     */
    fun getSelectedAppId(): Int {
        return preferenceHelper.getInt(KEY_SELECTED_APP)
    }
}
