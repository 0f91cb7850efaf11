package com.cyrivik.dashboard.data.remote

import com.google.gson.annotations.SerializedName

/**
 * The envelope most replies come in: the payload under data and the paging details under meta.
 */
data class MainResponse<T>(
    @SerializedName("data") val data: T,
    @SerializedName("meta") val meta: Meta
)
