/*
 * Runs the map screen: it hosts a child map controller, a searchable list of units and a cluster
 * drill-down, and passes whatever the user picks to the presenter. onCreateView either creates the
 * child map or reuses it by the tag "MAP", routes marker, map-click and map-ready callbacks to
 * this class, and connects the search field to the adapter's filter. The presenter sends units
 * back through onUnitsLoaded and onUpdateUnits, which replace the shared units list and refresh
 * the markers. Picks from the list, a marker or a cluster look up their model in that list by id.
 * update reads the lateinit childRouter, so it fails if it runs before onCreateView.
 */
package com.jalberix.wialon.presentation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerMapBinding
import com.jalberix.wialon.domain.core.NaturalOrderComparator
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.ClusterController
import com.jalberix.wialon.presentation.map.base.OnMapClickListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.clustering.Cluster
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.SimpleUnitModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.views.SearchView

class MapController : BaseViewStateController<MapContract.ContractView, MapContract.Presenter, MapState>(),
        MapContract.ContractView, ClusterController.ClusterListener, OnMarkerClickListener, OnMapClickListener, OnMapReadyListener {
    private lateinit var binding: ControllerMapBinding
    lateinit var baseMapController: BaseMapController
    private lateinit var childRouter: Router
    private lateinit var unitsAdapter: SearchUnitsOnMapAdapter
    /**
     * update(true) sets this to true, and the next onUnitsLoaded clears it after centring on every
     * marker, so later loads leave the camera where the user put it.
     */
    private var needCenter = true
    /**
     * Holds the latest models from the presenter and is replaced in full on each load or update; a
     * picked id with no match here passes null to goToInfoMap.
     */
    private val units = mutableListOf<UnitModel>()

    override fun createPresenter() = component.mapPresenter

    override fun createViewState() = MapState()

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) = update(true)

    override fun onNewViewStateInstance() = update(true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerMapBinding.inflate(inflater, container, false)
        // setPopsLastView(false) stops the child router from popping its root map controller on
        // back.
        childRouter = getChildRouter(binding.mapContainer)
                .setPopsLastView(false)

        // After recreation the router already holds the map, so the existing instance is fetched
        // by its tag instead of adding a second one.
        if (!childRouter.hasRootController()) {
            baseMapController = BaseMapController(isCenterMap = false)
            childRouter.setRoot(RouterTransaction.with(baseMapController)
                    .tag("MAP")
            )
        } else {
            baseMapController = childRouter.getControllerWithTag("MAP") as BaseMapController
        }
        childRouter.rebindIfNeeded()

        baseMapController.setOnMarkerClickListener(listener = this)
        baseMapController.setOnMapClickListener(listener = this)
        baseMapController.setOnMapReadyListener(listener = this)

        binding.searchView.setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
            override fun onQueryTextChanged(query: String) {
                // unitsAdapter is assigned further down; this only runs on a text change, and
                // onCreateView has finished by then.
                unitsAdapter.filter.filter(query)
            }
        })

        unitsAdapter = SearchUnitsOnMapAdapter(object : OnItemClickListener<ContentVisibilityItem> {
            override fun onItemClick(item: ContentVisibilityItem, v: View, position: Int) {
                presenter.goToInfoMap(item.id, item.name, units.firstOrNull { it.id == item.id })
            }
        })

        binding.unitsRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = unitsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any change of scroll state, including the start of a drag, hides the
                    // keyboard.
                    hideKeyboard()
                }
            })
        }

        return binding.root
    }

    override fun onLocationLoaded(location: Location) {
        Toast.makeText(activity, location.latitude.toString() + " " + location.longitude + " ", Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView(view: View) {
        // Setting the adapter to null drops the RecyclerView's reference to it before the view is
        // torn down.
        binding.unitsRecyclerView.adapter = null
        super.onDestroyView(view)
    }

    override fun handleBack(): Boolean {
        // While the search field holds text, back clears the search and consumes the press; back
        // falls through to the default handling only when the view is gone or the search is empty.
        if (view != null) {
            if (binding.searchView.getText().isNotEmpty()) {
                hideKeyboard()
                binding.searchView.clear()
                return true
            }
        }
        return super.handleBack()
    }

    //callback clusterController
    override fun unitSelected(unitId: Long?, unitName: String) {
        // ClusterController calls back here; this undoes the bottom padding set when the cluster
        // list opened. A null id only resets the padding.
        baseMapController.setMapPadding(0,0,0,0)
        unitId?.let { presenter.goToInfoMap(it, unitName, units.firstOrNull { unitModel -> unitModel.id == unitId }) }
    }

    override fun onMarkerClick(data: Any?) {
        if (view == null) return
        // While the search field has focus, a marker tap behaves like a map tap: it clears the
        // search and opens nothing.
        if (binding.searchView.hasFocus()) {
            onMapClick()
        } else {
            if (data is Cluster<*>) {
                @Suppress("UNCHECKED_CAST") val data = data as Cluster<UnitMarker>
                val list = arrayListOf<SimpleUnitModel>()
                data.items.forEach {
                    list.add(SimpleUnitModel(it.id, it.name, it.iconUrl))
                }
                val unitHeight = resources!!.getDimension(R.dimen.advanced_radius_item_height)
                val clusterFullHeight = view!!.height - resources!!.getDimension(R.dimen.bottom_menu_item_height).toInt()
                // countVisibleItems is a Float. With a 1000 px view, a 100 px bottom menu and 60
                // px rows, clusterFullHeight is 900 and countVisibleItems is 15.0.
                val countVisibleItems = clusterFullHeight / unitHeight
                var paddingBottom = clusterFullHeight
                // The padding shrinks to about the cluster list's height: with 4 items it is 900 -
                // 11*60 = 240. With 20 items it stays at 900.
                if (countVisibleItems > data.items.size) {
                    paddingBottom -= ((countVisibleItems - data.items.size) * unitHeight).toInt()
                }
                baseMapController.setMapPadding(0, 0, 0, paddingBottom)
                // Centres on the cluster's first item so that it sits above the padded area.
                baseMapController.centerOnUnitMarker(data.items[0], false)
                // Rows are sorted by name with NaturalOrderComparator. The list is pushed on the
                // outer router with this class as listener, so a pick returns through
                // unitSelected.
                val clusterController = ClusterController(list.sortedWith(Comparator { a, b -> NaturalOrderComparator().compare(a.name, b.name) }).toTypedArray(), this)
                router.pushController(RouterTransaction.with(clusterController)
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true)))

            } else if (data is UnitMarker) {
                presenter.goToInfoMap(data.id, data.name, units.firstOrNull { it.id == data.id })
            }
        }
    }

    override fun onMapClick() {
        baseMapController.setMapPadding(0, 0, 0, 0)
        baseMapController.setMapEnable(true)
        hideKeyboard()
        // The map resets and the keyboard hiding run even without a view; only clearing the search
        // needs the binding.
        if (view == null) return
        binding.searchView.clear()
    }

    override fun onMapReady() {
        baseMapController.setMapEnable(true)
        baseMapController.setMapPadding(0, 0, 0, 0)
        baseMapController.setShowNavButton(true)
        presenter.onMapReady()
    }

    //BaseMvpView
    override fun update(isActive: Boolean) {
        // The top controller of the child router is updated first, if it is a BaseMvpView. Only an
        // active update re-enables centring, clears the search and resubscribes to unit updates.
        if (childRouter.backstack.isNotEmpty()) {
            val controller = childRouter.backstack.last().controller
            if (controller is BaseMvpView) {
                controller.update(isActive)
            }
        }
        if (activity != null && isActive) {
            needCenter = true
            if (view != null) {
                binding.searchView.clear()
            }
            presenter.subscriberUnitUpdate()
        }
    }

    override fun reloadGeoFences() {
        baseMapController.updateGeoFencesLayer()
    }

    override fun showUserList(users: List<UnitModel>) {
        unitsAdapter.setUnitData(users)
    }

    /**
     * Units for which createUnitMarker returns null stay in units and in the list but get no
     * marker; only the first load after update(true) centres the camera.
     */
    override fun onUnitsLoaded(units: List<UnitModel>) {
        this.units.clear()
        this.units.addAll(units)
        val unitMarkers = mutableListOf<UnitMarker>()
        units.forEach { item ->
            baseMapController.createUnitMarker(item)?.let { unitMarkers.add(it) }
        }
        baseMapController.addUnitMarkers(unitMarkers)
        if (needCenter) {
            baseMapController.centerOnUnitMarkers(unitMarkers)
            needCenter = false
        }
        showUserList(units)
    }

    /**
     * Markers are updated in place with no centring, and the search list is not refreshed, so it
     * keeps the data from the last onUnitsLoaded.
     */
    override fun onUpdateUnits(units: List<UnitModel>) {
        this.units.clear()
        this.units.addAll(units)
        val unitMarkers = mutableListOf<UnitMarker>()
        units.forEach { item ->
            baseMapController.createUnitMarker(item)?.let { unitMarkers.add(it) }
        }
        baseMapController.updateUnitMarkers(unitMarkers)
    }

    override fun isVisible(isVisible: Boolean) {
        if (isVisible) {
            presenter.trackScreen()
        }
    }

    /**
     * Each attach reports the screen as visible, so the presenter tracks the screen every time it
     * appears.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        isVisible(true)
    }
}
