/*
 * Converts a Gson-mapped account into a UI model or a local model. Both mappings replace a null
 * name, email or image with an empty string, and the local one also maps a null id to 0.
 */
package com.cyrivik.dashboard.data.repository.user

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.cyrivik.dashboard.data.local.AccountLocalModel
import com.cyrivik.dashboard.data.usecase.userAccount.AccountUiModel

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
     * Renders the whole account, nested lists included, as JSON through a new Gson instance.
     */
    override fun toString(): String = Gson().toJson(this)
}

/**
 * The caller supplies the apps, and each one is converted through toApplicationUiModel.
 */
fun UserAccount.toAccountUiModel(apps: List<Application>) : AccountUiModel = AccountUiModel(
    userName = this.name ?: "",
    userEmail = this.email ?: "",
    userImage = this.image ?: "",
    userApps = apps.map { it.toApplicationUiModel() },
)

fun UserAccount.toAccountLocalModel() : AccountLocalModel = AccountLocalModel(
    name = this.name ?: "",
    email = this.email ?: "",
    image = this.image ?: "",
    id = this.id ?: 0,
)
