package com.cyrivik.dashboard.ui.ticketinfo.fragments

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the two-column screenshot grid: a full gap at the outer edges and half a gap on each
 * inner side, so both columns get the same width. The outer edge of the first column is its
 * start side, the right one in a right-to-left layout.
 */
class ScreenshotsItemDecorator(private val layoutDirection: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = (8 * view.resources.displayMetrics.density).toInt()
        val firstColumn = parent.getChildAdapterPosition(view) % 2 == 0
        val start = if (firstColumn) gap else gap / 2
        val end = if (firstColumn) gap / 2 else gap
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(end, gap / 2, start, gap / 2)
        } else {
            outRect.set(start, gap / 2, end, gap / 2)
        }
    }
}
