/*
 * Flattens a list of parents into one RecyclerView list of parent, child and root rows, and
 * inserts or removes a parent's children as it is expanded or collapsed. setData rebuilds
 * allItemsList through generateParentChildList, and getItemViewType and onBindViewHolder read that
 * list by flat position. Parent holders report taps through the listener built in
 * onCreateViewHolder, which leads to updateExpandedParent or updateCollapsedParent; these edit
 * allItemsList in place and send range notices. expandedStates records each parent's last state,
 * keyed by the parent object, so a later setData can restore it.
 */
package com.jalberix.wialon.presentation.support.grouprecyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.presentation.support.Bindable

abstract class GroupRecyclerAdapter<P : Parent<C>, C, PV : ParentViewHolder<P, C>, CV : ChildViewHolder<C>> :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat rows in display order; a parent's children sit directly after it only while it is
     * expanded, and childless parents come last as root rows.
     */
    var allItemsList: MutableList<GroupRecyclerItem<P, C>> = mutableListOf()
    /**
     * Notified only when non-null, and it receives the parent's index among parents rather than
     * its flat position.
     */
    private var expandCollapseListener: ExpandCollapseListener? = null
    private var parentList: List<P> = emptyList()
    /**
     * Written on every expand or collapse and never cleared here, so restoring states depends on
     * P's equals and hashCode.
     */
    private val expandedStates: MutableMap<P, Boolean> = mutableMapOf()

    companion object {
        private const val EXPANDED_STATES = "group_recycler_adapter_expanded_states"
    }

    /**
     * With isSaveExpandedStates false, every parent starts from isDefaultExpanded instead of its
     * recorded state.
     */
    open fun setData(items: List<P>, isSaveExpandedStates: Boolean = true) {
        parentList = items
        notifyParentDataSetChanged(isSaveExpandedStates)
    }

    private fun notifyParentDataSetChanged(saveExpandedStates: Boolean) {
        this.allItemsList = generateParentChildList(parentList, if (saveExpandedStates) expandedStates else null)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return allItemsList.size
    }

    /**
     * Parents get getParentViewType with their index among parents; children get getChildViewType
     * with that index and their own zero-based index; root rows get getChildRootViewType. With the
     * defaults this yields 0, 1 and 2.
     */
    override fun getItemViewType(flatPosition: Int): Int {
        var viewType = 0
        val flatItem = allItemsList[flatPosition]

        if (flatItem.isParent) {
            val parentPosition = getNearestParentPosition(flatPosition)
            viewType = getParentViewType(parentPosition)
        } else if (!flatItem.isRoot) {
            val parentPosition = getNearestParentPosition(flatPosition)
            val childPosition = getChildPosition(flatPosition)
            viewType = getChildViewType(parentPosition, childPosition)
        } else {
            viewType = getChildRootViewType()
        }

        return viewType
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Only view type 0 produces a parent holder, so every other type, including the root type,
        // is built by onCreateChildViewHolder; an override of getParentViewType that returned
        // another value would give parents child holders.
        if (viewType == 0) {
            viewHolder = onCreateParentViewHolder(viewGroup, viewType)
            viewHolder.expandCollapseListener = object : ExpandCollapseListener {

                override fun onParentExpanded(parentPosition: Int) {
                    // A holder reports -1 when it has no adapter position, so such taps are
                    // dropped.
                    if (parentPosition == -1) {
                        return
                    }

                    parentExpandedFromViewHolder(parentPosition)
                }

                override fun onParentCollapsed(parentPosition: Int) {
                    if (parentPosition == -1) {
                        return
                    }

                    parentCollapsedFromViewHolder(parentPosition)
                }
            }
            (viewHolder as PV).mExpandableAdapter = this
        } else {
            viewHolder = onCreateChildViewHolder(viewGroup, viewType)
            (viewHolder as CV).mExpandableAdapter = this
        }

        return viewHolder
    }

    protected fun parentExpandedFromViewHolder(parentPosition: Int) {
        // The position comes from the holder's adapterPosition, so values outside the current list
        // are ignored.
        if (parentPosition < 0 || parentPosition >= allItemsList.size) {
            return
        }

        val flatItem = allItemsList[parentPosition]
        updateExpandedParent(flatItem, parentPosition, true)
    }

    protected fun parentCollapsedFromViewHolder(flatParentPosition: Int) {
        if (flatParentPosition < 0 || flatParentPosition >= allItemsList.size) {
            return
        }

        val flatItem = allItemsList[flatParentPosition]
        updateCollapsedParent(flatItem, flatParentPosition, true)
    }

    /**
     * 将Parent展开
     *
     * @param expansionTriggeredByListItemClick true if expansion was triggered
     * from a list item click, false if not
     */
    private fun updateExpandedParent(
            flatItem: GroupRecyclerItem<P, C>,
            parentPosition: Int,
            expansionTriggeredByListItemClick: Boolean
    ) {
        // Already expanded: inserting again would duplicate the children.
        if (flatItem.isExpanded) {
            return
        }

        flatItem.isExpanded = true
        val parent = flatItem.parent
        expandedStates[parent!!] = true
        val childItems = flatItem.listOfChildItem
        if (!childItems.isNullOrEmpty()) {
            // Inserts the child items built once in GroupRecyclerItem right after the parent; the
            // same objects are removed again on collapse.
            for ((index, cWrapper) in childItems.withIndex()) {
                allItemsList.add(index + parentPosition + 1, cWrapper)
            }
            // Example: a parent at flat 2 with 3 children fills flats 3 to 5, and that range is
            // notified.
            notifyItemRangeInserted(parentPosition + 1, childItems.size)
        }

        if (expansionTriggeredByListItemClick && null != expandCollapseListener) {
            val nearestParentPosition = getNearestParentPosition(parentPosition)
            expandCollapseListener!!.onParentExpanded(nearestParentPosition)
        }

    }

    /**
     * Counts parent rows from 0 through flatPosition and returns the count minus one, which is the
     * index among parents of the nearest parent at or above it. Example: for [P0, c, c, P1, c],
     * flat 4 gives 1. Root rows are not counted.
     */
    private fun getNearestParentPosition(flatPosition: Int): Int {
        if (flatPosition == 0) return 0

        var parentCount = -1
        if (flatPosition >= 0) {
            for (i in 0..flatPosition) {
                if (allItemsList[i].isParent) {
                    parentCount++
                }
                if (i == flatPosition) {
                    return parentCount
                }
            }
        }

        return parentCount
    }

    /**
     * 将Parent折叠
     *
     * @param expansionTriggeredByListItemClick true if the collapse was triggered
     * from a list item click, false if not
     */
    private fun updateCollapsedParent(
            flatItem: GroupRecyclerItem<P, C>,
            parentPosition: Int,
            expansionTriggeredByListItemClick: Boolean
    ) {
        // Already collapsed: its children are not in the list, so removing would delete other
        // rows.
        if (!flatItem.isExpanded) {
            return
        }

        flatItem.isExpanded = false
        val parent = flatItem.parent
        expandedStates[parent!!] = false

        val flatChildren = flatItem.listOfChildItem
        if (!flatChildren.isNullOrEmpty()) {
            val childCount = flatChildren.size

            // Removes from the last child backwards so earlier indexes don't shift; this relies on
            // the children sitting directly after the parent.
            for (i in childCount - 1 downTo 0) {
                allItemsList.removeAt(parentPosition + i + 1)
            }

            notifyItemRangeRemoved(parentPosition + 1, childCount)
        }

        if (expansionTriggeredByListItemClick && null != expandCollapseListener) {
            parentPosition.let {
                val nearestParentPosition = getNearestParentPosition(it)
                expandCollapseListener!!.onParentCollapsed(nearestParentPosition)
            }
        }

    }

    /**
     * 将Parent list转换成带有状态的Parent list
     *
     * @param parentItemList      The Parents to be flattened
     * @param savedLastExpansionState 扩展状态
     * @return A flattened list of Parents and their expanded children.
     */
    private fun generateParentChildList(
            parentItemList: List<P>,
            savedLastExpansionState: Map<P, Boolean>?
    ): MutableList<GroupRecyclerItem<P, C>> {
        // Parents with no children become root rows and are collected in specialsList, so they are
        // appended after all parents with children whatever their input order.
        val flatItemList = ArrayList<GroupRecyclerItem<P, C>>()
        val specialsList = ArrayList<GroupRecyclerItem<P, C>>()

        for (parent in parentItemList) {
            val flatParent: GroupRecyclerItem<P, C>
            if (parent.childList.isEmpty()) {
                flatParent = GroupRecyclerItem(parent, true)
                specialsList.add(flatParent)
            } else {
                flatParent = GroupRecyclerItem(parent, false)
                flatItemList.add(flatParent)
            }
            //默认展开状态
            var shouldExpand = parent.isDefaultExpanded()
            //当保存上次列表状态是，状态为显示上次状态
            if (savedLastExpansionState != null && savedLastExpansionState.isNotEmpty()) {
                // An empty map is treated like no map, and a parent absent from the map keeps its
                // default.
                val lastExpandedState = savedLastExpansionState[parent]
                if (null != lastExpandedState) {
                    shouldExpand = lastExpandedState
                }
            }

            // Example: A (2 children, expanded), B (no children) and C (1 child, collapsed) give
            // [A, a1, a2, C, B].
            if (shouldExpand) {
                // set flag for parent that will assure correct drawing of first level Children
                flatParent.isExpanded = true
                for (flatChild: GroupRecyclerItem<P, C> in flatParent.listOfChildItem) {
                    flatItemList.add(flatChild)
                }
            }
        }

        flatItemList.addAll(specialsList)

        return flatItemList
    }

    abstract fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): PV

    abstract fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): CV

    /**
     * The default types match TYPE_PARENT, TYPE_CHILD and TYPE_ROOT in GroupRecyclerItem.
     */
    open fun getParentViewType(parentPosition: Int): Int {
        return 0
    }

    open fun getChildViewType(parentPosition: Int, childPosition: Int): Int {
        return 1
    }

    open fun getChildRootViewType(): Int {
        return 2
    }

    open fun isParentViewType(viewType: Int): Boolean {
        return viewType == 0
    }

    /**
     * Holders that are not Bindable are left unbound. Parent holders also get the click toggle
     * installed and their isExpanded synced from the row, so their next tap flips the row's actual
     * state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Bindable<*>) {
            if (position > this.allItemsList.size) {
                throw IllegalStateException("Trying to bind item out of bounds")
            }

            val flatItem = allItemsList[position]
            if (flatItem.isParent) {
                val parentViewHolder = holder as PV
                if (parentViewHolder.shouldItemViewClickToggleExpansion()) {
                    parentViewHolder.setMainItemClickToExpand()
                }
                parentViewHolder.isExpanded = flatItem.isExpanded
                val parent = flatItem.parent
                (holder as Bindable<P>).bind(parent!!, position)
            } else if (flatItem.isRoot) {
                val parent = flatItem.parent
                (holder as Bindable<P>).bind(parent!!, position)
            } else {
                val child = flatItem.child
                (holder as Bindable<C>).bind(child!!, position)
            }
        }
    }

    /**
     * This method determines, out of the current parent's list of Children,
     * which position this item is in.
     */
    private fun getChildPosition(flatPosition: Int): Int {
        // Counts non-parent rows since the last parent before flatPosition, which gives the
        // child's zero-based index. Example: for [P0, c, c, P1, c, c], flat 5 gives 1.
        if (flatPosition == 0) {
            return 0
        }

        //获取item到parent flatPosition的子item数量
        var childCount = 0
        for (i in 0 until flatPosition) {
            if (allItemsList[i].isParent) {
                childCount = 0
            } else {
                childCount++
            }
        }
        return childCount
    }

}
