package com.cyrivik.dashboard.utils

import android.content.Context
import android.net.Uri

import java.io.File
import java.io.IOException

/**
 * Copies the picked image into the app cache, so it can be sent as a file request body. Each call
 * overwrites the same cache file. A null uri, or content that cannot be read, gives null.
 */
fun Uri?.configureImage(context: Context): File? {
    val uri = this ?: return null
    val file = getDiskCacheDir(context, "picked_image")
    return try {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        file
    } catch (e: IOException) {
        null
    }
}
