/*
 * RecyclerView adapter, built on FilterableRecyclerAdapter, that inflates one ItemVideoUnitBinding
 * row per unit. Each ViewHolder shows the unit's name, icon and available camera count. A tap on a
 * row passes its currently bound unit to the click listener.
 */
package com.jalberix.wialon.presentation.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemVideoUnitBinding
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.getDimenPx

class VideoUnitsListAdapter(onItemClickListener: OnItemClickListener<in UnitModel>) :
    FilterableRecyclerAdapter<VideoUnitsListAdapter.ViewHolder, UnitModel>(), Filterable {
    /**
     * An unchecked cast, because generic types are erased at runtime.
     */
    private val onItemClickListener: OnItemClickListener<UnitModel> =
        onItemClickListener as OnItemClickListener<UnitModel>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = ItemVideoUnitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, onItemClickListener)
    }

    inner class ViewHolder(
        private val itembinding: ItemVideoUnitBinding,
        onItemClickListener: OnItemClickListener<in UnitModel>?
    ) :
        RecyclerView.ViewHolder(itembinding.root), Bindable<UnitModel> {

        /**
         * Set in bind and read by the click handler, so a recycled holder reports the unit it
         * shows now.
         */
        var unit: UnitModel? = null

        override val containerView: View?
            get() = itembinding.root

        init {

            // Attached once per holder. A tap before the first bind would hit unit!! while it is
            // still null. The position argument is always 0.
            itembinding.root.setOnClickListener {
                onItemClickListener?.onItemClick(unit!!, it, 0)
            }
        }

        override fun bind(unit: UnitModel, position: Int) {
            this.unit = unit

            itembinding.unitNameTextView.text = unit.name

            // Uses the disabled-unit drawable as the fallback, sized to the _30dp dimension in
            // pixels.
            itembinding.unitIconImageView.setUrlWithDefaultDrawable(
                unit.iconUrl,
                R.drawable.ic_common_disabled_unit,
                itembinding.root.context.getDimenPx(R.dimen._30dp)
            )

            // When videoSettings is null, the safe call yields null and toString() puts the text
            // "null" in the view.
            itembinding.cameraCountTextView.text = unit.videoSettings?.getAvailableCameraCount().toString()
        }
    }
}
