/*
 * Shows the units that have one chosen status, and handles the actions on a unit's menu. Units are
 * fetched already grouped by status. ONLINE and OFFLINE come from the connection-state interactor,
 * and every other status comes from the motion-type interactor. Both results go through
 * showListOrNoData, which picks out the group for the status. onNewViewStateInstance first shows
 * the units it is handed and then subscribes to UNIT_UPDATE for reloads. onControllerUpdate later
 * drops that subscription or restores it. Menu actions post an analytics event before handing off
 * to a navigator.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel

import javax.inject.Inject

class MotionStateUnitsPresenter @Inject constructor(
    private val getDashboardMotionTypes: GetDashboardMotionTypes,
    private val getDashboardConnectionStates: GetDashboardConnectionStates,
    private var isReportExecuting: IsReportExecuting,
    private val intentNavigator: IntentNavigator,
    private val listenEvents: ListenEvents,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private val appNavigator: AppNavigator,
    private val subscriber: EventSubscriber
) : BaseMvpPresenter<MotionStateUnitsContract.ContractView>(subscriber), MotionStateUnitsContract.Presenter {

    /**
     * Looks up the group for the given status in the grouped map and turns it into the list, the
     * count and the no-data flag on the view.
     */
    private fun showListOrNoData(type: UnitStatus, unitsByType: Map<UnitStatus, List<Map.Entry<AppUnit, UnitState>>>) {
        ifViewAttached {
            // A status missing from the map and a status with an empty list both end as no data.
            // For example, a map holding only MOVING shows no data when asked for STOPPED.
            if (unitsByType[type] == null || unitsByType[type]!!.isEmpty()) {
                it.showNoData(true)
            } else {
                val unitModels = ArrayList<UnitModel>(unitsByType[type]!!.size)
                // Each entry becomes one UnitModel, built from the unit and its state. The list is
                // sized up front to the group's length.
                unitsByType[type]!!.mapTo(unitModels) { entry -> entry.key.toPresentation(entry.value) }
                it.showList(unitModels)
                it.showUnitsCount(unitsByType[type]!!.size)
                // The no-data flag is cleared last, after the list and the count have been filled.
                // Three entries therefore show three rows and a count of 3.
                it.showNoData(false)
            }
        }
    }

    /**
     * ONLINE and OFFLINE are connection states, so they need the connection interactor. Any other
     * status is looked up among the motion groups.
     */
    private fun getTypesWithUnits(type: UnitStatus) =
        if (type == UnitStatus.OFFLINE || type == UnitStatus.ONLINE)
            getDashboardConnectionStates.execute {
                // The first branch of either is empty, so a failed load leaves whatever is already
                // on screen unchanged.
                it.either({}) { unitsByType ->
                    showListOrNoData(type, unitsByType)
                }
            }
        else {
            getDashboardMotionTypes.execute {
                it.either({}) { unitsByType ->
                    showListOrNoData(type, unitsByType)
                }
            }
        }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) =
        ifViewAttached {
            // The event is posted before the coordinate check, so it is recorded even when no
            // navigation apps open.
            analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "OPEN_MAPS_APP")).execute {}
            // The navigation apps are shown only when both coordinates are known.
            if (latitude != null && longitude != null) {
                it.showNavigationApps(latitude, longitude)
            }
        }

    override fun shareLocation(id: LongArray) {
        appNavigator.shareLocation(id)
    }

    override fun navigateToReports(listIds: List<Long>) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "REPORT_FROM_MENU")).execute {}
        appNavigator.showReport(listIds)
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "COPY_COORDINATES")).execute {}
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun goToUnitInfo(id: Long, name: String, unit: UnitModel?) {
        appNavigator.showUnitInfo(id, name, false, unit)
    }

    override fun isReportExecuting(): Boolean = isReportExecuting.isReportExecuting()

    override fun menuClickAnalytic(param: String) =
        analyticsPostEvent.params(AnalyticsEvent("unit_menu_open", "type", param)).execute {}

    override fun showUnitEditScreen(unit: UnitModel) {
        appNavigator.showUnitEditScreen(unit)
    }

    /**
     * The units passed in are shown as they are, without a fetch. Fresh data arrives only on a
     * unit update or a session restore.
     */
    override fun onNewViewStateInstance(type: UnitStatus, units: List<UnitModel>?) {
        // Stores a reload of this same status, to run when the session is restored.
        onSessionRestored = { getTypesWithUnits(type) }
        ifViewAttached {
            // A null list and an empty list are treated the same and both show no data.
            if (!units.isNullOrEmpty()) {
                it.showList(units!!)
                it.showUnitsCount(units.size)
            } else {
                it.showNoData(true)
            }
            it.showTitle()
            listenEvents.params(true).execute()
            // Every unit update event refetches the whole grouped map and shows this status again.
            subscribe(Event.UNIT_UPDATE) { getTypesWithUnits(type) }
        }
    }

    override fun onControllerUpdate(isActive: Boolean, type: UnitStatus) {
        if (!isActive) {
            // While inactive, updates are ignored, and the list keeps whatever it last showed.
            unSubscribe(Event.UNIT_UPDATE)
        } else {
            // On becoming active it reloads at once, because updates that came while unsubscribed
            // were never applied, and then listens again.
            getTypesWithUnits(type)
            subscribe(Event.UNIT_UPDATE) { getTypesWithUnits(type) }
        }
    }
}
