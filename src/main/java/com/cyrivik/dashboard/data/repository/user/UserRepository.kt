/*
 * Signs a user in and keeps session state in preferences. The login call's token is stored as a
 * Bearer authorization, which is then used to fetch the user's applications, and the first
 * application's id is stored as the selected app. Both calls run on the IO scheduler, deliver on
 * the UI scheduler and join the shared compositeDisposable. The callback fires once per login
 * attempt: with the selected app id on full success, or with a mapped error from whichever call
 * failed.
 */
package com.cyrivik.dashboard.data.repository.user

import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
import com.cyrivik.dashboard.data.local.prefs.PreferenceHelper
import com.cyrivik.dashboard.data.remote.APIResponse
import com.cyrivik.dashboard.data.remote.CyrivikApi
import com.cyrivik.dashboard.data.repository.BaseRepository
import com.cyrivik.dashboard.utils.SchedulerProvider
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class UserRepository constructor(
    private val api: CyrivikApi,
    private val preferenceHelper: PreferenceHelper
) :
    BaseRepository() {

    fun login(email: String, password: String, callback: (data: APIResponse<Int>) -> Unit) {
        compositeDisposable.add(api.login(email, password)
            .subscribeOn(SchedulerProvider.IO)
            .observeOn(SchedulerProvider.UI)
            .doAfterNext { // on save the authorization DONE! Now, get user app ids and select first one by default
                if (it.isSuccessful) compositeDisposable.add(api.getUserApplications(getAuthorization() ?: "")
                    .subscribeOn(SchedulerProvider.IO)
                    .observeOn(SchedulerProvider.UI)
                    .subscribe({
                        if (it.isSuccessful) {
                            // A null id is stored and reported as 0.
                            saveSelectedApp(it.body()!!.data[0].id ?: 0)
                            callback.invoke(APIResponse.Success(it.body()!!.data[0].id ?: 0))
                        } else
                            callback.invoke(APIResponse.Error(it.message(), it.code()))
                    }, {
                        // Failures map to three cases: no connection or unresolved host, a
                        // timeout, and anything else reported with code 500.
                        if (it is ConnectException || it is UnknownHostException) {
                            callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                        } else if (it is SocketTimeoutException) {
                            callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                        } else {
                            callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                        }
                    }))
            }
            .subscribe({
                // on save the token
                if (it.isSuccessful)
                    // A failed login calls back only here, because the follow-up request above is
                    // skipped by its own isSuccessful check.
                    saveAuthorization(it.body()?.token ?: "")
                else
                    callback.invoke(APIResponse.Error(it.message(), it.code()))
            }, {
                // handle general errors
                if (it is ConnectException || it is UnknownHostException) {
                    callback.invoke(APIResponse.NetWorkError(it.localizedMessage))
                } else if (it is SocketTimeoutException) {
                    callback.invoke(APIResponse.ConnectionTimeOut(it.localizedMessage))
                } else {
                    callback.invoke(APIResponse.Error(it.localizedMessage, 500))
                }

            })
        )
    }

    override fun saveAuthorization(authorization: String) {
        // The prefix makes the stored value ready to send as a header, so token abc is stored as
        // Bearer abc.
        preferenceHelper.saveString(KEY_AUTHORIZATION, "Bearer $authorization")
    }

    private fun saveSelectedApp(appId: Int) {
        preferenceHelper.saveInt(KEY_SELECTED_APP, appId)
    }

    private fun getAuthorization(): String? {
        return preferenceHelper.getString(KEY_AUTHORIZATION)
    }


    fun getSelectedApp() : Int{
        return preferenceHelper.getInt(KEY_SELECTED_APP)
    }

}
