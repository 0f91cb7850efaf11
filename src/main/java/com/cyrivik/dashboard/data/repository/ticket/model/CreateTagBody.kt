/*
 * Gson body sending tags with target ids; ticketsIds goes out as ids, empty unless given, and
 * apply_all defaults false.
 */
package com.cyrivik.dashboard.data.repository.ticket.model

import com.google.gson.annotations.SerializedName

data class CreateTagBody(
    @SerializedName("ids") val ticketsIds: List<Int> = emptyList(),
    @SerializedName("tags")  val tags: List<CreatedTag>,
    @SerializedName("apply_all") val applyAll: Boolean = false,
    @SerializedName("app_id") val appId: Int
)
