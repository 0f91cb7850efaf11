package com.cyrivik.dashboard.utils.extensions

import android.util.Patterns

/**
 * True only for a whole, non-blank email address; null (as the login binding may pass) is false.
 */
fun String?.isValidEmail(): Boolean =
    !this.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
