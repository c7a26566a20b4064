/*
 * Lists the units of a cluster, parcelled into its args, as rows. Every close pops the controller
 * first and then reports to the listener found through targetController. A row tap reports that
 * unit's id and name; a tap outside and back report a null id and an empty name.
 */
package com.jalberix.wialon.presentation.map.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemSearchOnMapBinding
import com.jalberix.wialon.presentation.model.SimpleUnitModel
import com.jalberix.wialon.presentation.support.getDimenPx

/**
 * The units of a tapped map cluster as a list over the lower part of the map. Picking a unit hands
 * its id and name to the listener; a tap outside the list or back closes it and hands a null id, so
 * the listener can restore the map.
 *
 * The listener is kept as the target controller, so it survives the controller being restored.
 */
class ClusterController(args: Bundle) : Controller(args) {

    interface ClusterListener {
        fun unitSelected(unitId: Long?, unitName: String)
    }

    constructor(units: Array<SimpleUnitModel>, listener: ClusterListener) : this(bundleOf(KEY_UNITS to units)) {
        // Only a Controller can be kept as target; any other listener is never called.
        if (listener is Controller) targetController = listener
    }

    /**
     * Units are read back from the args' parcelable array; entries of another type are dropped,
     * and a missing array gives an empty list.
     */
    private val units: List<SimpleUnitModel> =
        args.getParcelableArray(KEY_UNITS)?.filterIsInstance<SimpleUnitModel>().orEmpty()

    /**
     * Read on each use, so it follows the target restored with the controller.
     */
    private val listener: ClusterListener?
        get() = targetController as? ClusterListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_cluster, container, false)
        // Taps on the root outside the rows close without a selection.
        ViewCompat.requireViewById<View>(view, R.id.clusterRoot).setOnClickListener { close(null, "") }
        ViewCompat.requireViewById<RecyclerView>(view, R.id.clusterUnitsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ClusterUnitsAdapter()
        }
        return view
    }

    override fun handleBack(): Boolean {
        close(null, "")
        // Returning true keeps the router from popping a second time.
        return true
    }

    private fun close(unitId: Long?, unitName: String) {
        // The list leaves before the listener runs, so the listener works on the map without it.
        router.popController(this)
        listener?.unitSelected(unitId, unitName)
    }

    private inner class ClusterUnitsAdapter : RecyclerView.Adapter<ClusterUnitViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClusterUnitViewHolder =
            ClusterUnitViewHolder(ItemSearchOnMapBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = units.size

        override fun onBindViewHolder(holder: ClusterUnitViewHolder, position: Int) = holder.bind(units[position])
    }

    private inner class ClusterUnitViewHolder(private val itemBinding: ItemSearchOnMapBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(unit: SimpleUnitModel) {
            // Rows have the height the map controller reserves per unit when it pads the map.
            itemBinding.root.layoutParams.height = itemBinding.root.context.getDimenPx(R.dimen.advanced_radius_item_height)
            itemBinding.unitNameTextView.text = unit.name
            // Passes a fallback drawable and the icon size in pixels from resources.
            itemBinding.unitIconImageView.setUrlWithDefaultDrawable(unit.iconUrl,
                    R.drawable.ic_wialon_flag,
                    itemBinding.root.context.getDimenPx(R.dimen.list_item_icon_size))
            // Each bound row closes with its own unit, so a recycled row reports the unit it now
            // shows.
            itemBinding.root.setOnClickListener { close(unit.id, unit.name) }
        }
    }

    companion object {
        private const val KEY_UNITS = "ClusterController.units"
    }
}
