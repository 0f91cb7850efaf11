/*
 * Holds one ticket's timestamps, email, device and app details, country and locale, plus
 * screenshot strings and LogUiModel entries.
 */
package com.cyrivik.dashboard.data.usecase.tickets

data class TicketUiModel(
        val createdAt: String,
        val updatedAt: String,
        val email: String,
        val os: String,
        val version: String,
        val appId: String,
        val device: String,
        val size: String,
        val density: String,
        val view: String,
        val country: String,
        val locale: String,
        val screenshots: List<String>,
        val logs: List<LogUiModel>
)
