// Stand-in for org.jetbrains.anko.internals.AnkoInternals from anko-commons (not served by Maven
// Central): builds an explicit Intent with its extras.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    /**
     * Each pair becomes an extra under its key, with putExtra's type for the value, so the reader
     * uses the matching getter (getIntExtra, getStringArrayExtra, getParcelableExtra...).
     */
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        for ((key, value) in params) {
            @Suppress("UNCHECKED_CAST")
            when {
                value == null -> intent.putExtra(key, null as Serializable?)
                value is Int -> intent.putExtra(key, value)
                value is Long -> intent.putExtra(key, value)
                value is Boolean -> intent.putExtra(key, value)
                value is Float -> intent.putExtra(key, value)
                value is Double -> intent.putExtra(key, value)
                value is String -> intent.putExtra(key, value)
                value is CharSequence -> intent.putExtra(key, value)
                value is Bundle -> intent.putExtra(key, value)
                value is Parcelable -> intent.putExtra(key, value)
                value is Array<*> && value.isArrayOf<String>() -> intent.putExtra(key, value as Array<String>)
                value is Array<*> && value.isArrayOf<Parcelable>() -> intent.putExtra(key, value as Array<Parcelable>)
                value is IntArray -> intent.putExtra(key, value)
                value is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has unsupported type ${value.javaClass.name}")
            }
        }
        return intent
    }
}
