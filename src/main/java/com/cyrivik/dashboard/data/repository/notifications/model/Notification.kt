/*
 * Gson model for one notification, whose string id and integer creation time sit beside a nested
 * data object.
 */
package com.cyrivik.dashboard.data.repository.notifications.model

import com.google.gson.annotations.SerializedName

data class Notification(

		@field:SerializedName("id")
		var id: String?,
		@field:SerializedName("data")
		var data: NotificationData?,
		@field:SerializedName("created_at")
		var createdAt: Int?
)
