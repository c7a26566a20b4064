/*
 * Implemented by adapters that receive SwipeToDeleteCallback's swipes.
 */
package com.jalberix.wialon.presentation.support

/**
 * An adapter whose rows can be swiped away; [swipe] gets the adapter position of the row.
 */
interface Swipeable {
    fun swipe(position: Int)
}
