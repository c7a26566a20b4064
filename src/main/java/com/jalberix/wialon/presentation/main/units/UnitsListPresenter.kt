/*
 * Drives the units monitoring list. On attach it asks for the promos, for whether new units are
 * available and for the hosting sync mode, each answering asynchronously. On load it first
 * refreshes the session item flags, then relies on UNIT_UPDATE events, each of which fetches units
 * with their states and hands them to the view, mapped and naturally sorted. The last loaded ids
 * and count are cached for swipe deletion and search analytics. subscriberUnitUpdateId guards the
 * update subscription and is cleared on stop and detach.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AddNewUnits
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ClearNewUnits
import com.jalberix.wialon.domain.interactor.GetUnitsWithStates
import com.jalberix.wialon.domain.interactor.IsNewUnitsAvailable
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits
import com.jalberix.wialon.domain.interactor.item.AddUnitsIfMonitoringListIsEmpty
import com.jalberix.wialon.domain.interactor.item.AreNewMonitoringItemsAvailable
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.domain.interactor.promo.HidePromoForIcons
import com.jalberix.wialon.domain.interactor.promo.HidePromoForMonitoringListSwipe
import com.jalberix.wialon.domain.interactor.promo.IsPromoForIconsRequired
import com.jalberix.wialon.domain.interactor.promo.IsPromoForMonitoringListSwipeRequired
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.mapper.unitNaturalOrderSort
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.getItemRangeForSearchAnalytics
import javax.inject.Inject

class UnitsListPresenter @Inject constructor(
    private var getUnits: GetUnitsWithStates,
    private var updateSessionItems: UpdateSessionItems,
    internal val areNewMonitoringItemsAvailable: AreNewMonitoringItemsAvailable,
    private val subscriber: EventSubscriber,
    private val itemRepository: ItemRepository,
    private val appNavigator: AppNavigator,
    private val intentNavigator: IntentNavigator,
    private val listenEvents: ListenEvents,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private var isReportExecuting: IsReportExecuting,

    private var isNewUnitsAvailable: IsNewUnitsAvailable,

    private var addNewUnits: AddNewUnits,
    private var clearNewUnits: ClearNewUnits,
    private val addUnitsIfMonitoringListIsEmpty: AddUnitsIfMonitoringListIsEmpty,

    private val isPromoForIconsRequired: IsPromoForIconsRequired,
    private var hidePromoForIcons: HidePromoForIcons,

    private var isPromoForMonitoringListSwipeRequired: IsPromoForMonitoringListSwipeRequired,
    private var hidePromoForMonitoringListSwipe: HidePromoForMonitoringListSwipe,
    private val isHostingMonitoringMode: IsHostingMonitoringMode,
    private var updateMonitoringUnits: UpdateMonitoringUnits,
    private val sessionRepository: SessionRepository
) : BaseMvpPresenter<UnitsListContract.ContractView>(subscriber), UnitsListContract.Presenter {

    /**
     * Stays false until the hosting-mode check answers, so a deletion made before then is sent
     * with false.
     */
    internal var syncWithWeb = false
    private var unitCount = 0
    /**
     * Replaced on each successful load. Before any load it is empty, so a deletion sends a map
     * holding only the swiped id.
     */
    private var unitIds = mutableListOf<Long>()
    /**
     * Passed as the second parameter to UpdateSessionItems. It is true only on the first loadUnits
     * call, unless updateSessionItems() cleared it earlier.
     */
    private var isWithoutLoad: Boolean = true
    /**
     * An empty value means no UNIT_UPDATE handler is registered. subscribeToUpdate relies on this
     * to decide between subscribing and fetching.
     */
    private var subscriberUnitUpdateId = ""

    /**
     * Only changes the flag; the next loadUnits then passes false instead of true.
     */
    override fun updateSessionItems() {
        isWithoutLoad = false
    }

    override fun isReportExecuting() = isReportExecuting.isReportExecuting()

    override fun shareLocation(id: LongArray) {
        appNavigator.shareLocation(id)
    }

    override fun attachView(view: UnitsListContract.ContractView) {
        super.attachView(view)
        isPromoForDriverNamesRequired()
        checkNewUnits()
        isPromoForMonitoringListSwipeRequired()
        isSyncWithWeb()
    }

    /**
     * Failures are ignored, and a false answer shows nothing. subscribeToCreate is called on every
     * run, including runs started from its own UNIT_CREATED handler.
     */
    private fun checkNewUnits() {
        isNewUnitsAvailable.execute {
            it.either({}, { newUnitsAvailable ->
                if (newUnitsAvailable) {
                    ifViewAttached { it.newUnitsAvailable() }
                }
            })
        }
        subscribeToCreate()
    }

    override fun addNewUnits() {
        addNewUnits.execute {}
    }

    override fun clearNewUnits() {
        clearNewUnits.execute {}
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "COPY_COORDINATES")).execute {}
        intentNavigator.copyCoordinates(coordinates)
    }

    /**
     * The analytics event is posted whenever a view is attached, even if a coordinate is missing.
     */
    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        ifViewAttached {
            analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "OPEN_MAPS_APP")).execute {}
            // The navigation apps are only offered when both coordinates are known.
            if (latitude != null && longitude != null) it.showNavigationApps(latitude, longitude)
        }
    }

    override fun loadUnits(showProgress: Boolean) {
        // The stored callback repeats the load with the progress bar shown.
        onSessionRestored = {
            loadUnits(true)
        }
        if (showProgress) {
            ifViewAttached { it.showProgressBar(true) }
        }
        // If the call fails, the progress bar is hidden and no subscription is made. If it
        // succeeds, control moves to subscribeToUpdate.
        updateSessionItems.params(true, isWithoutLoad).execute { result ->
            result.either({
                e("Update Data Flags Failure")
                ifViewAttached { it.showProgressBar(false) }
            }) {
                subscribeToUpdate()
            }
        }
        // Cleared right after the call starts rather than in its callback, so later loads pass
        // false even if this one fails.
        isWithoutLoad = false
    }

    /**
     * Clearing the id lets the next successful load subscribe again and call listenEvents again.
     */
    override fun stopUpdate() {
        subscriber.unsubscribe(subscriberUnitUpdateId)
        subscriberUnitUpdateId = ""
    }

    private fun getUnits() {
        getUnits.execute { resource ->
            resource.either({
                e("Could not load monitoring units")
                ifViewAttached { it.showProgressBar(false) }
            }, { units ->
                areNewMonitoringItemsAvailable.params(true).execute { available ->
                    available.either({}) {
                        if (units.isEmpty() && !it) {
                            handleLoadedUnits(units)
                        } else if (units.isNotEmpty()) {
                            handleLoadedUnits(units)
                        }
                    }
                }
            })
        }
    }

    /**
     * Refreshes the cached ids and count before the view sees the list, so deletion and search
     * analytics use this load. The emptiness flag goes to addUnitsIfMonitoringListIsEmpty on every
     * load.
     */
    internal fun handleLoadedUnits(units: Map<AppUnit, UnitState>) {
        unitIds = units.keys.map { it.id }.toMutableList()
        unitCount = units.size
        addUnitsIfMonitoringListIsEmpty.params(units.isEmpty()).execute {}
        ifViewAttached {
            it.onUnitsLoaded(units.map { (unit, state) -> unit.toPresentation(state) }.unitNaturalOrderSort())
            it.showProgressBar(false)
        }
    }

    private fun subscribeToCreate() {
        subscribe(Event.UNIT_CREATED) { checkNewUnits() }
    }

    /**
     * On the first call nothing is fetched here; units arrive only once a UNIT_UPDATE event fires.
     * Later calls, while still subscribed, fetch straight away.
     */
    internal fun subscribeToUpdate() {
        if (subscriberUnitUpdateId.isEmpty()) {
            listenEvents.params(true).execute()
            subscriberUnitUpdateId = subscriber.subscribe(Event.UNIT_UPDATE) { getUnits() }
        } else getUnits()
    }

    override fun goToUnitInfo(id: Long, name: String, unit: UnitModel?) {
        appNavigator.showUnitInfo(id, name, false, unit)
    }

    override fun navigateToReports(listIds: List<Long>) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "REPORT_FROM_MENU")).execute {}
        appNavigator.showReport(listIds)
    }

    /**
     * The id is reset so that a reattached view subscribes to updates again through loadUnits.
     */
    override fun detachView() {
        super.detachView()
        subscriber.unsubscribe(subscriberUnitUpdateId)
        subscriberUnitUpdateId = ""
    }

    override fun showUnitEditScreen(unit: UnitModel) {
        appNavigator.showUnitEditScreen(unit)
    }

    private fun isPromoForDriverNamesRequired() {
        isPromoForIconsRequired.execute {
            it.either({}, { isPromoRequired ->
                ifViewAttached { if(isPromoRequired) it.showPromoForEditIcons() }
            })
        }
    }

    override fun hidePromoForIcons() {
        hidePromoForIcons.execute {}
    }

    /**
     * Stores the answer for later monitoring updates and also forwards it to the view. Failures
     * leave the previous value in place.
     */
    override fun isSyncWithWeb() {
        isHostingMonitoringMode.execute {
            it.either({}) { isWebSync ->
                syncWithWeb = isWebSync
                ifViewAttached { it.isSyncWithWeb(isWebSync) }
            }
        }
    }

    private fun isPromoForMonitoringListSwipeRequired() {
        isPromoForMonitoringListSwipeRequired.execute {
            it.either({}, { isPromoRequired ->
                ifViewAttached { if(isPromoRequired) it.showPromoForMonitoringListSwipe() }
            })
        }
    }

    override fun hidePromoForMonitoringListSwipe() {
        hidePromoForMonitoringListSwipe.execute {}
    }

    override fun deleteFromMonitoringList(unitId: Long) {
        // Every cached unit is marked true and the swiped one false. For example, ids [1, 2, 3]
        // with 2 swiped give {1=true, 2=false, 3=true}. An id that is not cached is added as
        // false.
        val unitsStates = unitIds.associateWith { true }.toMutableMap()
        unitsStates[unitId] = false
        updateMonitoringUnits(unitsStates)
    }

    private fun updateMonitoringUnits(unitStates: Map<Long, Boolean>) {
        analyticsPostEvent.params(AnalyticsEvent("list_swipe")).execute {  }
        updateMonitoringUnits.params(unitStates, syncWithWeb).execute {}
    }

    override fun postSearchAnalytics() {
        // Runs only after a non-empty load, and at most once while the session flag stays false.
        // The flag is cleared before posting, and the count is sent as a range rather than an
        // exact number.
        if (unitCount != 0 && sessionRepository.getPostUnitSearchAnalytics()) {
            sessionRepository.setPostUnitSearchAnalytics(false)
            analyticsPostEvent.params(AnalyticsEvent("search", "units", getItemRangeForSearchAnalytics(unitCount))).execute {}
        }
    }
}
