/*
 * Holds one ticket as it arrives in a notification payload, mapped from snake_case JSON keys by
 * Gson through each @SerializedName. Because every constructor parameter has a default, Kotlin
 * also gives the class a no-arg constructor, so Gson builds it from the defaults and a key missing
 * from the JSON keeps its default value. Nested objects reuse the ticket and filter models, and
 * priority is read into the same Status type as status.
 */
package com.cyrivik.dashboard.data.repository.notifications.model

import com.google.gson.annotations.SerializedName
import com.cyrivik.dashboard.data.repository.filters.model.Assignee
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Device
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Log
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Status
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.User

/**
 * Only status, isOpen, priorityId, assigneeId, readAt and the two last-message ids are var, so
 * only those can be changed after parsing. Flags such as isNewMessage and isOpen are Ints, not
 * Booleans. readAt is Any?, so its runtime type follows the JSON: "read_at": 5 yields the Double
 * 5.0 from Gson, while a missing key leaves the Int -1. A missing priority_id or assignee_id gives
 * -1 rather than the 0 the other Int fields default to.
 */
data class NotificationTicket(
    @SerializedName("admin_unread_count")
    val adminUnreadCount: Int? = 0,
    @SerializedName("application_id")
    val applicationId: Int? = 0,
    @SerializedName("assignee")
    val assignee: Assignee? = Assignee(),
    @SerializedName("client_unread_count")
    val clientUnreadCount: Int? = 0,
    @SerializedName("created_at")
    val createdAt: String? = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("device_id")
    val deviceId: Int? = 0,
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("images")
    val images: List<String>? = listOf(),
    @SerializedName("is_new_message")
    val isNewMessage: Int? = 0,
    @SerializedName("status_id")
    val statusId: Int? = 0,
    @SerializedName("tags")
    val tags: List<Tag?>? = listOf(),
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("updated_at")
    val updatedAt: String? = "",
    @SerializedName("client_last_message")
    val clientLastMessage: Message? = Message(),
    @SerializedName("admin_last_message")
    val adminLastMessage: Message? = Message(),
    @SerializedName("last_user")
    val lastUser: User? = User(),
    @SerializedName("last_answer")
    val lastAnswer: Message? = Message(),
    @SerializedName("status")
     var status: Status? = Status(),
    @SerializedName("priority")
    val priority: Status? = Status(),
    @SerializedName("device")
    val device: Device? = Device(),
    @SerializedName("logs")
    val logs: List<Log?>? = listOf(),
    @SerializedName("is_open")
     var isOpen: Int? = 0,
    @SerializedName("priority_id")
     var priorityId: Int? = -1,
    @SerializedName("assignee_id")
     var assigneeId: Int? = -1,
    @SerializedName("read_at")
     var readAt: Any? = -1,
    @SerializedName("client_last_message_id")
     var clientLastMessageId: String? = "",
    @SerializedName("admin_last_message_id")
     var adminLastMessageId: String = ""


)
