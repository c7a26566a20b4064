/*
 * Handles Firebase push events for a service that registers itself through setService. New tokens
 * go to the token-update interactor. A message is accepted only if its data holds a JSON object
 * with a "t" key. It is then parsed and passed to the receive interactor, and on success the
 * unread notifications are fetched. From that list a platform notification is built, shown through
 * the service, and announced as a new-message event.
 */
package com.jalberix.wialon.pushes

import android.app.Notification

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications
import com.jalberix.wialon.domain.interactor.notifications.ReceiveNotification
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken

import javax.inject.Inject

class FPushPresenter @Inject constructor(private val handleNotification: HandleNotification,
                                         private val updateFcmToken: UpdateFcmToken,
                                         private val eventObservable: EventObservable,
                                         private val receiveNotification: ReceiveNotification,
                                         private val getUnreadNotifications: GetUnreadNotifications) : FPushesContract.Presenter {

    /**
     * This is assigned by setService and must be set before a notification is shown, otherwise
     * reading it throws.
     */
    lateinit var pushService: FPushesContract.Service

    override fun setService(service: FPushesContract.Service) {
        pushService = service
    }

    override fun onNewToken(token: String) {
        updateFcmToken.setToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val options: Map<String, String> = message.data
        if(options.isEmpty()) {
            return
        }
        val msg = options["msg"]!!.toString()
        val messageJson = JsonParser().parse(msg)
        // Arrays, primitives and objects without a "t" field are ignored.
        if(!messageJson.isJsonObject || messageJson.asJsonObject == null || !messageJson.asJsonObject.has("t")) {
            return
        }
        val parsedMessage = parsePushMessage(messageJson)
        // Only the success branch of each call leads on: the unread lookup runs after
        // receiveNotification succeeds, and its list goes to handleNotification together with the
        // parsed message.
        receiveNotification.params(parsedMessage).execute { either ->
            either.either({pushError ->
            },{result ->
                getUnreadNotifications.params(200).execute { pagedResult ->
                    pagedResult.either({
                    },{ resultPaged ->
                        handleNotification(resultPaged, parsedMessage)
                    })
                }
            })
        }
    }

    private fun handleNotification(){

    }

    /**
     * HandleNotification builds the notification from the message and the unread list, and a null
     * result means nothing is shown or announced. The id is the notification's hash code, so the
     * manager replaces an earlier entry only when the hash codes match.
     */
    internal fun handleNotification(list: List<NotificationMessage>, parsedMessage: NotificationMessage) {
        val notification: android.app.Notification? = handleNotification.handleNotification(parsedMessage, list)
        if (notification != null) {
            pushService.showNotification(notification, notification.hashCode())
            eventObservable.notify(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED)
        }
    }
}
