/*
 * Declares the MVP contract for the geofence details screen as two nested interfaces: a view the
 * presenter reports back to, and a presenter the screen calls. The presenter declares requests to
 * load details, look up the resource measure and groups, resolve an address from coordinates, and
 * create, update or copy a geofence. The view declares callbacks for each kind of result,
 * including separate failure callbacks for general errors and for copying. Both sides belong to
 * Mosby, since Presenter extends MvpPresenter typed on ContractView.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.content.Context
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class GeoFenceDetailsContract {

    interface ContractView : BaseMvpView {

        /**
         * isFromNotification defaults to false, so callers that omit it take the ordinary path.
         * The flag is passed through so the view can tell which flow produced the result.
         */
        fun geoFenceCreated(geoFence: GeoFenceWithVisibleState, isFromNotification: Boolean = false)

        fun onFailure(isFromNotification: Boolean = false)

        fun onResourceMeasureLoaded(measure: Int)

        fun detailsReady(geoFence: GeoFenceDetails)

        fun updateDescription(address: String)

        fun showGroups(groups: List<GeoFencesGroup>)

        fun geoFenceUpdated(geoFence: GeoFenceWithVisibleState, isFromNotification: Boolean = false)

        fun onGeoFenceCopyingFailure()

        fun onGeoFenceCopied(geoFence: GeoFenceWithVisibleState)
    }

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {

        fun loadGeoFenceDetails(item: GeoFenceWithVisibleState)

        fun getResourceMeasure(resourceId: Long?)

        fun getGroups(geofenceResourceId: Long?)

        fun resolveAddress(latitude: Double, longitude: Double)

        /**
         * Name, description, both visibility bounds and the point are required here; only the
         * color may be null, and groups default to null.
         */
        fun createGeoFence(
            currentName: String,
            currentDescription: String,
            minVisibility: Int,
            maxVisibility: Int,
            currentColor: Int?,
            point: GeoFencePoint,
            isFromNotification: Boolean = false,
            groups: List<GeoFencesGroup>? = null
        )

        /**
         * Unlike createGeoFence, this takes the existing GeoFenceDetails and nullable new values.
         * Besides geoFence, type is the only field that can't be null.
         */
        fun updateGeoFence(
            geoFence: GeoFenceDetails,
            currentName: String?, currentDescription: String?,
            minVisibility: Int?, maxVisibility: Int?,
            type: Int, icon: String?, currentColor: Int?,
            point: GeoFencePoint?, isFromNotification: Boolean = false,
            groups: List<GeoFencesGroup>? = null
        )

        /**
         * The bound requires the listener to be both a Conductor Controller and a
         * VisibilityListener, so one argument serves both roles.
         */
        fun <T> editVisibility(minVisibility: Int, maxVisibility: Int, listener: T) where T : Controller, T : EditVisibilityController.VisibilityListener

        fun copyGeoFence(geoFence: GeoFenceDetails)

        fun createGeoFenceNotification(context: Context, geoFence: GeoFenceWithVisibleState)
    }
}
