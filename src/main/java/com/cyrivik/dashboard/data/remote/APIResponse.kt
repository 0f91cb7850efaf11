package com.cyrivik.dashboard.data.remote

/**
 * What a repository hands its callback. The failures carry no body, so each one fits a callback
 * of any APIResponse<T>.
 */
sealed class APIResponse<out T> {
    data class Success<out T>(val body: T) : APIResponse<T>()

    /**
     * No connection, or the host could not be resolved.
     */
    data class NetWorkError(val message: String?) : APIResponse<Nothing>()

    data class ConnectionTimeOut(val message: String?) : APIResponse<Nothing>()

    data class Error(val message: String?, val code: Int) : APIResponse<Nothing>()
}
