/*
 * Shows geofence groups, each with its geofences as children, as one page of the geofences screen.
 * The hosting screen is the target controller and is reached through listener; selections,
 * details, deletions, failures and loaded lists go to it. Row actions arrive from GroupsAdapter
 * and go to the presenter, which answers through the ContractView callbacks. The last groups,
 * access map and notification right are kept in fields, because the adapter is dropped with each
 * view and a new one has to start from them.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.presentation.FilterableController
import com.jalberix.wialon.presentation.SearchHintReadyListener
import com.jalberix.wialon.presentation.geofences.BaseGeoFencesController
import com.jalberix.wialon.presentation.geofences.GeoFencesListener
import com.jalberix.wialon.presentation.geofences.GeoFencesPageAdapter
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState

/**
 * Page 1 of the geofences screen: geofence groups, each expanding to its geofences. Taps, menu
 * actions and loaded data go to the hosting screen (the target controller, a GeoFencesListener).
 */
class GeoFencesGroupsController<T> : BaseGeoFencesController<GeoFencesGroupsContract.ContractView, GeoFencesGroupsContract.Presenter, GeoFencesGroupsState>,
    GeoFencesGroupsContract.ContractView,
    GeoFencesPageAdapter.GeoFencesDependent,
    FilterableController,
    GroupsAdapter.OnItemClickListener where T : Controller, T : GeoFencesListener {

    /**
     * The bounds on T make the caller pass a controller that is also a GeoFencesListener; it
     * becomes the target controller.
     */
    constructor(listener: T) : super() {
        targetController = listener
    }

    /**
     * Used when the controller is rebuilt from its saved arguments.
     */
    constructor(args: Bundle) : super(args)

    /**
     * Read from targetController each time; it is null when there is no target or the target is
     * not a GeoFencesListener, and events meant for the host are then dropped.
     */
    private val listener: GeoFencesListener?
        get() = targetController as? GeoFencesListener

    private var adapter: GroupsAdapter? = null
    private var groups: List<GeoFencesGroupModel> = emptyList()
    private var resourcesWithAccess: Map<Long, Boolean> = emptyMap()
    private var canCrudNotification = false
    private var searchHintReadyListener: SearchHintReadyListener? = null

    override fun createPresenter(): GeoFencesGroupsContract.Presenter = component.geoFencesGroupsPresenter()

    override fun createViewState() = GeoFencesGroupsState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_geofences_list, container, false)
        adapter = GroupsAdapter().also {
            it.itemClickListener = this
            // The adapter gets its own copy of the access map.
            it.isHasAccessToRedactGeoFences = resourcesWithAccess.toMutableMap()
            it.isHasAccessToRedactNotification = canCrudNotification
            // Filled from the last loaded groups, so a recreated view shows them at once.
            it.setData(groups)
        }
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@GeoFencesGroupsController.adapter
        }
        return view
    }

    override fun onDestroyView(view: View) {
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = null
        adapter = null
        super.onDestroyView(view)
    }

    /**
     * Both a fresh state and a restored one ask for access rights and turn the subscription on;
     * the groups arrive later through onGeoFencesGroupsLoaded.
     */
    override fun onNewViewStateInstance() {
        presenter.loadGeoFences()
        presenter.isEnableSubscription(true)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.loadGeoFences()
        presenter.isEnableSubscription(true)
    }

    /**
     * Each load replaces the whole list, stops the host's progress and gives the host the groups
     * and a new search hint.
     */
    override fun onGeoFencesGroupsLoaded(geoFencesGroups: List<GeoFencesGroupModel>) {
        groups = geoFencesGroups
        adapter?.setData(geoFencesGroups)
        listener?.hideProgress()
        listener?.onGeoFencesGroupsLoaded(geoFencesGroups)
        searchHintReadyListener?.onSearchHintReady(getSearchHint(geoFencesGroups.size))
    }

    override fun detailsReady(geoFence: GeoFenceDetails) {
        listener?.showDetails(geoFence)
    }

    override fun hasAccess(resourcesWithAccess: Map<Long, Boolean>) {
        this.resourcesWithAccess = resourcesWithAccess
        adapter?.isHasAccessToRedactGeoFences = resourcesWithAccess.toMutableMap()
    }

    override fun accessDenied() {
        // Denied access is stored as an empty map, so every lookup by resource id falls back to
        // false.
        hasAccess(emptyMap())
    }

    override fun hasNotificationAccess() {
        canCrudNotification = true
        adapter?.isHasAccessToRedactNotification = true
    }

    override fun notificationAccessDenied() {
        canCrudNotification = false
        adapter?.isHasAccessToRedactNotification = false
    }

    override fun showOnMap(item: GeoFenceWithVisibleState) {
        listener?.showOnMap(item)
    }

    override fun showOnMap(item: GeoFencesGroupModel) {
        listener?.showOnMap(item)
    }

    override fun onFailureLoadGeoFences() {
        listener?.hideProgress()
        listener?.onFailure()
    }

    override fun itemDeleted(item: GeoFenceWithVisibleState) {
        // -1 clears the selected row so nothing stays marked for the deleted item.
        adapter?.selectedItem = -1
        listener?.itemDeleted(item)
    }

    override fun itemDeleted(item: GeoFencesGroupModel) {
        // A group is kept unless both its resource id and its id match; for example, deleting
        // group 5 of resource 2 keeps group 5 of resource 3.
        groups = groups.filter { it.resourceId != item.resourceId || it.id != item.id }
        adapter?.selectedItem = -1
        adapter?.setData(groups)
        listener?.hideDetails()
    }

    override fun onFailureDelete() {
        listener?.onFailure()
    }

    override fun onFailureChangeVisibility() {
        listener?.onFailure()
    }

    override fun onGeoFencesGroupClick(item: GeoFencesGroupModel, position: Int) {
        listener?.itemSelected(item)
    }

    override fun onEditGeoFenceGroup(item: GeoFencesGroupModel) {
        presenter.editGeoFencesGroup(this, item, canCrudNotification)
    }

    override fun onDeleteGeoFencesGroup(item: GeoFencesGroupModel) {
        presenter.deleteGeoFencesGroup(item)
    }

    override fun onChangeVisibilityGeoFencesGroup(item: GeoFencesGroupModel) {
        // false flips the group's visibility without moving the map.
        presenter.makeGeoFencesGroupVisible(item, false)
    }

    override fun onDetailedGroupClick(item: GeoFencesGroupModel) {
        // A resource missing from the access map counts as no edit right; the last argument, true,
        // marks the item as a group.
        presenter.showDescription(item.name, item.description, item.resourceId, item.id, resourcesWithAccess[item.resourceId] ?: false, true)
    }

    override fun onCreateGeoFencesGroupNotification(item: GeoFencesGroupModel) {
        activity?.let { presenter.createGeoFenceNotification(it, item) }
    }

    override fun onGeoFenceClick(item: GeoFenceWithVisibleState, position: Int) {
        // The host marks the geofence as selected at once; its details follow later through
        // detailsReady.
        listener?.itemSelected(item)
        presenter.loadGeoFenceDetails(item)
    }

    override fun onEditGeoFence(item: GeoFenceWithVisibleState) {
        presenter.editGeoFence(this, item, canCrudNotification)
    }

    override fun onDeleteGeoFence(item: GeoFenceWithVisibleState) {
        presenter.deleteGeoFence(item)
    }

    override fun onCopyGeoFence(item: GeoFenceWithVisibleState) {
        presenter.editGeoFence(this, item, canCrudNotification, true)
    }

    override fun onChangeVisibilityGeoFence(item: GeoFenceWithVisibleState) {
        // Passes the opposite of the current state, so a shown geofence is hidden and a hidden one
        // shown, without moving the map.
        presenter.makeGeoFenceVisible(item, false, !item.isVisible)
    }

    override fun onDetailedClick(item: GeoFenceWithVisibleState) {
        presenter.showDescription(item.name, item.description, item.resourceId, item.id, resourcesWithAccess[item.resourceId] ?: false)
    }

    override fun onCreateGeoFenceNotification(item: GeoFenceWithVisibleState) {
        activity?.let { presenter.createGeoFenceNotification(it, item) }
    }

    /**
     * On this page the add button creates a group.
     */
    override fun createGeoFence(mapCameraPosition: MapCameraPosition) {
        presenter.createGeoFencesGroup(this, canCrudNotification, mapCameraPosition)
    }

    override fun isEnableSubscription(isEnable: Boolean) {
        presenter.isEnableSubscription(isEnable)
        // The screen is tracked only when updates are switched on.
        if (isEnable) presenter.trackScreen()
    }

    override fun filter(query: String) {
        adapter?.filter(query)
        // Clearing the query posts no search analytics.
        if (query.isNotEmpty()) presenter.postSearchAnalytics()
    }

    /**
     * The hint is always the groups tab title, whatever the count.
     */
    override fun getSearchHint(unitsSize: Int): String? = resources?.getString(R.string.tab_group)

    override fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?) {
        this.searchHintReadyListener = searchHintReadyListener
    }

    /**
     * Selects the item and loads its details, the same two steps as a tap on a geofence row.
     */
    override fun selectNewItem(item: GeoFenceWithVisibleState) {
        listener?.itemSelected(item)
        presenter.loadGeoFenceDetails(item)
    }
}
