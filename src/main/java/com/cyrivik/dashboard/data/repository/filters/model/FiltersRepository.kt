/*
 * Loads the admins and tags used for filtering, and edits a tag title. getAdmins and getTags
 * subscribe themselves: the request runs on the IO scheduler and the result is delivered on the UI
 * scheduler. The outcome reaches the caller's callback as an APIResponse variant, and the
 * subscription is held in the inherited compositeDisposable. editTag instead returns the API
 * Observable for the caller to subscribe.
 */
package com.cyrivik.dashboard.data.repository.filters.model

import com.cyrivik.dashboard.data.local.prefs.PreferenceHelper
import com.cyrivik.dashboard.data.remote.APIResponse
import com.cyrivik.dashboard.data.remote.MainResponse
import com.cyrivik.dashboard.data.remote.CyrivikApi
import com.cyrivik.dashboard.data.repository.BaseRepository
import com.cyrivik.dashboard.data.repository.ticket.model.EditTagBody
import com.cyrivik.dashboard.utils.SchedulerProvider
import io.reactivex.Observable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class FiltersRepository(
    private val cyrivikApi: CyrivikApi,
    private val preferenceHelper: PreferenceHelper
) : BaseRepository() {


    fun getAdmins(callback: (APIResponse<List<Assignee>>) -> Unit) {
        compositeDisposable.add(
            cyrivikApi.getAdmins(getApplicationId(), getToken())
                .subscribeOn(SchedulerProvider.IO)
                .observeOn(SchedulerProvider.UI)
                .subscribe({
                    // An error status, for which Retrofit gives a null body, is reported as Error
                    // with the server's code.
                    val data = it.body()?.data ?: listOf()
                    // A 2xx response gives Success with the body's data, or with an empty list
                    // when the body or its data is null.
                    if (it.isSuccessful) callback(APIResponse.Success(data))
                    else callback(APIResponse.Error(it.message(), it.code()))
                }, {
                    // Exceptions are sorted by type: a refused connection or an unresolved host
                    // gives NetWorkError, a socket timeout gives ConnectionTimeOut, and anything
                    // else gives Error with a fixed code of 500, since no HTTP response exists.
                    when (it) {
                        is ConnectException, is UnknownHostException -> {
                            callback(APIResponse.NetWorkError(it.localizedMessage))
                        }
                        is SocketTimeoutException -> {
                            callback(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        }
                        else ->
                            callback(
                                APIResponse.Error(it.localizedMessage, 500)
                            )
                    }
                })
        )
    }

    fun getTags(
        callback: (APIResponse<List<Tag>>) -> Unit
    ) {
        // Same flow and result mapping as getAdmins, here for the tag list.
        compositeDisposable.add(
            cyrivikApi.getTags(getApplicationId(), getToken())
                .subscribeOn(SchedulerProvider.IO)
                .observeOn(SchedulerProvider.UI)
                .subscribe({
                    val data = it.body()?.data ?: listOf()
                    if (it.isSuccessful) callback(APIResponse.Success(data))
                    else callback(APIResponse.Error(it.message(), it.code()))
                }, {
                    when (it) {
                        is ConnectException, is UnknownHostException -> {
                            callback(APIResponse.NetWorkError(it.localizedMessage))
                        }
                        is SocketTimeoutException -> {
                            callback(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        }
                        else ->
                            callback(
                                APIResponse.Error(it.localizedMessage, 500)
                            )
                    }
                })
        )
    }

    /**
     * Unlike the other calls, this one passes neither the token nor the application id.
     */
    fun editTag(tagId: Int, tagTitle: String): Observable<MainResponse<Tag>> =
        cyrivikApi.editTag(tagId, EditTagBody(tagTitle))
}
