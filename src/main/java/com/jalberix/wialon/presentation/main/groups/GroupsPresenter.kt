/*
 * Shows the user's monitored units grouped by group on the Groups screen and keeps that list
 * current as units change. A load first refreshes the session items. It then registers once for
 * UNIT_UPDATE events, and each event collects the grouped units with their states. Those units are
 * sorted off the main thread and handed to the view. The subscription id, the last group list and
 * the syncWithWeb flag are shared state: stopUpdate and detachView reset the id, and
 * deleteFromMonitoringList relies on the group list and flag from earlier loads. Menu actions
 * (maps, coordinates, sharing, reports, editing) go to the navigators with analytics events, and
 * attaching the view triggers the promo and web-sync checks.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.domain.interactor.promo.HidePromoForIcons
import com.jalberix.wialon.domain.interactor.promo.HidePromoForMonitoringListSwipe
import com.jalberix.wialon.domain.interactor.promo.IsPromoForIconsRequired
import com.jalberix.wialon.domain.interactor.promo.IsPromoForMonitoringListSwipeRequired
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.mapper.convertToGroupsRecyclerItems
import com.jalberix.wialon.presentation.mapper.groupNaturalOrderSort
import com.jalberix.wialon.presentation.mapper.unitNaturalOrderSort
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.getItemRangeForSearchAnalytics
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@ActivityContext
class GroupsPresenter @Inject constructor(
    private val getGroupedUnitsWithState: GetGroupedUnitsWithState,
    private val updateSessionItems: UpdateSessionItems,
    private val subscriber: EventSubscriber,
    private val listenEvents: ListenEvents,
    private val appNavigator: AppNavigator,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private val intentNavigator: IntentNavigator,
    private val isReportExecuting: IsReportExecuting,
    private val isPromoForIconsRequired: IsPromoForIconsRequired,
    private val hidePromoForIcons: HidePromoForIcons,
    private val isPromoForMonitoringListSwipeRequired: IsPromoForMonitoringListSwipeRequired,
    private val hidePromoForMonitoringListSwipe: HidePromoForMonitoringListSwipe,
    private val isHostingMonitoringMode: IsHostingMonitoringMode,
    private val updateMonitoringGroups: UpdateMonitoringGroups,
    private val sessionRepository: SessionRepository
) : BaseMvpPresenter<GroupsContract.ContractView>(subscriber), GroupsContract.Presenter {

    /**
     * An empty string means no UNIT_UPDATE subscription is live; subscribeToUpdate tests this so
     * it never registers twice.
     */
    private var subscriberUnitUpdateId = ""
    /**
     * Filled by isSyncWithWeb and sent with every monitoring-group update, so it holds whatever
     * the last check returned (false until then).
     */
    var syncWithWeb = false
    /**
     * Number of groups in the last emission; postSearchAnalytics posts nothing while it is zero.
     */
    var unitGroupCount = 0
    /**
     * Groups from the last emission, in the map's key order; deleteFromMonitoringList builds its
     * state map from this list and shrinks it.
     */
    var groups = mutableListOf<Group>()


    override fun isReportExecuting(): Boolean = isReportExecuting.isReportExecuting()

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        ifViewAttached { view ->
            analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "OPEN_MAPS_APP")).execute {  }
            // The navigation apps are shown only when both coordinates are known.
            if (latitude != null && longitude != null) {
                view.showNavigationApps(latitude = latitude, longitude = longitude)
            }
        }
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "COPY_COORDINATES")).execute {  }
        intentNavigator.copyCoordinates(coordinates)
    }


    override fun shareLocation(unitsIds: LongArray) {
        appNavigator.shareLocation(unitsIds)
    }

    override fun stopUpdate() {
        // Clearing the id lets the next loadGroupsItems subscribe again instead of only reloading
        // once.
        subscriber.unsubscribe(subscriberUnitUpdateId)
        subscriberUnitUpdateId = ""
    }

    override fun attachView(view: GroupsContract.ContractView) {
        // The base attach runs first, so the ifViewAttached calls in the checks below can reach
        // the new view.
        super.attachView(view)
        isPromoForIconsRequired()
        isPromoForMonitoringListSwipeRequired()
        isSyncWithWeb()
    }

    override fun detachView() {
        subscriber.unsubscribe(subscriberUnitUpdateId)
        // Cleared so the next view's load subscribes again and follows the updates.
        subscriberUnitUpdateId = ""
        super.detachView()
    }

    /**
     * The activity keeps one GroupsPresenter for every Groups page it shows, so the base's
     * cancelling of presenterScope is left out: the next page's groups are loaded in that scope.
     */
    override fun destroy() {}

    override fun loadGroupsItems(showProgress: Boolean) {
        // Kept as onSessionRestored so the same load, with the same showProgress flag, can be run
        // again later.
        onSessionRestored = { loadGroupsItems(showProgress) }
        if (showProgress) ifViewAttached { it.showProgressBar(true) }
        // On failure the spinner is hidden and no subscription is made; only success goes on to
        // subscribeToUpdate.
        updateSessionItems.params(false).execute { it ->
            it.either(
                {
                    e("Update Data Flags Failure")
                    ifViewAttached { it.showProgressBar(false) }
                },
                { subscribeToUpdate() })
        }
    }

    private fun subscribeToUpdate() {
        // On the first call the event listening is started and the list is filled only when a
        // UNIT_UPDATE event arrives; later calls, with the subscription already live, load the
        // groups at once.
        if (subscriberUnitUpdateId.isEmpty()) {
            listenEvents.params(true).execute()
            subscriberUnitUpdateId = subscriber.subscribe(Event.UNIT_UPDATE) {
                getGroupedUnits()
            }
        } else {
            getGroupedUnits()
        }
    }

    override fun navigateToReports(unitId: Long?, groupId: Long?) {
        // The event label depends only on unitId: unitId 5 with groupId null gives "unit_menu",
        // and unitId null with groupId 3 gives "group_menu".
        analyticsPostEvent.params(AnalyticsEvent("${if (unitId != null) "unit_menu" else "group_menu"}", "type", "REPORT_FROM_MENU")).execute {  }
        // Both ids go in the list even when one is null, unit first and group second.
        appNavigator.showReport(listOf(unitId, groupId))
    }

    private fun getGroupedUnits() {
        presenterScope.launch {
            // Every call starts a new collector in presenterScope; within one collector,
            // collectLatest drops the handling of an emission once a newer one arrives. A failure
            // only hides the spinner and leaves the last groups and count in place.
            getGroupedUnitsWithState()
                .collectLatest { it ->
                    it.either(
                        fnR = { groupedUnits ->
                            unitGroupCount = groupedUnits.size
                            groups = groupedUnits.keys.toMutableList()
                            updateGroups(groupedUnits)
                        },
                        fnL = {
                            ifViewAttached { it.showProgressBar(false) }
                        }
                    )
                }
        }
    }

    private fun updateGroups(groupedUnits: Map<Group, Map<AppUnit, UnitState>>) {
        presenterScope.launch {
            // Building and sorting the recycler items runs on the IO dispatcher, so large unit
            // lists do not block the main thread.
            val groups = async(Dispatchers.IO) {
                var groups = groupedUnits.convertToGroupsRecyclerItems()
                groups.forEach { group ->
                    val child = mutableListOf<UnitModel>()
                    // The sorted units are held in their own list before group.child is cleared
                    // and refilled in place.
                    child += group.child.unitNaturalOrderSort()
                    group.child.clear()
                    group.child.addAll(child)
                    group.unitIds.clear()
                    // unitIds is rebuilt from the sorted children, so it stays in the same order
                    // as child. With children [B, A] sorted to [A, B], unitIds becomes [A.id,
                    // B.id].
                    group.unitIds.addAll(child.map { it.id })
                }
                groups = groups.groupNaturalOrderSort()
              groups
            }.await()
            // Both view calls run after the await and only while a view is attached, so a view
            // detached meanwhile gets nothing.
            ifViewAttached { it.showProgressBar(false) }
            ifViewAttached { it.onGroupsLoaded(groups) }
        }
    }

    override fun showUnitEditScreen(unit: UnitModel) =
        appNavigator.showUnitEditScreen(unit)

    private fun isPromoForIconsRequired() {
        // The promo is shown only when the check returns true; a failed check shows nothing.
        isPromoForIconsRequired.execute { result ->
            result.either(
                fnR = {
                    ifViewAttached { view ->
                        if (it) {
                            view.showPromoForIcons()
                        }
                    }
                },
                fnL = { }
            )
        }
    }

    override fun hidePromoForIcons() {
        hidePromoForIcons.execute {}
    }

    override fun isSyncWithWeb() {
        // A failed check leaves syncWithWeb unchanged and does not notify the view.
        isHostingMonitoringMode.execute {
            it.either(
                fnL = {},
                fnR = { value ->
                    syncWithWeb = value
                    ifViewAttached { it.isSyncWithWeb(value) }
                })
        }
    }

    private fun isPromoForMonitoringListSwipeRequired() {
        isPromoForMonitoringListSwipeRequired.execute { result ->
            result.either(
                fnR = {
                    ifViewAttached { view ->
                        if (it) {
                            view.showPromoForMonitoringListSwipe()
                        }
                    }
                },
                fnL = { }
            )
        }
    }

    override fun hidePromoForMonitoringListSwipe() {
        hidePromoForMonitoringListSwipe.execute {}
    }

    override fun deleteFromMonitoringList(groupId: Long) {
            // Every known group is marked true and the matching one false, and that group is also
            // removed from groups. For groups [A(id 1), B(id 2)] and groupId 2 the map sent is {A:
            // true, B: false}, and groups becomes [A]. If no id matches, all groups are sent as
            // true.
            val states = groups.associateWith { true }.toMutableMap()
            states.keys.find { it.id == groupId }
                ?.let { group ->
                    states[group] = false
                    groups.remove(group)
                }
            updateMonitoringGroups(states)
    }

    private fun updateMonitoringGroups(states: Map<Group, Boolean>) {
        // The swipe analytics event is posted before the update, and the update carries the last
        // syncWithWeb value.
        analyticsPostEvent.params(AnalyticsEvent("list_swipe")).execute {  }
        updateMonitoringGroups
            .params(states, syncWithWeb)
            .execute {  }
    }

    override fun postSearchAnalytics() {
        // The repository flag is cleared before posting, so the search event is sent once until
        // something sets the flag again; the range label comes from the group count.
        if(unitGroupCount != 0 && sessionRepository.postUnitGroupSearchAnalytics) {
            sessionRepository.postUnitGroupSearchAnalytics = false
            analyticsPostEvent.params(AnalyticsEvent("search", "unitgroups", getItemRangeForSearchAnalytics(unitGroupCount))).execute {  }
        }
    }
}
