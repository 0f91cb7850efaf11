package com.cyrivik.dashboard.data.remote

/**
 * CONNECTION_ERROR: the server could not be reached; UNAUTHORIZED: the server refused the stored
 * token (HTTP 401); SERVER_ERROR: any other failure.
 */
enum class NetworkErrorTypes {
    CONNECTION_ERROR,
    SERVER_ERROR,
    UNAUTHORIZED
}
