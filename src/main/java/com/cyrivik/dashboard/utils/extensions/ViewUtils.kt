/*
 * Small View helpers for visibility, the soft keyboard and long snackbars, callable on any view of
 * a screen.
 */
package com.cyrivik.dashboard.utils.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.StringRes

import com.google.android.material.snackbar.Snackbar

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hidden views take no space.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.hideKeyboard() {
    // Hiding works only when this view's window holds the keyboard.
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 closes the keyboard whether the user or the code opened it.
    inputManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * With an action, its button runs onAction when tapped.
 */
fun View.showSnackbar(
    @StringRes resId: Int,
    @StringRes action: Int? = null,
    onAction: (() -> Unit)? = null
) {
    Snackbar.make(this, resId, Snackbar.LENGTH_LONG).apply {
        // Without an action string no button is added, so onAction alone never runs.
        action?.let { setAction(it) { onAction?.invoke() } }
    }.show()
}
