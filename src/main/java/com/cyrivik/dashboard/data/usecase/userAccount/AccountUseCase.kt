/*
 * Loads the user's profile and app list on the IO scheduler, saves the account, marks the stored
 * selected app, and maps the pair to an AccountUiModel.
 */
package com.cyrivik.dashboard.data.usecase.userAccount

import com.cyrivik.dashboard.data.repository.user.AccountRepository
import com.cyrivik.dashboard.data.repository.user.toAccountUiModel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AccountUseCase(val repository: AccountRepository) {
    fun getUserAccount(): Observable<AccountUiModel> = repository.getUserProfile().subscribeOn(Schedulers.io())
        .doOnNext { (account) -> repository.saveUserAccount(account) }
        .map {
            // Any app whose id equals the stored selected id is flagged; if none match, no flag is
            // changed.
            it.second.forEach { app ->
                if (app.id == repository.getSelectedAppId()) {
                    app.selected = true
                }
            }
            it.first.toAccountUiModel(it.second)
        }

    fun saveSelectedAppId(appId: Int) {
        repository.setSelectedAppId(appId)
    }

    fun saveAuthorization(token: String) {
        repository.saveAuthorization(token)
    }
}
