/*
 * Shows a filter row whose icon and label are chosen by an integer read from a layout attribute,
 * and recolors the icon to mark the filter on or off. The XML constructors read filterBy, and
 * onFinishInflate then applies it through adjustView. The one-argument constructor skips the
 * attribute read, so filterBy stays 0 unless it is set and adjustView is called.
 */
package com.cyrivik.dashboard.utils.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.cyrivik.dashboard.R

import kotlinx.android.synthetic.main.view_filter_row.view.*

class TicketFilterRow : LinearLayout {

    var filterBy = 0

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_filter_row, this)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        inflate(context, R.layout.view_filter_row, this)
        init(context, attributes)
    }

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_filter_row, this)
        init(context, attributes)
    }

    fun init(context: Context, attributeSet: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.TicketFilterRow)

        // Index 0 is the first attribute of the TicketFilterRow styleable; a missing attribute
        // yields 0, the status row.
        filterBy = attributes.getInt(0, 0)

        attributes.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        adjustView()
    }

    // Values outside 0 to 3 match no branch and leave the inflated layout's icon and text as they
    // are. Every branch tints with ticket_hold, the same color as the inactive state.
    fun adjustView() {
        // 0 = status, 1 = priority, 2 = tags, 3 = assignees
        when (filterBy) {
            0 -> {
                iv_filter_by.setImageResource(R.drawable.ic_check_circle)
                iv_filter_by.setColorFilter(
                    ContextCompat.getColor(context, R.color.ticket_hold),
                    PorterDuff.Mode.SRC_IN
                )
                tv_filter_by.text = context.getString(R.string.status)
            }
            1   -> {
                iv_filter_by.setImageResource(R.drawable.ticket_priority_critical)
                iv_filter_by.setColorFilter(
                    ContextCompat.getColor(context, R.color.ticket_hold),
                    PorterDuff.Mode.SRC_IN
                )
                tv_filter_by.text = context.getString(R.string.priority)
            }
            2   -> {
                iv_filter_by.setImageResource(R.drawable.ic_tag)
                iv_filter_by.setColorFilter(
                    ContextCompat.getColor(context, R.color.ticket_hold),
                    PorterDuff.Mode.SRC_IN
                )
                tv_filter_by.text = context.getString(R.string.tags)
            }
            3   -> {
                iv_filter_by.setImageResource(R.drawable.ic_account)
                iv_filter_by.setColorFilter(
                    ContextCompat.getColor(context, R.color.ticket_hold),
                    PorterDuff.Mode.SRC_IN
                )
                tv_filter_by.text = context.getString(R.string.assignees)
            }
        }
    }

    // color is a color resource id, not a color int. Inactive rows always get ticket_hold,
    // whatever color is passed. Because color comes first and has a default, callers that omit it
    // must name activated, as in toggleFilterActivated(activated = true), which tints with
    // ticket_hold either way.
    fun toggleFilterActivated(color: Int = R.color.ticket_hold, activated:Boolean) {
        val filterColor = if (activated) {
            ContextCompat.getColor(context, color)
        } else {
            ContextCompat.getColor(context, R.color.ticket_hold)
        }
        iv_filter_by.clearColorFilter()
        iv_filter_by.setColorFilter(
            filterColor,
            PorterDuff.Mode.SRC_IN
        )
    }
}
