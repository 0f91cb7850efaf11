/*
 * Wraps one-step fragment transactions. Each commit is only scheduled on the main thread, so the
 * fragment is not attached yet when the call returns.
 */
package com.cyrivik.dashboard.utils.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.add(fragment: Fragment, tag: String, @IdRes containerId: Int) {
    beginTransaction().add(containerId, fragment, tag).commit()
}

/**
 * With addToBackStack, Back undoes the replace and shows the previous fragment again.
 */
fun FragmentManager.replace(
    fragment: Fragment,
    tag: String,
    @IdRes containerId: Int,
    addToBackStack: Boolean = false
) {
    beginTransaction().replace(containerId, fragment, tag).apply {
        // The back stack entry is named by the same tag as the fragment.
        if (addToBackStack) addToBackStack(tag)
    }.commit()
}
