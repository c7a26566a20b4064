/*
 * Declares the contract for the groups tab of the geofences screen. The presenter reports access
 * rights, loaded groups, geofence details, deletions and failures to the view. The view forwards
 * row actions such as edit, delete, visibility, notification and create to the presenter. For edit
 * and create it passes itself as the listener, so the item saved on the next screen can be handed
 * back to it. Updates from the subscription are switched on and off through isEnableSubscription.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups

import android.content.Context
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.geofences.BaseGeoFencesController
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class GeoFencesGroupsContract {

    /**
     * View side of the geofence groups tab: a list of groups, each expanding to its geofences.
     */
    interface ContractView : BaseMvpView {

        fun onGeoFencesGroupsLoaded(geoFencesGroups: List<GeoFencesGroupModel>)

        /**
         * Delivers the details of one geofence after loadGeoFenceDetails.
         */
        fun detailsReady(geoFence: GeoFenceDetails)

        /**
         * Maps each resource id to whether the user may edit geofences in that resource.
         */
        fun hasAccess(resourcesWithAccess: Map<Long, Boolean>)

        /**
         * Sent when no access rights could be had; the groups controller treats it as an empty
         * access map.
         */
        fun accessDenied()

        fun hasNotificationAccess()

        fun notificationAccessDenied()

        /**
         * Both showOnMap overloads only forward the item, a single geofence or a whole group, to
         * the hosting screen.
         */
        fun showOnMap(item: GeoFenceWithVisibleState)

        fun showOnMap(item: GeoFencesGroupModel)

        fun onFailureLoadGeoFences()

        fun itemDeleted(item: GeoFenceWithVisibleState)

        fun itemDeleted(item: GeoFencesGroupModel)

        fun onFailureDelete()

        fun onFailureChangeVisibility()
    }

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {

        /**
         * Asks only for the access rights; the groups themselves come with each subscription
         * refresh.
         */
        fun loadGeoFences()

        fun loadGeoFenceDetails(item: GeoFenceWithVisibleState)

        /**
         * isCanCrud tells whether the item may be edited, and isGroup marks a group rather than a
         * single geofence.
         */
        fun showDescription(
            name: String,
            description: String?,
            resourceId: Long,
            geoFenceId: Long,
            isCanCrud: Boolean,
            isGroup: Boolean = false
        )

        /**
         * By default this both makes the geofence visible and moves to it; pass showOnMap false to
         * only toggle visibility.
         */
        fun makeGeoFenceVisible(item: GeoFenceWithVisibleState, showOnMap: Boolean = true, isVisible: Boolean = true)

        /**
         * Flips the visibility of every geofence of the group.
         */
        fun makeGeoFencesGroupVisible(item: GeoFencesGroupModel, showOnMap: Boolean = true)

        fun deleteGeoFence(item: GeoFenceWithVisibleState)

        fun deleteGeoFencesGroup(item: GeoFencesGroupModel)

        /**
         * With copy true the editor is opened to make a new geofence from this one.
         */
        fun editGeoFence(listener: BaseGeoFencesController<*, *, *>, item: GeoFenceWithVisibleState, canCrudNotification: Boolean, copy: Boolean = false)

        fun editGeoFencesGroup(listener: BaseGeoFencesController<*, *, *>, item: GeoFencesGroupModel, canCrudNotification: Boolean)

        /**
         * The camera position is passed on to the screen that creates the group.
         */
        fun createGeoFencesGroup(listener: BaseGeoFencesController<*, *, *>, canCrudNotification: Boolean, mapCameraPosition: MapCameraPosition?)

        fun createGeoFenceNotification(context: Context, geoFence: GeoFenceWithVisibleState)

        fun createGeoFenceNotification(context: Context, geoFencesGroup: GeoFencesGroupModel)

        /**
         * True turns on the updates that bring new group lists, and false stops them.
         */
        fun isEnableSubscription(isEnable: Boolean)

        fun postSearchAnalytics()
    }
}
