/*
 * Shows a dashboard with two lists: up to three geofences with how many units each holds, and a
 * two-column grid of unit-status cards with unit counts. In onCreateView both adapters are first
 * filled with placeholder rows (empty geofences and null statuses), which bind as stub skeletons.
 * The presenter later pushes real data through showZonesWithUnits and showUnitsStatuses, and these
 * calls replace the adapters' contents. Row clicks and the geofence "see all" button send the
 * bound data back to the presenter. After a view-state restore the existing adapters are attached
 * to the recyclers again and the presenter is asked to reload.
 */
package com.jalberix.wialon.presentation.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerDashboardNewBinding
import com.jalberix.wialon.databinding.ItemDashboardCardBinding
import com.jalberix.wialon.databinding.ItemDashboardGeofenceBinding
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.toStringWithLocale
import com.jalberix.wialon.presentation.support.visible

class DashboardController : BaseViewStateController<DashboardContract.ContractView,
        DashboardContract.Presenter,
        DashboardState>(),
        DashboardContract.ContractView {

    /**
     * Created in initGeoFencesSkeleton during onCreateView; until then, calls made through ?. on
     * it do nothing.
     */
    private var geoFencesAdapter: GeoFencesAdapter? = null

    private var statesAdapter: StatesAdapter? = null

    /**
     * One instance is kept for the controller's lifetime and reused every time the recycler is set
     * up, which is why the setup removes it before adding it.
     */
    private val itemDecoration = GridSpacingItemDecoration(2, 12f.dpToPx(), false)

    /**
     * Assigned in onCreateView; methods that touch it first check view, because before the view
     * exists this property is not yet initialised.
     */
    private lateinit var binding: ControllerDashboardNewBinding

    override fun createViewState(): DashboardState {
        return DashboardState()
    }

    override fun createPresenter(): DashboardContract.Presenter {
        return component.dashboardPresenter()
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Screen tracking runs on every attach, not only on the first one.
        isVisible(true)
    }

    /**
     * Only a true value does anything; false is ignored.
     */
    override fun isVisible(isVisible: Boolean) {
        if (isVisible) {
            presenter.trackScreen()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerDashboardNewBinding.inflate(inflater, container, false)
        // The adapters must exist before the recyclers are configured below. Each new view gets
        // fresh adapters filled with placeholders, so any earlier data is dropped until the
        // presenter sends it again.
        initGeoFencesSkeleton()
        initStatesSkeleton()
        binding.geofencesRecycler.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = geoFencesAdapter
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
        binding.dashboardItemsRecycler.apply {
            layoutManager = GridLayoutManager(activity, 2)
            adapter = statesAdapter
            ViewCompat.setNestedScrollingEnabled(this, false)
            // Removing first stops the shared decoration from being added twice when the same
            // recycler is set up again.
            removeItemDecoration(itemDecoration)
            addItemDecoration(itemDecoration)
        }

        return binding.root
    }

    override fun hideZonesShimmer() {
        // Returns quietly when there is no view, for example when the presenter calls before
        // onCreateView or after the view is destroyed.
        view ?: return
        binding.shimmerViewContainerFences.hideShimmer()
    }

    override fun hideStatusShimmer() {
        view ?: return
        binding.shimmerViewContainer.hideShimmer()
    }

    /**
     * Six placeholder pairs are passed, but setData keeps only the first three, so three skeleton
     * rows appear.
     */
    private fun initGeoFencesSkeleton() {
        geoFencesAdapter = GeoFencesAdapter().apply {
            setData(
                listOf(
                    GeoFenceWithVisibleState.emptyInstance to listOf(),
                    GeoFenceWithVisibleState.emptyInstance to listOf(),
                    GeoFenceWithVisibleState.emptyInstance to listOf(),
                    GeoFenceWithVisibleState.emptyInstance to listOf(),
                    GeoFenceWithVisibleState.emptyInstance to listOf(),
                    GeoFenceWithVisibleState.emptyInstance to listOf(),
                )

            )
        }
    }

    /**
     * Eight null-status placeholders fill the two-column grid as four skeleton rows; bind skips
     * null statuses and leaves their stubs showing.
     */
    private fun initStatesSkeleton() {
        statesAdapter = StatesAdapter().apply {
            setData(
                listOf(
                    null to listOf(),
                    null to listOf(),
                    null to listOf(),
                    null to listOf(),
                    null to listOf(),
                    null to listOf(),
                    null to listOf(),
                    null to listOf(),
                )
            )
        }
    }

    override fun showZonesWithUnits(zones: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
        view ?: return
        // The listener is replaced on each call and captures the full zones list, not only the
        // three rows the adapter keeps.
        binding.geofencesButton.setOnClickListener {
            presenter.onGeoFenceSeeAllClicked(zones)
        }
        geoFencesAdapter?.setData(zones)
    }

    override fun showUnitsStatuses(states: List<Pair<UnitStatus, List<UnitModel>>>) {
        // Unlike the zone method there is no view check here; this works because only the adapter
        // is touched, never binding.
        statesAdapter?.setData(states)
    }

    override fun toggleLoader(show: Boolean) {}

    override fun showNoZones() {
        // An empty list removes every row, the skeleton rows included.
        geoFencesAdapter?.setData(emptyList())
    }

    override fun onNewViewStateInstance() {
        presenter.onNewViewStateCreated()
    }

    override fun update(isActive: Boolean) {
        presenter.onControllerUpdate(isActive)
    }

    /**
     * Does the same recycler setup as onCreateView, reattaching the adapters that already exist
     * instead of creating new ones.
     */
    private fun initRecyclers() {
        view ?: return
        binding.geofencesRecycler.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = geoFencesAdapter
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
        binding.dashboardItemsRecycler.apply {
            layoutManager = GridLayoutManager(activity, 2)
            adapter = statesAdapter
            ViewCompat.setNestedScrollingEnabled(this, false)
            removeItemDecoration(itemDecoration)
            addItemDecoration(itemDecoration)
        }
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // Recyclers are rebuilt first, so the data the presenter then sends has adapters attached
        // to display it.
        initRecyclers()
        presenter.onNewViewStateCreated()
    }

    inner class GeoFencesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val items = mutableListOf<Pair<GeoFenceWithVisibleState, List<UnitModel>>>()

        // Only the first three geofences are shown on the dashboard
        fun setData(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
            // The list is cleared and refilled, then every row is rebound; nothing from the
            // previous data is kept.
            this.items.clear()
            this.items.addAll(items.take(3))
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding =
                ItemDashboardGeofenceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only this adapter's own ViewHolder type is created, so the check always passes for
            // its holders.
            if (holder is ViewHolder) {
                holder.bind(items[position])
            }
        }

        inner class ViewHolder(private val itemBinder: ItemDashboardGeofenceBinding) :
            RecyclerView.ViewHolder(itemBinder.root) {

            /**
             * Set only when the bound geofence has at least one unit; skeleton rows leave it
             * uninitialised.
             */
            lateinit var item: Pair<GeoFenceWithVisibleState, List<UnitModel>>
            fun bind(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>) {
                // Holders are recycled, so each bind first resets to the skeleton look: stubs
                // visible, placeholder background, more button hidden.
                itemBinder.titleStub.visible()
                itemBinder.unitsInGeoFenceCountStub.visible()
                itemBinder.unitIconImageView.background =
                    itemBinder.root.context.getDrawable(R.drawable.bg_dashboard_icon_rounded)
                itemBinder.geoFenceMoreButton.gone()

                // A click listener is attached only to rows whose geofence id is not 0.
                if (item.first.id != 0L) {
                    itemBinder.root.setOnClickListener {
                        presenter.onGeoFenceClicked(item)
                    }
                }

                // A row with an empty unit list stays in the skeleton state set above, whether it
                // is a placeholder or a real geofence with no units.
                if (item.second.isEmpty()) {
                    return
                }

                this.item = item

                // With an icon URL, the image is loaded from it, using the type-based drawable at
                // the zone icon size as the default; without one, only the type-based drawable is
                // shown.
                if (item.first.icon != null) {
                    itemBinder.unitIconImageView.setUrlWithDefaultDrawable(
                        item.first.icon,
                        drawableResByType = item.first.drawableResByType,
                        defaultDrawableSize = itemBinder.root.context.getDimenPx(R.dimen.default_zone_icon_size)
                    )
                } else {
                    itemBinder.unitIconImageView.setImageDrawable(
                        itemBinder.root.context.getDrawable(item.first.drawableResByType)
                    )
                }

                itemBinder.apply {
                    titleTextView.text = item.first.name
                    unitsCountTextView.text = item.second.size.toStringWithLocale()
                    titleStub.gone()
                    unitsInGeoFenceCountStub.gone()
                    unitIconImageView.background = root.context.getDrawable(R.drawable.shape_dashboard_icon_background)
                    geoFenceMoreButton.visible()

                    // The row equal to the last stored item hides its divider, so with three rows
                    // only the third has none.
                    if (item == items.last()) {
                        geofenceDivider.gone()
                    } else {
                        geofenceDivider.visible()
                    }
                }

            }

        }

    }

    inner class StatesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Nullable status: a null first value marks a skeleton card.
         */
        private val items = mutableListOf<Pair<UnitStatus?, List<UnitModel>>>()
        fun setData(items: List<Pair<UnitStatus?, List<UnitModel>>>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemDashboardCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder) {
                holder.bind(items[position])
            }

        }

        inner class ViewHolder(private val itemBinding: ItemDashboardCardBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

            lateinit var item: Pair<UnitStatus?, List<UnitModel>>
            fun bind(item: Pair<UnitStatus?, List<UnitModel>>) {
                // Null status means placeholder; returning here leaves the card's stub views
                // showing.
                item.first ?: return
                this.item = item
                // Both key icons are hidden on each bind and shown again only in the ignition-on
                // branch, so a recycled card does not keep them.
                itemBinding.keyIcon.gone()
                itemBinding.keyIconWhiteCircle.gone()

                // Maps each status to its title string, icon drawable and title colour.
                val (title: String?, icon, color) = when (item.first) {
                    UnitStatus.MOVING -> {
                        val title = itemBinding.root.context?.getString(R.string.moving)
                        Triple(title, R.drawable.ic_moving, R.color.text_check_color)
                    }
                    UnitStatus.STATIONARY_IGNITION_ON -> {
                        val title = itemBinding.root.context?.getString(R.string.stationary_with_ignition_on)
                        itemBinding.keyIcon.visible()
                        itemBinding.keyIconWhiteCircle.visible()
                        Triple(title, R.drawable.ic_stationary, R.color.stationary_text_color)
                    }

                    UnitStatus.STATIONARY -> {
                        val title = itemBinding.root.context?.getString(R.string.stationary)
                        Triple(title, R.drawable.ic_stationary, R.color.stationary_text_color)
                    }
                    UnitStatus.NO_CURRENT_DATA -> {
                        val title = itemBinding.root.context?.getString(R.string.no_current_data)
                        Triple(title, R.drawable.ic_no_current_data, R.color.text_title_color)
                    }
                    UnitStatus.DATA_DETERMINED_BY_LBS -> {
                        val title = itemBinding.root.context?.getString(R.string.data_determined_by_lbs)
                        Triple(title, R.drawable.ic_data_determined_by_lbs, R.color.white)
                    }
                    UnitStatus.NO_MESSAGES -> {
                        val title = itemBinding.root.context?.getString(R.string.no_messages)
                        Triple(title, R.drawable.ic_no_messages, R.color.text_title_color)
                    }
                    UnitStatus.OFFLINE -> {
                        val title = itemBinding.root.context?.getString(R.string.offline_connected)
                        Triple(title, R.drawable.ic_gray_circle, R.color.text_title_color)
                    }
                    UnitStatus.ONLINE -> {
                        val title = itemBinding.root.context?.getString(R.string.online)
                        Triple(title, R.drawable.ic_green_circle, R.color.text_check_color)
                    }
                    else -> {
                        Triple("", 0, 0)
                    }
                }

                // Splits the title into words on single spaces; the word count chooses the
                // line-break rule below.
                val splittedTitle = title?.split(" ")!!

                var resultSplitted = ""

                splittedTitle.take(2).forEach {
                    resultSplitted += " $it"
                }


                // Break long status titles into two lines
                itemBinding.cardTitle.text = when {
                    // Worked cases: two words "No messages" give "No" and "messages" on separate
                    // lines; "No current data" has a second word longer than 2 characters, so it
                    // gives "No current" then "data"; a second word of 2 characters or fewer, or a
                    // single word, leaves the title unchanged.
                    splittedTitle.size == 2 -> "${splittedTitle[0]}\n${splittedTitle[1]}"
                    splittedTitle.size > 2 -> {
                        if (splittedTitle[1].length > 2) {
                            val splitted = splittedTitle.drop(2)
                            "${splittedTitle[0]} ${splittedTitle[1]}\n${splitted.joinToString(" ")}"
                        } else title
                    }
                    else -> {
                        title
                    }
                }
                // The colour resource chosen for the status is resolved against the card's
                // context.
                itemBinding.cardTitle.setTextColor(
                    ContextCompat.getColor(
                        itemBinding.root.context,
                        color
                    )
                )
                itemBinding.cardTitleStub.gone()
                // The count is the size of the status's unit list, formatted for the locale.
                itemBinding.unitsCount.text = item.second.size.toStringWithLocale()
                itemBinding.unitsCountStub.gone()
                itemBinding.cardIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemBinding.root.context,
                        icon
                    )
                )
                // Each bind replaces the listener, so the presenter receives the pair currently
                // shown on this card.
                itemBinding.root.setOnClickListener {
                    presenter.onStateItemClicked(item)
                }

            }

        }


    }


}
