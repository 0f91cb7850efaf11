/*
 * Gson model for a JSON object with check, title, value and enabled keys; a missing key leaves its
 * property null.
 */
package com.cyrivik.dashboard.data.repository.notifications.model

import com.google.gson.annotations.SerializedName

data class Prefix(

		@field:SerializedName("check")
		var check: String?,

		@field:SerializedName("title")
		var title: String?,

		@field:SerializedName("value")
		var value: Int?,

		@field:SerializedName("enabled")
		var enabled: Boolean?
)
