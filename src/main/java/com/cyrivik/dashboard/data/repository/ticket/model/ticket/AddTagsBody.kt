package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import com.google.gson.annotations.SerializedName

/**
 * Every tag id under "tags" is added to every ticket id under "ids".
 */
data class AddTagsBody(
    @SerializedName("ids") val ticketsIds: List<Int>,
    @SerializedName("tags") val tagsIds: List<Int>
)
