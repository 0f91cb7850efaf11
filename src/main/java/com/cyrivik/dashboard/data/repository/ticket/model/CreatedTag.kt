/*
 * One tag entry inside CreateTagBody; only value is required, while index and status default to 1.
 */
package com.cyrivik.dashboard.data.repository.ticket.model

import com.google.gson.annotations.SerializedName

data class CreatedTag(
    @SerializedName("value") val value: String,
    @SerializedName("index") val index: Int = 1,
    @SerializedName("status") val status: Int = 1
)
