/*
 * Sends the bound email and password to the user repository and turns the callback result into a
 * success flag and an error pair. It raises the shared loading flag before the request and clears
 * it in the callback.
 */
package com.cyrivik.dashboard.ui.login

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.remote.APIResponse
import com.cyrivik.dashboard.data.repository.user.UserRepository
import com.cyrivik.dashboard.ui.base.BaseViewModel

class LoginViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {

    //region input in editText
    val email = ObservableField("")
    val password = ObservableField("")
    //endregion

    //region observe to view when send result of login
    val loginResult = MutableLiveData<Boolean>()
    /**
     * The first value says whether to show an error and the second is the message resource;
     * Pair(false, 0) means no error.
     */
    val loginErrors = MutableLiveData<Pair<Boolean, Int>>()
    //endregion

    //region confirm the result of login
    fun login() {
        dataLoading.value = true
        // Null fields are sent as empty strings rather than rejected.
        userRepository.login(email.get().orEmpty(), password.get().orEmpty()) {
            dataLoading.value = false

            when (it) {
                is APIResponse.Success -> {
                    loginResult.value = true
                    loginErrors.value = Pair(false, 0)
                }
                is APIResponse.NetWorkError -> loginErrors.value = Pair(true, R.string.check_internet_connection)
                is APIResponse.ConnectionTimeOut -> loginErrors.value = Pair(true, R.string.connection_time_out)
                is APIResponse.Error -> loginErrors.value = Pair(true, R.string.invalid_credentials)
            }
        }
    }
    //endregion
}
