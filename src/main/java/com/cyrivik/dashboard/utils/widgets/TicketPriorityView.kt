/*
 * Shows a ticket priority as an icon, a label and a tinted rounded background inside an inflated
 * layout. Each constructor inflates view_ticket_priority into this view, and the two
 * attribute-taking constructors also read the priority from the styleable attributes into
 * ticketPriority. When XML inflation finishes, adjustView finds the layout's children and restyles
 * them for the current priority. Changing ticketPriority later does not redraw anything by itself,
 * so adjustView must be called afterwards.
 */
package com.cyrivik.dashboard.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyrivik.dashboard.R

class TicketPriorityView : LinearLayout {
    /**
     * Stays UNDEFINED with the context-only constructor; a new value shows on screen only after
     * adjustView runs.
     */
    var ticketPriority: TicketPriority = TicketPriority.UNDEFINED

    /**
     * Used when building the view in code: no attributes are read, and nothing in this class calls
     * adjustView for this path, so callers do it themselves.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_ticket_priority, this@TicketPriorityView)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        inflate(context, R.layout.view_ticket_priority, this@TicketPriorityView)
        init(context, attributes)
    }

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_ticket_priority, this@TicketPriorityView)
        init(context, attributes)
    }

    /**
     * Reads the priority attribute and maps it through TicketPriority.fromInt; when the attribute
     * is absent, getInt falls back to 1.
     */
    private fun init(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.TicketPriorityView
        )
        // First attribute of the styleable holds the priority value
        val id = typedArray.getInt(0, 1)
        ticketPriority = TicketPriority.fromInt(id)

        // Returns the TypedArray for reuse after the last read; it must not be touched past this
        // point.
        typedArray.recycle()
    }

    /**
     * Runs after the XML has been inflated, so the priority read by init is applied before first
     * display.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        adjustView()
    }

    /**
     * Each branch looks up the same three children by id and sets a priority-specific drawable,
     * string and background; a missing id throws because the results are held in non-null types,
     * and any value not listed leaves the children unchanged.
     */
    fun adjustView() {
        when (ticketPriority) {
            TicketPriority.UNDEFINED -> {
                val icon: ImageView = findViewById(R.id.ticket_priority_iv)
                icon.setImageResource(R.drawable.ticket_priority_unknown)

                val status: TextView = findViewById(R.id.ticket_priority_tv)
                status.text = context.getString(R.string.undefined)

                val container: LinearLayout = findViewById(R.id.ticket_priority_root)
                container.background = ContextCompat.getDrawable(context, R.drawable.rounded_light_grey)
            }

            TicketPriority.CRITICAL -> {
                val icon: ImageView = findViewById(R.id.ticket_priority_iv)
                icon.setImageResource(R.drawable.ticket_priority_critical)

                val status: TextView = findViewById(R.id.ticket_priority_tv)
                status.text = context.getString(R.string.critical)

                val container: LinearLayout = findViewById(R.id.ticket_priority_root)
                container.background = ContextCompat.getDrawable(context, R.drawable.rounded_light_red)
            }

            TicketPriority.HIGH -> {
                val icon: ImageView = findViewById(R.id.ticket_priority_iv)
                icon.setImageResource(R.drawable.ticket_priority_high)

                val status: TextView = findViewById(R.id.ticket_priority_tv)
                status.text = context.getString(R.string.high)

                val container: LinearLayout = findViewById(R.id.ticket_priority_root)
                container.background = ContextCompat.getDrawable(context, R.drawable.rounded_light_orange)
            }

            TicketPriority.MEDIUM -> {
                val icon: ImageView = findViewById(R.id.ticket_priority_iv)
                icon.setImageResource(R.drawable.ticket_priority_medium)

                val status: TextView = findViewById(R.id.ticket_priority_tv)
                status.text = context.getString(R.string.medium)

                val container: LinearLayout = findViewById(R.id.ticket_priority_root)
                container.background = ContextCompat.getDrawable(context, R.drawable.rounded_light_peach)
            }

            TicketPriority.LOW -> {
                val icon: ImageView = findViewById(R.id.ticket_priority_iv)
                icon.setImageResource(R.drawable.ticket_priority_low)

                val status: TextView = findViewById(R.id.ticket_priority_tv)
                status.text = context.getString(R.string.low)

                val container: LinearLayout = findViewById(R.id.ticket_priority_root)
                container.background = ContextCompat.getDrawable(context, R.drawable.rounded_light_blue)
            }

            else -> {
            }
        }
    }
}
