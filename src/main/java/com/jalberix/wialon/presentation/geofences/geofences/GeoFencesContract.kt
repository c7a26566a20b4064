/*
 * Declares the MVP contract for the geofence list screen. The presenter interface gathers list
 * actions: loading details, showing a description, creating and editing geofences, deleting,
 * changing visibility, search analytics, toggling subscription and creating notifications. The
 * view interface receives the results: the loaded list, per-resource access, notification access,
 * a restored position, an item to show on the map and deleted items. It also has separate failure
 * callbacks for loading, deletion and visibility changes.
 */
package com.jalberix.wialon.presentation.geofences.geofences

import android.content.Context
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.geofences.BaseGeoFencesController
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class GeoFencesContract {

    interface ContractView : BaseMvpView {

        fun onGeoFencesLoaded(geoFences: List<GeoFenceWithVisibleState>)

        fun detailsReady(geoFence: GeoFenceDetails)

        /**
         * Access is reported per resource id as a map to a boolean, not as one flag for all
         * resources.
         */
        fun hasAccess(resourcesWithAccess: Map<Long, Boolean>)

        fun accessDenied()

        fun hasNotificationAccess()

        fun notificationAccessDenied()

        fun onRestored(position: Int)

        fun showOnMap(item: GeoFenceWithVisibleState)

        fun onFailureLoadGeoFences()

        fun itemDeleted(item: GeoFenceWithVisibleState)

        fun onFailureDelete()

        fun onFailureChangeVisibility()
    }

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {

        fun loadGeoFenceDetails(item: GeoFenceWithVisibleState)

        fun showDescription(name: String, description: String?, resourceId: Long, geoFenceId: Long, isCanCrud: Boolean)

        /**
         * Star projections let any BaseGeoFencesController parameterization act as the listener,
         * and mapCameraPosition may be null.
         */
        fun createGeoFence(listener: BaseGeoFencesController<*, *, *>, canCrudNotification: Boolean, mapCameraPosition: MapCameraPosition?)

        fun deleteGeoFence(item: GeoFenceWithVisibleState)

        fun postSearchAnalytics()

        /**
         * Both flags default to true, so a call with only the item both shows it on the map and
         * makes it visible.
         */
        fun makeGeoFenceVisible(item: GeoFenceWithVisibleState, showOnMap: Boolean = true, isVisible: Boolean = true)

        /**
         * copy defaults to false, so editing is the default when the flag is omitted.
         */
        fun editGeoFence(listener: BaseGeoFencesController<*, *, *>, item: GeoFenceWithVisibleState, canCrudNotification: Boolean, copy: Boolean = false)

        fun isEnableSubscription(isEnable: Boolean)

        fun createGeoFenceNotification(context: Context, geoFence: GeoFenceWithVisibleState)
    }
}
