/*
 * Declares the two sides of the map tab's MVP pair. The presenter takes lifecycle, location and
 * unit-update requests from the tab screen. The view gets back locations, unit lists and a
 * geofence reload.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

/**
 * MVP contract of the map tab: all monitored units on one map, with a search list over them.
 */
class MapContract {
    interface Presenter : MvpPresenter<ContractView> {
        fun trackScreen()
        fun onMapReady()
        fun startLocationUpdate()
        fun stopLocationUpdate()
        fun updateMyLocation()
        fun subscriberUnitUpdate()
        fun updateUnits()
        /**
         * The unit model may be null; id and name are always passed.
         */
        fun goToInfoMap(unitId: Long, unitName: String, unit: UnitModel?)
    }

    interface ContractView : BaseMvpView {
        fun onLocationLoaded(location: Location)
        fun reloadGeoFences()
        fun showUserList(users: List<UnitModel>)
        fun onUnitsLoaded(units: List<UnitModel>)
        fun onUpdateUnits(units: List<UnitModel>)
    }
}
