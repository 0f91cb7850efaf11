package com.cyrivik.dashboard.data.remote

/**
 * CONNECTION_ERROR: the server could not be reached; SERVER_ERROR: any other failure.
 */
enum class NetworkErrorTypes {
    CONNECTION_ERROR,
    SERVER_ERROR
}
