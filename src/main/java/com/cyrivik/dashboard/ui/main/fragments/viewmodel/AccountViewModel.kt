/*
 * Loads the user account once, when the view model is created, and exposes loading, result and
 * error together as one view state through LiveData. The request runs on the io scheduler and its
 * result arrives on the main thread. Each update copies the previous state, so any field it does
 * not name keeps its value. The subscription is held in compositeDisposable and disposed in
 * onCleared. The other two methods only pass a selected app id or an empty authorization to the
 * use case.
 */
package com.cyrivik.dashboard.ui.main.fragments.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cyrivik.dashboard.data.remote.NetworkErrorTypes
import com.cyrivik.dashboard.data.usecase.userAccount.AccountUseCase
import com.cyrivik.dashboard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

import java.net.SocketTimeoutException
import java.net.UnknownHostException

class AccountViewModel(val useCase: AccountUseCase) : BaseViewModel() {

    /**
     * Mutable backing field kept private so only this class can write state, while observers get
     * the read-only accountViewState.
     */
    private val accountViewStateImpl = MutableLiveData<AccountViewState>()
    val accountViewState: LiveData<AccountViewState> = accountViewStateImpl

    init {
        // Must be set before subscribing: both callbacks build on value?.copy, so a null value
        // here would leave the state null instead of holding the result.
        accountViewStateImpl.value = AccountViewState(isLoading = true)
        compositeDisposable.add(useCase.getUserAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userAccount ->
                accountViewStateImpl.value = accountViewStateImpl.value?.copy(
                    isLoading = false,
                    userAccount = userAccount
                )
            }, { exception ->
                // Network failures are reported as connection errors, a refused token as
                // unauthorized, anything else as a server error
                if (exception is UnknownHostException || exception is SocketTimeoutException)
                    accountViewStateImpl.value = accountViewStateImpl.value?.copy(
                        isLoading = false,
                        userAccount = null,
                        errorType = NetworkErrorTypes.CONNECTION_ERROR
                    )
                else
                    accountViewStateImpl.value = accountViewStateImpl.value?.copy(
                        isLoading = false,
                        userAccount = null,
                        errorType = if (exception is HttpException && exception.code() == 401)
                            NetworkErrorTypes.UNAUTHORIZED else NetworkErrorTypes.SERVER_ERROR
                    )
            })
        )
    }

    fun setCurrentAppId(appId: Int) {
        useCase.saveSelectedAppId(appId)
    }

    fun logout() {
        // Does not reset accountViewState, so the last loaded account or error stays in place
        // after this call.
        useCase.saveAuthorization("")
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the account request if it is still running, so its callbacks cannot write to the
        // LiveData after the view model is cleared.
        compositeDisposable.dispose()
    }

}
