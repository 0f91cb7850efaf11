/*
 * Host activity callbacks, checked in TicketsFragment.onAttach: selection counts, reply results,
 * change errors and new tags.
 */
package com.cyrivik.dashboard.ui.main.fragments

import com.cyrivik.dashboard.ui.main.bottomsheets.FilterType

interface TicketsFragmentInteractions {

    fun selectionCallback(numSelected: Int)

    fun onReplyResult(result: Boolean)

    fun onTicketsChangeError(error: Pair<FilterType, Int>)

    fun onTagCreated(tag: String)

}
