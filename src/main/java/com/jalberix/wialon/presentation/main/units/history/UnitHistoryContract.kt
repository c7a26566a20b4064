package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

/**
 * This specifies the contract between the view and the presenter.
 */
class UnitHistoryContract {

    interface ContractView : BaseMvpView {
        fun eventsLoaded(events: List<UnitEvent>)
        fun openMap(event: UnitEvent)
        fun showSpeedingOnMap(trip: UnitEvent, speeding: UnitEvent)
        /**
         * Receives the days that the calendar should mark.
         */
        fun fillCalendar(dates: List<Calendar>)
        fun updateEvents(events: List<UnitEvent>)
        /**
         * Called when a refresh of the unit's events does not succeed.
         */
        fun updateFail()
    }

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {
        /**
         * offsetFromNow selects which period to load, counted back from the present.
         */
        fun loadEventsUnit(unitid: Long, offsetFromNow: Int)
        /**
         * clearCache defaults to false, so a refresh reuses cached data unless told otherwise.
         */
        fun updateUnit(unitid: Long, clearCache:Boolean = false)
        fun fillCalendar()
        fun getSpeedingModeAndLimit(unitId: Long)
        fun setSelectedOffset(offset: Int)
        /**
         * Opens the event on the map with the unit's messages of its interval as its track; a
         * speeding is given with its trip.
         */
        fun loadTrack(event: UnitEvent, trip: UnitEvent? = null)
    }
}
