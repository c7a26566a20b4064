/*
 * Callbacks that receive the adapter position of a parent row when it opens or closes.
 */
package com.jalberix.wialon.presentation.support.grouprecyclerview

/**
 * Told when a parent row is expanded or collapsed.
 */
interface ExpandCollapseListener {
    fun onParentExpanded(parentPosition: Int)

    fun onParentCollapsed(parentPosition: Int)
}
