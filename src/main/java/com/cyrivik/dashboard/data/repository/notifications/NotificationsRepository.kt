package com.cyrivik.dashboard.data.repository.notifications

import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
import com.cyrivik.dashboard.data.local.prefs.PreferenceHelper
import com.cyrivik.dashboard.data.remote.APIResponse
import com.cyrivik.dashboard.data.remote.CyrivikApi
import com.cyrivik.dashboard.data.repository.BaseRepository
import com.cyrivik.dashboard.data.repository.notifications.model.Notification
import com.cyrivik.dashboard.utils.SchedulerProvider

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class NotificationsRepository(
    private val cyrivikApi: CyrivikApi,
    private val preferenceHelper: PreferenceHelper
) : BaseRepository() {

    /**
     * Requests one page of the selected application's notifications with the stored token, both
     * read when the call is made. The callback runs on the UI scheduler; an unsuccessful reply
     * becomes Error with the server's code, and failures map as in the other repositories.
     */
    fun getAllNotifications(page: Int, callback: (APIResponse<List<Notification>>) -> Unit = {}) {
        compositeDisposable.add(
            cyrivikApi.getAllNotifications(
                preferenceHelper.getInt(KEY_SELECTED_APP),
                preferenceHelper.getString(KEY_AUTHORIZATION) ?: "",
                page
            )
                .subscribeOn(SchedulerProvider.IO)
                .observeOn(SchedulerProvider.UI)
                .subscribe({
                    if (it.isSuccessful)
                        callback(APIResponse.Success(it.body()?.data ?: listOf()))
                    else
                        callback(APIResponse.Error(it.message(), it.code()))
                }, {
                    when (it) {
                        is ConnectException, is UnknownHostException ->
                            callback(APIResponse.NetWorkError(it.localizedMessage))
                        is SocketTimeoutException ->
                            callback(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        else ->
                            callback(APIResponse.Error(it.localizedMessage, 500))
                    }
                })
        )
    }
}
