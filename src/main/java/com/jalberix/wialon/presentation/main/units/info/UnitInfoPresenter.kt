/*
 * Presenter for the unit info screen that loads a unit's info sections through
 * UnitInfoInitialization and pushes the unit, its sections, hardware and sensor events to the
 * attached view. It reloads the sections when an INFO_SECTIONS_UPDATE event arrives or when the
 * session is restored. Once receiveUnitsUpdateNotification is called, UNIT_UPDATE events refresh
 * sensors and the unit profile until the presenter unsubscribes. It also reads and sets the info
 * tooltip flag and posts analytics events.
 */
package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetUnitWithState
import com.jalberix.wialon.domain.interactor.IsNeedToShowInfoTooltip
import com.jalberix.wialon.domain.interactor.SetDoNotShowInfoTooltip
import com.jalberix.wialon.domain.interactor.SetInfoSections
import com.jalberix.wialon.domain.interactor.UnitInfoInitialization
import com.jalberix.wialon.domain.interactor.UpdateSensorsInfo
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class UnitInfoPresenter @Inject constructor(
    private val subscriber: EventSubscriber,
    private var getUnit: GetUnitWithState,
    private var updateSensorsInfo: UpdateSensorsInfo,
    private var prepareUnitInfo: UnitInfoInitialization,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private var setInfoSections: SetInfoSections,
    private var isNeedToShowInfoTooltip: IsNeedToShowInfoTooltip,
    private var setDoNotShowInfoTooltip: SetDoNotShowInfoTooltip)
    : BaseMvpPresenter<UnitInfoContract.ContractView>(subscriber), UnitInfoContract.Presenter {

    /**
     * Set to false once the first sensor update finishes, whether it succeeded or failed.
     */
    private var firstStart: Boolean = true

    override fun updateOpenStateSections(type: String, isOpen: Boolean) {
        setInfoSections.changeState(type, isOpen).execute { }
    }

    override fun loadSections(unitId: Long, afterSessionRestore: Boolean) {

        // Replaced on each call, so a session restore reloads only the most recently requested
        // unit, with afterSessionRestore set to true.
        onSessionRestored = { loadSections(unitId, true) }

        subscribe(Event.INFO_SECTIONS_UPDATE, {
            loadSections(unitId, true)
        })

        prepareUnitInfo.params(unitId, afterSessionRestore).execute {
            // A failure is only logged, and the view keeps whatever it showed before.
            it.either( { e( "prepare unit Failure")},
                { unitInfoParams ->

                    ifViewAttached { view->

                        view.onSectionsLoaded(unitInfoParams.unit.toPresentation(unitInfoParams.unitState), unitInfoParams.infoSections)

                        // Hardware is passed on only when the list is non-null and non-empty, so
                        // the view never gets an empty list through onHwLoaded.
                        if (unitInfoParams.unitHardware?.isNotEmpty() == true)
                            unitInfoParams.unitHardware?.let { view.onHwLoaded(it) }

                        view.onUpdateSensorsInfo(unitInfoParams.unitEvents)
                    }
                })
        }
    }

    override fun checkIsNeedToShowTooltip() {
        // If the flag cannot be read, the tooltip stays hidden.
        isNeedToShowInfoTooltip.execute { result ->
            result.either({
                e("Something wrong")
            }, { needToShow ->
                ifViewAttached {
                    if (needToShow) it.showTooltip()
                }
            })
        }
    }

    override fun doNotShowTooltip() {
        setDoNotShowInfoTooltip.execute { }
    }

    override fun logTooltipShow() {
        analyticsPostEvent.params(AnalyticsEvent("promo_info")).execute { }
    }

    override fun logShowInfoSectionEvent() {
        analyticsPostEvent.params(AnalyticsEvent("unit_info_visibility", "source", "from_unit")).execute { }
    }

    private fun updateCountersAndProfile(unitID: Long) {
        getUnit.params(unitID).execute {
            it.either({ e( "Get unit Failure" ) }, { unit ->
                ifViewAttached { it.onUnitUpdated(unit.first.toPresentation(unit.second)) }
            }) }
    }


    private fun updateSensorsInfo(id: Long) {
        // Qualified so that it names the injected interactor, which has the same name as this
        // method.
        this@UnitInfoPresenter.updateSensorsInfo.params(id).execute {

            // Cleared before the result is checked, so a failure also ends the first start.
            firstStart = false
            it.either({ e("Load unit Failure") }, { events
                ->
                ifViewAttached { it.onUpdateSensorsInfo(events) }
            })
        }
    }

    override fun receiveUnitsUpdateNotification(id: Long) {
        // Each UNIT_UPDATE event starts two separate requests for the same id, so the sensors and
        // the profile may reach the view in either order.
        subscribe(Event.UNIT_UPDATE, {
            updateSensorsInfo(id)
            updateCountersAndProfile(id)
        })
    }

    override fun disableUnitsUpdateNotification() {
        unSubscribe(Event.UNIT_UPDATE)
    }

    override fun destroy() {
        // The base class is destroyed first, and then the UNIT_UPDATE subscription is dropped.
        super.destroy()
        disableUnitsUpdateNotification()
    }

    override fun postAnalyticsSectionEvent(name: String) {
        analyticsPostEvent.params(AnalyticsEvent("path_unit_check_info", "section", name)).execute { }
    }

}
