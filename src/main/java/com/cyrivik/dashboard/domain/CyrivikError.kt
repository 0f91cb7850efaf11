/*
 * Sorts any throwable into three fixed error cases, so callers branch on a sealed set rather than
 * on raw exceptions.
 */
package com.cyrivik.dashboard.domain

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

sealed class CyrivikError {
    object ServerError: CyrivikError()
    object UnAuthenticated: CyrivikError()
    object NetworkError: CyrivikError()

    companion object {
        fun handleError(throwable: Throwable): CyrivikError = when {
            throwable is UnknownHostException || throwable  is SocketTimeoutException-> NetworkError
            // Only a 401 maps here; any other HTTP code, such as 500, becomes ServerError.
            throwable is HttpException && throwable.code() == 401 -> UnAuthenticated
            else -> ServerError
        }
    }

}
