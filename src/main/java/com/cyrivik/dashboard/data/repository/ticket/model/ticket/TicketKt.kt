package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import com.cyrivik.dashboard.data.usecase.tickets.TicketUiModel
import com.cyrivik.dashboard.utils.getFullDateHashed

/**
 * Missing timestamps become 0 and missing device fields or lists become empty, so the UI model
 * holds no nulls. lang reaches both date formatting and every log.
 */
fun Ticket.toTicketUiModel(lang: String = "en"): TicketUiModel {
    return TicketUiModel(
        createdAt = getFullDateHashed(createdAt ?: 0, lang),
        updatedAt = getFullDateHashed(updatedAt ?: 0, lang),
        email = this.device?.email ?: "",
        os = "${this.device?.os ?: ""} V_${this.device?.osVersion ?: ""}",
        version = this.device?.appVersion ?: "",
        appId = this.device?.bundleId ?: "",
        device = this.device?.device ?: "",
        size = this.device?.size ?: "",
        density = this.device?.density ?: "",
        view = this.device?.currentView ?: "",
        country = this.device?.country ?: "",
        locale = this.device?.locale ?: "",
        screenshots = this.images ?: emptyList(),
        logs = this.logs?.map { it.toLogUiModel(lang) } ?: emptyList()
    )
}
