/*
 * Presenter for the geofence groups screen: each user action may post an analytics event, then
 * either opens another screen through the navigator or runs a domain use case. The use case's
 * Either result goes to the view as a success or failure callback. Every view call is wrapped in
 * ifViewAttached, so results that arrive after the view detaches are dropped. Visibility changes
 * and GEOFENCES_UPDATED events both lead to reInit, which reloads the group list and re-checks
 * both permissions. loadGeoFences checks only the permissions, so the list itself appears only
 * once reInit runs.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups

import android.content.Context
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.CanCreateGeoFencesNotification
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFencesGroupVisibility
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFencesGroup
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroupsWithVisibility
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.geofences.BaseGeoFencesController
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceControlParameters
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import com.jalberix.wialon.presentation.support.getItemRangeForSearchAnalytics
import javax.inject.Inject

class GeoFencesGroupsPresenter @Inject constructor(
    private val navigator: AppNavigator,
    private val getGeoFencesGroups: GetGeoFencesGroupsWithVisibility,
    private val changeGeoFencesGroupVisibility: ChangeGeoFencesGroupVisibility,
    private val deleteGeoFence: DeleteGeoFence,
    private val deleteGeoFencesGroup: DeleteGeoFencesGroup,
    private val canCrudGeoFences: CanCrudGeoFences,
    private val canCreateGeoFencesNotification: CanCreateGeoFencesNotification,
    private val loadGeoFenceDetails: LoadGeoFenceDetails,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val analyticsTrackScreen: AnalyticsTrackScreen,
    subscriber: EventSubscriber,
    private val sessionRepository: SessionRepository
) :
    BaseMvpPresenter<GeoFencesGroupsContract.ContractView>(subscriber),
    GeoFencesGroupsContract.Presenter {

    /**
     * Group count read by postSearchAnalytics; a value of 0 suppresses the search event there.
     */
    private var geoFenceGroupCount = 0

    override fun trackScreen() {
        // Fire-and-forget: the empty callback discards the use case result, so a tracking failure
        // never reaches the view; every analytics call below follows the same pattern.
        analyticsTrackScreen.params("path_geofences").execute {}
    }

    override fun loadGeoFences() {
        // The two permission checks run independently and nothing here orders their callbacks, so
        // hasAccess and the notification callbacks may reach the view in either order.
        canCrudGeoFences.execute { result ->
            result.either(
                { ifViewAttached { view -> view.accessDenied() } },
                { ifViewAttached { view -> view.hasAccess(it) } }
            )
        }
        canCreateGeoFencesNotification.execute { result ->
            result.either(
                { ifViewAttached { view -> view.notificationAccessDenied() } },
                {
                    // A failed check and a successful false both end in notificationAccessDenied,
                    // so the view gets the same call for an error as for a missing permission.
                    if (it) {
                        ifViewAttached { view -> view.hasNotificationAccess() }
                    } else {
                        ifViewAttached { view -> view.notificationAccessDenied() }
                    }
                }
            )
        }
    }

    override fun showDescription(
        name: String,
        description: String?,
        resourceId: Long,
        geoFenceId: Long,
        isCanCrud: Boolean,
        isGroup: Boolean
    ) {
        analyticsPostEvent.params(AnalyticsEvent("geofences_group_menu", "type", "DESCRIPTION")).execute {}
        // The third argument flags a missing description: null and an empty string both give true,
        // e.g. "" gives true and "Area A" gives false.
        navigator.showDescription(
            name,
            description,
            description.isNullOrEmpty(),
            resourceId,
            geoFenceId,
            isCanCrud,
            isGroup
        )
    }

    override fun makeGeoFenceVisible(item: GeoFenceWithVisibleState, showOnMap: Boolean, isVisible: Boolean) {
        // The menu event is posted only for a plain visibility toggle; when the change is part of
        // showing the geofence on the map, no event is recorded.
        if (!showOnMap) {
            analyticsPostEvent.params(
                AnalyticsEvent(
                    "geofence_menu",
                    "type",
                    if (isVisible) "MAKE_GEOFENCE_VISIBLE" else "MAKE_GEOFENCE_INVISIBLE"
                )
            ).execute {}
        }
        // Sends a one-element id list with the requested state. On success the map is shown first
        // if asked, then reInit reloads the list and permissions so the view reflects the new
        // visibility; on failure nothing is reloaded.
        changeGeoFencesGroupVisibility.params(item.resourceId, listOf(item.id), isVisible).execute {
            it.either(
                { ifViewAttached { view -> view.onFailureChangeVisibility() } },
                {
                    if (showOnMap) {
                        ifViewAttached { view -> view.showOnMap(item) }
                    }
                    reInit()
                }
            )
        }
    }

    override fun makeGeoFencesGroupVisible(item: GeoFencesGroupModel, showOnMap: Boolean) {
        if (!showOnMap) {
            analyticsPostEvent.params(
                AnalyticsEvent(
                    "geofences_group_menu",
                    "type",
                    if (item.isVisible) "MAKE_VISIBLE" else "MAKE_INVISIBLE"
                )
            ).execute {}
        }
        // The target state is the opposite of item.isVisible and applies to every child id. For
        // example, a visible group with children 3 and 7 sends (resourceId, [3, 7], false); a
        // group with no children sends an empty list.
        changeGeoFencesGroupVisibility.params(
            item.resourceId,
            item.child.map { it.id },
            !item.isVisible
        ).execute {
            it.either(
                { ifViewAttached { view -> view.onFailureChangeVisibility() } },
                {
                    if (showOnMap) {
                        ifViewAttached { view -> view.showOnMap(item) }
                    }
                    reInit()
                }
            )
        }
    }

    override fun deleteGeoFence(item: GeoFenceWithVisibleState) {
        analyticsPostEvent.params(AnalyticsEvent("geofence_menu", "type", "DELETE_GEOFENCE")).execute {}
        // On success the view only removes the item through itemDeleted; no reInit runs here, so a
        // full reload happens only if a GEOFENCES_UPDATED event arrives while subscribed.
        deleteGeoFence.params(item.resourceId, item.id).execute {
            it.either(
                { ifViewAttached { view -> view.onFailureDelete() } },
                { ifViewAttached { view -> view.itemDeleted(item) } }
            )
        }
    }

    override fun loadGeoFenceDetails(item: GeoFenceWithVisibleState) {
        // No analytics event here, and a failure reuses the list-loading failure callback
        // onFailureLoadGeoFences.
        loadGeoFenceDetails.params(item.resourceId, item.id).execute {
            it.either(
                { ifViewAttached { view -> view.onFailureLoadGeoFences() } },
                { ifViewAttached { view -> view.detailsReady(it) } }
            )
        }
    }

    override fun deleteGeoFencesGroup(item: GeoFencesGroupModel) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofences_group_menu",
                "type",
                "DELETE"
            )
        ).execute {}
        // The child ids are passed along with the group id, so the use case receives the members
        // as this model lists them.
        deleteGeoFencesGroup.params(item.resourceId, item.id, item.child.map { it.id }).execute {
            it.either(
                { ifViewAttached { view -> view.onFailureDelete() } },
                { ifViewAttached { view -> view.itemDeleted(item) } }
            )
        }
    }

    override fun editGeoFence(
        listener: BaseGeoFencesController<*, *, *>,
        item: GeoFenceWithVisibleState,
        canCrudNotification: Boolean,
        copy: Boolean
    ) {
        analyticsPostEvent.params(AnalyticsEvent("geofence_menu", "type", "EDIT_GEOFENCE")).execute {}
        // Passes null for the camera position, unlike createGeoFencesGroup, and forwards copy so
        // the same editor call covers editing and copying.
        navigator.editGeoFence(listener, item, null, canCrudNotification, copy = copy)
    }

    override fun editGeoFencesGroup(
        listener: BaseGeoFencesController<*, *, *>,
        item: GeoFencesGroupModel,
        canCrudNotification: Boolean
    ) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofences_group_menu",
                "type",
                "EDIT"
            )
        ).execute {}
        navigator.editGeoFencesGroup(listener, item, null, canCrudNotification)
    }

    override fun createGeoFenceNotification(context: Context, geoFence: GeoFenceWithVisibleState) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofence_menu",
                "type",
                "CREATE_GEOFENCE_NOTIFICATION"
            )
        ).execute {}
        // The trailing false marks the target as a single geofence; the group overload below
        // passes true with the group id in the same slot.
        val model = NotificationTemplateModel.geofenceNotificationTemplate(
            context,
            GeoFenceControlParameters.GeoFence(
                geoFence.resourceId,
                geoFence.id,
                false
            )
        )
        navigator.createNotification(model)
    }

    override fun createGeoFenceNotification(context: Context, geoFencesGroup: GeoFencesGroupModel) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofences_group_menu",
                "type",
                "CREATE_NOTIFICATION"
            )
        ).execute {}
        // Same template as the single-geofence overload, but the group id goes in the id slot and
        // true marks it as a group.
        val model = NotificationTemplateModel.geofenceNotificationTemplate(
            context,
            GeoFenceControlParameters.GeoFence(
                geoFencesGroup.resourceId,
                geoFencesGroup.id,
                true
            )
        )
        navigator.createNotification(model)
    }

    override fun createGeoFencesGroup(
        listener: BaseGeoFencesController<*, *, *>,
        canCrudNotification: Boolean,
        mapCameraPosition: MapCameraPosition?
    ) {
        analyticsPostEvent.params(AnalyticsEvent("geofence_menu", "type", "CREATE_GEOFENCES_GROUP")).execute {}
        // Reuses editGeoFencesGroup with a null item, which is how this presenter starts a new
        // group, and forwards the current map camera position, which may be null.
        navigator.editGeoFencesGroup(listener, null, mapCameraPosition, canCrudNotification)
    }

    override fun isEnableSubscription(isEnable: Boolean) {
        if (isEnable) {
            // The ifNoSubscription block runs before subscribe, so whatever check it makes sees
            // the state from before this call adds the listener.
            ifNoSubscription(Event.GEOFENCES_UPDATED) { reInit() }
            subscribe(Event.GEOFENCES_UPDATED) { reInit() }
        } else {
            // Removing the listener stops geofence updates from triggering reInit until
            // subscriptions are enabled again.
            unSubscribe(Event.GEOFENCES_UPDATED)
        }
    }

    private fun reInit() {
        // Three use cases start together and report independently; the group list is converted
        // with toPresentation before it reaches the view.
        getGeoFencesGroups.execute { result ->
            result.either(
                { ifViewAttached { view -> view.onFailureLoadGeoFences() } },
                { ifViewAttached { view -> view.onGeoFencesGroupsLoaded(it.toPresentation()) } }
            )
        }
        canCrudGeoFences.execute { result ->
            result.either(
                { ifViewAttached { view -> view.accessDenied() } },
                { ifViewAttached { view -> view.hasAccess(it) } }
            )
        }
        canCreateGeoFencesNotification.execute {
            it.either(
                { ifViewAttached { view -> view.notificationAccessDenied() } },
                {
                    if (it) {
                        ifViewAttached { view -> view.hasNotificationAccess() }
                    } else {
                        ifViewAttached { view -> view.notificationAccessDenied() }
                    }
                }
            )
        }
    }

    override fun postSearchAnalytics() {
        // A session flag gates the event and is cleared before the event is sent, so it goes out
        // once until something sets the flag back to true. A zero count skips posting and leaves
        // the flag set.
        if (geoFenceGroupCount != 0 && sessionRepository.postGeoFenceGroupSearchAnalytics) {
            sessionRepository.postGeoFenceGroupSearchAnalytics = false
            analyticsPostEvent.params(
                AnalyticsEvent(
                    "search",
                    "geofencegroups",
                    getItemRangeForSearchAnalytics(geoFenceGroupCount)
                )
            ).execute {}
        }
    }
}
