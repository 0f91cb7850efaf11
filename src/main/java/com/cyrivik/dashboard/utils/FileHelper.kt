/*
 * Resolves a named path under the app's cache directory without creating it.
 */
package com.cyrivik.dashboard.utils

import android.content.Context

import java.io.File

fun getDiskCacheDir(context: Context, uniqueName: String): File = File(context.cacheDir, uniqueName)
