/*
 * Carries an application record from the API, mapped by Gson through the SerializedName keys, plus
 * a mutable selected flag used for UI state. The extension converts the record to the UI model.
 */
package com.cyrivik.dashboard.data.repository.user

import com.google.gson.annotations.SerializedName
import com.cyrivik.dashboard.data.usecase.userAccount.ApplicationUiModel

data class Application(
    @SerializedName("admin_id") val adminId: Int? = 0,
    @SerializedName("closed_tickets_count") val closedTicketsCount: Int? = 0,
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("name") val name: String? = "",
    @SerializedName("opened_tickets_count") val openedTicketsCount: Int? = 0,
    @SerializedName("secret_key") val secretKey: String? = "",
    @SerializedName("sender_id") val senderId: String? = "",
    @SerializedName("server_key") val serverKey: String? = "",
    @SerializedName("tags_count") val tagsCount: Int? = 0,
    @SerializedName("tickets_count") val ticketsCount: Int? = 0,
    @SerializedName("type") val type: Int? = 0,
    var selected: Boolean = false
)

fun Application.toApplicationUiModel(): ApplicationUiModel {
    /**
     * Null fields get fallbacks: an Application with a null name and a null id becomes
     * ApplicationUiModel("", 0, selected).
     */
    return ApplicationUiModel(this.name ?: "", this.id ?: 0, this.selected)
}
