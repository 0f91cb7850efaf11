/*
 * Data binding adapters that apply bound values to views: priority and status colors, images,
 * initials, error text, an email-validity icon and message state. Adapters taking an index read
 * that position from the color array mdcolor_100 or mdcolor_400 with a fixed fallback color, then
 * recycle the array, so one index bound to both a background adapter and a text adapter picks the
 * same position in both arrays. Images and plain color fills both go through Glide, so each load
 * replaces any earlier request on that view. Values matching no case leave the view as it was.
 */
package com.cyrivik.dashboard.utils

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.MessageState
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.STATUS_CLOSED
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.STATUS_HOLD
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.STATUS_IN_PROGRESS
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.STATUS_NEW
import com.cyrivik.dashboard.utils.extensions.isValidEmail
import com.cyrivik.dashboard.utils.widgets.TicketInfoRow
import com.cyrivik.dashboard.utils.widgets.TicketPriority
import com.cyrivik.dashboard.utils.widgets.TicketPriorityView

import de.hdodenhof.circleimageview.CircleImageView

@BindingAdapter("onRefresh")
fun onRefresh(view: SwipeRefreshLayout, callback: () -> Unit) {
    // The spinner is cleared at once, before callback runs, so nothing else has to reset
    // isRefreshing when the refresh finishes.
    view.setOnRefreshListener { view.isRefreshing = false; callback() }
}

@BindingAdapter("ticket_priority")
fun setPriority(view: TicketPriorityView, priority: Int) {
    view.ticketPriority = TicketPriority.fromInt(priority)
    view.adjustView()
}

/**
 * With requireAll the adapter only runs when a layout binds both attributes.
 */
@BindingAdapter(value = ["ticketImage", "randomNumber"], requireAll = true)
fun setTicketImage(view: ImageView, ticketImageUrl: String?, randomNumber: Int) {
    if (ticketImageUrl != null) {
        // ticketImageUrl is a path appended directly to a fixed host; the placeholder shows while
        // loading and again if the load fails.
        Glide.with(view.context)
            .load("https://panel.example$ticketImageUrl")
            .placeholder(R.drawable.ic_assignee_placeholder)
            .error(R.drawable.ic_assignee_placeholder)
            .into(view)
    } else {
        // Without a URL a solid fill from mdcolor_100 at randomNumber is shown, loaded through
        // Glide so a pending URL request on a reused view is replaced rather than finishing over
        // it.
        view.context.resources.obtainTypedArray(R.array.mdcolor_100).apply {
            Glide.with(view.context).load(ColorDrawable(getColor(randomNumber, Color.parseColor("#78909c")))).into(view)
            // recycle comes last because the array must not be read once it is returned to the
            // pool.
            recycle()
        }
    }
}

@BindingAdapter(value = ["userEmail", "randomNumber"], requireAll = true)
fun setUserEmail(textView: TextView, email: String?, randomNumber: Int) {
    textView.context.resources.obtainTypedArray(R.array.mdcolor_400).apply {
        textView.setTextColor(getColor(randomNumber, Color.parseColor("#607d8b")))
        // Only the first character is shown, uppercased: an email starting with m shows M, and a
        // null or empty email shows an empty string.
        textView.text = email?.firstOrNull()?.uppercaseChar()?.toString() ?: ""
        recycle()
    }
}

@BindingAdapter("randomBg")
fun setRandomBgColor(view: ImageView, randomNumber: Int) {
    view.context.resources.obtainTypedArray(R.array.mdcolor_100).apply {
        Glide.with(view.context).load(ColorDrawable(getColor(randomNumber, Color.parseColor("#607d8b")))).into(view)
        recycle()
    }
}

@BindingAdapter("randomTextColor")
fun setRandomTextColor(textView: TextView, randomNumber: Int) {
    textView.context.resources.obtainTypedArray(R.array.mdcolor_400).apply {
        textView.setTextColor(getColor(randomNumber, Color.parseColor("#607d8b")))
        recycle()
    }
}

@BindingAdapter("ticketStatus")
fun setTicketStatus(view: View, status: Int) {
    // Any status other than these four constants leaves the current background untouched.
    when (status) {
        STATUS_NEW -> view.background = ColorDrawable(ContextCompat.getColor(view.context, R.color.ticket_new))
        STATUS_IN_PROGRESS -> view.background = ColorDrawable(ContextCompat.getColor(view.context, R.color.ticket_in_progress))
        STATUS_HOLD -> view.background = ColorDrawable(ContextCompat.getColor(view.context, R.color.ticket_hold))
        STATUS_CLOSED -> view.background = ColorDrawable(ContextCompat.getColor(view.context, R.color.ticket_closed))
    }
}

@BindingAdapter(value = ["errorRes", "retryRes"], requireAll = false)
fun setErrorText(textView: TextView, @StringRes errorRes: Int?, retry: String?) {
    // A null or zero resource leaves the text as it was. Otherwise the text becomes the message, a
    // newline, then retry if given: message Timeout with retry Retry gives two lines, and with no
    // retry the text ends in the newline.
    if (errorRes != null && errorRes != 0) {
        textView.text = textView.context.getString(errorRes)
        textView.append("\n")
        retry?.let { textView.append(it) }
    }
}

@BindingAdapter("validation")
fun setValidation(textInputEditText: TextInputEditText, iconRes: Drawable) {
    textInputEditText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // On a valid address the bound drawable is tinted with colorPrimary in SRC_IN mode,
            // which recolors its opaque pixels, and placed at the end side; any other input
            // removes the end icon.
            if (s.toString().isValidEmail()) {
                iconRes.let { icon ->
                    DrawableCompat.setTint(icon, ContextCompat.getColor(textInputEditText.context, R.color.colorPrimary))
                    DrawableCompat.setTintMode(icon, PorterDuff.Mode.SRC_IN)
                    textInputEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
                }
            } else {
                textInputEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}

@BindingAdapter("ticketInfo")
fun setInfo(ticketInfoRow: TicketInfoRow, info: String?) {
    // Null or empty info keeps whatever tv_info already shows instead of blanking it.
    if (!info.isNullOrEmpty()) ticketInfoRow.findViewById<AppCompatTextView>(R.id.tv_info).text = info
}

@BindingAdapter("screenshotUrl")
fun setScreenshotUrl(imageView: ImageView, url: String) {
    Glide.with(imageView.context).load(url).into(imageView)
}

@BindingAdapter("senderImage")
fun setSenderImage(imageView: CircleImageView, url: String) {
    Glide.with(imageView.context).load(url).placeholder(R.drawable.ic_account).into(imageView)
}

// Child order in the flipper: sent, read, sending, failed.
@BindingAdapter("messageState")
fun setMessageState(flipper: ViewFlipper, state: MessageState) {
    // States outside the four handled ones leave the displayed child unchanged.
    when (state) {
        MessageState.READ -> flipper.displayedChild = 1
        MessageState.SENT -> flipper.displayedChild = 0
        MessageState.SENDING -> flipper.displayedChild = 2
        MessageState.FAILED -> flipper.displayedChild = 3
        else -> {}
    }
}
