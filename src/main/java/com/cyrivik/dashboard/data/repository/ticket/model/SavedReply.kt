/*
 * Gson model of a saved reply, plus a mapper to SavedReplyUiModel. Every field is nullable, so the
 * mapper, not this class, supplies the non-null fallbacks.
 */
package com.cyrivik.dashboard.data.repository.ticket.model

import com.google.gson.annotations.SerializedName
import com.cyrivik.dashboard.data.usecase.tickets.SavedReplyUiModel

data class SavedReply(

    @SerializedName("application_id")
    val applicationId: Int? = 0,

    @SerializedName("created_at")
    val createdAt: String? = "",

    @SerializedName("description")
    val description: String? = "",

    @SerializedName("id")
    val id: Int? = 0,

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("updated_at")
    val updatedAt: String? = ""
)

/**
 * Null title or description becomes an empty string and a null id becomes 0; arguments are
 * positional, so their order must match the constructor.
 */
fun SavedReply.toUiModel() = SavedReplyUiModel(
    this.title.orEmpty(),
    this.description.orEmpty(),
    this.id ?: 0
)
