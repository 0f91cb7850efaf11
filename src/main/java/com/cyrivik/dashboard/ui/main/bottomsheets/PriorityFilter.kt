/*
 * Describes one priority option for the filter sheet: an id taken from a TicketPriority value, a
 * title string resource, an icon drawable resource, and a mutable checked flag. getPriorityFilters
 * builds new objects on every call.
 */
package com.cyrivik.dashboard.ui.main.bottomsheets

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.utils.widgets.TicketPriority

data class PriorityFilter(
    val id: Int,
    val titleRes: Int,
    val imageRes: Int,
    var checked: Boolean = false
) {
    companion object {
        /**
         * Returns five options from UNDEFINED to CRITICAL, all unchecked; the list is read-only,
         * but checked can still be set on each element.
         */
        fun getPriorityFilters() = listOf(
            PriorityFilter(TicketPriority.UNDEFINED.value, R.string.undefined, R.drawable.ticket_priority_unknown, false),
            PriorityFilter(TicketPriority.LOW.value, R.string.low, R.drawable.ticket_priority_low, false),
            PriorityFilter(TicketPriority.MEDIUM.value, R.string.medium, R.drawable.ticket_priority_medium, false),
            PriorityFilter(TicketPriority.HIGH.value, R.string.high, R.drawable.ticket_priority_high, false),
            PriorityFilter(TicketPriority.CRITICAL.value, R.string.critical, R.drawable.ticket_priority_critical, false)
        )
    }
}
