/*
 * Holds one Gson-mapped entry: an id, a title, an untyped nav_key and a nested Prefix.
 */
package com.cyrivik.dashboard.data.repository.user

import com.google.gson.annotations.SerializedName

data class KeyboardPreference(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("nav_key")
    val navKey: Any? = Any(),
    @SerializedName("prefix")
    val prefix: Prefix? = Prefix(),
    @SerializedName("title")
    val title: String? = ""
)
