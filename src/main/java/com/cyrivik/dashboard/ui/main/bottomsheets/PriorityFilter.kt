package com.cyrivik.dashboard.ui.main.bottomsheets

import com.cyrivik.dashboard.R

/**
 * Saved priority filters store ids 1 to 5. FilterVM sets checked from those saved ids.
 */
data class PriorityFilter(
    val id: Int,
    val titleRes: Int,
    val imageRes: Int,
    var checked: Boolean = false
) {
    companion object {
        /**
         * Returns new instances on each call, all unchecked.
         */
        fun getPriorityFilters() = listOf(
            PriorityFilter(1, R.string.undefined, R.drawable.ticket_priority_unknown, false),
            PriorityFilter(2, R.string.low, R.drawable.ticket_priority_low, false),
            PriorityFilter(3, R.string.medium, R.drawable.ticket_priority_medium, false),
            PriorityFilter(4, R.string.high, R.drawable.ticket_priority_high, false),
            PriorityFilter(5, R.string.critical, R.drawable.ticket_priority_critical, false)
        )
    }
}
