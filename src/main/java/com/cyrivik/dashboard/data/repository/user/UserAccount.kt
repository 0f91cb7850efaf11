package com.cyrivik.dashboard.data.repository.user

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor. Gson uses it, keeping
 * defaults for absent keys.
 */
data class UserAccount(
    @SerializedName("email")
    val email: String? = "",
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("keyboard_preferences")
    val keyboardPreferences: List<KeyboardPreference>? = listOf(),
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("roles")
    val roles: List<String>? = listOf(),
) {
    /**
     * The output uses the wire keys and includes every field, email and roles among them.
     */
    override fun toString(): String = Gson().toJson(this)
}
