/*
 * Gson body pairing one message with ticketIds, sent under the ids key.
 */
package com.cyrivik.dashboard.data.repository.ticket.model

import com.google.gson.annotations.SerializedName

data class ReplyAllRequestBody(
    @SerializedName("ids") val ticketIds: List<Int>,
    @SerializedName("message") val message: String,
)
