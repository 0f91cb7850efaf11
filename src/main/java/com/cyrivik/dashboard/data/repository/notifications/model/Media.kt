/*
 * Holds one media record deserialized by Gson, with each property mapped from a snake_case JSON
 * key through the annotation on its backing field. Every property is a nullable var, so a key
 * missing from the payload leaves null instead of failing.
 */
package com.cyrivik.dashboard.data.repository.notifications.model

import com.google.gson.annotations.SerializedName

/**
 * The three List<Any> properties accept any JSON array without element typing, and the timestamps
 * stay raw strings.
 */
data class Media(

		@field:SerializedName("id")
		var id: Int?,

		@field:SerializedName("model_type")
		var modelType: String?,

		@field:SerializedName("model_id")
		var modelId: Int?,

		@field:SerializedName("collection_name")
		var collectionName: String?,

		@field:SerializedName("name")
		var name: String?,

		@field:SerializedName("file_name")
		var fileName: String?,

		@field:SerializedName("mime_type")
		var mimeType: String?,

		@field:SerializedName("disk")
		var disk: String?,

		@field:SerializedName("size")
		var size: Int?,

		@field:SerializedName("manipulations")
		var manipulations: List<Any>?,

		@field:SerializedName("custom_properties")
		var customProperties: List<Any>?,

		@field:SerializedName("responsive_images")
		var responsiveImages: List<Any>?,

		@field:SerializedName("order_column")
		var orderColumn: Int?,

		@field:SerializedName("created_at")
		var createdAt: String?,

		@field:SerializedName("updated_at")
		var updatedAt: String?
)
