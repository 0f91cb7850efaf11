package com.cyrivik.dashboard.utils

import android.content.Context
import android.content.Intent

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.ui.login.LoginActivity

/**
 * Opens sign-in as the only screen of a new task, so no screen behind it can be returned to. The
 * callers clear the stored user and show their snackbar first.
 */
fun Context.navigateToLoginOnTokenExpired() {
    startActivity(
        Intent(this, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}

/**
 * Offers the ticket's link as plain text to any app that can send it: the server's address of the
 * ticket, base_url + "applications/" + path, path being "<appId>/tickets/<ticketId>".
 * TicketActivity opens such a link by its last path segment, the ticket id.
 */
fun shareTicket(path: String, context: Context) {
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.base_url) + "applications/" + path)
    context.startActivity(Intent.createChooser(send, null))
}
