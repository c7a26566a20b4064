/*
 * Wraps one row of the grouped list (a parent, a child, or a childless root parent) together with
 * its expanded flag and, for parents, its prebuilt child rows.
 */
package com.jalberix.wialon.presentation.support.grouprecyclerview

class GroupRecyclerItem<P : Parent<C>, C> {
    var parent: P? = null
    var child: C? = null
    var listOfChildItem: List<GroupRecyclerItem<P, C>> = emptyList()
    var isParent: Boolean = false
    var isRoot: Boolean = false
    var isExpanded: Boolean = true

    companion object {
        /**
         * These values match the adapter's default view types.
         */
        const val TYPE_PARENT: Int = 0
        const val TYPE_CHILD: Int = 1
        const val TYPE_ROOT: Int = 2
    }

    constructor(parent: P, isRoot: Boolean = false) {
        this.parent = parent
        this.isRoot = isRoot
        val parentChildList = parent.childList
        // Child rows are built once here and reused for every expand and collapse.
        this.listOfChildItem = parentChildList.map { GroupRecyclerItem<P, C>(it) }
        this.isExpanded = false
        this.isParent = !isRoot
    }

    constructor(child: C) {
        this.child = child
        this.isExpanded = false
        this.isParent = false
    }

    /**
     * Equality looks only at the wrapped parent and child, not at the flags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupRecyclerItem<*, *>) return false

        if (this.parent != other.parent) return false
        if (this.child != other.child) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (parent != null) parent.hashCode() else 0
        result = 31 * result + if (child != null) child.hashCode() else 0
        return result
    }
}
