/*
 * Describes one ticket status option for the filter sheet: an id taken from the STATUS constants,
 * a title string resource, a coloured circle drawable, and a mutable checked flag. FilterVM sets
 * that flag from the saved status ids.
 */
package com.cyrivik.dashboard.ui.main.bottomsheets

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.STATUS_CLOSED
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.STATUS_HOLD
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.STATUS_IN_PROGRESS
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.STATUS_NEW

data class StatusFilter(
    val id: Int,
    val titleRes: Int,
    val imageRes: Int,
    var checked: Boolean = false
){
    companion object{
        /**
         * Builds four new unchecked options (new, in progress, hold, closed) on each call, so
         * callers that change checked never affect a later list.
         */
        fun getStatusFilters() = listOf(
            StatusFilter(STATUS_NEW, R.string.status_new, R.drawable.circle_red, false),
            StatusFilter(STATUS_IN_PROGRESS, R.string.in_progress, R.drawable.circle_orange, false),
            StatusFilter(STATUS_HOLD, R.string.hold, R.drawable.circle_medium_grey, false),
            StatusFilter(STATUS_CLOSED, R.string.closed, R.drawable.circle_green, false)
        )
    }
}
