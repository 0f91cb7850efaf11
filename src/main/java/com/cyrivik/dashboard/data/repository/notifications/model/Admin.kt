package com.cyrivik.dashboard.data.repository.notifications.model

import com.google.gson.annotations.SerializedName

/**
 * The admin a notification is about, as NotificationData.admin.
 */
data class Admin(

		@field:SerializedName("id")
		var id: Int?,

		@field:SerializedName("name")
		var name: String?
)
