/*
 * Keeps the full list in allItems and the filtered list in shownItems, which the item count and
 * binding read. The Filter computes matches in performFiltering; publishResults stores both the
 * query and the result. A later setData then reapplies that query to the new list.
 */
package com.jalberix.wialon.presentation.support

import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list of items that its [getFilter] narrows to those whose text (toString)
 * contains the query, ignoring case. The view holders are [Bindable] over the item type.
 */
abstract class FilterableRecyclerAdapter<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>(), Filterable {

    private var allItems: List<T> = emptyList()
    private var query: CharSequence? = null

    var shownItems: List<T> = emptyList()
        private set

    /**
     * Replaces the items; the last query stays applied.
     */
    open fun setData(items: List<T>) {
        allItems = items
        shownItems = filterItems(query)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shownItems.size

    /**
     * A holder that does not implement Bindable throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        (holder as Bindable<T>).bind(shownItems[position], position)
    }

    /**
     * A null or empty constraint returns the full list. Anything else is a case-insensitive
     * substring test on toString; for example, "bus" keeps an item shown as "City Bus 12".
     */
    private fun filterItems(constraint: CharSequence?): List<T> =
        if (constraint.isNullOrEmpty()) allItems
        else allItems.filter { it.toString().contains(constraint, ignoreCase = true) }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply {
                val filtered = filterItems(constraint)
                values = filtered
                count = filtered.size
            }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            query = constraint
            // If the results or their values are missing, the full list is shown.
            shownItems = results?.values as? List<T> ?: allItems
            notifyDataSetChanged()
        }
    }
}
