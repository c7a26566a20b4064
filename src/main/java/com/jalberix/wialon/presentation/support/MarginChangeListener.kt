/*
 * Callback a sliding-up sheet can call after each move, with the sheet's top margin and State.
 */
package com.jalberix.wialon.presentation.support

import com.jalberix.wialon.presentation.support.views.SlidingUpLayout

/**
 * Told when a SlidingUpLayout has moved its sheet to a new top margin and state.
 */
interface MarginChangeListener {
    fun onTopMarginChanged(topMargin: Int, state: SlidingUpLayout.State)
}
