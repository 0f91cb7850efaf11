/*
 * Holds a required name and email, both non-null strings, with no annotations.
 */
package com.cyrivik.dashboard.data.repository.user

data class Profile (
    val name: String,
    val email: String
)
