/*
 * Gson request body: one JSON field, message, defaulting to empty text.
 */
package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import com.google.gson.annotations.SerializedName

data class NewMessage (
    @SerializedName("message") val message: String = ""
)
