/*
 * Holds the Gson-mapped fields of a token reply: the token string, token_type and expires_in.
 */
package com.cyrivik.dashboard.data.repository.user

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("expires_in")
    val expiresIn: Int? = 0,
    @SerializedName("token")
    val token: String? = "",
    @SerializedName("token_type")
    val tokenType: String? = ""
)
