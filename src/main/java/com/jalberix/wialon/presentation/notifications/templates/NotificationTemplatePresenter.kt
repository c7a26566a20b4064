/*
 * Drives the notification templates screen by running domain use cases and passing their results
 * to the attached view. Attaching the view starts three things: a geofence load chained into a
 * geofence group load, an editing-access check, and a subscription to session restores. Template
 * loading runs only through loadNotificationTemplates, which the session-restored event also
 * calls. Event subscriptions are tracked by subscriber ids kept in fields, so each subscription is
 * made at most once. Detaching drops the template and session subscriptions but keeps the resource
 * access one.
 */
package com.jalberix.wialon.presentation.notifications.templates

import com.jalberix.wialon.domain.Features
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CanCrudNotification
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups
import com.jalberix.wialon.domain.interactor.notifications.DeleteNotificationTemplates
import com.jalberix.wialon.domain.interactor.notifications.EnableNotification
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateContract.ContractView
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateContract.Presenter
import com.jalberix.wialon.presentation.notifications.utils.toDomainModel
import com.jalberix.wialon.presentation.notifications.utils.toDomainModels
import com.jalberix.wialon.presentation.notifications.utils.toPresentationModels
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class NotificationTemplatePresenter @Inject constructor(private val appNavigator: AppNavigator,
                                                        private val analyticsPostEvent: AnalyticsPostEvent,
                                                        private val eventSubscriber: EventSubscriber,
                                                        private val getNotificationsTemplates: GetNotificationsTemplates,
                                                        private val enableNotification: EnableNotification,
                                                        private val getGeoFences: GetGeoFences,
                                                        private val canCrudNotification: CanCrudNotification,
                                                        private val deleteNotificationTemplates: DeleteNotificationTemplates,
                                                        private val getGeoFencesGroups: GetGeoFencesGroups) : MvpBasePresenter<ContractView>(), Presenter {

    /**
     * Uses null to mean "not subscribed", unlike the two fields below, which use an empty string.
     */
    private var sessionRestoredSubscriberId: String? = null
    /**
     * Reset to empty on detach, so the next successful template load subscribes again.
     */
    private var notificationTemplateSubscriberId = ""
    /**
     * Never reset in this class, so after the first subscription, later attaches reuse the same
     * listener.
     */
    private var resourceAccessSubscriberId = ""

    override fun trackScreen() {
        super.trackScreen()
    }

    /**
     * The completion callback is empty, so a failed analytics post has no effect on the screen.
     */
    override fun postAnalyticsEvent(name: String) {
        analyticsPostEvent.params(AnalyticsEvent(name))
                .execute {
                }
    }

    /**
     * Does not load templates itself. Only geofences and editing access are fetched here, besides
     * the session subscription.
     */
    override fun attachView(view: ContractView) {
        super.attachView(view)
        loadGeoFences()
        updateAccessToNotificationTemplateEditing()
        subscribeToSessionRestored()
    }

    override fun detachView() {
        super.detachView()
        eventSubscriber.unsubscribe(notificationTemplateSubscriberId)
        notificationTemplateSubscriberId = ""
        unsubscribeFromSessionRestored()
    }

    /**
     * On failure nothing reaches the view. On success the view gets the mapped list, and then the
     * change subscription is set up, but only while a view is attached.
     */
    override fun loadNotificationTemplates() {
        getNotificationsTemplates.execute { result ->
            result.either({ failure ->
            }, { templates ->
                ifViewAttached { view ->
                    view.onNotificationTemplates(templates.toPresentationModels())
                    // The empty-id guard keeps repeated reloads, including the ones this
                    // subscription's own callback triggers, from stacking listeners.
                    subscribeToNotificationTemplateUpdate()
                }
            })
        }
    }

    override fun enableNotification(template: NotificationTemplateModel, enabled: Boolean) {
        // The analytics event is posted before the request, so it is sent even if enabling fails.
        postAnalyticsEvent("path_notifications_switch")
        // On success the result pair is passed to the view with its elements in reverse order:
        // second, then first.
        enableNotification.params(template.toDomainModel(), enabled)
                .execute { result ->
                    result.either({
                        e("Could not enable notification")
                    }, { notification ->
                        ifViewAttached { view -> view.onNotificationTemplateState(notification.second, notification.first) }
                    })
                }
    }

    override fun deleteNotificationTemplates(templates: List<NotificationTemplateModel>) {
        // Success is ignored here. The view gets no direct callback from a delete.
        deleteNotificationTemplates.params(templates.toDomainModels())
                .execute { result -> result.either({ e("Could not delete notification templates") }, {}) }
    }

    /**
     * A failed geofence load still goes on to load groups, with an empty list. Once groups finish,
     * an attached view always gets onGeoFences.
     */
    private fun loadGeoFences() {
        getGeoFences.execute { result ->
            result.either({
                loadGeoFenceGroups(listOf())
            }, { geoFences ->
                loadGeoFenceGroups(geoFences)
            })
        }
    }

    /**
     * A failed group load falls back to an empty group list, so the fences already fetched are
     * still shown.
     */
    private fun loadGeoFenceGroups(geoFences: List<GeoFenceDomainEntity>) {
        getGeoFencesGroups.execute { result ->
            result.either({
                ifViewAttached { view -> view.onGeoFences(geoFences, listOf()) }
            }, { geoFenceGroups ->
                ifViewAttached { view -> view.onGeoFences(geoFences, geoFenceGroups) }
            })
        }
    }

    /**
     * Subscribing first means each RESOURCE_ACCESS_UPDATE re-runs this check. The guard in
     * subscribeToResourceAccessUpdate stops those re-runs from adding more subscriptions.
     */
    private fun updateAccessToNotificationTemplateEditing() {
        subscribeToResourceAccessUpdate()
        // Access is granted only when both the use case allows it and the feature flag is on. For
        // example, allowed=true with the flag off reports false, and any failure also reports
        // false.
        canCrudNotification.execute { result ->
            result.either({
                ifViewAttached { view ->
                    view.onNotificationTemplateEditingAccess(false)
                }
            }, { allowed ->
                ifViewAttached { view ->
                    if (allowed && Features.isNotificationsAvailable) {
                        view.onNotificationTemplateEditingAccess(true)
                    }
                    else view.onNotificationTemplateEditingAccess(false)
                }
            })
        }
    }

    /**
     * The subscriber id is stored only while the id is empty, so at most one listener exists until
     * detachView clears it.
     */
    private fun subscribeToNotificationTemplateUpdate() {
        if (notificationTemplateSubscriberId.isEmpty())
            notificationTemplateSubscriberId = eventSubscriber.subscribe(Event.NOTIFICATION_TEMPLATES_CHANGED) {
                loadNotificationTemplates()
            }
    }


    private fun subscribeToResourceAccessUpdate() {
        if (resourceAccessSubscriberId.isEmpty())
            resourceAccessSubscriberId = eventSubscriber.subscribe(Event.RESOURCE_ACCESS_UPDATE) {
                updateAccessToNotificationTemplateEditing()
            }
    }


    private fun subscribeToSessionRestored() {
        // This shares loadNotificationTemplates with the public reload path, so a session restore
        // refreshes the list and can re-create the template subscription.
        if (sessionRestoredSubscriberId == null) sessionRestoredSubscriberId = eventSubscriber.subscribe(Event.SESSION_RESTORED) {
            loadNotificationTemplates()
        }
    }

    private fun unsubscribeFromSessionRestored() {
        // Does nothing when there is no subscription, so calling detach twice is harmless.
        sessionRestoredSubscriberId?.let {
            eventSubscriber.unsubscribe(it)
            sessionRestoredSubscriberId = null
        }
    }
}
