package com.jalberix.wialon.pushes

import com.google.gson.JsonParser
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications
import com.jalberix.wialon.domain.interactor.notifications.ReceiveNotification
import com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken
import com.huawei.hms.push.RemoteMessage
import javax.inject.Inject

class HPushPresenter @Inject constructor(
    private val handleNotification: HandleNotification,
    private val updateHuaweiPushToken: UpdateHuaweiPushToken,
    private val eventObservable: EventObservable,
    private val receiveNotification: ReceiveNotification,
    private val getUnreadNotifications: GetUnreadNotifications
) : HPushesContract.Presenter {

    /**
     * Set by the service in onCreate; a message handled before that would fail on first access.
     */
    lateinit var pushService: HPushesContract.Service

    override fun setService(service: HPushesContract.Service) {
        pushService = service
    }

    override fun onNewToken(token: String) {
        updateHuaweiPushToken.setToken(token)
    }

    /**
     * Only a non-empty data payload that parses to a JSON object with a "msg" key is acted on;
     * anything else is dropped without showing a notification.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        if (message.data.isNotEmpty()) {
            val parseMsg = JsonParser()
            val json = parseMsg.parse(message.data)
            if (json.isJsonObject && json.asJsonObject != null) {
                if (json.asJsonObject.has("msg")) {
                    val msg = parsePushMessage(json)
                    receiveNotification.params(msg)
                        .execute { received ->
                            received.either({ }, {
                                // Runs only after the incoming message has been received
                                // successfully, then fetches up to 200 unread messages so the
                                // shown notification reflects the whole unread list, not just this
                                // push.
                                getUnreadNotifications.params(200)
                                    .execute { unread ->
                                        unread.either({ }, { unreadNotification ->
                                            handleNotification(unreadNotification, msg)
                                        })
                                    }
                            })
                        }
                }
            }
        }
    }

    private fun handleNotification(
        unreadNotification: List<NotificationMessage>,
        msg: NotificationMessage
    ) {
        // A null result means the push was rejected (other user or other server), so nothing is
        // shown and no event is fired.
        handleNotification.handleNotification(msg, unreadNotification)?.let { notification ->
            pushService.showNotification(notification, notification.hashCode())
            eventObservable.notify(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED)
        }
    }
}
