/*
 * MVP contract in which the presenter updates the description of a geofence or a geofences group,
 * identified by resource and geofence ids, and the view is told of success or failure.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class EditDescriptionContract {
    interface Presenter : MvpPresenter<ContractView> {
        fun updateGeoFenceDescription(resourceId: Long, geoFenceId: Long, currentDescription: String)
        fun updateGeoFencesGroupDescription(
            resourceId: Long,
            geoFenceId: Long,
            currentDescription: String
        )
    }

    interface ContractView : BaseMvpView {
        fun geoFenceUpdated()
        fun onFailure()
    }
}
