/*
 * Shows the units of one UnitStatus as a searchable list with an action menu on each row, acting
 * as the contract's view. The status and units come from the constructor or are restored from the
 * saved bundle. Both the new and the restored view-state paths pass them to the presenter, which
 * then calls showList, showUnitsCount, showTitle and toggleLoader. Row taps and menu choices go
 * through one listener, where the menu item id picks the action and 0 opens unit info. The
 * clickProcessing flag blocks repeat unit-info opens until update clears it.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerDashboardUnitsBinding
import com.jalberix.wialon.databinding.ItemDashboardUnitBinding
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.showNavigationApps
import com.jalberix.wialon.presentation.support.toStringWithLocale
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.common.showUnitInfoActions
import com.jalberix.wialon.presentation.support.views.SearchView

import java.util.Locale

class MotionStateUnitsController :
    BaseViewStateController<MotionStateUnitsContract.ContractView, MotionStateUnitsContract.Presenter, MotionStateUnitsState>,
    MotionStateUnitsContract.ContractView {

    /**
     * Both values must be set before a view-state callback runs, because those callbacks
     * dereference unitStatus with !!.
     */
    constructor(type: UnitStatus?, units: List<UnitModel>?) : super() {
        this.unitStatus = type
        this.units = units
    }

    /**
     * Leaves unitStatus and units null until onRestoreViewState fills them from the saved bundle;
     * args is not read.
     */
    constructor(args: Bundle) : super()

    private lateinit var binding: ControllerDashboardUnitsBinding

    var unitStatus: UnitStatus? = null
    var unitsAdapter: Adapter? = null
    var units: List<UnitModel>? = null
    /**
     * Set when a row click starts opening unit info and cleared in update, so further taps before
     * then are ignored.
     */
    var clickProcessing = false

    override fun createPresenter(): MotionStateUnitsContract.Presenter = component.motionStateUnitsPresenter()

    /**
     * Units are stored as a Parcelable array and the status as a Serializable, under the companion
     * keys that onRestoreViewState reads back.
     */
    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        outState.apply {
            putParcelableArray(KEY_UNITS, units?.toTypedArray())
            putSerializable(KEY_MOTION_TYPE, unitStatus)
        }
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)

        // A missing array gives null units, and each element is cast back to UnitModel.
        units = savedViewState.getParcelableArray(KEY_UNITS)?.map { it as UnitModel }
        unitStatus = savedViewState.getSerializable(KEY_MOTION_TYPE) as UnitStatus
    }

    override fun onNewViewStateInstance() {
        presenter.onNewViewStateInstance(unitStatus!!, units)
    }

    /**
     * Takes the same path as a new instance, so the presenter reloads with the saved status and
     * units whatever instanceStateRetained is.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.onNewViewStateInstance(unitStatus!!, units)
    }

    override fun showList(units: List<UnitModel>) {
        this.units = units

        // An empty list leaves the adapter's previous rows in place; the empty state is shown
        // separately through showNoData.
        if (units.isNotEmpty()) {
            unitsAdapter?.setData(units)
        }
    }

    override fun showNoData(show: Boolean) {
        setVisible(show, binding.noUnitsTextView)
    }

    override fun showUnitsCount(count: Int) {
        // Returns early before onCreateView has run, because binding is lateinit and is only
        // assigned there.
        view ?: return

        binding.counterTextView.apply {
            visible()
            text = count.toStringWithLocale()
        }
    }

    override fun toggleLoader(show: Boolean) {
        setVisible(show, binding.progressBar)
    }

    override fun update(isActive: Boolean) {
        super.update(isActive)
        presenter.onControllerUpdate(isActive, unitStatus!!)
        // Re-enables unit-info clicks only while an activity is attached.
        if (activity != null) clickProcessing = false
    }

    override fun isVisible(isVisible: Boolean) {
        super.isVisible(isVisible)
    }

    @SuppressLint("SetTextI18n")
    override fun showTitle() {
        view ?: return

        // Each status maps to its own string; a null status falls to the generic units title, and
        // a null activity sets a null title.
        binding.toolbar.title = when (unitStatus) {
            UnitStatus.ONLINE -> activity?.getString(R.string.dashboard_connection_state_online)
            UnitStatus.OFFLINE -> activity?.getString(R.string.dashboard_connection_state_offline)
            UnitStatus.NO_MESSAGES -> activity?.getString(R.string.dashboard_no_data_reporting)
            UnitStatus.NO_CURRENT_DATA -> activity?.getString(R.string.dashboard_no_current_data_reporting)
            UnitStatus.DATA_DETERMINED_BY_LBS -> activity?.getString(R.string.dashboard_determined_by_lbs_reporting)
            UnitStatus.STATIONARY_IGNITION_ON -> activity?.getString(R.string.dashboard_no_motion_state_reporting)
            UnitStatus.MOVING -> activity?.getString(R.string.dashboard_move_state_reporting)
            UnitStatus.STATIONARY -> activity?.getString(R.string.dashboard_stop_state_reporting)
            else -> activity?.getString(R.string.units)
        }
    }

    /**
     * The cast throws if the host activity is not MainActivity.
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

        // One listener handles both plain row clicks and popup menu choices, branching on the id
        // passed as position.
        unitsAdapter = Adapter(object : OnItemClickListener<UnitModel> {
            // position holds the chosen popup menu item id, or 0 for a plain row click
            override fun onItemClick(item: UnitModel, v: View, position: Int) {
                when (position) {
                    R.id.unit_navigate -> presenter.openNavigateApp(
                        item.position?.latitude,
                        item.position?.longitude
                    )
                    R.id.unit_copy_coordinates -> {
                        // Locale.US keeps a dot as the decimal separator, e.g. 12.5 and -3.25 give
                        // "12.5000000, -3.2500000".
                        presenter.copyCoordinates("%.7f, %.7f".format(Locale.US, item.position?.latitude, item.position?.longitude))
                    }
                    R.id.menu_edit -> {
                        presenter.showUnitEditScreen(item)
                    }
                    R.id.item_report -> {
                        presenter.navigateToReports(listOf(item.id))
                    }
                    R.id.item_move -> {
                        (activity!! as MainActivity).showFullScreen(CommandsListController(longArrayOf(item.id)))
                    }
                    R.id.item_locator -> {
                        presenter.shareLocation(longArrayOf(item.id))
                    }
                    else -> {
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

        binding.unitsSearchView.setOnSearchQueryListener(object: SearchView.OnSearchQueryListener{
            // Each text change goes to the adapter's filter, so the list narrows as the user
            // types.
            override fun onQueryTextChanged(query: String) {
                unitsAdapter?.filter?.filter(query)
            }
        })

        return view
    }

    /**
     * Inner class so that its view holders can reach the controller's presenter for analytics and
     * the report-running check.
     */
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
             * Assigned in bind; the listeners set up in init read it at click time, so they act on
             * the unit bound most recently.
             */
            lateinit var item: UnitModel

            init {
                itemBinding.root.setOnClickListener {
                    // Passes 0 as position, which matches no menu id, so the click reaches the
                    // unit-info branch.
                    onItemClickListener.onItemClick(item, it, 0)
                }

                // The long press and the more button open the same menu but log different
                // analytics labels.
                itemBinding.root.setOnLongClickListener {
                    presenter.menuClickAnalytic("longtap_status")
                    showMenu()
                    true
                }

                itemBinding.moreButton.setOnClickListener {
                    presenter.menuClickAnalytic("button_status")
                    showMenu()
                }
            }

            private fun showMenu() {
                // The report action is offered only when the unit has templates and no report is
                // running. The chosen item id is passed to the shared listener.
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
                // Falls back to the default unit icon, with the size given as 24 dp converted to
                // pixels.
                itemBinding.unitIconImageView.setUrlWithDefaultDrawable(item.iconUrl,
                    R.drawable.ic_default_unit_icon, 24f.dpToPx())
            }
        }
    }

    override fun createViewState() = MotionStateUnitsState()

    companion object {
        const val KEY_UNITS = "units"
        const val KEY_MOTION_TYPE = "motion_type"
    }
}
