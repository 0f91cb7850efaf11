/*
 * Shows a labeled info row whose label text is picked by matching an integer layout attribute
 * against the InfoLabels values. The XML constructors read infoLabel, then onFinishInflate sets
 * the label. For the email kind it also makes the value text clickable to start a mail to its
 * contents.
 */
package com.cyrivik.dashboard.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.utils.extensions.sendMailTo

import kotlinx.android.synthetic.main.layout_info_row.view.*

class TicketInfoRow : LinearLayout {

    var infoLabel = 0

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_info_row, this)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        inflate(context, R.layout.layout_info_row, this)
        init(context, attributes)
    }

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_info_row, this)
        init(context, attributes)
    }

    private fun init(context: Context, attributeSet: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.TicketInfoRow)

        // A missing attribute gives 0, which maps to the created label.
        infoLabel = attributes.getInt(0, 0)

        attributes.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Unknown numbers produce an empty label rather than an error; the one-argument
        // constructor never reads attributes, so infoLabel stays 0 there.
        tv_info_label.text = when (infoLabel) {
            InfoLabels.created.value -> context.getString(R.string.created)
            InfoLabels.updated.value -> context.getString(R.string.updated)
            InfoLabels.email.value -> context.getString(R.string.email)
            InfoLabels.os.value -> context.getString(R.string.os)
            InfoLabels.version.value -> context.getString(R.string.version)
            InfoLabels.appId.value -> context.getString(R.string.app_id)
            InfoLabels.device.value -> context.getString(R.string.device)
            InfoLabels.size.value -> context.getString(R.string.size)
            InfoLabels.density.value -> context.getString(R.string.density)
            InfoLabels.view.value -> context.getString(R.string.view)
            InfoLabels.country.value -> context.getString(R.string.country)
            InfoLabels.locale.value -> context.getString(R.string.locale)
            else -> ""
        }
        if (infoLabel == InfoLabels.email.value) {
            tv_info.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryMedium))
            tv_info.setOnClickListener {
                // The address is read from tv_info when tapped, so text set after inflation is
                // what gets mailed.
                context.sendMailTo(tv_info.text.toString())
            }
        }
    }


    // These integers are what the layout attribute must carry; for example, 2 selects the email
    // row with its click handler.
    enum class InfoLabels(val value: Int) {
        created(0),
        updated(1),
        email(2),
        os(3),
        version(4),
        appId(5),
        device(6),
        size(7),
        density(8),
        view(9),
        country(10),
        locale(11)
    }
}
