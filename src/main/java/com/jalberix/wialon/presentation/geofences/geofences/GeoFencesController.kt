/*
 * Shows the list of single geofences in a RecyclerView and acts as the presenter's view. The
 * latest geofences, edit rights per resource and the notification right are cached in fields, so
 * an adapter built in onCreateView starts with data that arrived while no view existed. Presenter
 * callbacks update these fields, then the adapter if one exists, then pass the result to the
 * listener. A tap records the position and item in the view state and asks the presenter for
 * details, which come back through detailsReady.
 */
package com.jalberix.wialon.presentation.geofences.geofences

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
 * Page 0 of the geofences screen: the list of single geofences. Taps, menu actions and loaded data
 * go to the hosting screen (the target controller, a GeoFencesListener).
 */
class GeoFencesController<T> : BaseGeoFencesController<GeoFencesContract.ContractView, GeoFencesContract.Presenter, GeoFencesState>,
    GeoFencesContract.ContractView,
    GeoFencesPageAdapter.GeoFencesDependent,
    FilterableController,
    GeoFencesListAdapter.OnGeoFenceClickListener where T : Controller, T : GeoFencesListener {

    /**
     * Storing the listener as Conductor's target controller lets the listener getter find it again
     * after a restore through the Bundle constructor.
     */
    constructor(listener: T) : super() {
        targetController = listener
    }

    constructor(args: Bundle) : super(args)

    /**
     * Looked up on every access. It is null when there is no target or the target is not a
     * GeoFencesListener, and every call through it is then skipped.
     */
    private val listener: GeoFencesListener?
        get() = targetController as? GeoFencesListener

    /**
     * Null between onDestroyView and the next onCreateView; updates made in that gap reach only
     * the cached fields.
     */
    private var adapter: GeoFencesListAdapter? = null
    private var geoFences: List<GeoFenceWithVisibleState> = emptyList()
    /**
     * Keyed by resource id; a resource missing from the map counts as having no edit access.
     */
    private var resourcesWithAccess: Map<Long, Boolean> = emptyMap()
    private var canCrudNotification = false
    private var searchHintReadyListener: SearchHintReadyListener? = null

    override fun createPresenter(): GeoFencesContract.Presenter = component.geoFencesPresenter()

    override fun createViewState() = GeoFencesState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_geofences_list, container, false)
        // The adapter gets its own mutable copy of the access map rather than the cached instance.
        adapter = GeoFencesListAdapter(view.context).also {
            it.itemClickListener = this
            it.isHasAccessToRedactGeoFences = resourcesWithAccess.toMutableMap()
            it.isHasAccessToRedactNotification = canCrudNotification
            it.setData(geoFences)
        }
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@GeoFencesController.adapter
        }
        return view
    }

    override fun onDestroyView(view: View) {
        // The RecyclerView is detached from the adapter before the adapter reference is dropped,
        // so the view no longer holds the adapter.
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = null
        adapter = null
        super.onDestroyView(view)
    }

    /**
     * Only a fresh state shows progress; a restored one just resumes the subscription.
     */
    override fun onNewViewStateInstance() {
        listener?.showProgress()
        presenter.isEnableSubscription(true)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.isEnableSubscription(true)
    }

    /**
     * The data is cached before it reaches the adapter, so a later onCreateView shows it too.
     */
    override fun onGeoFencesLoaded(geoFences: List<GeoFenceWithVisibleState>) {
        this.geoFences = geoFences
        adapter?.setData(geoFences)
        // A row the list still marks stays the one restored after recreation.
        if (adapter?.selectedItem == -1) viewState?.setStateNothing()
        listener?.hideProgress()
        listener?.onGeoFencesLoaded(geoFences)
        searchHintReadyListener?.onSearchHintReady(getSearchHint(geoFences.size))
    }

    override fun detailsReady(geoFence: GeoFenceDetails) {
        listener?.showDetails(geoFence)
    }

    /**
     * Each update hands the adapter a fresh copy of the map.
     */
    override fun hasAccess(resourcesWithAccess: Map<Long, Boolean>) {
        this.resourcesWithAccess = resourcesWithAccess
        adapter?.isHasAccessToRedactGeoFences = resourcesWithAccess.toMutableMap()
    }

    /**
     * An empty map removes edit rights for every resource.
     */
    override fun accessDenied() {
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

    /**
     * Reselects the saved row. The host is told which geofence is current only when one was saved.
     */
    override fun onRestored(position: Int) {
        adapter?.selectItem(position)
        viewState?.currentItem?.let { listener?.itemSelected(it) }
    }

    override fun showOnMap(item: GeoFenceWithVisibleState) {
        listener?.showOnMap(item)
    }

    override fun onFailureLoadGeoFences() {
        listener?.hideProgress()
        listener?.onFailure()
    }

    override fun itemDeleted(item: GeoFenceWithVisibleState) {
        // A geofence is identified by its resource id and id together. Deleting (resource 1, id 5)
        // keeps (resource 2, id 5).
        geoFences = geoFences.filter { it.resourceId != item.resourceId || it.id != item.id }
        // The selection is cleared because positions shift after the removal.
        adapter?.selectedItem = -1
        adapter?.setData(geoFences)
        listener?.itemDeleted(item)
    }

    override fun onFailureDelete() {
        listener?.onFailure()
    }

    override fun onFailureChangeVisibility() {
        listener?.onFailure()
    }

    /**
     * The position is stored so onRestored can reselect the same row later.
     */
    override fun onItemClick(item: GeoFenceWithVisibleState, position: Int) {
        viewState?.selectedPosition = position
        viewState?.currentItem = item
        viewState?.setStateData()
        listener?.itemSelected(item)
        presenter.loadGeoFenceDetails(item)
    }

    override fun onChangeVisibilityGeoFence(item: GeoFenceWithVisibleState) {
        // Visibility is toggled by sending the inverse of the item's current isVisible.
        presenter.makeGeoFenceVisible(item, false, !item.isVisible)
    }

    override fun onEditGeoFence(item: GeoFenceWithVisibleState) {
        presenter.editGeoFence(this, item, canCrudNotification)
    }

    override fun onDetailedClick(item: GeoFenceWithVisibleState) {
        // Edit rights come from the resource's entry in the access map, with false when the
        // resource is not in it.
        presenter.showDescription(item.name, item.description, item.resourceId, item.id, resourcesWithAccess[item.resourceId] ?: false)
    }

    override fun onCopyGeoFence(item: GeoFenceWithVisibleState) {
        // The same call as editing, with an extra true argument that sets it apart as a copy.
        presenter.editGeoFence(this, item, canCrudNotification, true)
    }

    override fun onCreateGeoFenceNotification(item: GeoFenceWithVisibleState) {
        // Nothing happens while the controller is not attached to an activity.
        activity?.let { presenter.createGeoFenceNotification(it, item) }
    }

    override fun onDeleteGeoFence(item: GeoFenceWithVisibleState) {
        presenter.deleteGeoFence(item)
    }

    override fun createGeoFence(mapCameraPosition: MapCameraPosition) {
        presenter.createGeoFence(this, canCrudNotification, mapCameraPosition)
    }

    override fun isEnableSubscription(isEnable: Boolean) {
        presenter.isEnableSubscription(isEnable)
        // The screen is tracked only when the subscription is switched on.
        if (isEnable) presenter.trackScreen()
    }

    override fun filter(query: String) {
        adapter?.filter?.filter(query)
        // Search analytics fire only for a non-empty query, so clearing the search is not counted.
        if (query.isNotEmpty()) presenter.postSearchAnalytics()
    }

    /**
     * The count is ignored. The hint is always the tab_items string, or null when resources are
     * unavailable.
     */
    override fun getSearchHint(unitsSize: Int): String? = resources?.getString(R.string.tab_items)

    override fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?) {
        this.searchHintReadyListener = searchHintReadyListener
    }

    /**
     * A geofence created or changed on the details screen becomes the selected row and is shown.
     */
    override fun selectNewItem(item: GeoFenceWithVisibleState) {
        // The search runs over the rows currently shown, so after filtering an item that is hidden
        // gives -1, as does a missing adapter.
        val position = adapter?.shownItems?.indexOfFirst { it.resourceId == item.resourceId && it.id == item.id } ?: -1
        if (position >= 0) adapter?.selectItem(position)
        // Even when the row is not found, the view state still stores the item and the details are
        // loaded.
        viewState?.selectedPosition = position
        viewState?.currentItem = item
        viewState?.setStateData()
        listener?.itemSelected(item)
        presenter.loadGeoFenceDetails(item)
    }
}
