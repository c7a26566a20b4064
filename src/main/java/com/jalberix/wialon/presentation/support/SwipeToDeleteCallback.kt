/*
 * An ItemTouchHelper callback with no drag directions and only leftward swipes. onMove refuses
 * every move, and onSwiped hands the row's position to Swipeable, which decides what removal
 * means. onChildDraw paints under the row, then leaves the default drawing to move the row itself.
 */
package com.jalberix.wialon.presentation.support

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe a row to the left to remove it: the [swipeable] adapter is told the row's position. While
 * swiping, the uncovered part is painted with [backgroundColor] and shows [icon] at its end.
 */
class SwipeToDeleteCallback(
    context: Context,
    private val swipeable: Swipeable,
    @ColorRes backgroundColor: Int,
    @DrawableRes icon: Int
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Color and icon are resolved once, at construction, not on every frame.
     */
    private val background = ColorDrawable(ContextCompat.getColor(context, backgroundColor))
    private val iconDrawable = ContextCompat.getDrawable(context, icon)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // adapterPosition is RecyclerView.NO_POSITION when the holder is no longer bound; that
        // value is passed on as it is.
        swipeable.swipe(viewHolder.adapterPosition)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // Only leftward offsets draw anything; at rest (dX 0) nothing is painted.
        if (dX < 0) {
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(c)
            iconDrawable?.let {
                // The icon is inset from the right by the same margin that centers it vertically.
                // Example: a 72 px row and a 24 px icon give a margin of 24, so the icon spans
                // right-48 to right-24. It is drawn only once dX is below -48, when its left edge
                // lies inside the painted strip.
                val margin = (itemView.height - it.intrinsicHeight) / 2
                val top = itemView.top + margin
                val right = itemView.right - margin
                it.setBounds(right - it.intrinsicWidth, top, right, top + it.intrinsicHeight)
                if (right - it.intrinsicWidth > itemView.right + dX) it.draw(c)
            }
        }
        // Called last, so the row is drawn over the painted background.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
