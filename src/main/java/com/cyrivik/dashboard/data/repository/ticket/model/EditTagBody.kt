/*
 * Gson body carrying only a title, serialized under the key title.
 */
package com.cyrivik.dashboard.data.repository.ticket.model

import com.google.gson.annotations.SerializedName

data class EditTagBody(
    @SerializedName("title") val title: String
)
