/*
 * Loads the user's units with their states, converts each pair into a presentation model and hands
 * the list to the view, but only while a view is attached. An empty first load instead fills the
 * session's items from the current monitoring tab and then loads again. The presenter also
 * switches location listening on and off. It reacts to location, unit and zone-visibility events
 * through the base class's subscribe and unSubscribe, so each event triggers a fresh fetch or a
 * view reload.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences
import com.jalberix.wialon.domain.interactor.location.GetLocation
import com.jalberix.wialon.domain.interactor.location.ListenLocation
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class MapPresenter @Inject constructor(
    subscriber: EventSubscriber,
    private var navigator: AppNavigator,
    private var getAllUnits: GetAllUnitsWithState,
    private val listenLocation: ListenLocation,
    private val getLocation: GetLocation,
    private val intentNavigator: IntentNavigator,
    private var updateMonitoringUnits: UpdateSessionItems,
    private val getMonitoringTab : GetMonitoringTab,
    private val canCrudGeoFences : CanCrudGeoFences,
    private val analyticsTrackScreen: AnalyticsTrackScreen
) : BaseMvpPresenter<MapContract.ContractView>(subscriber), MapContract.Presenter {

    /**
     * Reports this screen under a fixed path; the result of the call is ignored.
     */
    override fun trackScreen() {
        analyticsTrackScreen.params("path_map").execute{

        }
    }

    /**
     * Initial load sends results to onUnitsLoaded, while later refreshes use onUpdateUnits.
     */
    override fun onMapReady() {
        getAllUnits.execute {
            it.either({
                e("Load units Failure")
            }, {
                if(it.isEmpty()) handleEmptyUnitsList()
                else ifViewAttached { view ->
                    view.onUnitsLoaded(it.map { (unit, state) ->
                        unit.toPresentation(state)
                    })
                }
            })
        }
    }

    // No units yet: fill the session from the current monitoring tab (0 = units, or units on failure)
    private fun handleEmptyUnitsList() {
        getMonitoringTab.execute{
            it.either({updateMonitoring(true)},{updateMonitoring(it==0)})
        }
    }

    /**
     * The update's failure branch does nothing. On success the units are fetched again and passed
     * to onUnitsLoaded even if still empty, so handleEmptyUnitsList is not re-entered.
     */
    private fun updateMonitoring(isUnit : Boolean){
        updateMonitoringUnits.params(isUnit).execute{
            it.either({

            },{
                getAllUnits.execute {
                    it.either({
                        e("Load units Failure")
                    }, {
                        ifViewAttached { view ->
                            view.onUnitsLoaded(it.map { (unit, state) ->
                                unit.toPresentation(state)
                            })
                        }
                    })
                }
            })
        }
    }

    /**
     * Listening is enabled first, then each LOCATION_UPDATE event pulls the latest location;
     * stopLocationUpdate undoes both steps.
     */
    override fun startLocationUpdate() {
        listenLocation.params(true).execute { }
        subscribe(Event.LOCATION_UPDATE) { updateMyLocation() }
    }

    override fun stopLocationUpdate() {
        listenLocation.params(false).execute { }
        unSubscribe(Event.LOCATION_UPDATE)
    }

    /**
     * A failed location read is ignored, so the view keeps its last shown position.
     */
    override fun updateMyLocation() {
        getLocation.execute {
            it.either({

            }, { myLocation ->
                ifViewAttached { view ->
                    view.onLocationLoaded(myLocation)
                }
            })
        }
    }

    /**
     * Unit events refresh the unit list, and zone-visibility events only ask the view to redraw
     * its geofences.
     */
    override fun subscriberUnitUpdate() {
        subscribe(Event.UNIT_UPDATE) { updateUnits() }
        subscribe(Event.ZONE_VISIBILITY_UPDATE){ifViewAttached { view -> view.reloadGeoFences() } }
    }

    /**
     * Unlike onMapReady, an empty result is passed straight to the view without refilling the
     * session.
     */
    override fun updateUnits() {
        getAllUnits.execute {
            it.either({
                e("Load units Failure")
            }, {
                ifViewAttached { view ->
                    view.onUpdateUnits(it.map { (unit, state) ->
                        unit.toPresentation(state)
                    })
                }
            })
        }
    }

    /**
     * The unit model is optional and is forwarded as is, null included.
     */
    override fun goToInfoMap(unitId: Long, unitName: String, unit: UnitModel?) {
        navigator.showUnitInfo(unitId, unitName, unit = unit)
    }

}
