package com.cyrivik.dashboard.utils.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings

/**
 * The picked item's content uri comes back as data in onActivityResult under requestCode.
 */
fun Activity.pickImage(requestCode: Int) {
    startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode)
}

fun Activity.pickVideo(requestCode: Int) {
    startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), requestCode)
}

/**
 * Opens this app's settings screen, where permissions can be granted. onActivityResult gets
 * requestCode back when the user returns.
 */
fun Activity.openApplicationPermissions(requestCode: Int) {
    startActivityForResult(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)),
        requestCode
    )
}
