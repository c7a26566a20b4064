/*
 * Shows units in a RecyclerView list narrowed by a name search. setUnitData stores the full list
 * in items and empties mUnits, the visible list, so no rows show until the filter runs. On each
 * query the filter builds a new list from items, and publishResults swaps it into mUnits before
 * redrawing. Binding and clicks read mUnits by position, so they always reflect the last published
 * result.
 */
package com.jalberix.wialon.presentation.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemSearchOnMapBinding
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.getDimenPx

import kotlinx.android.extensions.LayoutContainer

import java.util.Locale

class SearchUnitsOnMapAdapter(
        private val onItemClickListener: OnItemClickListener<ContentVisibilityItem>?
) : RecyclerView.Adapter<SearchUnitsOnMapAdapter.SearchUnitsOnMapViewHolder>(), Filterable {
    /**
     * Full unfiltered list, filled only by setUnitData; the filter reads it but never changes it.
     */
    private val items: MutableList<ContentVisibilityItem> = ArrayList()
    /**
     * Rows currently shown; publishResults replaces it as a whole, and getItemCount and binding
     * both index into it.
     */
    private var mUnits: MutableList<ContentVisibilityItem> = ArrayList()

    fun setUnitData(list: List<UnitModel>) {
        items.clear()
        mUnits.clear()
        for (unit in list) {
            items.add(ContentVisibilityItem(unit))
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchUnitsOnMapViewHolder {
        val binding = ItemSearchOnMapBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchUnitsOnMapViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchUnitsOnMapViewHolder, position: Int) {
        holder.bind(mUnits[position])
        // The click reports the item and the position captured when this row was bound.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(mUnits[position], holder.itemView, position) }
    }

    override fun getItemCount(): Int = mUnits.size

    override fun getFilter(): Filter = filter

    private val filter: Filter = object : Filter() {
        // A null or empty query leaves values null, which publishResults turns into an empty list,
        // so a blank search shows no rows rather than all units.
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            if (charSequence != null && charSequence.isNotEmpty()) {
                val tempList: MutableList<ContentVisibilityItem> = ArrayList()
                for (item in items) {
                    // Case-insensitive substring match in the default locale: a query of "tru"
                    // keeps a unit named "Truck 12".
                    if (item.name.lowercase(Locale.getDefault())
                                    .contains(charSequence.toString().lowercase(Locale.getDefault()))) {
                        tempList.add(item)
                    }
                }
                filterResults.values = tempList
                filterResults.count = tempList.size
            }

            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            mUnits = if (filterResults.values != null) filterResults.values as MutableList<ContentVisibilityItem> else ArrayList()
            notifyDataSetChanged()
        }
    }

    inner class SearchUnitsOnMapViewHolder(val itemBinding: ItemSearchOnMapBinding) :
        RecyclerView.ViewHolder(itemBinding.root), LayoutContainer {
        override val containerView: View get() = itemBinding.root

        fun bind(item: ContentVisibilityItem) {
            itemBinding.unitNameTextView.text = item.name
            // The icon size in pixels comes from the list item dimension, and a flag drawable is
            // passed as the fallback.
            itemBinding.unitIconImageView.setUrlWithDefaultDrawable(item.iconUrl,
                    R.drawable.ic_wialon_flag,
                    containerView.context.getDimenPx(R.dimen.list_item_icon_size))
        }
    }
}
