/*
 * Drives a unit's history screen. It loads report speeding settings first, then builds a day
 * calendar from server time and loads the latest events, passing the stored speeding values into
 * every event load. Later calls load events for a chosen day offset, or a track for one event.
 * Results reach the view only while it is attached. updateUnit and loadEventsUnit set unitId, and
 * loadTrack reuses it, so loadTrack needs one of those calls first.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetReportsSettings
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.LoadHistoryEvents
import com.jalberix.wialon.domain.interactor.LoadTrack
import com.jalberix.wialon.presentation.BaseMvpPresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UnitHistoryPresenter @Inject constructor(
    private val loadHistoryEvents: LoadHistoryEvents,
    private val loadTrack: LoadTrack,
    private val serverTimeWithZone: GetServerTimeWithZone,
    private val getReportsSettings: GetReportsSettings,
    private val analyticsPostEvent: AnalyticsPostEvent,
    subscriber: EventSubscriber
) : BaseMvpPresenter<UnitHistoryContract.ContractView>(subscriber),
    UnitHistoryContract.Presenter {

    var unitId: Long = 0L
    /**
     * Null until setSelectedOffset is called; only the value 0 makes a restored session reload the
     * events.
     */
    private var selectedOffset: Int? = null
    /**
     * These speeding values stay null until report settings load while the view is attached, and
     * are passed unchanged to every event load.
     */
    private var speedLimit: Int? = null
    private var speedingMinDuration: Int? = null
    private var speedingMode: Int? = null


    override fun postAnalyticsEvent(name: String) {
        // The result of the call is ignored.
        analyticsPostEvent.params(AnalyticsEvent(name)).execute {}
    }

    override fun setSelectedOffset(offset: Int) {
        selectedOffset = offset
    }

    override fun getSpeedingModeAndLimit(unitId: Long) {
        // Both branches go on to fill the calendar and reload events with the cache cleared; only
        // success changes the speeding values.
        getReportsSettings.params(unitId).execute {
            it.either(
                fnL = {
                    fillCalendar()
                    updateUnit(unitId, true)
                },
                fnR = { reportSettings ->
                    ifViewAttached {
                        speedingMode = reportSettings.speedingMode
                        speedLimit = reportSettings.speedLimit
                        speedingMinDuration = reportSettings.speedingMinDuration
                        fillCalendar()
                        updateUnit(unitId, true)
                    }
                }
            )
        }
    }

    override fun fillCalendar() {
        serverTimeWithZone.execute {
            it.either(
                fnL = {
                    ifViewAttached { view -> view.updateFail() }
                },
                fnR = {
                    GlobalScope.launch(Dispatchers.Main) {
                        // The calendar is built on the main thread once the server time has
                        // arrived.
                        val serverTime = it
                        // One entry per day, from today back 300 days
                        val resultList: MutableList<Calendar> = mutableListOf()
                        // The range 0 downTo -300 is inclusive, so 301 entries; each entry shifts
                        // time by i * 86400, e.g. i = -2 gives time - 172800.
                        for (i in 0 downTo -300) {
                            resultList.add(
                                Calendar(
                                    i,
                                    com.jalberix.wialon.data.utils.ServerTime(
                                        serverTime.time + (i * 86400L * 1000) / 1000,
                                        serverTime.timeZone
                                    )
                                )
                            )
                        }
                        ifViewAttached { view -> view.fillCalendar(resultList) }
                    }
                }
            )
        }
    }

    override fun updateUnit(unitid: Long, clearCache: Boolean) {
        unitId = unitid
        // Replaced on each call, so after a session restore only the latest unit is reloaded, and
        // only while the selected offset is 0.
        onSessionRestored = {
            if (selectedOffset == 0) updateUnit(unitid)
        }
        loadHistoryEvents.params(unitid, 0, speedingMode, speedLimit, speedingMinDuration, clearCache).execute {
            it.either(
                fnL = { ifViewAttached { view -> view.updateFail() } },
                fnR = { ifViewAttached { view -> view.updateEvents(it) } }
            )
        }
    }



    override fun loadEventsUnit(unitid: Long, offsetFromNow: Int) {
        unitId = unitid
        // Unlike updateUnit, this passes no clearCache and sends results to eventsLoaded instead
        // of updateEvents.
        loadHistoryEvents.params(unitid, offsetFromNow, speedingMode, speedLimit, speedingMinDuration).execute {
            it.either(
                fnL = { ifViewAttached { view -> view.updateFail() } },
                fnR = { ifViewAttached { view -> view.eventsLoaded(it) } }
            )
        }
    }

    /**
     * Event bounds go from milliseconds to seconds, e.g. 1700000000123 becomes 1700000000; a
     * missing bound is passed as null.
     */
    override fun loadTrack(event: UnitEvent, trip: UnitEvent?) {
        // A failed load gives an empty track, and the event opens as one point.
        loadTrack.params(unitId, event.from?.timeMs?.div(1000), event.to?.timeMs?.div(1000)).execute {
            // Each position keeps only latitude, longitude and time in seconds, with a missing
            // time as 0; a non-null trip shows the track as speeding within that trip instead of
            // opening the map.
            it.either(fnL = {
                val empty = emptyList<Position>()
                ifViewAttached { view ->
                    if (trip == null) view.openMap(event.copy(track = empty)) else view.showSpeedingOnMap(trip, event.copy(track = empty))
                }
            }, fnR = { messages ->
                val track = messages.map { m -> (m as Point).let { p -> Position(p.latitude!!, p.longitude!!, 0.0, 0, 0, 0, (p.timeMs ?: 0L) / 1000, 0L) } }
                ifViewAttached { view ->
                    if (trip == null) view.openMap(event.copy(track = track)) else view.showSpeedingOnMap(trip, event.copy(track = track))
                }
            })
        }
    }
}
