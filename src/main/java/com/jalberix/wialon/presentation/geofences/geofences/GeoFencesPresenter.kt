/*
 * Presenter for a geofence list screen that turns user actions into analytics events, navigator
 * calls and domain use-case runs, then reports results back to the view. Each use case is set up
 * with params and run with execute, whose callback uses either to split failure from success. A
 * successful visibility change or a GEOFENCES_UPDATED event calls reInit. reInit reloads the list,
 * the CRUD permission and the notification permission as three separate executions, so their view
 * callbacks are not tied to one another. Every view call goes through ifViewAttached, and the size
 * of the last loaded list is kept for a search analytics event.
 */
package com.jalberix.wialon.presentation.geofences.geofences

import android.content.Context
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.CanCreateGeoFencesNotification
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibilityState
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.geofences.BaseGeoFencesController
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.toPresentation
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceControlParameters
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import com.jalberix.wialon.presentation.support.getItemRangeForSearchAnalytics
import javax.inject.Inject

class GeoFencesPresenter
@Inject
constructor(
    private val navigator: AppNavigator,
    private val getGeoFences: GetGeoFencesWithVisibilityState,
    private val changeGeoFenceVisibility: ChangeGeoFenceVisibility,
    private val deleteGeoFence: DeleteGeoFence,
    private val canCrudGeoFences: CanCrudGeoFences,
    private val canCreateGeoFencesNotification: CanCreateGeoFencesNotification,
    private val loadGeoFenceDetails: LoadGeoFenceDetails,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val analyticsTrackScreen: AnalyticsTrackScreen,
    private val sessionRepository: SessionRepository,
    subscriber: EventSubscriber
) : BaseMvpPresenter<GeoFencesContract.ContractView>(subscriber), GeoFencesContract.Presenter {

    // Size of the most recent successfully loaded list, set only in reInit; it stays 0 until a
    // load succeeds, and postSearchAnalytics posts nothing while it is 0.
    private var geoFenceCount = 0
    override fun trackScreen() {
        // The empty callback discards the result, so tracking never reaches the view.
        analyticsTrackScreen.params("path_geofences").execute {}
    }

    override fun showDescription(
        name: String,
        description: String?,
        resourceId: Long,
        geoFenceId: Long,
        isCanCrud: Boolean
    ) {
        analyticsPostEvent.params(AnalyticsEvent("geofence_menu", "type", "DESCRIPTION")).execute {}
        // The third argument is derived from the description, so null or "" passes true and any
        // other text passes false.
        navigator.showDescription(
            name,
            description,
            description.isNullOrEmpty(),
            resourceId,
            geoFenceId,
            isCanCrud
        )
    }

    override fun makeGeoFenceVisible(
        item: GeoFenceWithVisibleState,
        showOnMap: Boolean,
        isVisible: Boolean
    ) {
        // Only toggles made without showOnMap are tracked, so a show-on-map request posts no menu
        // event.
        if (!showOnMap) {
            analyticsPostEvent.params(
                AnalyticsEvent(
                    "geofence_menu",
                    "type",
                    if (isVisible) "MAKE_GEOFENCE_VISIBLE" else "MAKE_GEOFENCE_INVISIBLE"
                )
            ).execute {}
        }
        changeGeoFenceVisibility.params(
            item.resourceId,
            item.id,
            isVisible
        ).execute {
            it.either(
                { ifViewAttached { view -> view.onFailureChangeVisibility() } },
                {
                    // The map is shown only after the visibility change succeeds, and reInit then
                    // reloads the list and permissions; on failure neither happens.
                    if (showOnMap) ifViewAttached { view -> view.showOnMap(item) }
                    reInit()
                }
            )
        }
    }

    // Unlike a visibility change, a successful delete does not call reInit; the view is told
    // itemDeleted with the same item.
    override fun deleteGeoFence(item: GeoFenceWithVisibleState) {
        analyticsPostEvent.params(AnalyticsEvent("geofence_menu", "type", "DELETE_GEOFENCE")).execute {}
        deleteGeoFence.params(
            item.resourceId,
            item.id
        )
            .execute {
                it.either(
                    { ifViewAttached { view -> view.onFailureDelete() } },
                    { ifViewAttached { view -> view.itemDeleted(item) } }
                )
            }
    }

    override fun loadGeoFenceDetails(item: GeoFenceWithVisibleState) {
        loadGeoFenceDetails.params(
            item.resourceId,
            item.id
        ).execute {
            // A failure is ignored, so the view gets no callback at all when details cannot be
            // loaded.
            it.either(
                { },
                { geoFence ->
                    ifViewAttached { view ->
                        view.detailsReady(
                            geoFence
                        )
                    }
                }
            )
        }
    }

    override fun editGeoFence(
        listener: BaseGeoFencesController<*,*,*>,
        item: GeoFenceWithVisibleState,
        canCrudNotification: Boolean,
        copy: Boolean
    ) {
        analyticsPostEvent.params(AnalyticsEvent("geofence_menu", "type", "EDIT_GEOFENCE")).execute {}
        // No camera position is passed when editing an existing item; copy is forwarded by name.
        navigator.editGeoFence(listener, item, null, canCrudNotification, copy = copy)
    }

    override fun isEnableSubscription(isEnable: Boolean) {
        if (isEnable) {
            // ifNoSubscription is called before subscribe, so it sees the subscription state from
            // before this call; the handler registered afterwards calls reInit on later
            // GEOFENCES_UPDATED events.
            ifNoSubscription(Event.GEOFENCES_UPDATED) { reInit() }
            subscribe(Event.GEOFENCES_UPDATED) { reInit() }
        } else {
            // Once unsubscribed, GEOFENCES_UPDATED no longer triggers reInit.
            unSubscribe(Event.GEOFENCES_UPDATED)
        }
    }

    override fun createGeoFenceNotification(context: Context, geoFence: GeoFenceWithVisibleState) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofence_menu",
                "type",
                "CREATE_GEOFENCE_NOTIFICATION"
            )
        ).execute {}
        // The template is built for this geofence's resource id and id, with the third GeoFence
        // argument fixed to false.
        val model = NotificationTemplateModel.geofenceNotificationTemplate(
            context,
            GeoFenceControlParameters.GeoFence(
                geoFence.resourceId,
                geoFence.id,
                false
            )
        )
        navigator.createNotification(
            model
        )
    }

    override fun createGeoFence(
        listener: BaseGeoFencesController<*,*,*>,
        canCrudNotification: Boolean,
        mapCameraPosition: MapCameraPosition?
    ) {
        analyticsPostEvent.params(
            AnalyticsEvent("geofence_menu", "type", "CREATE_GEOFENCE")
        ).execute {}
        // A null item sends the navigator to the same editor as editGeoFence, here with the
        // current camera position and without a copy argument.
        navigator.editGeoFence(listener, null, mapCameraPosition, canCrudNotification)
    }

    private fun reInit() {
        getGeoFences.execute {
            it.either(
                { ifViewAttached { view -> view.onFailureLoadGeoFences() } },
                { geoFence ->
                    geoFenceCount = geoFence.size
                    ifViewAttached { view ->
                        view.onGeoFencesLoaded(geoFence.toPresentation())
                    }
                }
            )
        }
        // On success the access value is passed to hasAccess as is; only a failure calls
        // accessDenied.
        canCrudGeoFences.execute {
            it.either(
                { ifViewAttached { view -> view.accessDenied() } },
                { access -> ifViewAttached { view -> view.hasAccess(access) } }
            )
        }
        // A success value of false is handled like a failure, so notificationAccessDenied is
        // called in both cases and hasNotificationAccess only when the result is true.
        canCreateGeoFencesNotification.execute {
            it.either(
                { ifViewAttached { view -> view.notificationAccessDenied() } },
                { if (it) ifViewAttached { view -> view.hasNotificationAccess() } else ifViewAttached { view -> view.notificationAccessDenied() } }
            )
        }
    }

    override fun postSearchAnalytics() {
        // Posts at most once while the session flag stays true; the flag is cleared before
        // posting, so a second call finds it false and sends nothing. The count is sent through
        // getItemRangeForSearchAnalytics instead of as a raw number.
        if (geoFenceCount != 0 && sessionRepository.postGeoFenceSearchAnalytics) {
            sessionRepository.postGeoFenceSearchAnalytics = false
            analyticsPostEvent.params(AnalyticsEvent("search", "geofences", geoFenceCount.getItemRangeForSearchAnalytics())).execute{}
        }
    }
}
