/*
 * Adapts a list of groups, each expandable into its units, for a RecyclerView, with filtering by
 * group name and swipe-to-remove. setData keeps the full list in items. If a query is active,
 * setData re-runs the filter, and publishResults pushes the matching subset to the base adapter
 * with expansion states kept; otherwise the full list goes straight through. groupsPresenter must
 * be assigned before any view holder is created, because every holder receives it.
 */
package com.jalberix.wialon.presentation.main.groups

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemGroupBinding
import com.jalberix.wialon.presentation.main.units.UnitView
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.Swipeable
import com.jalberix.wialon.presentation.support.grouprecyclerview.GroupRecyclerAdapter

class GroupsAdapter(private val onClickListener: OnClickListener) :
        GroupRecyclerAdapter<GroupModel, UnitModel, GroupViewHolder, ItemViewHolder>(), Filterable, Swipeable {

    lateinit var groupsPresenter: GroupsContract.Presenter
    /**
     * Holds the last query given to the filter, so data arriving later through setData is filtered
     * the same way.
     */
    private var filteringChars: CharSequence? = null

    /**
     * Holds the subset last shown, while items keeps the unfiltered list.
     */
    private var filteredItems: List<GroupModel> = emptyList()

    private var items: List<GroupModel> = emptyList()

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemId(position : Int) : Long {
        // Parent and root rows return the group's id and child rows return the unit's id, and
        // swipe uses this to find the group.
        return if(allItemsList[position].isParent or allItemsList[position].isRoot)
            allItemsList[position].parent!!.id
        else
            allItemsList[position].child!!.id
    }

    private val filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            filteringChars = charSequence
            val results = FilterResults()
            if (charSequence == null || charSequence.isEmpty()) {
                results.values = items
                results.count = items.size
            } else {
                val filtered = ArrayList<GroupModel>()
                for (item: GroupModel in items) {
                    // The match is a case-insensitive substring test on the group name only, so
                    // the query "tRu" keeps a group named "Trucks" and unit names are not
                    // searched.
                    if (item.name.lowercase().contains(charSequence.toString().lowercase())) {
                        filtered.add(item)
                    }
                }
                results.values = filtered
                results.count = filtered.size
            }
            return results
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            val filteredList = filterResults.values

            // Any result that is not a non-empty list whose first element is a GroupModel becomes
            // an empty list.
            filteredItems = if (filteredList is List<*>) {
                if (filteredList.isNotEmpty()) {
                    if (filteredList[0] is GroupModel) {
                        (filteredList as List<GroupModel>).also { update(it) }
                    } else {
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
            update(filteredItems)
        }
    }

    override fun setData(items: List<GroupModel>, isSaveExpandedStates: Boolean) {
        this.items = items
        // While a query is active, the base adapter is updated only later through publishResults,
        // which keeps expansion states whatever isSaveExpandedStates says.
        if (!filteringChars.isNullOrEmpty()) {
            filter.filter(filteringChars)
        } else {
            filteredItems = items
            super.setData(items, isSaveExpandedStates)
        }
    }

    private fun update(items: List<GroupModel>) {
        super.setData(items, true)
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, i: Int): GroupViewHolder {
        val itemBinding = ItemGroupBinding.inflate(LayoutInflater.from(parentViewGroup.context),
                parentViewGroup, false)
        return GroupViewHolder(itemBinding, groupsPresenter, onClickListener)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, i: Int): ItemViewHolder {
        return ItemViewHolder(UnitView(childViewGroup.context).apply {
            unitRootView.setBackgroundResource(R.color.list_item_unit)
        }, groupsPresenter, onClickListener)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 2 builds a group row here, and every other type is left to the base
            // adapter.
            2 -> {
                val itemBinding = ItemGroupBinding.inflate(LayoutInflater.from(viewGroup.context),
                    viewGroup, false)
                GroupViewHolder(itemBinding, groupsPresenter, onClickListener)
            }
            else -> super.onCreateViewHolder(viewGroup, viewType)
        }
    }

    override fun swipe(position: Int) {
        val groupId = getItemId(position)
        // Drops the group from the unfiltered list and resubmits that list through setData, then
        // asks the presenter to remove the group from the monitoring list; if no group has the id,
        // the list is resubmitted unchanged.
        var group = items.toMutableList()
        group.remove(items.find { it.id == groupId })
        setData(group)
        groupsPresenter.deleteFromMonitoringList(groupId)
    }

    interface OnClickListener {
        fun onItemClick(item: UnitModel, id: Int)
        fun onMenuItemClick(item: MenuItem, unitsIds: List<Long>, groupId: Long?)
    }

}
