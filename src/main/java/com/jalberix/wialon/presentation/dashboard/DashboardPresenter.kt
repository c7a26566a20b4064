/*
 * Drives the dashboard screen. When a view state is created it shows the loader, loads geofences
 * with their units and the unit status groups, and subscribes to unit-update events that reload
 * both. Status groups come from two chained use cases: connection states first, then motion types,
 * merged into one list before the view is updated once. Click handlers post an analytics event and
 * then navigate. onControllerUpdate pauses the update subscription or resumes it, reloading at
 * once on resume.
 */
package com.jalberix.wialon.presentation.dashboard

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.toPresentation
import javax.inject.Inject

/**
 * Presenter for the dashboard contract, built by injection. The event subscriber is also handed to
 * the base presenter, which supplies subscribe, unSubscribe and ifViewAttached.
 */
class DashboardPresenter @Inject constructor(
        private val getDashboardGeoFences: GetDashboardGeoFences,
        private val getDashboardConnectionStates: GetDashboardConnectionStates,
        private val getDashboardMotionTypes: GetDashboardMotionTypes,
        private val appNavigator: AppNavigator,
        private var analyticsPostEvent: AnalyticsPostEvent,
        private val subscriber: EventSubscriber,
        private var analyticsTrackScreen: AnalyticsTrackScreen
) : BaseMvpPresenter<DashboardContract.ContractView>(subscriber), DashboardContract.Presenter {

    override fun trackScreen() {
        // Records the screen view under the path label; the result callback is empty.
        analyticsTrackScreen.params("path_statuses").execute {}
    }

    override fun onGeoFenceSeeAllClicked(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
        analyticsPostEvent.params(AnalyticsEvent(
                "Dashboard_Status",
                "status",
                "geofences_all")).execute {}
        appNavigator.goToDashboardGeoFences(items)
    }

    override fun onGeoFenceClicked(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>) {
        analyticsPostEvent.params(AnalyticsEvent(
                "Dashboard_Status",
                "status",
                "geofence")).execute {}
        appNavigator.goToDashboardGeoFenceUnits(item.first, item.second)
    }

    override fun onStateItemClicked(item: Pair<UnitStatus?, List<UnitModel>>) {
        // Turns the tapped status into an analytics label; a null or unmatched status is posted as
        // a single space. Navigation below still receives the original, possibly null, status.
        val status = when (item.first) {
            UnitStatus.ONLINE -> "online"
            UnitStatus.OFFLINE -> "offline"
            UnitStatus.MOVING -> "moving"
            UnitStatus.STATIONARY -> "stationary"
            UnitStatus.STATIONARY_IGNITION_ON -> "stationary_ign"
            UnitStatus.DATA_DETERMINED_BY_LBS -> "lbs_data"
            UnitStatus.NO_CURRENT_DATA -> "no_actual_state"
            UnitStatus.NO_MESSAGES -> "no_data"
            else -> " "
        }
        analyticsPostEvent.params(AnalyticsEvent(
                "Dashboard_Status",
                "status",
                status)).execute {}
        appNavigator.goToDashboardMotionStateUnits(item.first, item.second)
    }

    override fun onNewViewStateCreated() {
        ifViewAttached {
            it.toggleLoader(true)
            getZones()
            getTypesWithUnits()
            subscribeToUpdate()
        }
    }

    private fun getZones() {
        // A new list is made on each call, so a reload replaces the shown zones rather than
        // appending to them.
        val zonesList = mutableListOf<Pair<GeoFenceDomainEntity, List<UnitModel>>>()
        // The failure branch is empty, so on error the zones shimmer and the previous list are
        // left as they were.
        getDashboardGeoFences.execute { wrapper ->
            wrapper.either({}, { zonesWithUnits ->
                ifViewAttached {
                    // An empty result still reaches the view as an empty list, so the shimmer is
                    // hidden either way.
                    if (zonesWithUnits.isEmpty()) {
                        it.showZonesWithUnits(listOf())
                    } else {
                        zonesWithUnits.forEach {
                            // Each unit pair is mapped to a UnitModel through its first element,
                            // with the second element passed to toPresentation.
                            zonesList.add(it.key to it.value.map { it.first.toPresentation(it.second) })
                        }
                        // Zones are ordered by unit count, largest first. For example, counts 2,
                        // 5, 0 become 5, 2, 0. Because the stable sort is reversed, zones with
                        // equal counts come out in reverse input order.
                        it.showZonesWithUnits(zonesList.toList()
                                .map { zonesWithUnits ->
                                    zonesWithUnits.first.toPresentation() to zonesWithUnits.second
                                }
                                .sortedBy { it.second.size }
                                .reversed())
                    }
                    it.hideZonesShimmer()
                }
            })
        }
    }

    private fun getTypesWithUnits() {
        // Shared by both nested callbacks: connection-state groups are added first and motion-type
        // groups after them.
        val typesList = mutableListOf<Pair<UnitStatus, List<UnitModel>>>()
        // Handle get types with units
        getDashboardConnectionStates.execute { wrapper ->
            wrapper.either({}, { typesWithUnits ->
                typesWithUnits.forEach {
                    typesList.add(it.key to it.value.map { it.key.toPresentation(it.value) })
                }
                // Motion types are requested only after connection states succeed. If the first
                // call fails, neither the status list nor the status shimmer is updated.
                getDashboardMotionTypes.execute { wrapper ->
                    wrapper.either({}, { typesWithUnits ->
                        typesWithUnits.forEach {
                            typesList.add(it.key to it.value.map { it.key.toPresentation(it.value) })
                        }
                        ifViewAttached {
                            // The map copies the pairs unchanged, so the view gets a snapshot that
                            // is separate from the mutable list.
                            it.showUnitsStatuses(typesList.toList().map { it.first to it.second })
                            it.hideStatusShimmer()
                        }
                    })
                }
            })
        }
    }

    private fun subscribeToUpdate() {
        // Each unit update reloads both sections; the view is only touched when ifViewAttached
        // allows it.
        subscribe(Event.UNIT_UPDATE) {
            getTypesWithUnits()
            getZones()
        }
    }

    override fun onControllerUpdate(isActive: Boolean) {
        if (!isActive) {
            // An inactive controller stops reacting to unit updates, but nothing loaded so far is
            // cleared.
            unSubscribe(Event.UNIT_UPDATE)
        } else {
            // On reactivation the data is refreshed first, since updates may have been missed
            // while unsubscribed, and then the subscription is restored.
            getTypesWithUnits()
            getZones()
            subscribe(Event.UNIT_UPDATE) {
                getTypesWithUnits()
                getZones()
            }
        }
    }

    override fun detachView() {
        super.detachView()
    }

    override fun attachView(view: DashboardContract.ContractView) {
        super.attachView(view)
    }
}
