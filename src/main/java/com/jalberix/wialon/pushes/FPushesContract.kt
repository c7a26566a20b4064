/*
 * Links the push presenter and its service: the service forwards tokens and messages, and the
 * presenter asks it to display notifications by id.
 */
package com.jalberix.wialon.pushes

import android.app.Notification

import com.google.firebase.messaging.RemoteMessage

interface FPushesContract {
    interface Presenter{
        fun onNewToken(token: String)
        fun onMessageReceived(message: RemoteMessage)
        fun setService(service: Service)
    }
    interface Service{
        fun showNotification(notification: Notification, id: Int)
    }
}
