package com.cyrivik.dashboard.data.local

import com.google.gson.Gson

/**
 * The signed-in account as kept in preferences. toString gives the JSON that AccountRepository
 * stores under KEY_USER_ACCOUNT, and Gson reads that JSON back into this class; the defaults give
 * Gson a no-arg constructor.
 */
data class AccountLocalModel(
    val name: String = "",
    val email: String = "",
    val image: String = "",
    val id: Int = 0
) {
    override fun toString(): String = Gson().toJson(this)
}
