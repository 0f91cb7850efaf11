package com.cyrivik.dashboard.domain

/**
 * Either data or a CyrivikError; out T lets subtypes widen.
 */
sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()

    data class Error<T>(val throwable: CyrivikError) : Result<T>()
}
