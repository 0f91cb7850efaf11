package com.cyrivik.dashboard.data.remote

import com.google.gson.annotations.SerializedName

/**
 * total is the number of the last page; the paged data sources stop when their key reaches it.
 */
data class Meta(
    @SerializedName("total") val total: Int? = 0
)
