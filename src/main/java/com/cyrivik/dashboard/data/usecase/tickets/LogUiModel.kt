/*
 * Holds one log entry's timestamp, message, tag and type as strings.
 */
package com.cyrivik.dashboard.data.usecase.tickets

data class LogUiModel(
        val createdAt: String,
        val message: String,
        val tag: String,
        val type: String
)
