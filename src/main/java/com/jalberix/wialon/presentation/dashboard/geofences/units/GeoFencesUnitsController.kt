/*
 * A Conductor controller listing the units inside one geofence, with a search field, counter,
 * loader and empty state. It receives the geofence and an optional unit list, saves both in the
 * view state bundle, and hands them to the presenter whenever a view state is created or restored.
 * Presenter callbacks store the list and push it into a filterable adapter. Row taps, long taps
 * and the more button all route through one click listener keyed by menu item id.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerDashboardUnitsBinding
import com.jalberix.wialon.databinding.ItemDashboardUnitBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.toStringWithLocale
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.common.showUnitInfoActions
import com.jalberix.wialon.presentation.support.views.SearchView

import java.util.Locale

/**
 * Units inside one dashboard geofence, with the unit row menu; the list is kept up to date by the
 * presenter while the controller is active.
 */
class GeoFencesUnitsController :
    BaseViewStateController<GeoFencesUnitsContract.ContractView, GeoFencesUnitsContract.Presenter, GeoFencesUnitsState>,
    GeoFencesUnitsContract.ContractView {

    /**
     * Used to open the screen. The Bundle constructor leaves geoFence and units null until
     * onRestoreViewState fills them.
     */
    constructor(geoFence: GeoFenceWithVisibleState, units: List<UnitModel>?) : super() {
        this.geoFence = geoFence
        this.units = units
    }

    constructor(args: Bundle) : super()

    private lateinit var binding: ControllerDashboardUnitsBinding

    var geoFence: GeoFenceWithVisibleState? = null
    var unitsAdapter: Adapter? = null
    var units: List<UnitModel>? = null
    /**
     * Blocks repeated row clicks from opening unit info twice. It is set on a row click and
     * cleared in update.
     */
    var clickProcessing = false

    override fun createPresenter(): GeoFencesUnitsContract.Presenter = component.geoFencesUnitsPresenter()

    override fun createViewState() = GeoFencesUnitsState()

    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        outState.apply {
            // Units go in as a parcelable array. A null list is stored as null and restores as
            // null.
            putParcelableArray(KEY_UNITS, units?.toTypedArray())
            putParcelable(KEY_GEO_FENCE, geoFence)
        }
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        // getParcelableArray returns Parcelable elements, so each one is cast back to UnitModel.
        units = savedViewState.getParcelableArray(KEY_UNITS)?.map { it as UnitModel }
        geoFence = savedViewState.getParcelable(KEY_GEO_FENCE)
    }

    override fun onNewViewStateInstance() {
        // geoFence is set by the first constructor or by onRestoreViewState; a controller built
        // from a Bundle alone throws here.
        presenter.onNewViewInstance(geoFence!!, units)
    }

    /**
     * A restored view state uses the same presenter entry as a new one, so the presenter starts
     * from the saved geofence and list either way.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.onNewViewInstance(geoFence!!, units)
    }

    override fun showList(units: List<UnitModel>) {
        // Keeping the list in units means it is saved with the view state. The adapter stays null
        // until onCreateView.
        this.units = units

        unitsAdapter?.setData(units)
    }

    override fun showNoData(show: Boolean) {
        // Presenter callbacks can arrive while no view exists, and binding is valid only after
        // onCreateView, so these methods return early.
        view ?: return
        setVisible(show, binding.noUnitsTextView)
    }

    override fun showUnitsCount(count: Int) {
        view ?: return

        binding.counterTextView.apply {
            visible()
            text = count.toStringWithLocale()
        }
    }

    override fun toggleLoader(show: Boolean) {
        view ?: return
        setVisible(show, binding.progressBar)
    }

    override fun update(isActive: Boolean) {
        super.update(isActive)
        geoFence?.let { presenter.onControllerUpdate(isActive, it) }
        // Row clicks are re-armed once the controller is shown again after unit info.
        if (activity != null) clickProcessing = false
    }

    /**
     * The title is the geofence name.
     */
    override fun showTitle() {
        view ?: return

        // Without a geofence the title falls back to the generic units string, and it stays null
        // when no activity is attached.
        binding.toolbar.title = geoFence?.name ?: activity?.getString(R.string.units)
    }

    /**
     * The hosting activity must be a MainActivity for this cast.
     */
    override fun showNavigationApps(latitude: Double, longitude: Double) {
        (activity as MainActivity).showNavigationApps(latitude, longitude, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerDashboardUnitsBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Popup menu actions always run; only the plain row click goes through the clickProcessing
        // guard.
        unitsAdapter = Adapter(object : OnItemClickListener<UnitModel> {
            // position holds the chosen popup menu item id, or 0 for a plain row click
            override fun onItemClick(item: UnitModel, v: View, position: Int) {
                when (position) {
                    R.id.unit_navigate -> presenter.openNavigateApp(
                        item.position?.latitude,
                        item.position?.longitude
                    )
                    R.id.unit_copy_coordinates -> {
                        // Locale.US keeps a dot as the decimal separator, with seven decimals
                        // each. For example, 53.9 and 27.5667 give "53.9000000, 27.5667000".
                        presenter.copyCoordinates("%.7f, %.7f".format(Locale.US, item.position?.latitude, item.position?.longitude))
                    }
                    R.id.menu_edit -> {
                        presenter.showUnitEditScreen(item)
                    }
                    R.id.item_report -> {
                        presenter.navigateToReports(listOf(item.id))
                    }
                    // Opens the command list for this one unit full screen, which needs an
                    // attached MainActivity.
                    R.id.item_move -> {
                        (activity!! as MainActivity).showFullScreen(CommandsListController(longArrayOf(item.id)))
                    }
                    R.id.item_locator -> {
                        presenter.shareLocation(longArrayOf(item.id))
                    }
                    else -> {
                        // Later row clicks are ignored until update re-arms the flag, so a double
                        // tap opens unit info once.
                        if (clickProcessing) return
                        clickProcessing = true
                        presenter.goToUnitInfo(item.id, item.name, item)
                    }
                }
            }
        })

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = unitsAdapter
        }

        binding.unitsSearchView.setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
            override fun onQueryTextChanged(query: String) {
                unitsAdapter?.filter?.filter(query)
            }
        })

        return view
    }

    inner class Adapter(private val onItemClickListener: OnItemClickListener<UnitModel>) :
        FilterableRecyclerAdapter<Adapter.ViewHolder, UnitModel>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemDashboardUnitBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        inner class ViewHolder(private val itemBinding: ItemDashboardUnitBinding) :
            RecyclerView.ViewHolder(itemBinding.root),
            Bindable<UnitModel> {
            override val containerView get() = itemBinding.root

            /**
             * Set in bind before any click can reach it; all three listeners read it.
             */
            lateinit var item: UnitModel

            init {
                itemBinding.root.setOnClickListener {
                    onItemClickListener.onItemClick(item, it, 0)
                }

                // The long tap and the more button each record analytics with their own tag, then
                // open the same menu. Returning true consumes the long tap.
                itemBinding.root.setOnLongClickListener {
                    presenter.menuClickAnalytic("longtap_geofence")
                    showMenu()
                    true
                }

                itemBinding.moreButton.setOnClickListener {
                    presenter.menuClickAnalytic("button_geofence")
                    showMenu()
                }
            }

            /**
             * Passes whether the unit has commands, whether reports may be offered (templates
             * present and no report running), and whether it has a position. The chosen item's id
             * goes to the shared listener.
             */
            private fun showMenu() {
                showUnitInfoActions(itemBinding.root,
                    item.hasCommands,
                    item.hasReportTemplates && !presenter.isReportExecuting(),
                    item.position != null
                ) {
                    onItemClickListener.onItemClick(item, itemBinding.root, it.itemId)
                    true
                }
            }

            override fun bind(item: UnitModel, position: Int) {
                this.item = item

                itemBinding.titleTextView.text = item.name
                // Passes the icon URL, the default unit icon and 24dp converted to pixels.
                itemBinding.unitIconImageView.setUrlWithDefaultDrawable(item.iconUrl,
                    R.drawable.ic_default_unit_icon, 24f.dpToPx())
            }
        }
    }

    companion object {
        const val KEY_UNITS = "units"
        const val KEY_GEO_FENCE = "geo_fence"
    }
}
