/*
 * Builds map traces of units by keeping one UnitTrace per unit id and appending each unit's latest
 * position on every unit update while tracing is enabled in settings. init loads settings and
 * subscribes to settings and session-restored events, and each of those events reloads settings. A
 * reload clears traces when the session id changes, then adds or removes the unit-update
 * subscription to match the setting. Each stored subscriber id doubles as a subscribed flag, so
 * repeated subscribe calls do nothing, and onCleared releases all three subscriptions.
 */
package com.jalberix.wialon.presentation.map.base.unittrace

import androidx.lifecycle.ViewModel
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetAllUnits
import com.jalberix.wialon.domain.interactor.LoadSettings
import javax.inject.Inject

class UnitTraceViewModel @Inject constructor(
    private val eventSubscriber: EventSubscriber,
    private val getAllUnits: GetAllUnits,
    private val loadSettings: LoadSettings
) : ViewModel() {

    private var sessionId: String? = null
    private var sessionUpdateSubscriberId: String? = null
    private var settingsUpdateSubscriberId: String? = null
    private var unitCount = 0
    private var unitTraceEnabled = false
    private var unitUpdateSubscriberId: String? = null
    /**
     * unitTraces and loadUnitTraces both return this same list object, so callers see later
     * additions and clears.
     */
    private val _unitTraces: MutableList<UnitTrace> = mutableListOf()

    val unitTraces: List<UnitTrace>
        get() = _unitTraces

    fun init() {
        loadSettings()
        subscribeToSettingsUpdate()
        subscribeToSessionUpdate()
    }

    override fun onCleared() {
        unsubscribeFromSettingsUpdate()
        unsubscribeFromUnitUpdate()
        unsubscribeFromSessionUpdate()
        super.onCleared()
    }

    /**
     * unitCount is the size of the last fetched unit list, so with tracing on, 100 units allows
     * drawing and 101 does not. Before any update it is 0, which allows drawing.
     */
    fun canDrawUnitTrace(): Boolean {
        return unitTraceEnabled && unitCount <= 100
    }

    /**
     * Looks up the trace by unit id with a linear search and creates it on the unit's first point.
     * Calls are ignored while tracing is disabled.
     */
    fun addLastPoint(unitId: Long, latitude: Double, longitude: Double) {
        if (unitTraceEnabled) {
            val unitTrace: UnitTrace? = _unitTraces.firstOrNull { it.unitId == unitId }
            if (unitTrace != null) {
                unitTrace.addLastPoint(latitude, longitude)
            } else {
                val unitTrace = UnitTrace(unitId)
                unitTrace.addLastPoint(latitude, longitude)
                _unitTraces.add(unitTrace)
            }
        }
    }

    fun loadUnitTrace(unitId: Long): UnitTrace? {
        return _unitTraces.firstOrNull { it.unitId == unitId }
    }

    fun loadUnitTraces(): List<UnitTrace> {
        return _unitTraces
    }

    private fun loadSettings() {
        loadSettings.execute { resource: Either<Failure, Settings> ->
            resource.either({ }) { settings: Settings ->
                if (sessionId != settings.sessionId) {
                    sessionId = settings.sessionId
                    _unitTraces.clear()
                }
                unitTraceEnabled = settings.isUseUnitTrace
                // Turning tracing off only stops new points. Traces already collected stay in the
                // list.
                if (unitTraceEnabled) {
                    subscribeToUnitUpdate()
                } else {
                    unsubscribeFromUnitUpdate()
                }
            }
        }
    }

    private fun subscribeToSettingsUpdate() {
        // A null id means not yet subscribed, so calling init again does not register a second
        // handler.
        if (settingsUpdateSubscriberId == null) {
            settingsUpdateSubscriberId = eventSubscriber.subscribe(Event.SETTINGS_UPDATE) {
                loadSettings()
            }
        }
    }

    private fun unsubscribeFromSettingsUpdate() {
        if (settingsUpdateSubscriberId != null) {
            eventSubscriber.unsubscribe(settingsUpdateSubscriberId!!)
            settingsUpdateSubscriberId = null
        }
    }

    private fun subscribeToSessionUpdate() {
        if (sessionUpdateSubscriberId == null) {
            sessionUpdateSubscriberId = eventSubscriber.subscribe(Event.SESSION_RESTORED) {
                loadSettings()
            }
        }
    }

    private fun unsubscribeFromSessionUpdate() {
        if (sessionUpdateSubscriberId != null) {
            eventSubscriber.unsubscribe(sessionUpdateSubscriberId!!)
            sessionUpdateSubscriberId = null
        }
    }

    private fun subscribeToUnitUpdate() {
        if (unitUpdateSubscriberId == null) {
            unitUpdateSubscriberId = eventSubscriber.subscribe(Event.UNIT_UPDATE) {
                // Every unit update refetches all units, records their count and adds a point for
                // each unit that has a position. Units without a position get no point.
                getAllUnits.execute { Resource ->
                    Resource.either({ }) { units: List<AppUnit> ->
                        unitCount = units.size
                        units.forEach { unit ->
                            val id: Long = unit.id
                            unit.position?.let { position ->
                                addLastPoint(id, position.latitude, position.longitude)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun unsubscribeFromUnitUpdate() {
        // Nulling the id after unsubscribing lets both the settings toggle and onCleared call this
        // without unsubscribing twice.
        if (unitUpdateSubscriberId != null) {
            eventSubscriber.unsubscribe(unitUpdateSubscriberId!!)
            unitUpdateSubscriberId = null
        }
    }
}
