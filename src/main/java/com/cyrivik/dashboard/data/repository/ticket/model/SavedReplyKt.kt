@file:JvmName("SavedReplyKt")

package com.cyrivik.dashboard.data.repository.ticket.model

import com.cyrivik.dashboard.data.usecase.tickets.SavedReplyUiModel

/**
 * A null title or description becomes empty, and a null id becomes 0.
 */
fun SavedReply.toUiModel() = SavedReplyUiModel(
    this.title.orEmpty(),
    this.description.orEmpty(),
    this.id ?: 0
)
