/*
 * Wraps AccountRepository calls for editing a profile and changing a password into Observables
 * that emit Result values instead of erroring. Each method maps a successful emission to
 * Result.Success(true) and turns any error into Result.Error via CyrivikError.handleError, so
 * subscribers receive failures as items.
 */
package com.cyrivik.dashboard.data.usecase.editProfile

import com.cyrivik.dashboard.data.repository.user.AccountRepository
import com.cyrivik.dashboard.data.repository.user.Password
import com.cyrivik.dashboard.data.repository.user.Profile
import com.cyrivik.dashboard.data.repository.user.UserAccount
import com.cyrivik.dashboard.domain.Result
import com.cyrivik.dashboard.domain.CyrivikError

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

class EditProfileUseCase(
        val repository: AccountRepository
) {
    fun editProfile(
            name: String,
            email: String,
            image: File? = null,
            mimeType: String? = null
    ): Observable<Result<Boolean>> {
        // This is built only when an image is given, and the image branch below depends on it
        // being non-null.
        var mFile : RequestBody? = null
        if (image != null) {
            // A null mimeType with an image throws here, before any request starts.
            mFile = RequestBody.create(MediaType.parse(mimeType!!), image)
        }
        // With an image, the profile update and the photo upload both have to succeed
        return if (image != null)
            repository.editProfile(Profile(name, email))
                    .zipWith(repository.updateUserPhoto(mFile!!), BiFunction<UserAccount, UserAccount, Result.Success<Boolean>> {
                        _, _ ->
                        Result.Success(true)
                    })
                    .map<Result<Boolean>> { Result.Success(true) }
                    .onErrorReturn { Result.Error(CyrivikError.handleError(it)) }
        else
            repository.editProfile(Profile(name, email))
                    .map<Result<Boolean>> { Result.Success(true) }
                    .onErrorReturn { Result.Error(CyrivikError.handleError(it)) }
    }

    fun changePassword(
            password: String
    ): Observable<Result<Boolean>> {
        // The one argument fills both Password fields, so no separate confirmation value is taken.
        return repository.changePassword(Password(password, password))
                .map<Result<Boolean>> { Result.Success(true) }
                .onErrorReturn { Result.Error(CyrivikError.handleError(it)) }
    }
}
