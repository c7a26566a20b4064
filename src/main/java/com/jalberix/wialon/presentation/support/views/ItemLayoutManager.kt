/*
 * A horizontal linear layout manager whose smooth scroll centres the target item and then shifts
 * it by a stored pixel offset.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.presentation.support.CustomSmoothScroller

/**
 * A horizontal layout manager that scrolls the chosen item to the centre of the list, moved by
 * the offset set with [setCenteredItemOffset].
 */
class ItemLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    /**
     * Extra pixels added to every centring scroll. Zero leaves the item exactly centred.
     */
    private var centeredItemOffset = 0

    fun setCenteredItemOffset(offset: Int) {
        centeredItemOffset = offset
    }

    /**
     * The state argument is ignored. Only the target position and the offset shape the scroll, and
     * the offset is read when the scroller computes its distance, not when the scroll starts.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : CustomSmoothScroller(recyclerView.context) {
            override fun getHorizontalSnapPreference(): Int = SNAP_TO_CENTER

            // calculateDtToFit gives the distance that centres the view. Adding an offset of 40
            // changes that distance by 40 px, so the item stops that far from the centre.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + centeredItemOffset
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
