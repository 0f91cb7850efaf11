package com.cyrivik.dashboard.data.repository.ticket.model

import com.google.gson.annotations.SerializedName

/**
 * The tags property is serialized under the JSON key description, not tags.
 */
data class CreateSavedReplyBody(

    @SerializedName("title")
    val title: String = "",

    @SerializedName("description")
    val tags: String = "",

    @SerializedName("application_id")
    val appId: Int = -1

)
