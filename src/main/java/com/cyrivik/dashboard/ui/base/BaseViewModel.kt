/*
 * Gives view models a shared disposable bag, loading and snackbar LiveData, and language and login
 * state read through the injected repository.
 */
package com.cyrivik.dashboard.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyrivik.dashboard.data.repository.BaseRepository

import io.reactivex.disposables.CompositeDisposable

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

open class BaseViewModel : ViewModel(), KoinComponent {

    val compositeDisposable = CompositeDisposable()
    private val repository by inject<BaseRepository>()
    open val dataLoading = MutableLiveData<Boolean>()
    val snackBarText = MutableLiveData<Pair<Int, Int>>()

    val lang: String
        get() = repository.getLang() ?: ""

    fun isLoggedIn() = repository.isLoggedIn()

    fun clearUser() {
        repository.saveAuthorization("")
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops every subscription that subclasses added, so none outlive the view
        // model.
        compositeDisposable.dispose()
    }
}
