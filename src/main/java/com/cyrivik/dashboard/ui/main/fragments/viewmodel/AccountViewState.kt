/*
 * Immutable snapshot of the account screen; the defaults describe a state that is not loading, has
 * no account and has no error.
 */
package com.cyrivik.dashboard.ui.main.fragments.viewmodel

import com.cyrivik.dashboard.data.remote.NetworkErrorTypes
import com.cyrivik.dashboard.data.usecase.userAccount.AccountUiModel

data class AccountViewState(
    val isLoading: Boolean = false,
    val userAccount: AccountUiModel? = null,
    val errorType: NetworkErrorTypes? = null
)
