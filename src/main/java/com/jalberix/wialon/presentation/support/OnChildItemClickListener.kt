/*
 * Parent and child share the type T, so one listener serves two-level lists of a single item type.
 */
package com.jalberix.wialon.presentation.support

import android.view.View

/**
 * A click on a child row: the item of its parent row, the child item, and both positions.
 */
interface OnChildItemClickListener<T> {
    fun onItemClick(parent: T, child: T, v: View, parentPosition: Int, childPosition: Int)
}
