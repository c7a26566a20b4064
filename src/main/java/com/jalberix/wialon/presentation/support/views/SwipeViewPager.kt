/*
 * A ViewPager whose drag-to-change-page gesture is off until setSwipePageChangeEnabled(true) is
 * called, and whose saved state can be ignored on restore through isEnableRestoreState.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeViewPager(context: Context, attributeSet: AttributeSet?) : ViewPager(context, attributeSet) {

    var isEnableRestoreState = true

    private var swipePageChangeEnabled = false

    /**
     * Returning false while disabled leaves the touch unconsumed, so dragging cannot move between
     * pages.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipePageChangeEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    /**
     * Never intercepting while disabled lets child views keep every touch.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipePageChangeEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    fun setSwipePageChangeEnabled(swipePageChangeEnabled: Boolean) {
        this.swipePageChangeEnabled = swipePageChangeEnabled
    }

    /**
     * With restore turned off the pager receives null instead of its saved state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(
                if (isEnableRestoreState) {
                    state
                } else {
                    null
                }
        )
    }
}
