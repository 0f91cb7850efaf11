/*
 * Lets a RecyclerView row be swiped toward the start to reveal a fixed 270-pixel strip holding a
 * background, a check icon and a text label, and passes the swiped row's adapter position to the
 * onSwiped lambda. The drawing happens in onChildDraw: it paints the strip at the row's right
 * edge, then hands a clamped offset to the base class, so the row never slides past the strip.
 */
package com.cyrivik.dashboard.ui.main.fragments

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.cyrivik.dashboard.R

class SwipeToMarkDoneHelper(val context: Context, val onSwiped: (Int) -> Unit) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    var background: Drawable? = ContextCompat.getDrawable(context, R.drawable.gradient_mint_square)
    var doneIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_check)
    var textPaint = Paint().apply {
        this.color = Color.WHITE
        this.style = Paint.Style.FILL
        this.textSize = context.resources.getDimensionPixelSize(R.dimen.text_size_18).toFloat()
    }

    /**
     * This overrides the LEFT direction given to the constructor, so only START swipes are allowed
     * and dragging is off.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int = makeMovementFlags(0, ItemTouchHelper.START)
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = onSwiped.invoke(viewHolder.adapterPosition)
    override fun isItemViewSwipeEnabled(): Boolean = true
    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView

        // The strip is placed at fixed pixel offsets from the row's right edge, whatever dX is,
        // and it is painted before super moves the row.
        background?.setBounds(itemView.right - 270, itemView.top, itemView.right, itemView.bottom)
        background?.draw(canvas)

        doneIcon?.setBounds(itemView.right - 240, itemView.top, itemView.right - 30, itemView.bottom - 50)
        doneIcon?.draw(canvas)

        val doneText = context.getString(R.string.closed)
        canvas.drawText(doneText, itemView.right - 220f, (itemView.bottom - 30).toFloat(), textPaint)

        // getDx caps the offset, so a dX of -400 becomes -270 while -100 passes unchanged.
        super.onChildDraw(canvas, recyclerView, viewHolder, getDx(dX), dY, actionState, isCurrentlyActive)
    }

    // Limits the swipe offset to the width of the revealed area
    fun getDx(dx: Float) = if (dx > -270) dx else -270f
}
