/*
 * Defines the MVP contract between the map presenter and its view, with Mosby's MvpPresenter typed
 * to ContractView.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class BaseMapContract {
    interface Presenter : MvpPresenter<ContractView> {
        /**
         * Zoom is an Int here, while AppMap reports zoom as a Float, so a caller must convert it
         * before passing it in.
         */
        fun onMapLongClick(lat: Double, lon: Double, zoom: Int)
        fun loadSettings(isNotificationMap: Boolean, isGeofenceMap: Boolean = false)
        fun postStartLocationAnalyticsEvent()
        fun updateMyLocation()
        fun startLocationUpdate()
        fun stopLocationUpdate()
        fun unsubscribeFromUpdates()
        fun changeClusteringSettings()
        fun goToCreateGeoFence(mapPosition: MapCameraPosition)
        fun goToNavigationAppsChooser(lat: Double, lon: Double, zoom: Int)
    }

    /**
     * The view side mirrors the presenter: the long-click and navigation-app calls carry the same
     * latitude, longitude and integer zoom.
     */
    interface ContractView : BaseMvpView {
        fun onLocationLoaded(location: Location)
        fun onSettingsLoaded(settings: Settings)
        fun centerOnGreenwich()
        fun removeTrace()
        fun showMapLongClickDialog(lat: Double, lon: Double, zoom: Int)
        fun showNavigationApps(latitude: Double, longitude: Double, zoom: Int)
        fun showTooManyUnitsDialog()
    }
}
