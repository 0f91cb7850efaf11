package com.cyrivik.dashboard.ui.main.bottomsheets

import com.cyrivik.dashboard.R

/**
 * Saved status filters store ids 1 to 4. FilterVM sets checked from them.
 */
data class StatusFilter(
    val id: Int,
    val titleRes: Int,
    val imageRes: Int,
    var checked: Boolean = false
){
    companion object{
        /**
         * Returns new unchecked instances on every call.
         */
        fun getStatusFilters() = listOf(
            StatusFilter(1, R.string.status_new, R.drawable.circle_red, false),
            StatusFilter(2, R.string.in_progress, R.drawable.circle_orange, false),
            StatusFilter(3, R.string.hold, R.drawable.circle_medium_grey, false),
            StatusFilter(4, R.string.closed, R.drawable.circle_green, false)
        )
    }
}
