/*
 * Holds a Gson-mapped nested block: a check string, an enabled flag, a title and an integer value,
 * all nullable.
 */
package com.cyrivik.dashboard.data.repository.user

import com.google.gson.annotations.SerializedName

data class Prefix(
    @SerializedName("check")
    val check: String? = "",
    @SerializedName("enabled")
    val enabled: Boolean? = false,
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("value")
    val value: Int? = 0
)
