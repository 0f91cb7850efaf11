/*
 * Gson model joining a tag id to a ticket id, both defaulting to 0.
 */
package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import com.google.gson.annotations.SerializedName

data class Pivot(
    @SerializedName("tag_id") val tagId: Int? = 0,
    @SerializedName("ticket_id") val ticketId: Int? = 0
)
