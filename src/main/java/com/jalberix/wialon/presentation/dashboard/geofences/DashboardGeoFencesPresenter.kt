/*
 * Drives the dashboard geofence list. It shows zones handed over by the view state, sorted by how
 * many units each zone holds. It reloads them from GetDashboardGeoFences after a session restore,
 * when the controller becomes active, and on every UNIT_UPDATE event. onNewViewStateCreated sets
 * the restore callback, renders the list and then starts listening for updates, while
 * onControllerUpdate switches the UNIT_UPDATE subscription on or off. Clicking an item posts an
 * analytics event and navigates to the units of that zone.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.toPresentation
import javax.inject.Inject

class DashboardGeoFencesPresenter @Inject constructor(
    private val getDashboardGeoFences: GetDashboardGeoFences,
    private val appNavigator: AppNavigator,
    private val subscriber: EventSubscriber,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private val listenEvents:ListenEvents
) : BaseMvpPresenter<DashboardGeoFencesContract.ContractView>(subscriber),
    DashboardGeoFencesContract.Presenter {


    override fun detachView() {
        super.detachView()
    }

    override fun onItemClicked(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>) {
        // The analytics call is run with an empty callback, so its result is ignored and
        // navigation happens whatever it returns.
        analyticsPostEvent.params(AnalyticsEvent("Dashboard_Status", "status", "geofence"))
            .execute {  }

        appNavigator.goToDashboardGeoFenceUnits(item.first, item.second)
    }


    override fun onNewViewStateCreated(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>?) {
        // This is reassigned on every new view state, so a restored session refetches the zones
        // instead of relying only on the list passed in.
        onSessionRestored = {
            getZones()
        }
        ifViewAttached {
            // Null and empty input are treated the same: the placeholder is shown and no list is
            // sent to the view.
            if(items.isNullOrEmpty())
                it.showNoData(true)
            else{
                // Sorting by unit count and then reversing turns counts 1, 3, 2 into 3, 2, 1.
                // Because sortedBy is stable, zones with equal counts end up in the reverse of
                // their incoming order.
                val list=mutableListOf<Pair<GeoFenceWithVisibleState, List<UnitModel>>>()
                items.mapTo(list){
                    Pair(it.first,it.second)
                }

                // Show zones in descending order of units count
                it.onZonesLoaded(list.sortedBy { it.second.size }.reversed())
                it.showNoData(false)
            }


            // The update subscription is only started while a view is attached, after that view
            // has received its first list or placeholder.
            subscribeToUpdate()
        }
    }

    private fun getZones() {
        // Only the success branch acts, so a failed load leaves whatever the view already shows.
        getDashboardGeoFences.execute { result ->

            result.either({ error ->}, { zonesWithUnits ->
                ifViewAttached {view->
                    if(zonesWithUnits.isEmpty())
                         view.showNoData(true)
                    else{
                        val list =
                            zonesWithUnits.toList().map { Pair(it.first.toPresentation(), it.second.map{it.first.toPresentation(it.second)}) }

                        // Show zones in descending order of units count
                        view.onZonesLoaded(list.sortedBy { it.second.size }.reversed())
                        view.showNoData(false)
                    }

                }



            })
        }
    }

    /**
     * Going inactive only drops the subscription. Going active fetches once at once and again on
     * every UNIT_UPDATE.
     */
    override fun onControllerUpdate(isActive: Boolean) {
        //Unit Update
        if (!isActive)
            unSubscribe(Event.UNIT_UPDATE)
        else {
            getZones()
            subscribe(Event.UNIT_UPDATE) {
                getZones()
            }

        }
    }
    /**
     * Unlike onControllerUpdate, this executes listenEvents first and does not fetch immediately.
     */
    private fun subscribeToUpdate(){
        listenEvents.params(true).execute()
        subscribe(Event.UNIT_UPDATE) {

            getZones()
        }
    }

    override fun attachView(view: DashboardGeoFencesContract.ContractView) {
        super.attachView(view)

    }


}
