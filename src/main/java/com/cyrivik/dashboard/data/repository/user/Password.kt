/*
 * Pairs a password with its confirmation; both are required non-null strings.
 */
package com.cyrivik.dashboard.data.repository.user

data class Password (
    val password: String,
    val password_confirmation: String
)
