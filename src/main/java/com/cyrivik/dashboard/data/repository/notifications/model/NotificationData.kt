/*
 * Gson maps the "ticket" and "admin" JSON objects into nested types, leaving either null when
 * absent.
 */
package com.cyrivik.dashboard.data.repository.notifications.model

import com.google.gson.annotations.SerializedName

data class NotificationData(

        @field:SerializedName("ticket")
        var ticket: NotificationTicket?,

        @field:SerializedName("admin")
        var admin: Admin?
)
