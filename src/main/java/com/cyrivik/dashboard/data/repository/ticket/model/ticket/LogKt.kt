@file:JvmName("LogKt")

package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import com.cyrivik.dashboard.data.usecase.tickets.LogUiModel
import com.cyrivik.dashboard.utils.getFullDateHashed

/**
 * A missing time becomes 0 and missing texts become empty; lang picks the date's language.
 */
fun Log.toLogUiModel(lang: String = "en"): LogUiModel = LogUiModel(
    createdAt = getFullDateHashed(createdAt ?: 0, lang),
    message = message ?: "",
    tag = tag ?: "",
    type = type ?: ""
)
