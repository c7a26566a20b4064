/*
 * Presenter for a unit-details screen. It runs domain use cases to load one unit or all units,
 * read and save the selected info tab and check whether a report is running, and it hands the
 * mapped presentation models to the view through ifViewAttached. Menu actions post an analytics
 * event, then pass navigation to AppNavigator or IntentNavigator. Live refresh starts in
 * receiveUnitsUpdateNotification, which loads once and then reloads on each UNIT_UPDATE event
 * until disableUnitsUpdateNotification or destroy unsubscribes.
 */
package com.jalberix.wialon.presentation.main.units

import android.os.Handler
import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState
import com.jalberix.wialon.domain.interactor.GetUnitInfoTab
import com.jalberix.wialon.domain.interactor.GetUnitWithState
import com.jalberix.wialon.domain.interactor.SetUnitInfoTab
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

@ActivityContext
class UnitPresenter @Inject constructor(
    private val getAllUnits: GetAllUnitsWithState,
    subscriber: EventSubscriber,
    private val getUnit: GetUnitWithState,
    private val intentNavigator: IntentNavigator,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val getUnitInfoTab: GetUnitInfoTab,
    private val setUnitInfoTab: SetUnitInfoTab,
    private val appNavigator: AppNavigator,
    private val isReportExecuting: IsReportExecuting,
    private val analyticsTrackScreen: AnalyticsTrackScreen,
) :
    BaseMvpPresenter<UnitContract.ContractView>(subscriber), UnitContract.Presenter {

    override fun trackScreen() {
        analyticsTrackScreen.params("path_unit_details").execute { }
    }

    /**
     * The tab and its open state are saved together as one pair, and getUnitInfoTab reads them
     * back as first and second.
     */
    override fun setUnitInfoTab(tab: Int, openState: Int) {
        setUnitInfoTab.params(tab to openState).execute()
    }

    override fun getUnitInfoTab() {
        // On failure the view gets tab 0 with open state 1. On success it gets the saved pair, and
        // an analytics event follows.
        getUnitInfoTab.execute {
            it.either(
                // Fall back to the first tab when the saved one can't be read
                { ifViewAttached { it.selectTab(0, 1) } },
                { index ->
                    ifViewAttached { view ->
                        view.selectTab(index.first, index.second)
                        // Tab index 0 is reported as "info" and every other index as "history".
                        // For example, a saved pair of (1, 0) selects tab 1 and posts "history".
                        // The event is posted only when a view is attached.
                        analyticsPostEvent(
                            AnalyticsEvent(
                                "unit_tab",
                                "unit_tab_param",
                                if (index.first == 0) "info" else "history"
                            )
                        )
                    }
                }
            )
        }
    }

    override fun getUnit(unitId: Long) {
        // The result is a pair of a unit and its state, and toPresentation combines the two into
        // one UnitModel for the view.
        getUnit.params(unitId).execute {
            it.either(
                { e("Get unit Failure") },
                { unit -> ifViewAttached { it.onUpdateUnit(unit.first.toPresentation(unit.second)) } }
            )
        }
    }

    override fun receiveUnitsUpdateNotification(id: Long) {
        updateUnit(id)
        // The units are loaded right away, and each later UNIT_UPDATE event reloads them with the
        // same id.
        subscribe(Event.UNIT_UPDATE) { updateUnit(id) }
    }

    override fun disableUnitsUpdateNotification() {
        unSubscribe(Event.UNIT_UPDATE)
    }

    override fun updateUnit(id: Long) {
        // Each map entry pairs a unit (the key) with its state (the value). The mapped list
        // reaches the view 300 ms after loading, on the thread whose Looper the no-argument
        // Handler picked up.
        getAllUnits.execute {
            it.either(
                { e("Load units Failure") },
                { units ->
                    // Deliver the refreshed list after a short delay
                    Handler()
                        .postDelayed({
                            ifViewAttached { contractView ->
                                contractView.onUnitsLoaded(units.map { it.key.toPresentation(it.value) })
                            }
                        }, 300)
                }
            )
        }
    }

    /**
     * Only the first 99 characters of the message are sent, and a null message is sent as the
     * literal text "null".
     */
    override fun mapCrashEvent(message: String?) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "map_crash",
                "map_crash",
                message?.take(99) ?: "null"
            )
        ).execute { }
    }

    /**
     * The menu is shown with a flag telling whether a report is running at the moment.
     */
    override fun checkReportAndShowMenu() {
        ifViewAttached { view -> view.showMenu(isReportExecuting.isReportExecuting()) }
    }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        ifViewAttached { view ->
            analyticsPostEvent.params(
                AnalyticsEvent(
                    "unit_menu",
                    "type",
                    "OPEN_MAPS_APP"
                )
            ).execute { }
            // The navigation apps are shown only when both coordinates are known; the analytics
            // event is posted either way.
            if (latitude != null && longitude != null) {
                view.showNavigationApps(latitude, longitude)
            }
        }
    }

    /**
     * The analytics event is posted before the report screen opens for the given item ids.
     */
    override fun navigateToReports(itemIds: List<Long>) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "unit_menu",
                "type",
                "REPORT_FROM_MENU"
            )
        ).execute { }
        appNavigator.showReport(itemIds)
    }

    override fun shareLocation(unitsIds: LongArray) {
        appNavigator.shareLocation(unitsIds)
    }

    /**
     * The analytics event is posted first, then IntentNavigator copies the coordinate text.
     */
    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "unit_menu",
                "type",
                "COPY_COORDINATES"
            )
        ).execute { }
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun destroy() {
        super.destroy()
        // Removing the UNIT_UPDATE subscription here means update events stop calling updateUnit
        // once the presenter is destroyed.
        unSubscribe(Event.UNIT_UPDATE)
    }

    override fun showUnitEditScreen(unit: UnitModel) {
        appNavigator.showUnitEditScreen(unit)
    }

    /**
     * Posted when the unit menu opens, apart from the events for the actions chosen in it.
     */
    override fun openMenuAnalytic() {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "unit_menu_open",
                "type",
                "button_unit_details"
            )
        ).execute { }
    }
}
