/*
 * Gson body for a new saved reply; appId serializes as application_id and defaults to -1.
 */
package com.cyrivik.dashboard.data.repository.ticket.model

import com.google.gson.annotations.SerializedName

data class CreateSavedReplyBody(

    @SerializedName("title")
    val title: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("application_id")
    val appId: Int = -1

)
