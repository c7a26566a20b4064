/*
 * Parent row holder that toggles expansion on item click, reports the change to the adapter's
 * listener with its adapter position, then calls the onExpansionToggled hook.
 */
package com.jalberix.wialon.presentation.support.grouprecyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.presentation.support.Bindable

open class ParentViewHolder<P : Parent<C>, C> (override val containerView: View) : RecyclerView.ViewHolder(containerView),
        Bindable<P>, View.OnClickListener {

    /**
     * The adapter sets this at each bind from the row's state, and onClick reads it to choose
     * between collapse and expand.
     */
    var isExpanded: Boolean = true
    var expandCollapseListener: ExpandCollapseListener? = null
    var mExpandableAdapter: GroupRecyclerAdapter<*, *, *, *>? = null

    /**
     * Always true, so the adapter installs the click listener at every bind.
     */
    fun shouldItemViewClickToggleExpansion(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        if (isExpanded) {
            collapseView()
        } else {
            expandView()
        }
    }

    fun setMainItemClickToExpand() {
        itemView.setOnClickListener(this)
    }

    protected fun expandView(isFromUserTap: Boolean = true) {
        this.isExpanded = true
        expandCollapseListener?.onParentExpanded(adapterPosition)
        onExpansionToggled(true, isFromUserTap)
    }

    protected fun collapseView(isFromUserTap: Boolean = true) {
        this.isExpanded = false
        expandCollapseListener?.onParentCollapsed(adapterPosition)
        onExpansionToggled(false, isFromUserTap)
    }

    /**
     * Empty hook called after each toggle, for subclasses to override.
     */
    open fun onExpansionToggled(isExpanded: Boolean, isFromUserTap: Boolean = false) {

    }

    override fun bind(parent: P, position: Int) {

    }
}
