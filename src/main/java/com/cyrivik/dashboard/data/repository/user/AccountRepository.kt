/*
 * Wraps CyrivikApi calls, passing the token from getToken, and keeps the auth token, selected app
 * id and user account in PreferenceHelper. getUserProfile zips the applications and account
 * requests so that one Pair is emitted only after both have answered. updateUserPhoto depends on
 * an account saved earlier through saveUserAccount, because it takes the user id from
 * getCurrentUserAccount.
 */
package com.cyrivik.dashboard.data.repository.user

import com.google.gson.Gson
import com.cyrivik.dashboard.data.local.AccountLocalModel
import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
import com.cyrivik.dashboard.data.local.prefs.KEY_USER_ACCOUNT
import com.cyrivik.dashboard.data.local.prefs.PreferenceHelper
import com.cyrivik.dashboard.data.remote.MainResponse
import com.cyrivik.dashboard.data.remote.CyrivikApi
import com.cyrivik.dashboard.data.repository.BaseRepository

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import okhttp3.RequestBody

import retrofit2.Response

class AccountRepository(
    val cyrivikApi: CyrivikApi,
    val preferenceHelper: PreferenceHelper
) : BaseRepository() {

    /**
     * The account arrives already unwrapped, while the applications come as a Retrofit Response
     * whose body is read inside the zip function.
     */
    fun getUserProfile(): Observable<Pair<UserAccount, List<Application>>> {
        return Observable.zip(
            cyrivikApi.getUserApplications(getToken()),
            cyrivikApi.getUserAccount(getToken()),
            BiFunction { apps: Response<MainResponse<List<Application>>>,
                         account: MainResponse<UserAccount> ->
                return@BiFunction Pair(account.data, apps.body()!!.data)
            }
        )
    }

    fun setSelectedAppId(appId: Int) =
        preferenceHelper.saveInt(KEY_SELECTED_APP, appId)

    fun editProfile(profile: Profile) = cyrivikApi.editProfile(getToken(), profile)

    fun changePassword(password: Password) = cyrivikApi.changePassword(getToken(), password)

    fun updateUserPhoto(photo: RequestBody) =
        cyrivikApi.updateImage(getCurrentUserAccount().id, getToken(), photo)

    fun getSelectedAppId(): Int {
        return preferenceHelper.getInt(KEY_SELECTED_APP)
    }

    override fun saveAuthorization(token: String) {
        preferenceHelper.saveString(KEY_AUTHORIZATION, token)
    }

    /**
     * getCurrentUserAccount later parses this string with Gson, so the toString output and the
     * Gson format must agree.
     */
    fun saveUserAccount(userAccount: UserAccount) =
        preferenceHelper.saveString(KEY_USER_ACCOUNT, userAccount.toAccountLocalModel().toString())

    fun getCurrentUserAccount(): AccountLocalModel =
        Gson().fromJson(
            preferenceHelper.getString(KEY_USER_ACCOUNT),
            AccountLocalModel::class.java
        )

}
