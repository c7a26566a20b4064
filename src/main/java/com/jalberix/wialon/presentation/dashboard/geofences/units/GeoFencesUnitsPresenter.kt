/*
 * Presents the units inside one geofence and relays that list's unit-menu actions. The first list
 * comes from the caller; later refreshes fetch the whole geofence-to-units map and keep only this
 * geofence's entry. Refreshes run on each UNIT_UPDATE event while the controller is active, when
 * the controller becomes active again, and through the stored session-restore callback. Menu
 * actions that carry analytics post an event first, then pass control to a navigator or the view.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.toDomain
import javax.inject.Inject

class GeoFencesUnitsPresenter @Inject constructor(
        private val getDashboardGeoFences: GetDashboardGeoFences,
        private val listenEvents: ListenEvents,
        private var isReportExecuting: IsReportExecuting,
        private val intentNavigator: IntentNavigator,
        private var analyticsPostEvent: AnalyticsPostEvent,
        private val appNavigator: AppNavigator,
        private val subscriber: EventSubscriber
) : BaseMvpPresenter<GeoFencesUnitsContract.ContractView>(subscriber), GeoFencesUnitsContract.Presenter {

    override fun navigateToReports(listIds: List<Long>) {
        // The analytics post is fired with an empty callback, so the screen opens without waiting
        // for it to finish.
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "REPORT_FROM_MENU")).execute {}
        appNavigator.showReport(listIds)
    }

    override fun showUnitEditScreen(unit: UnitModel) {
        appNavigator.showUnitEditScreen(unit)
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "COPY_COORDINATES")).execute {}
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun goToUnitInfo(id: Long, name: String, unit: UnitModel?) {
        appNavigator.showUnitInfo(id, name, false, unit)
    }

    /**
     * Forwards the question to the injected IsReportExecuting, so the answer reflects its state
     * rather than this presenter's.
     */
    override fun isReportExecuting(): Boolean = isReportExecuting.isReportExecuting()


    override fun onNewViewInstance(address: GeoFenceWithVisibleState, units: List<UnitModel>?) {
        // Keeps a reload for this geofence so that a restored session fetches fresh data instead
        // of the list passed in here.
        onSessionRestored = { getGeoFencesWithUnits(address) }
        ifViewAttached { view ->
            if (units.isNullOrEmpty().not()) {
                view.showList(units as List<UnitModel>)
                view.showUnitsCount(units.size)
            } else {
                view.showNoData(true)
            }
            view.showTitle()
            // Event listening is started and UNIT_UPDATE subscribed only while a view is attached,
            // so a detached call shows nothing and never refreshes.
            listenEvents.params(true).execute()
            subscribe(Event.UNIT_UPDATE) {
                getGeoFencesWithUnits(address)
            }
        }
    }

    /**
     * When the controller becomes inactive, live updates stop; when it becomes active again, the
     * list is reloaded at once, since updates may have been missed, and the subscription is set up
     * again.
     */
    override fun onControllerUpdate(isActive: Boolean, address: GeoFenceWithVisibleState) {
        if (isActive.not()) {
            unSubscribe(Event.UNIT_UPDATE)
        } else {
            getGeoFencesWithUnits(address)
            subscribe(Event.UNIT_UPDATE) {
                getGeoFencesWithUnits(address)
            }
        }
    }

    private fun getGeoFencesWithUnits(geoFence: GeoFenceWithVisibleState) {
        getDashboardGeoFences.execute {
            // The fetch always returns every geofence, so the matching entry is found by the
            // domain form of this geofence; a failed fetch leaves the view unchanged.
            it.either({}, { states: Map<GeoFenceDomainEntity, List<Pair<AppUnit, UnitState>>> ->
                ifViewAttached { view ->
                    if (states[toDomain(geoFence)].isNullOrEmpty().not()) {
                        // Each unit and its state become one UnitModel, so an entry with 3 pairs
                        // shows 3 rows and a count of 3.
                        val units = states[toDomain(geoFence)]
                                ?.toList()
                                ?.map { item ->
                                    return@map item.first.toPresentation(item.second) }
                        if (units != null) {
                            view.showList(units)
                        }
                        if (units != null) {
                            view.showUnitsCount(units.size)
                        }
                        view.showNoData(false)
                    } else {
                        // A missing or empty entry clears the list but leaves the last count as it
                        // was.
                        view.showList(emptyList())
                        view.showNoData(true)
                    }
                }
            })
        }
    }

    /**
     * The navigation apps are shown only when both coordinates are known.
     */
    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        // The analytics event is posted whenever a view is attached, even if the coordinates are
        // missing.
        ifViewAttached { view ->
            analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "OPEN_MAPS_APP")).execute {}
            if (latitude != null && longitude != null) view.showNavigationApps(latitude, longitude)
        }
    }

    override fun shareLocation(id: LongArray) {
        appNavigator.shareLocation(id)
    }

    override fun menuClickAnalytic(param: String) {
        // Logs which menu item was opened, with the caller's string as the type value.
        analyticsPostEvent.params(AnalyticsEvent("unit_menu_open", "type", param)).execute {}
    }
}
