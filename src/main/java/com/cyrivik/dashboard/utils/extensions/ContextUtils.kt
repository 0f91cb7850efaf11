package com.cyrivik.dashboard.utils.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.content.ContextCompat

fun Context.checkPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Opens a new mail to email in an app the user chooses.
 */
fun Context.sendMailTo(email: String) {
    val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
    startActivity(Intent.createChooser(mail, null))
}
