/*
 * The geofences tab. It hosts a map controller in a child router above a ViewPager with the
 * geofence and group pages. The page adapter receives search queries, activation state and create
 * requests for the current page, while the pages call back through GeoFencesListener to move the
 * map or show details. The presenter loads data on attach and reports edit rights and the tab to
 * show. The binding is dropped in onDestroyView, so callbacks check it for null first.
 */
package com.jalberix.wialon.presentation.geofences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerGeofencesContentBinding
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupModel
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.entities.GeoRect
import com.jalberix.wialon.presentation.map.base.entities.Position
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.views.SearchView
import com.jalberix.wialon.presentation.support.views.SlidingUpLayout
import java.util.Locale

/**
 * The geofences tab: a map with the geofence layer above two list pages (geofences and groups), a
 * search field, an add button and a panel with the area and perimeter of the chosen geofence.
 */
class GeoFencesContentController : BaseController<GeoFencesContentContract.ContractView, GeoFencesContentContract.Presenter>,
    GeoFencesContentContract.ContractView,
    GeoFencesListener {

    constructor() : super()

    constructor(args: Bundle) : super(args)

    private var binding: ControllerGeofencesContentBinding? = null
    private var pageAdapter: GeoFencesPageAdapter? = null
    private lateinit var childRouter: Router
    private var baseMapController: BaseMapController? = null
    /**
     * The last state from update; selectTab uses it to decide whether any page counts as current.
     */
    private var isActive = true
    /**
     * Kept across view recreation, so a new view starts with the add button as last reported.
     */
    private var canCrud = false

    override fun createPresenter(): GeoFencesContentContract.Presenter = component.geoFencesContentPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerGeofencesContentBinding.inflate(inflater, container, false)
        this.binding = binding

        // setPopsLastView(false) keeps the map as root so the child router never pops it.
        childRouter = getChildRouter(binding.mapContainer).setPopsLastView(false)
        // The map controller survives view recreation in the child router, so it is looked up
        // again by its tag instead of being created twice.
        if (!childRouter.hasRootController()) {
            baseMapController = BaseMapController(isCenterMap = false)
            childRouter.setRoot(RouterTransaction.with(baseMapController!!).tag("MAP"))
        } else {
            baseMapController = childRouter.getControllerWithTag("MAP") as BaseMapController
        }
        // Reattaches a restored map controller to the new container.
        childRouter.rebindIfNeeded()

        pageAdapter = GeoFencesPageAdapter(this)
        binding.viewPager.adapter = pageAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Page 1 is the groups page. On a page change the presenter learns which page is
                // visible, the details panel closes, and the current search text is reapplied so
                // both pages filter by the same query.
                presenter.changeVisibleTab(position == 1)
                pageAdapter?.updateCurrent(position)
                hideDetails()
                val query = binding.searchView.getText()
                pageAdapter?.search(query, position)
            }
        })

        binding.searchView.setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
            override fun onQueryTextChanged(query: String) {
                pageAdapter?.search(query, binding.viewPager.currentItem)
            }
        })

        binding.createGeofenceButton.setOnClickListener {
            val map = baseMapController ?: return@setOnClickListener
            // A new geofence starts at the map's camera position; nothing happens while the map
            // has none.
            pageAdapter?.createGeoFenceCurrent(binding.viewPager.currentItem, map.cameraPosition ?: return@setOnClickListener)
        }
        setVisible(canCrud, binding.createGeofenceButton)

        binding.backView.setOnClickListener { hideDetails() }
        binding.slidingUpLayout.addHeader(binding.handle)
        // The sliding panel starts closed and the area panel hidden until showDetails fills them.
        binding.slidingUpLayout.setInitialState(SlidingUpLayout.State.Closed)
        setVisible(false, binding.areaContainer)

        return binding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Reloads on every attach for the page in view, loading groups when page 1 is showing.
        presenter.loadGeoFences(binding?.viewPager?.currentItem == 1)
        presenter.getVisibleTab()
        presenter.trackScreen()
    }

    override fun onDestroyView(view: View) {
        // Clears the adapter and all view references so later presenter callbacks do nothing.
        binding?.viewPager?.adapter = null
        pageAdapter = null
        binding = null
        super.onDestroyView(view)
    }

    override fun update(isActive: Boolean) {
        this.isActive = isActive
        baseMapController?.update(isActive)
        pageAdapter?.update(isActive)
        // While inactive the adapter gets -1 instead of a page index, so no page is treated as
        // current.
        binding?.let { pageAdapter?.updateCurrent(if (isActive) it.viewPager.currentItem else -1) }
    }

    override fun reloadGeoFences() {
        baseMapController?.updateGeoFencesLayer()
    }

    override fun onFailureLoadGeoFences() {
        hideProgress()
        onFailure()
    }

    override fun hasAccess(resourcesWithAccess: Map<Long, Boolean>) {
        // The add button is offered when geofences may be changed in at least one resource.
        canCrud = resourcesWithAccess.values.any { it }
        binding?.let { setVisible(canCrud, it.createGeofenceButton) }
    }

    override fun accessDenied() {
        canCrud = false
        binding?.let { setVisible(false, it.createGeofenceButton) }
    }

    override fun selectTab(tab: Int) {
        val binding = binding ?: return
        // A changed tab runs the onPageSelected handler. updateCurrent is also called directly so
        // the adapter hears about the page even when it was already selected.
        if (binding.viewPager.currentItem != tab) {
            binding.viewPager.currentItem = tab
        }
        pageAdapter?.updateCurrent(if (isActive) tab else -1)
    }

    override fun onFailure() {
        // Falls back to an empty message when the controller has no resources.
        showErrorAlert(resources?.getString(R.string.failed) ?: "")
    }

    override fun itemSelected(item: GeoFenceWithVisibleState) {
        showOnMap(item)
    }

    override fun itemSelected(item: GeoFencesGroupModel) {
        showOnMap(item)
    }

    /**
     * The panel shows the area and perimeter in the units the server reports, with two decimals.
     */
    override fun showDetails(geoFence: GeoFenceDetails) {
        val binding = binding ?: return
        // For example, an area of 1234.5678 shows as "1234.57" with the device locale's separator,
        // and a missing value shows "-".
        binding.areaTextView.text = geoFence.area?.let { String.format(Locale.getDefault(), "%.2f", it) } ?: "-"
        binding.perimeterTextView.text = geoFence.perimeter?.let { String.format(Locale.getDefault(), "%.2f", it) } ?: "-"
        setVisible(true, binding.areaContainer)
        binding.slidingUpLayout.setState(SlidingUpLayout.State.Opened)
    }

    override fun hideDetails() {
        val binding = binding ?: return
        setVisible(false, binding.areaContainer)
    }

    /**
     * Moves the map to the bounding box of the geofence; a geofence without bounds is not moved to.
     */
    override fun showOnMap(item: GeoFenceWithVisibleState) {
        // Position takes y before x, so southwest is (minY, minX) and northeast is (maxY, maxX).
        // The box is padded by 48dp.
        val minX = item.minX ?: return
        val minY = item.minY ?: return
        val maxX = item.maxX ?: return
        val maxY = item.maxY ?: return
        baseMapController?.centerOn(GeoRect(Position(minY, minX), Position(maxY, maxX)), 48f.dpToPx())
    }

    /**
     * Moves the map to the box around all geofences of the group that have bounds.
     */
    override fun showOnMap(item: GeoFencesGroupModel) {
        val fences = item.child.filter { it.minX != null && it.minY != null && it.maxX != null && it.maxY != null }
        if (fences.isEmpty()) return
        // For example, fences with x ranges 10–20 and 15–30 and y ranges 50–55 and 52–60 give a
        // box from (50, 10) to (60, 30).
        val southwest = Position(fences.minOf { it.minY!! }, fences.minOf { it.minX!! })
        val northeast = Position(fences.maxOf { it.maxY!! }, fences.maxOf { it.maxX!! })
        baseMapController?.centerOn(GeoRect(southwest, northeast), 48f.dpToPx())
    }

    override fun itemDeleted(item: GeoFenceWithVisibleState) {
        // Closes the panel for the removed geofence and redraws the map layer so the geofence
        // disappears.
        hideDetails()
        baseMapController?.updateGeoFencesLayer()
    }

    override fun onGeoFencesLoaded(geoFences: List<GeoFenceWithVisibleState>) {
        // Both pages share one empty-state label, so whichever list loaded last decides whether it
        // shows.
        binding?.let { setVisible(geoFences.isEmpty(), it.noGeofencesFoundTextView) }
    }

    override fun onGeoFencesGroupsLoaded(geoFences: List<GeoFencesGroupModel>) {
        binding?.let { setVisible(geoFences.isEmpty(), it.noGeofencesFoundTextView) }
    }

    override fun showProgress() {
        binding?.let { setVisible(true, it.progressBar) }
    }

    override fun hideProgress() {
        binding?.let { setVisible(false, it.progressBar) }
    }

    override fun handleBack(): Boolean {
        val binding = binding
        // Back first clears a non-empty search and is consumed.
        if (binding != null && binding.searchView.getText().isNotEmpty()) {
            hideKeyboard()
            binding.searchView.clear()
            return true
        }
        return super.handleBack()
    }
}
