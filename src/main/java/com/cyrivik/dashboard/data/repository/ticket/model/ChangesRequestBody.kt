/*
 * Gson JSON body carrying ids plus an apply_all flag that defaults to false.
 */
package com.cyrivik.dashboard.data.repository.ticket.model

import com.google.gson.annotations.SerializedName

data class ChangesRequestBody(
    @SerializedName("ids") val ids: List<Int>,
    @SerializedName("apply_all") val applyAll: Boolean = false
)
