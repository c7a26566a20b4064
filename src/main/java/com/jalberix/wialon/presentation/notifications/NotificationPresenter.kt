/*
 * Runs the notifications screen by turning view requests into domain use-case calls and passing
 * their results back through ifViewAttached. Each attach checks whether templates may be created
 * and subscribes to resource-access update events, so the check repeats when access changes.
 * Detaching removes that subscription. The only state kept is the subscription id. The selected
 * tab is stored in the session repository as its enum ordinal.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.Features
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CanCrudNotification
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import com.jalberix.wialon.presentation.notifications.utils.toDomainModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class NotificationPresenter @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val eventSubscriber: EventSubscriber,
    private val canCrudNotification: CanCrudNotification,
    private val checkPushes: CheckPushes,
    private val isLocalVersionLowerThan2204: IsLocalVersionLowerThan2204,
    private val createNotification: CreateNotification,
) : MvpBasePresenter<NotificationContract.ContractView>(), NotificationContract.Presenter {

    /**
     * An empty id means no subscription is active, and subscribeToResourceAccessUpdate checks it
     * so that it never registers twice.
     */
    private var resourceAccessSubscriberId: String = ""

    override fun postAnalyticsEvent(name: String) {
        // The result is ignored, so analytics outcomes never reach the view.
        analyticsPostEvent.params(AnalyticsEvent(name)).execute {
            // ignore
        }
    }

    override fun attachView(view: NotificationContract.ContractView) {
        super.attachView(view)
        // Runs the access check on each attach, which also subscribes to access updates if no
        // subscription exists yet.
        updateAccessToNotificationTemplateCreating()
    }

    override fun detachView() {
        super.detachView()
        // The id is cleared here, so a later attach subscribes again.
        eventSubscriber.unsubscribe(resourceAccessSubscriberId)
        resourceAccessSubscriberId = ""
    }

    override fun getNotificationTab(): NotificationTab {
        val notificationTab = sessionRepository.getNotificationTab()
        // Maps the stored ordinal back to a tab: 1 gives TEMPLATES, and any other value, such as
        // 5, falls back to HISTORY.
        return when (notificationTab) {
            NotificationTab.HISTORY.ordinal -> NotificationTab.HISTORY
            NotificationTab.TEMPLATES.ordinal -> NotificationTab.TEMPLATES
            else -> NotificationTab.HISTORY
        }
    }

    override fun setNotificationTab(notificationTab: NotificationTab) {
        sessionRepository.setNotificationTab(notificationTab.ordinal)
    }

    override fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // The arguments are passed in name, id, device order and the outcome is discarded.
        checkPushes.params(
            currentAppName,
            currentAppId,
            currentDevice,
        ).execute {}
    }

    override fun isLocalVersionLowerThan2204(): Boolean = isLocalVersionLowerThan2204.invoke()

    override fun createNotificationTemplate(notificationTemplate: NotificationTemplateModel) {

        createNotification.params(
            notificationTemplate.toDomainModel(),
        ).execute { result ->
            result.either({
                // On failure the view gets the same onNotificationTemplateCreated call as on
                // success, so it learns only that the attempt ended.
                e("Could not create notification")
                ifViewAttached {
                    it.onNotificationTemplateCreated()
                }
            }, {
                ifViewAttached {
                    it.onNotificationTemplateCreated()
                }
            })
        }
    }

    override fun updateAccessToNotificationTemplateCreating() {
        // Subscribes before the check so that a later RESOURCE_ACCESS_UPDATE event runs this
        // method again. The id is set by then, so those re-runs do not subscribe again.
        subscribeToResourceAccessUpdate()
        canCrudNotification.execute { result ->
            result.either(
                {
                    // A failed access query is treated as no access.
                    ifViewAttached {
                        it.onNotificationTemplateCreatingAccess(false)
                    }
                },
                { hasNotificationsAccess ->
                    ifViewAttached {
                        // Access needs all three conditions at once, so access true with the
                        // notifications limit reached still reports false.
                        if (hasNotificationsAccess
                            && Features.isNotificationsAvailable
                            && !Features.isNotificationsLimitReached
                        ) {
                            it.onNotificationTemplateCreatingAccess(true)
                        } else {
                            it.onNotificationTemplateCreatingAccess(false)
                        }
                    }
                }
            )
        }
    }

    private fun subscribeToResourceAccessUpdate() {
        if (resourceAccessSubscriberId.isEmpty()) {
            resourceAccessSubscriberId =
                eventSubscriber.subscribe(Event.RESOURCE_ACCESS_UPDATE) {
                    updateAccessToNotificationTemplateCreating()
                }
        }
    }
}
