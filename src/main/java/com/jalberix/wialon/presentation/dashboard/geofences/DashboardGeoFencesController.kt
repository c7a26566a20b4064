/*
 * Shows a screen listing geofences, each with an icon, a name and a count of units, and passes
 * taps on the rows to the presenter. Items come in through the list constructor or are read back
 * from the saved view state under KEY_GEO_FENCES. Whether the view state is new or restored, the
 * controller hands those items to the presenter's onNewViewStateCreated, and the presenter replies
 * through onZonesLoaded, which fills the inner Adapter. showNoData and toggleLoader switch two
 * views on or off, and update passes the controller's active flag to the presenter.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerDashboardGeofencesBinding
import com.jalberix.wialon.databinding.ItemDashboardGeofenceBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.toStringWithLocale

class DashboardGeoFencesController : BaseViewStateController<
        DashboardGeoFencesContract.ContractView,
        DashboardGeoFencesContract.Presenter,
        DashboardGeoFencesState
        >, DashboardGeoFencesContract.ContractView {

    companion object {
        const val KEY_GEO_FENCES = "geoFences"
    }

    private lateinit var binding: ControllerDashboardGeofencesBinding
    // Created in onCreateView and null before then, so an onZonesLoaded call that arrives before
    // the view exists is ignored through the safe call.
    var geoFencesAdapter: Adapter? = null

    // The geofence and unit pairs given to the presenter when the view state is set up; null when
    // the Bundle constructor was used and nothing was restored.
    var items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>? = null

    constructor(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) : super() {
        this.items = items
    }

    // The args bundle is not read, so items start as null.
    constructor(args: Bundle) : super()

    override fun isVisible(visible: Boolean) {
        // Calls the isVisible default that ContractView supplies.
        super<DashboardGeoFencesContract.ContractView>.isVisible(visible)
    }

    override fun showNoData(show: Boolean) {
        setVisible(show, binding.noUnitsTextView)
    }

    override fun toggleLoader(show: Boolean) {
        setVisible(show, binding.progressBar)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        // The cast assumes the saved value is the list written under KEY_GEO_FENCES; a missing key
        // yields null, in which case the current items are kept.
        this.items = (savedViewState.getSerializable(KEY_GEO_FENCES) as? List<Pair<GeoFenceWithVisibleState, MutableList<UnitModel>>>) ?: this.items
    }

    override fun onZonesLoaded(zones: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
        geoFencesAdapter?.setData(zones)
    }

    override fun createPresenter(): DashboardGeoFencesContract.Presenter {
        return component.dashboardGeoFencesPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerDashboardGeofencesBinding.inflate(inflater, container, false)
        val view = binding.root
        // Treats a tap on the toolbar's navigation icon as a system back press on the host
        // activity.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // A new adapter is made for each view, so the list stays empty until the presenter calls
        // onZonesLoaded again.
        geoFencesAdapter = Adapter()
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = geoFencesAdapter
        }
        return view
    }

    override fun createViewState(): DashboardGeoFencesState {
        return DashboardGeoFencesState()
    }

    override fun update(isActive: Boolean) {
        presenter.onControllerUpdate(isActive)
    }

    // Both this method and the restore callback below pass the same items, so the presenter
    // rebuilds the list either way, whether or not the state instance was retained.
    override fun onNewViewStateInstance() {
        presenter.onNewViewStateCreated(items)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.onNewViewStateCreated(items)
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The adapter's own copy, separate from the controller's items field, which it shadows;
         * setData replaces the whole copy.
         */
        private val items = mutableListOf<Pair<GeoFenceWithVisibleState, List<UnitModel>>>()

        fun setData(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
            this.items.clear()
            this.items.addAll(items)
            // A full refresh with no diffing, so every visible row is bound again on each update.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = ItemDashboardGeofenceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Only the inner ViewHolder is bound, and onCreateViewHolder creates no other kind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ViewHolder -> holder.bind(items[position])
            }
        }

        inner class ViewHolder(private val itemBinding: ItemDashboardGeofenceBinding)
            : RecyclerView.ViewHolder(itemBinding.root) {

            /**
             * The click listener is attached once in init and reads this field, so a tap reports
             * the pair most recently bound to this recycled row.
             */
            lateinit var item: Pair<GeoFenceWithVisibleState, List<UnitModel>>

            init {
                itemBinding.root.setOnClickListener {
                    presenter.onItemClicked(item)
                }
            }

            fun bind(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>) {
                this.item = item

                // With an icon value, the icon goes to setUrlWithDefaultDrawable along with the
                // type-based drawable and a pixel size from R.dimen.dp56; without one, only the
                // type-based drawable is set.
                if (item.first.icon != null) {
                    itemBinding.unitIconImageView.setUrlWithDefaultDrawable(
                            item.first.icon,
                            item.first.drawableResByType,
                            getDimenPx(itemBinding.root.context, R.dimen.dp56)
                    )
                } else {
                    itemBinding.unitIconImageView.setImageDrawable(itemBinding.root.context.getDrawable(item.first.drawableResByType))
                }

                itemBinding.titleTextView.text = item.first.name
                // The count of paired units, so a geofence holding 3 units shows 3, formatted by
                // toStringWithLocale.
                itemBinding.unitsCountTextView.text = item.second.size.toStringWithLocale()
            }
        }
    }
}
