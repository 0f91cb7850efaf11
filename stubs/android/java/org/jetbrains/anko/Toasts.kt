// Stand-in for the toast helpers of org.jetbrains.anko (anko-commons, not served by Maven Central).
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows a short toast with the text. */
fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** Shows a short toast with the string resource. */
fun Context.toast(@StringRes message: Int): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
