/*
 * Runs profile-update and password-change requests from EditProfileUseCase off the main thread and
 * publishes their progress and outcome as EditProfileViewState through a read-only LiveData. Each
 * request first replaces the state with a fresh loading state, then copies it with the success
 * flag or an error flag when the use case emits. Failures emitted as Result.Error and errors
 * thrown through the stream both end in renderError, which maps CyrivikError subtypes to a string
 * resource or to the unauthorized flag. Subscriptions are collected in the base class's
 * compositeDisposable.
 */
package com.cyrivik.dashboard.ui.editprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.usecase.editProfile.EditProfileUseCase
import com.cyrivik.dashboard.domain.Result
import com.cyrivik.dashboard.domain.CyrivikError
import com.cyrivik.dashboard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class EditProfileVM(val useCase: EditProfileUseCase) : BaseViewModel() {

    /**
     * Only this class writes the mutable holder; observers see it through editProfileState.
     */
    private val editProfileStateImpl = MutableLiveData<EditProfileViewState>()
    val editProfileState: LiveData<EditProfileViewState> = editProfileStateImpl


    /**
     * image and mimeType are optional and default to null, so a name and email change can be sent
     * alone.
     */
    fun editProfile(name: String , email: String , image: File? = null,  mimeType: String? = null) {
        compositeDisposable
            .add(useCase
                .editProfile(name = name, email = email ,image = image ,mimeType = mimeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // A new state rather than a copy clears the success, error and unauthorized
                    // flags left by an earlier request, and it gives the copy calls below a
                    // non-null value to build on.
                    editProfileStateImpl.value = EditProfileViewState(loading = true)
                }
                .subscribe({
                    if (it is Result.Success) {
                        editProfileStateImpl.value = editProfileStateImpl.value?.copy(
                            loading = false,
                            success = true
                        )
                    } else if (it is Result.Error) {
                        renderError(it.throwable)
                    }
                },{
                    // Thrown errors are first converted to a CyrivikError, so both failure paths
                    // share renderError.
                    renderError(CyrivikError.handleError(it))
                }))
    }

    /**
     * Writes to the same state object as editProfile, so an observer cannot tell which request
     * produced a success.
     */
    fun changePassword(password: String) {
        compositeDisposable
            .add(useCase
                .changePassword(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    editProfileStateImpl.value = EditProfileViewState(loading = true)
                }
                .subscribe({
                    if (it is Result.Success) {
                        editProfileStateImpl.value = editProfileStateImpl.value?.copy(
                            loading = false,
                            success = true
                        )
                    } else if (it is Result.Error) {
                        renderError(it.throwable)
                    }
                },{
                    renderError(CyrivikError.handleError(it))
                }))
    }

    /**
     * Maps each known error to one state change and clears loading; a subtype that matches no
     * branch leaves the state, including loading = true, as it is.
     */
    private fun renderError(throwable: CyrivikError) {
        when {
            throwable is CyrivikError.NetworkError -> {
                editProfileStateImpl.value = editProfileStateImpl.value?.copy(
                    loading = false,
                    errorRes = R.string.check_internet_connection
                )
            }
            throwable is CyrivikError.ServerError -> {
                editProfileStateImpl.value = editProfileStateImpl.value?.copy(
                    loading = false,
                    errorRes = R.string.something_went_wrong
                )
            }
            // Sets no errorRes; the activity reacts to unauthorized with the snackbar and the
            // login redirect instead of a toast.
            throwable is CyrivikError.UnAuthenticated -> {
                editProfileStateImpl.value = editProfileStateImpl.value?.copy(
                    loading = false,
                    unauthorized = true
                )
            }
        }
    }
}
