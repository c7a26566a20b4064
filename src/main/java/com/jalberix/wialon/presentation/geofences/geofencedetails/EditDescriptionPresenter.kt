/*
 * Sends an edited description to one of two update use cases, one for a single geofence and one
 * for a geofence group, and turns the reply into a call on the view. Both methods follow the same
 * path: set the params, then execute with a callback whose Either result picks the failure or the
 * success call.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFencesGroupDescription
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

/**
 * Saves the edited description of a geofence or of a geofence group and reports the outcome.
 */
class EditDescriptionPresenter @Inject constructor(
    private val updateGeoFenceDescription: UpdateGeoFenceDescription,
    private val updateGeoFencesGroupDescription: UpdateGeoFencesGroupDescription
) : MvpBasePresenter<EditDescriptionContract.ContractView>(), EditDescriptionContract.Presenter {

    override fun updateGeoFenceDescription(resourceId: Long, geoFenceId: Long, currentDescription: String) {
        updateGeoFenceDescription.params(resourceId, geoFenceId, currentDescription).execute {
            // The first branch of either handles failure and the second success; ifViewAttached
            // drops the result when no view is attached, so a reply that arrives after the screen
            // is gone does nothing.
            it.either(
                { ifViewAttached { view -> view.onFailure() } },
                { ifViewAttached { view -> view.geoFenceUpdated() } }
            )
        }
    }

    /**
     * Same flow as the single-geofence method but with the group use case; both outcomes end in
     * the same two view calls.
     */
    override fun updateGeoFencesGroupDescription(resourceId: Long, geoFenceId: Long, currentDescription: String) {
        updateGeoFencesGroupDescription.params(resourceId, geoFenceId, currentDescription).execute {
            it.either(
                { ifViewAttached { view -> view.onFailure() } },
                { ifViewAttached { view -> view.geoFenceUpdated() } }
            )
        }
    }
}
