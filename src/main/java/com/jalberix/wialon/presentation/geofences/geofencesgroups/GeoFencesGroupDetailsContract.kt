/*
 * Declares the contract between the screen that edits one geofence group and its presenter. The
 * view asks for the geofences and the measure of a resource, then calls create or update with the
 * chosen geofence ids. The presenter answers through the created, updated or failure callbacks and
 * passes back the isFromNotification flag it was given, so the view knows whether to go on to a
 * notification after the save.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups

import android.content.Context
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class GeoFencesGroupDetailsContract {

    /**
     * View side of the screen that creates or edits a geofence group: name, description and the
     * geofences of the group's resource to pick from.
     */
    interface ContractView : BaseMvpView {

        /**
         * Delivers the geofences the user can pick from; the details controller sorts them by name
         * itself before listing them.
         */
        fun showGeoFences(geoFences: MutableList<GeoFenceWithVisibleState>)

        /**
         * isFromNotification tells whether the save was started to go on to a notification.
         */
        fun geoFencesGroupCreated(geoFencesGroup: GeoFencesGroupModel, isFromNotification: Boolean = false)

        fun geoFencesGroupUpdated(geoFencesGroup: GeoFencesGroupModel, isFromNotification: Boolean = false)

        fun onFailure(isFromNotification: Boolean = false)

        /**
         * Delivers the resource's measure setting as a plain Int.
         */
        fun onResourceMeasureLoaded(measure: Int)
    }

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {

        /**
         * resourceId is null for a new group; the geofences then come from the current resource.
         */
        fun getGeoFences(resourceId: Long?)

        /**
         * Takes the same nullable resource id as getGeoFences and answers through
         * onResourceMeasureLoaded.
         */
        fun getResourceMeasure(resourceId: Long?)

        fun createGeoFencesGroup(
            currentName: String,
            currentDescription: String,
            isFromNotification: Boolean = false,
            geoFences: List<Long>? = null
        )

        /**
         * Null name, description or fences keep the group's current values.
         */
        fun updateGeoFencesGroup(
            geoFencesGroup: GeoFencesGroupModel,
            currentName: String?,
            currentDescription: String?,
            isFromNotification: Boolean = false,
            fences: List<Long>? = null
        )

        /**
         * Called after a group is saved when the save was started from the notification action.
         */
        fun createGeoFenceNotification(context: Context, geoFencesGroup: GeoFencesGroupModel)
    }
}
