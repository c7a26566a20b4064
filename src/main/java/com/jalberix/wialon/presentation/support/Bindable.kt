/*
 * Lets FilterableRecyclerAdapter bind any holder that implements it, passing the item and its
 * position.
 */
package com.jalberix.wialon.presentation.support

import android.view.View

/**
 * A view holder that shows one item of type [T] in its [containerView].
 */
interface Bindable<T> {
    val containerView: View?

    fun bind(obj: T, position: Int)
}
