/*
 * Gson maps this to JSON pairing a list of ids with one assignee_id.
 */
package com.cyrivik.dashboard.data.repository.ticket.model

import com.google.gson.annotations.SerializedName

data class ChangeAssigneeRequestBody(
    @SerializedName("ids")
    val ids: List<Int>,
    @SerializedName("assignee_id")
    val assigneeId: Int,
)
